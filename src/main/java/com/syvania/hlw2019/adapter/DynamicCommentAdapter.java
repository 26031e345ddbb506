/*
 * Shows comments as rows of avatar, nickname, time and text, from a list of
 * EssayInfoBean.DiscussionListBean or of any subclass of it. getView binds a row and points taps
 * on the avatar and the nickname at startUser. By default startUser opens UserDetailActivity with
 * the commenter's id; a subclass can override it to react in another way.
 */
package com.syvania.hlw2019.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.EssayInfoBean;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.utils.common.ImageUtils;

import java.util.List;

/**
 * Comments of a post (and, through ArticleCommentAdapter, of an article). A tap on a commenter's
 * avatar or name opens that user.
 */
public class DynamicCommentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The wildcard type lets a list of a subclass be passed in directly, without copying.
     */
    private List<? extends EssayInfoBean.DiscussionListBean> mList;

    public DynamicCommentAdapter(Context context, List<? extends EssayInfoBean.DiscussionListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * @param list may be null, which shows no comment
     */
    public void setData(List<? extends EssayInfoBean.DiscussionListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not called for it.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        }
        // Final so that the click listener below can capture this row's comment.
        final EssayInfoBean.DiscussionListBean discussionListBean = mList.get(position);
        ImageView iv_avatar = (ImageView) convertView.findViewById(R.id.iv_comment_avatar);
        TextView tv_nickname = (TextView) convertView.findViewById(R.id.tv_comment_nickname);
        ImageUtils.loadImage(discussionListBean.getAvatar(), iv_avatar);
        tv_nickname.setText(discussionListBean.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(discussionListBean.getDiscussion_time());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(discussionListBean.getDiscussion_content());
        // A new listener is made on each bind and set on both views, replacing any listener from
        // the row's earlier use, so a recycled row never opens the previous commenter.
        View.OnClickListener startUser = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUser(discussionListBean);
            }
        };
        iv_avatar.setOnClickListener(startUser);
        tv_nickname.setOnClickListener(startUser);
        return convertView;
    }

    protected void startUser(EssayInfoBean.DiscussionListBean discussionListBean) {
        Intent intent = new Intent(mContext, UserDetailActivity.class);
        // The commenter's user_id is sent under the extra key member_id.
        intent.putExtra("member_id", discussionListBean.getUser_id());
        mContext.startActivity(intent);
    }
}
