package com.syvania.hlw2019.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView with pull-down-to-refresh: pulled down at the top, its content follows the finger
 * at half speed. Released past 60dp it holds at 30dp and calls onRefresh once, until
 * setRefreshCompleted lets it go back.
 */
public class PullScrollView extends ScrollView {
    private final int mTouchSlop;
    private final float mThreshold;
    private float mDownY;
    private boolean mRefreshing;
    private RefreshListener mRefreshListener;

    public interface RefreshListener {
        void onRefresh();
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setRefreshCompleted() {
        mRefreshing = false;
        if (getChildCount() > 0) {
            getChildAt(0).animate().translationY(0).setDuration(200).start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        int action = ev.getActionMasked();
        // Until the top is reached the pull is measured from where the finger is.
        if (action == MotionEvent.ACTION_DOWN || getScrollY() > 0) {
            mDownY = ev.getY();
        }
        float distance = ev.getY() - mDownY - mTouchSlop;
        if (content == null || mRefreshing) {
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_MOVE && (distance > 0 || content.getTranslationY() > 0)) {
            if (content.getTranslationY() == 0) {
                // The children lose the touch that has become a pull.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            content.setTranslationY(Math.max(0, distance / 2));
            return true;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && content.getTranslationY() > 0) {
            if (content.getTranslationY() > mThreshold && mRefreshListener != null) {
                mRefreshing = true;
                content.animate().translationY(mThreshold / 2).setDuration(200).start();
                mRefreshListener.onRefresh();
            } else {
                content.animate().translationY(0).setDuration(200).start();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
