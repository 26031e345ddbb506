/*
 * Binds recharge amount choices as tiles that show money and amount text, and gives the tile at
 * mPosition the checked background. setPosition moves the mark and rebinds the whole list. Because
 * mPosition starts at 0, the first tile is marked until another is chosen.
 */
package com.syvania.hlw2019.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.ListBaseAdapter;
import com.syvania.hlw2019.base.SuperViewHolder;
import com.syvania.hlw2019.entity.RechargeListBean;

public class RechargeAdapter extends ListBaseAdapter<RechargeListBean.RechageAmountListBean> {

    public RechargeAdapter(Context mContext) {
        super(mContext);
    }
    /**
     * Index of the marked tile; a value outside the list marks no tile.
     */
    private int mPosition;

    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flower_recharge;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        LinearLayout layout_recharge_bg = (LinearLayout) holder.getView(R.id.layout_recharge_bg);
        holder.setText(R.id.tv_flower_money, mDataList.get(position).getMoney_unit());
        holder.setText(R.id.tv_flower_num, mDataList.get(position).getAmount_unit());
        if (mPosition == position) {
            layout_recharge_bg.setBackgroundResource(R.drawable.shape_recharge_checked_bg);
        } else {
            layout_recharge_bg.setBackgroundResource(R.drawable.shape_recharge_bg);
        }
    }
}
