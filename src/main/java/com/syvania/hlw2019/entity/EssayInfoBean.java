package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of essay-info: one post with its comments.
 */
public class EssayInfoBean {

    /**
     * Never null.
     */
    private InfoBean info;
    private String essay_content;
    /**
     * Never null.
     */
    private List<EssayPictureBean> essay_picture;
    /**
     * Null when the server leaves it out.
     */
    private List<DiscussionListBean> discussion_list;

    public InfoBean getInfo() {
        return info;
    }

    public String getEssay_content() {
        return essay_content;
    }

    public List<EssayPictureBean> getEssay_picture() {
        return essay_picture;
    }

    public List<DiscussionListBean> getDiscussion_list() {
        return discussion_list;
    }

    public static class InfoBean {

        private String essay_user_id;
        private String essay_avatar;
        private String essay_nickname;
        private String city;
        private String essay_user_age;
        private String essay_stature;
        private String essay_constellation;
        private String essay_time;
        /**
         * A decimal count as text.
         */
        private String like_number;
        /**
         * 0 when the viewer does not like the post.
         */
        private int is_like;

        public String getEssay_user_id() {
            return essay_user_id;
        }

        public String getEssay_avatar() {
            return essay_avatar;
        }

        public String getEssay_nickname() {
            return essay_nickname;
        }

        public String getCity() {
            return city;
        }

        public String getEssay_user_age() {
            return essay_user_age;
        }

        public String getEssay_stature() {
            return essay_stature;
        }

        public String getEssay_constellation() {
            return essay_constellation;
        }

        public String getEssay_time() {
            return essay_time;
        }

        public String getLike_number() {
            return like_number;
        }

        public int getIs_like() {
            return is_like;
        }
    }

    public static class EssayPictureBean {

        /**
         * A bare image file name or a full URL; ImageUtils adds the host to bare names.
         */
        private String file_name;

        public String getFile_name() {
            return file_name;
        }
    }

    /**
     * One comment, as DynamicCommentAdapter shows it.
     */
    public static class DiscussionListBean {

        /**
         * The author's user id; tapping the row opens that profile.
         */
        private String user_id;
        private String nickname;
        private String avatar;
        private String discussion_content;
        /**
         * Display text such as "05-12 14:30".
         */
        private String discussion_time;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDiscussion_content() {
            return discussion_content;
        }

        public String getDiscussion_time() {
            return discussion_time;
        }
    }
}
