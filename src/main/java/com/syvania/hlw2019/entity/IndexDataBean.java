package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of index: the next batch of recommended member cards.
 */
public class IndexDataBean {

    /**
     * Null when the server leaves it out.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String user_id;
        private String user_no;
        private String nickname;
        private String user_description;
        private String marriage;
        private String current_city;
        private String age;
        private String stature;
        private String constellation;
        /**
         * "1" when the viewer likes this member; never null.
         */
        private String attention_status;
        /**
         * Null when the server leaves it out.
         */
        private List<ImagesBean> images;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_no() {
            return user_no;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_description() {
            return user_description;
        }

        public String getMarriage() {
            return marriage;
        }

        public String getCurrent_city() {
            return current_city;
        }

        public String getAge() {
            return age;
        }

        public String getStature() {
            return stature;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getAttention_status() {
            return attention_status;
        }

        public void setAttention_status(String attention_status) {
            this.attention_status = attention_status;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {

            /**
             * A bare image file name or a full URL; ImageUtils adds the host to bare names.
             */
            private String file_name;

            public String getFile_name() {
                return file_name;
            }
        }
    }
}
