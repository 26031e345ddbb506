/*
 * Stand-in for FlowLayout (com.zhy.view.flowlayout), which no registry serves: a FlowLayout of the
 * adapter's tag views, where a tap toggles the tag's selected state (so state_selected backgrounds
 * show it) unless the tag click listener returns true.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            T item = adapter.getItem(i);
            View tag = adapter.getView(this, i, item);
            tag.setSelected(adapter.setSelected(i, item));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || !listener.onTagClick(v, position, TagFlowLayout.this)) {
                        v.setSelected(!v.isSelected());
                    }
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
