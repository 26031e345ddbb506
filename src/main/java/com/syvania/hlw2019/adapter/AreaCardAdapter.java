/*
 * Shows MatchmakerAreaBean areas as cards, each with region name, price plus unit, and end time.
 * setData swaps in a new list and redraws.
 */
package com.syvania.hlw2019.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.MatchmakerAreaBean;

import java.util.List;

/**
 * Cards of the areas the user is matchmaker of: region, price and the day it ends.
 */
public class AreaCardAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null; getCount then reports 0, so getItem and getView are not reached.
     */
    private List<MatchmakerAreaBean.MatchmakerAreasBean> mList;

    public AreaCardAdapter(Context context, List<MatchmakerAreaBean.MatchmakerAreasBean> list) {
        mContext = context;
        mList = list;
    }

    public void setData(List<MatchmakerAreaBean.MatchmakerAreasBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; all three texts are overwritten on every bind, so no
        // old value stays in a reused row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area_card, parent, false);
        }
        MatchmakerAreaBean.MatchmakerAreasBean area = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_area_name)).setText(area.getRegion_name());
        ((TextView) convertView.findViewById(R.id.tv_area_price)).setText(area.getPrice() + area.getPrice_unit());
        ((TextView) convertView.findViewById(R.id.tv_area_end_time)).setText(String.format("有效期至 %s", area.getEnd_time()));
        return convertView;
    }
}
