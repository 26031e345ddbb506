package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of essay-all-list: the posts of the love circle.
 */
public class CircleDataBean {

    /**
     * Null when the server leaves it out.
     */
    private List<EssayListBean> essay_list;

    public List<EssayListBean> getEssay_list() {
        return essay_list;
    }

    public static class EssayListBean {

        private String essay_id;
        private String user_id;
        private String avatar;
        private String nickname;
        private String city;
        private String age_show;
        private String stature_show;
        private String constellation;
        private String essay_content;
        private String essay_time;
        /**
         * A decimal count as text; the client changes it by one on each like toggle.
         */
        private String like_number;
        /**
         * "1" when the viewer likes the post; never null.
         */
        private String is_like;
        /**
         * Comment count as text; "0" or empty means none.
         */
        private String discussion_quantity;
        /**
         * Never null; empty when the post has no photos.
         */
        private List<EssayPictureListBean> essay_picture_list;

        public String getEssay_id() {
            return essay_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCity() {
            return city;
        }

        public String getAge_show() {
            return age_show;
        }

        public String getStature_show() {
            return stature_show;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getEssay_content() {
            return essay_content;
        }

        public String getEssay_time() {
            return essay_time;
        }

        public String getLike_number() {
            return like_number;
        }

        public void setLike_number(String like_number) {
            this.like_number = like_number;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getDiscussion_quantity() {
            return discussion_quantity;
        }

        public List<EssayPictureListBean> getEssay_picture_list() {
            return essay_picture_list;
        }

        public static class EssayPictureListBean {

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
