package com.syvania.hlw2019.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The centred hint a list shows when it has nothing, "暂无数据" unless the layout or setEmptyTitle
 * says otherwise.
 */
public class EmptyView extends AppCompatTextView {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(getText())) {
            setText("暂无数据");
        }
    }

    public void setEmptyTitle(String title) {
        setText(title);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
    }

    public void hideEmpty() {
        setVisibility(GONE);
    }
}
