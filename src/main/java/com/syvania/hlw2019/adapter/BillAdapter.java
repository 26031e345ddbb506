/*
 * Binds each account timeline entry to one bill row, showing its memo, added time and change
 * amount as text.
 */
package com.syvania.hlw2019.adapter;

import android.content.Context;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.ListBaseAdapter;
import com.syvania.hlw2019.base.SuperViewHolder;
import com.syvania.hlw2019.entity.MatchmakerAreaAccountBean;

public class BillAdapter extends ListBaseAdapter<MatchmakerAreaAccountBean.MatchmakerAreaAccountTimelineBean> {

    public BillAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_area_bill;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Values are shown exactly as the bean returns them, with no formatting of the date or the
        // amount.
        holder.setText(R.id.tv_bill_title, mDataList.get(position).getMemo());
        holder.setText(R.id.tv_bill_date, mDataList.get(position).getAdded_time());
        holder.setText(R.id.tv_bill_money, mDataList.get(position).getChange_amount());
    }
}
