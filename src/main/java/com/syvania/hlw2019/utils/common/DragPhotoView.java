package com.syvania.hlw2019.utils.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import uk.co.senab.photoview.PhotoView;

/**
 * A photo that can be dragged away. While not zoomed, a mostly vertical one-finger drag moves and
 * shrinks it and reports a falling alpha for the screen behind; released past a sixth of its
 * height it exits, otherwise it springs back. While zoomed it pans and zooms as a PhotoView.
 */
public class DragPhotoView extends PhotoView {
    private static final float MIN_SCALE = 0.5f;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private String mUrl;
    private OnExitListener mOnExitListener;
    private OnAlphaChangeListener mOnAlphaChangeListener;

    public interface OnExitListener {
        void onExit(DragPhotoView view, float x, float y, float w, float h);
    }

    public interface OnAlphaChangeListener {
        void onAlphaChange(float alpha);

        /** The drag was released too short and the photo springs back. */
        void onReset();
    }

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnExitListener(OnExitListener listener) {
        mOnExitListener = listener;
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        mOnAlphaChangeListener = listener;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates, because the view itself moves under the finger.
        float dx = event.getRawX() - mDownX;
        float dy = event.getRawY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(getScale() - 1) < 0.01f && event.getPointerCount() == 1
                        && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // PhotoView drops the gesture that the drag takes over.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    drag(dx, dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void drag(float dx, float dy) {
        float fraction = Math.min(Math.abs(dy) / getHeight(), 1);
        float scale = 1 - fraction * (1 - MIN_SCALE);
        setTranslationX(dx);
        setTranslationY(dy);
        setScaleX(scale);
        setScaleY(scale);
        if (mOnAlphaChangeListener != null) {
            mOnAlphaChangeListener.onAlphaChange(1 - fraction);
        }
    }

    private void release() {
        if (Math.abs(getTranslationY()) > getHeight() / 6f) {
            if (mOnExitListener != null) {
                mOnExitListener.onExit(this, getTranslationX(), getTranslationY(), getWidth(), getHeight());
            }
        } else {
            animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
            if (mOnAlphaChangeListener != null) {
                mOnAlphaChangeListener.onReset();
            }
        }
    }
}
