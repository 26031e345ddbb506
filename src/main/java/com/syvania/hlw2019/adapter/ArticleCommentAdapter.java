package com.syvania.hlw2019.adapter;

import android.content.Context;

import com.syvania.hlw2019.entity.EssayInfoBean;
import com.syvania.hlw2019.entity.NewsInfoBean;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Comments of an article. A tap on a commenter's avatar or name posts the comment under
 * "start_user", so the screen opens that user.
 */
public class ArticleCommentAdapter extends DynamicCommentAdapter {

    public ArticleCommentAdapter(Context context, List<NewsInfoBean.DiscussionListBean> list) {
        super(context, list);
    }

    @Override
    protected void startUser(EssayInfoBean.DiscussionListBean discussionListBean) {
        EventBus.getDefault().post(discussionListBean, "start_user");
    }
}
