package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of news-info: one article with its comments.
 */
public class NewsInfoBean {

    /**
     * Never null.
     */
    private NewsInfo news_info;
    /**
     * HTML.
     */
    private String news_content;
    /**
     * 1 when the viewer likes the article.
     */
    private int is_like;
    /**
     * Null when the server leaves it out.
     */
    private List<DiscussionListBean> discussion_list;

    public NewsInfo getNews_info() {
        return news_info;
    }

    public String getNews_content() {
        return news_content;
    }

    public int getIs_like() {
        return is_like;
    }

    public List<DiscussionListBean> getDiscussion_list() {
        return discussion_list;
    }

    public static class NewsInfo {

        /**
         * Never null.
         */
        private String title;
        private String added_time;
        private String read_number;
        private String like_number;

        public String getTitle() {
            return title;
        }

        public String getAdded_time() {
            return added_time;
        }

        public String getRead_number() {
            return read_number;
        }

        public String getLike_number() {
            return like_number;
        }
    }

    /**
     * One comment, as ArticleCommentAdapter shows it; also the payload of its "start_user" event.
     */
    public static class DiscussionListBean extends EssayInfoBean.DiscussionListBean {
    }
}
