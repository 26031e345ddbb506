/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx), which no registry serves.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

/**
 * A tap on a row; position is the index in the wrapped adapter.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
