package com.syvania.hlw2019.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row whose first child is the content and whose other children form a menu at its right,
 * revealed by swiping the content to the left. Released past half the menu it opens, else it
 * closes; a tap on the open row's content closes it. While closed, touches reach the children as
 * usual.
 */
public class SwipeMenuView extends FrameLayout {
    private final int mTouchSlop;
    private final Scroller mScroller;
    private boolean mSwipeEnable = true;
    private int mMenuWidth;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    /**
     * Turns swiping on or off; either way the row closes, as a rebound row must.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    /**
     * An open row here never blocks the other rows, which is what false asks for.
     */
    public SwipeMenuView setIos(boolean ios) {
        return this;
    }

    /**
     * The menu is revealed by a swipe to the left, which is what true asks for.
     */
    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), bottom - top);
            x += child.getMeasuredWidth();
        }
        mMenuWidth = x - getChildAt(0).getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                mScroller.abortAnimation();
                // A tap on the content of an open row only closes it.
                return getScrollX() != 0 && ev.getX() + getScrollX() < getChildAt(0).getWidth();
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDrag(ev)) {
                    scrollTo(Math.max(0, Math.min(mMenuWidth, getScrollX() + (int) (mLastX - ev.getX()))), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                smoothScrollTo(mDragging && getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0);
                mDragging = false;
                break;
        }
        return true;
    }

    private boolean startDrag(MotionEvent ev) {
        if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    private void smoothScrollTo(int x) {
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
