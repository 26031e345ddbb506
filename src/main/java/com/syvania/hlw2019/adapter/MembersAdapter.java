/*
 * Binds a row per listed user, with layout and date text chosen by the type set through setType.
 * Type 4 swaps the right-hand info block for a delete button that posts the row position on the
 * EventBus under "remove_black"; every other type shows the info block. Each row also gets a
 * nickname with a fallback, the avatar, a joined profile line and up to four verification badges.
 */
package com.syvania.hlw2019.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.ListBaseAdapter;
import com.syvania.hlw2019.base.SuperViewHolder;
import com.syvania.hlw2019.entity.VisitUserListBean;
import com.syvania.hlw2019.utils.common.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.simple.eventbus.EventBus;

public class MembersAdapter extends ListBaseAdapter<VisitUserListBean> {
    /**
     * Starts at 0 until setType is called. That value binds rows like any type other than 4 and
     * shows the online description as date text.
     */
    private int mType;

    public MembersAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_members;
    }

    /**
     * Only stores the mode. Rows already bound change only when they are bound again.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        // Both branches set the visibility of both views, so a reused row shows the right one for
        // the current type.
        if (mType == 4) {
            holder.getView(R.id.layout_right_info).setVisibility(View.GONE);
            holder.getView(R.id.tv_del).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the row index, not a user id, so the subscriber has to resolve it
                    // against the same list.
                    EventBus.getDefault().post(position, "remove_black");
                }
            });
        } else {
            holder.getView(R.id.layout_right_info).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_del).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_user_name, TextUtils.isEmpty(mDataList.get(position).getNickname()) ? "暂无昵称"
                : mDataList.get(position).getNickname());
        CircleImageView iv_circle_header = (CircleImageView) holder.getView(R.id.iv_circle_header);
        ImageUtils.loadImage(mDataList.get(position).getAvatar(), iv_circle_header);
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mDataList.get(position).getCity_address())) {
            sb.append(" · ").append(mDataList.get(position).getCity_address());
        }
        if (!TextUtils.isEmpty(mDataList.get(position).getAge())) {
            sb.append(" · ").append(mDataList.get(position).getAge());
        }
        if (!TextUtils.isEmpty(mDataList.get(position).getStature())) {
            sb.append(" · ").append(mDataList.get(position).getStature());
        }
        if (!TextUtils.isEmpty(mDataList.get(position).getConstellation())) {
            sb.append(" · ").append(mDataList.get(position).getConstellation());
        }
        String info = sb.toString();
        // Strips the leading " · ": age "28" and constellation "Leo" give " · 28 · Leo", shown as
        // "28 · Leo".
        if (info.length() > 3 && info.startsWith(" · ")) {
            info = info.substring(3, sb.toString().length());
        }
        holder.setText(R.id.tv_user_info, info);
        // Types 1 and 2 both show the follow time, type 3 the visit time, and 4 or any other value
        // the online description.
        if (mType == 1) {
            holder.setText(R.id.tv_msg_date, mDataList.get(position).getAttention_datetime());
        } else if (mType == 2) {
            holder.setText(R.id.tv_msg_date, mDataList.get(position).getAttention_datetime());
        } else if (mType == 3) {
            holder.setText(R.id.tv_msg_date, mDataList.get(position).getVisit_datetime());
        } else {
            holder.setText(R.id.tv_msg_date, mDataList.get(position).getOnline_description());
        }
        // Each badge is visible only when its status string is exactly "1", and hidden otherwise.
        if (mDataList.get(position).getCitizen_status().equals("1")) {
            holder.getView(R.id.iv_name_auth).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_name_auth).setVisibility(View.GONE);
        }
        if (mDataList.get(position).getHouse_status().equals("1")) {
            holder.getView(R.id.iv_house_auth).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_house_auth).setVisibility(View.GONE);
        }
        if (mDataList.get(position).getCar_status().equals("1")) {
            holder.getView(R.id.iv_car_auth).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_car_auth).setVisibility(View.GONE);
        }
        if (mDataList.get(position).getEducation_status().equals("1")) {
            holder.getView(R.id.iv_xueli_auth).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_xueli_auth).setVisibility(View.GONE);
        }

    }
}
