/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves: one to
 * three linked wheels, where each wheel shows the options under the items chosen on its left.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.List;

/**
 * Selecting on a left wheel gives each wheel to its right a new adapter, and setAdapter turns that
 * wheel back to its first item. The library instead keeps that wheel's index as far as the new
 * list allows.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final Builder b;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;

    private OptionsPickerView(Builder b) {
        super(b);
        this.b = b;
    }

    /**
     * options2 holds the second wheel's list for each first item, options3 the third wheel's list
     * for each first and second item; either may be null for fewer wheels.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheels.removeAllViews();
        wheel1 = wheel(b.cyclic1);
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                linkSecond();
            }
        });
        wheel2 = options2 == null ? null : wheel(b.cyclic2);
        wheel3 = options3 == null ? null : wheel(b.cyclic3);
        if (wheel2 != null) {
            wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    linkThird();
                }
            });
        }
        linkSecond();
    }

    private WheelView wheel(boolean cyclic) {
        WheelView wheel = addWheel();
        wheel.setCyclic(cyclic);
        return wheel;
    }

    private void linkSecond() {
        if (wheel2 != null) {
            wheel2.setAdapter(new ArrayWheelAdapter<>(options2.get(wheel1.getCurrentItem())));
            linkThird();
        }
    }

    private void linkThird() {
        if (wheel3 != null) {
            wheel3.setAdapter(new ArrayWheelAdapter<>(options3.get(wheel1.getCurrentItem()).get(wheel2.getCurrentItem())));
        }
    }

    @Override
    protected void onSubmit(View v) {
        b.listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2 == null ? 0 : wheel2.getCurrentItem(),
                wheel3 == null ? 0 : wheel3.getCurrentItem(), v);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends StyleBuilder<Builder> {
        private final OnOptionsSelectListener listener;
        private boolean cyclic1;
        private boolean cyclic2;
        private boolean cyclic3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setContentTextSize(int size) {
            textSize = size;
            return this;
        }

        /**
         * Whether a tap on the backdrop closes the picker.
         */
        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
