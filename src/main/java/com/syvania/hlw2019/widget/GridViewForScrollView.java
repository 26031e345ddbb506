package com.syvania.hlw2019.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView as tall as all its cells, for use inside a ScrollView or a list row. A touch on no
 * cell is answered by OnTouchInvalidPositionListener, whose false hands it to the parent.
 */
public class GridViewForScrollView extends GridView {
    private OnTouchInvalidPositionListener mOnTouchInvalidPositionListener;

    public interface OnTouchInvalidPositionListener {
        /**
         * @param motionEvent the touch's action, e.g. MotionEvent.ACTION_DOWN
         * @return whether the grid keeps the touch
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mOnTouchInvalidPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mOnTouchInvalidPositionListener != null
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            super.onTouchEvent(ev);
            return mOnTouchInvalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
        }
        return super.onTouchEvent(ev);
    }
}
