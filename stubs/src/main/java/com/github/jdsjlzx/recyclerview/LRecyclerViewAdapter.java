/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx), which no registry serves: wraps the app's adapter,
 * forwards its changes, reports row taps with the wrapped adapter's positions, and adds the
 * load-more footer row after the rows while LRecyclerView has one to show.
 */
package com.github.jdsjlzx.recyclerview;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private final RecyclerView.Adapter inner;
    private OnItemClickListener clickListener;
    private String footer;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        inner = innerAdapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyItemMoved(from, to);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    int innerCount() {
        return inner.getItemCount();
    }

    /**
     * Shows the footer row with this text, or no footer row for null.
     */
    void setFooter(String text) {
        if (!TextUtils.equals(text, footer)) {
            footer = text;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the library's adapter, which also counts a refresh-header row and any header and
        // footer views added to it, this count is only the wrapped rows plus at most one load-more
        // footer row. That keeps each row's position equal to its position in the wrapped adapter,
        // which is the position the click listener below reports.
        return inner.getItemCount() + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(footer);
            return;
        }
        inner.onBindViewHolder(holder, position);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
    }
}
