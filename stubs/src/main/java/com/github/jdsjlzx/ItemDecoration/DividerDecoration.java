/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx), which no registry serves: a horizontal line of
 * the given height, colour and side padding below every row but the last.
 */
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final int padding;
    private final Paint paint = new Paint();

    private DividerDecoration(int height, int padding, int color) {
        this.height = height;
        this.padding = padding;
        paint.setColor(color);
    }

    private static boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        return parent.getChildAdapterPosition(view) < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent, state) ? height : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + padding;
        int right = parent.getWidth() - parent.getPaddingRight() - padding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent, state)) {
                float top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin + child.getTranslationY();
                canvas.drawRect(left, top, right, top + height, paint);
            }
        }
    }

    public static class Builder {
        private final Resources resources;
        private int height;
        private int padding;
        private int color;

        public Builder(Context context) {
            resources = context.getResources();
        }

        public Builder setHeight(@DimenRes int id) {
            height = resources.getDimensionPixelSize(id);
            return this;
        }

        /**
         * Space left free at both ends of the line.
         */
        public Builder setPadding(@DimenRes int id) {
            padding = resources.getDimensionPixelSize(id);
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(height, padding, color);
        }
    }
}
