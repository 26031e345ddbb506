/*
 * Shows CityFeeBean entries, one row each with city name and money plus unit. The list belongs to
 * the caller, who changes it and then calls notifyDataSetChanged.
 */
package com.syvania.hlw2019.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.CityFeeBean;

import java.util.List;

/**
 * The regions chosen for purchase, each with its price. The caller fills the same list and
 * notifies.
 */
public class CityAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must not be null: getCount calls size on it without a check.
     */
    private List<CityFeeBean> mList;

    public CityAdapter(Context context, List<CityFeeBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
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
        // The row layout is inflated only for a new row; a recycled row keeps its views and gets
        // fresh text.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_fee, parent, false);
        }
        CityFeeBean cityFeeBean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(cityFeeBean.getCity_name());
        ((TextView) convertView.findViewById(R.id.tv_city_money)).setText(cityFeeBean.getMoney() + cityFeeBean.getUnit());
        return convertView;
    }
}
