package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of discovery: banners, matchmakers and news columns of the find tab.
 */
public class NewListBean {

    /**
     * Null when the server leaves it out.
     */
    private List<NewsListBean> discovery_banner_list;
    /**
     * Null when the server leaves it out.
     */
    private List<MatchmakerUserListBean> matchmaker_user_list;
    /**
     * Null when the server leaves it out.
     */
    private List<NewsChannelBean> news_column_list;

    public List<NewsListBean> getDiscovery_banner_list() {
        return discovery_banner_list;
    }

    public List<MatchmakerUserListBean> getMatchmaker_user_list() {
        return matchmaker_user_list;
    }

    public List<NewsChannelBean> getNews_column_list() {
        return news_column_list;
    }

    public static class NewsListBean {

        private String logo_url;
        /**
         * "url" opens uri in a web view, "news" the article whose id is uri.
         */
        private String type;
        private String uri;

        public String getLogo_url() {
            return logo_url;
        }

        public String getType() {
            return type;
        }

        public String getUri() {
            return uri;
        }
    }

    public static class MatchmakerUserListBean extends MatchmakerBean.MatchmakerUserListBean {
    }

    public static class NewsChannelBean {

        private String column_id;
        private String column_name;

        public String getColumn_id() {
            return column_id;
        }

        public String getColumn_name() {
            return column_name;
        }
    }
}
