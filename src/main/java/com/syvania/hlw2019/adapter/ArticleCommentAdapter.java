package com.syvania.hlw2019.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.NewsInfoBean;
import com.syvania.hlw2019.utils.common.ImageUtils;

import org.simple.eventbus.EventBus;

import java.util.List;

/**
 * Comments of an article. A tap on a commenter's avatar or name posts the comment under
 * "start_user", so the screen opens that user.
 */
public class ArticleCommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewsInfoBean.DiscussionListBean> mList;

    public ArticleCommentAdapter(Context context, List<NewsInfoBean.DiscussionListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * @param list may be null, which shows no comment
     */
    public void setData(List<NewsInfoBean.DiscussionListBean> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        }
        final NewsInfoBean.DiscussionListBean discussionListBean = mList.get(position);
        ImageView iv_avatar = (ImageView) convertView.findViewById(R.id.iv_comment_avatar);
        TextView tv_nickname = (TextView) convertView.findViewById(R.id.tv_comment_nickname);
        ImageUtils.loadImage(discussionListBean.getAvatar(), iv_avatar);
        tv_nickname.setText(discussionListBean.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(discussionListBean.getDiscussion_time());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(discussionListBean.getDiscussion_content());
        View.OnClickListener startUser = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(discussionListBean, "start_user");
            }
        };
        iv_avatar.setOnClickListener(startUser);
        tv_nickname.setOnClickListener(startUser);
        return convertView;
    }
}
