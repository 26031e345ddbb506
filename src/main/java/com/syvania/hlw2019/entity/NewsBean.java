package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of news-list: one page of a news column.
 */
public class NewsBean {

    /**
     * Never null; fewer than a page size means no more pages.
     */
    private List<NewsListBean> news_list;

    public List<NewsListBean> getNews_list() {
        return news_list;
    }

    public static class NewsListBean {

        private String news_id;
        /**
         * Never null.
         */
        private String title;
        /**
         * Null when the server leaves it out.
         */
        private List<PictureListBean> picture_list;
        private String like_number;
        private String discussion_number;
        private String read_number;

        public String getNews_id() {
            return news_id;
        }

        public String getTitle() {
            return title;
        }

        public List<PictureListBean> getPicture_list() {
            return picture_list;
        }

        public String getLike_number() {
            return like_number;
        }

        public String getDiscussion_number() {
            return discussion_number;
        }

        public String getRead_number() {
            return read_number;
        }
    }

    public static class PictureListBean {

        /**
         * A bare file name; the list adds the image host.
         */
        private String file_name;

        public String getFile_name() {
            return file_name;
        }
    }
}
