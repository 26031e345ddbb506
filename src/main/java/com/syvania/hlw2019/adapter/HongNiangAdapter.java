/*
 * Binds each matchmaker row with the avatar in a circular image, the nickname and the user
 * description, all taken from the MatchmakerUserListBean at that position.
 */
package com.syvania.hlw2019.adapter;

import android.content.Context;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.ListBaseAdapter;
import com.syvania.hlw2019.base.SuperViewHolder;
import com.syvania.hlw2019.entity.MatchmakerBean;
import com.syvania.hlw2019.utils.common.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class HongNiangAdapter extends ListBaseAdapter<MatchmakerBean.MatchmakerUserListBean> {

    public HongNiangAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hongniang;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // The bean is read once and reused for all three fields. No click handling is attached to
        // the row.
        MatchmakerBean.MatchmakerUserListBean matchmakerUserListBean = mDataList.get(position);
        CircleImageView iv_circle_header = (CircleImageView) holder.getView(R.id.iv_circle_header);
        ImageUtils.loadImage(matchmakerUserListBean.getAvatar(), iv_circle_header);
        holder.setText(R.id.tv_user_name, matchmakerUserListBean.getNickname());
        holder.setText(R.id.tv_user_info, matchmakerUserListBean.getUser_description());
    }
}
