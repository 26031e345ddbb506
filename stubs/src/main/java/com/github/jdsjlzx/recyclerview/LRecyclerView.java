/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx), which no registry serves: a RecyclerView whose
 * list, pulled down at the top, shows a refresh header and calls the OnRefreshListener on release,
 * and which calls the OnLoadMoreListener when the last row of a list longer than the screen shows.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int baseTop;
    private LRecyclerViewAdapter adapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMore;
    private int header;
    private float pull;
    private float lastY;
    private float moveDy;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (50 * density);
        baseTop = getPaddingTop();
        paint.setTextSize(14 * density);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (LRecyclerViewAdapter) adapter;
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    /**
     * Shows "没有更多了" at the end and stops load-more until the next refresh.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        updateFooter();
    }

    /**
     * Shows the refresh header at the top of the list and calls the refresh listener.
     */
    public void forceToRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        noMore = false;
        updateFooter();
        setHeader(headerHeight);
        refreshListener.onRefresh();
    }

    /**
     * Ends a refresh or a load-more.
     */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            setHeader(0);
        }
        loading = false;
        updateFooter();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        moveDy = e.getActionMasked() == MotionEvent.ACTION_DOWN ? 0 : e.getRawY() - lastY;
        lastY = e.getRawY();
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && pullRefreshEnabled && refreshListener != null && !refreshing
                && (pull > 0 || moveDy > 0 && !canScrollVertically(-1))) {
            pull = Math.max(0, pull + moveDy / 2);
            setHeader((int) pull);
            return true;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pull > 0) {
            boolean release = pull >= headerHeight;
            pull = 0;
            if (release) {
                forceToRefresh();
            } else {
                setHeader(0);
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (adapter == null || !loadMoreEnabled || noMore || loading || refreshing || loadMoreListener == null
                || getChildCount() == 0 || !canScrollVertically(-1)
                || getChildAdapterPosition(getChildAt(getChildCount() - 1)) < adapter.innerCount() - 1) {
            return;
        }
        loading = true;
        // Posted: the footer changes the adapter, which may not happen while a layout or scroll runs.
        post(new Runnable() {
            @Override
            public void run() {
                updateFooter();
                loadMoreListener.onLoadMore();
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header > 0) {
            String text = refreshing ? "正在刷新..." : header >= headerHeight ? "释放立即刷新" : "下拉刷新";
            canvas.drawText(text, getWidth() / 2f, baseTop + header / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /**
     * Opens a gap of the given height above the first row, in which the header text is drawn.
     */
    private void setHeader(int height) {
        header = height;
        setPadding(getPaddingLeft(), baseTop + height, getPaddingRight(), getPaddingBottom());
        if (height > 0) {
            // Puts the first row below the grown padding; the layout would otherwise keep it in place.
            scrollToPosition(0);
        }
    }

    private void updateFooter() {
        if (adapter != null) {
            adapter.setFooter(!loadMoreEnabled ? null : loading ? "正在加载..." : noMore ? "没有更多了" : null);
        }
    }
}
