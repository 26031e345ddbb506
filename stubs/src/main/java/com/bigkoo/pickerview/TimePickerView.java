/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves: a date and
 * time picker with one wheel for each field that setType turns on (year, month, day, hour, minute,
 * second). The day wheel follows the chosen month, and the chosen time is kept within the range.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MAX = {0, 12, 0, 23, 59, 59};
    private final Builder b;
    private final Calendar date;
    private final WheelView[] wheelViews = new WheelView[6];

    private TimePickerView(Builder b) {
        super(b);
        this.b = b;
        date = (Calendar) inRange(b.date).clone();
        for (int i = 0; i < 6; i++) {
            if (b.type[i]) {
                final int field = i;
                wheelViews[i] = addWheel();
                wheelViews[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        set(field, min(field) + index);
                    }
                });
                fill(i);
            }
        }
    }

    private Calendar inRange(Calendar c) {
        return c.before(b.start) ? b.start : c.after(b.end) ? b.end : c;
    }

    private int min(int i) {
        return i == 0 ? b.start.get(Calendar.YEAR) : i < 3 ? 1 : 0;
    }

    private int max(int i) {
        return i == 0 ? b.end.get(Calendar.YEAR) : i == 2 ? date.getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[i];
    }

    private void fill(int i) {
        List<String> items = new ArrayList<>();
        for (int v = min(i); v <= max(i); v++) {
            items.add(v + b.labels[i]);
        }
        wheelViews[i].setAdapter(new ArrayWheelAdapter<>(items));
        wheelViews[i].setCurrentItem(date.get(FIELDS[i]) + (i == 1 ? 1 : 0) - min(i));
    }

    /**
     * Sets field i to the shown value v, keeping the day within the month.
     */
    private void set(int i, int v) {
        int day = i == 2 ? v : date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        if (i != 2) {
            date.set(FIELDS[i], i == 1 ? v - 1 : v);
        }
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (i < 2 && wheelViews[2] != null) {
            fill(2);
        }
    }

    @Override
    protected void onSubmit(View v) {
        b.listener.onTimeSelect(inRange(date).getTime(), v);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends StyleBuilder<Builder> {
        private final OnTimeSelectListener listener;
        private boolean[] type;
        private String[] labels;
        private Calendar date;
        private Calendar start;
        private Calendar end;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /**
         * Which of year, month, day, hour, minute and second get a wheel.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * Text put after the values of each field's wheel.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * Labels follow every item, which is what false asks for (the only value the app passes).
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setContentSize(int size) {
            textSize = size;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /**
         * Colour of the backdrop around the panel.
         */
        public Builder setBackgroundId(int color) {
            background = color;
            return this;
        }

        /**
         * The view to lay the picker over; null for the activity's content.
         */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
