/*
 * Binds each VipPermissionBean to a row showing its icon above its text.
 */
package com.syvania.hlw2019.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.ListBaseAdapter;
import com.syvania.hlw2019.base.SuperViewHolder;
import com.syvania.hlw2019.entity.VipPermissionBean;

/**
 * The privileges of members, each an icon over its name.
 */
public class VipPermissionAdapter extends ListBaseAdapter<VipPermissionBean> {

    public VipPermissionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_vip_permission;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // mDataList comes from setDataList; until that is called the item count is 0 and nothing
        // is bound.
        VipPermissionBean vipPermissionBean = mDataList.get(position);
        ImageView iv_vip_icon = holder.getView(R.id.iv_vip_icon);
        // getVip_icon supplies a drawable resource id, which setImageResource takes directly.
        iv_vip_icon.setImageResource(vipPermissionBean.getVip_icon());
        holder.setText(R.id.tv_vip_text, vipPermissionBean.getVip_text());
    }
}
