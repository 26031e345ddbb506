/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves: a wheel
 * that draws seven items around a centre band, turns by drag, fling or tap, settles on the nearest
 * item and then tells the listener. setCurrentItem does not tell the listener.
 */
package com.bigkoo.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * Draws the items flat in a straight column of seven, while the library's wheel bends them around
 * a drum.
 */
public class WheelView extends View {
    private static final int VISIBLE = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private int centerColor;
    private int outColor;
    private int dividerColor;
    private float itemHeight;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int currentItem;
    /** Item position at the centre line; fractional while turning. */
    private float pos;
    private float downY;
    private float lastY;
    private VelocityTracker tracker;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        setStyle(17, 0xFF3A3A3A, 0xFFA9A9A9, 0xFFEEEEEE);
    }

    /**
     * Text size in sp and the colours of the centre item, the other items and the centre band's lines.
     */
    public void setStyle(float textSize, int centerColor, int outColor, int dividerColor) {
        paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
        itemHeight = paint.getTextSize() * 2.2f;
        this.centerColor = centerColor;
        this.outColor = outColor;
        this.dividerColor = dividerColor;
        requestLayout();
        invalidate();
    }

    /**
     * Shows the adapter's items from the first one.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        stop();
        currentItem = index;
        pos = index;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
        int n = count();
        int first = (int) Math.floor(pos) - VISIBLE / 2 - 1;
        for (int k = first; n > 0 && k <= first + VISIBLE + 2; k++) {
            int i = cyclic ? (k % n + n) % n : k;
            if (i < 0 || i >= n) {
                continue;
            }
            float y = center + (k - pos) * itemHeight;
            Object item = adapter.getItem(i);
            paint.setColor(Math.abs(y - center) < itemHeight / 2 ? centerColor : outColor);
            canvas.drawText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item),
                    getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (count() == 0) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                downY = lastY = e.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                pos = clamp(pos + (lastY - e.getY()) / itemHeight);
                lastY = e.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                // A tap turns to the tapped item; a fling runs on for a fifth of a second at its speed.
                float target = Math.abs(e.getY() - downY) < touchSlop
                        ? pos + (e.getY() - getHeight() / 2f) / itemHeight
                        : pos - tracker.getYVelocity() * 0.2f / itemHeight;
                settle(Math.round(clamp(target)));
                tracker.recycle();
                tracker = null;
                break;
        }
        return true;
    }

    private float clamp(float p) {
        return cyclic ? p : Math.max(0, Math.min(count() - 1, p));
    }

    private void settle(final int target) {
        animator = ValueAnimator.ofFloat(pos, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pos = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                int n = count();
                int index = (target % n + n) % n;
                boolean changed = index != currentItem;
                currentItem = index;
                pos = index;
                invalidate();
                if (changed && listener != null) {
                    listener.onItemSelected(index);
                }
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }
}
