/*
 * Shows VIP renewal plans in a RecyclerView, each with its name, shown price and original price,
 * and highlights the plan at mPosition. A tap is only reported through OnVipFeeClickListener with
 * the tapped position; the adapter does not move the highlight itself. setPosition only stores the
 * index without notifying the view, while setData replaces the list and refreshes every row.
 */
package com.syvania.hlw2019.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.ConfigBean;

import java.util.List;

public class VipFeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ConfigBean.MemberRenewTempBean> mDataList;
    private OnVipFeeClickListener onVipFeeClickListener;

    public interface OnVipFeeClickListener{
        void onVipFeeClickListener(int position);
    }

    public void setOnVipFeeClickListener(OnVipFeeClickListener onVipFeeClickListener) {
        this.onVipFeeClickListener = onVipFeeClickListener;
    }

    public VipFeeAdapter(List<ConfigBean.MemberRenewTempBean> list) {
        this.mDataList = list;
    }

    /**
     * Index of the highlighted plan; it defaults to 0, so the first plan starts selected.
     */
    private int mPosition;

    /**
     * Nothing is notified here, so the highlight changes only when rows rebind; follow this call
     * with notifyDataSetChanged or setData.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_fee, parent, false);
        VipFeeHolder holder = new VipFeeHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because onCreateViewHolder only ever creates VipFeeHolder.
        VipFeeHolder vipFeeHolder = (VipFeeHolder) holder;
        if (mPosition == position) {
            vipFeeHolder.layout_vip_fee.setBackgroundResource(R.drawable.shape_vip_fee_selected_bg);
        } else {
            vipFeeHolder.layout_vip_fee.setBackgroundResource(R.drawable.shape_vip_fee_bg);
        }
        vipFeeHolder.tv_fee_money.setText(mDataList.get(position).getMoney_show());
        vipFeeHolder.tv_fee_average.setText(mDataList.get(position).getMoney_original_show());
        vipFeeHolder.tv_fee_title.setText(mDataList.get(position).getName());
        // The click reports the position from this bind; after a notifyDataSetChanged, rows rebind
        // and pick up their new positions.
        vipFeeHolder.layout_vip_fee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, taps do nothing.
                if(onVipFeeClickListener != null){
                    onVipFeeClickListener.onVipFeeClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mDataList must not be null, whether it came from the constructor or from setData.
        return mDataList.size();
    }

    class VipFeeHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout_vip_fee;
        private TextView tv_fee_title;
        private TextView tv_fee_money;
        private TextView tv_fee_average;

        VipFeeHolder(View itemView) {
            super(itemView);
            layout_vip_fee = (LinearLayout) itemView.findViewById(R.id.layout_vip_fee);
            tv_fee_title = (TextView) itemView.findViewById(R.id.tv_fee_title);
            tv_fee_money = (TextView) itemView.findViewById(R.id.tv_fee_money);
            tv_fee_average = (TextView) itemView.findViewById(R.id.tv_fee_average);
        }
    }

    public void setData(List<ConfigBean.MemberRenewTempBean> feeList) {
        this.mDataList = feeList;
        notifyDataSetChanged();
    }
}
