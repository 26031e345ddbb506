/*
 * Base class for RecyclerView lists: a subclass supplies a layout id and binds one position, while
 * this class inflates rows into SuperViewHolder and counts the list.
 */
package com.syvania.hlw2019.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list that the screen owns: setDataList keeps the very list it is
 * given, so the screen's changes to it show after a notify.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    /**
     * Null until setDataList is called; getItemCount reports 0 until then.
     */
    protected List<T> mDataList;

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Needs a non-null list and a valid position, or the list's remove throws.
        mDataList.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one so their positions match again. Example: with 5
        // items, removing position 1 leaves a count of 4, and positions 1 to 3 are refreshed.
        notifyItemRangeChanged(position, getItemCount() - position);
    }
}
