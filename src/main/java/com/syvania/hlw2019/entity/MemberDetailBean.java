/*
 * Holds another member's profile from the member-detail answer. MemberDetailBean wraps a single
 * MemberInfoBean, whose flat fields carry header text, verification flags and counts, and whose
 * lists carry album photos, post photos and four groups of tags. Most values are Strings;
 * online_status and the photo sizes are ints, which read 0 when never set. Three tag groups share
 * ValueBean's single value string, while interests use a bean of their own. There are getters
 * only.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of member-detail: another member's profile.
 */
public class MemberDetailBean {

    private MemberInfoBean member_info;

    /**
     * Null when never set, so it must be checked before any of the profile's getters are reached.
     */
    public MemberInfoBean getMember_info() {
        return member_info;
    }

    public static class MemberInfoBean {

        private String user_no;
        private String nickname;
        /**
         * "1" when the viewer likes this member.
         */
        private String attention_status;
        /**
         * 1 when online.
         */
        private int online_status;
        private String marriage;
        private String current_city;
        private String age;
        private String standard_show;
        private String constellation;
        /**
         * The four *_status flags are "1" when verified; never null.
         */
        private String citizen_status;
        private String house_status;
        private String car_status;
        private String education_status;
        private String user_description;
        /**
         * Album photos; null allowed.
         */
        private List<ImagesBean> images;
        /**
         * A count of its own, kept as a String; it is not derived here from the size of images,
         * which may be null while this holds a number.
         */
        private String image_num;
        /**
         * Photos of recent posts; null allowed.
         */
        private List<EssayImagesBean> essay_images;
        /**
         * Like image_num, a separate String count that is not tied here to the size of
         * essay_images.
         */
        private String essay_num;
        /**
         * The four tag lists are never null.
         */
        private List<BaseInfoBean> base_info;
        private List<SmallArchivesBean> small_archives;
        private List<SpouseStandardBean> spouse_standard;
        private List<InterestsBean> interests;

        public String getUser_no() {
            return user_no;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAttention_status() {
            return attention_status;
        }

        /**
         * An int, unlike the String attention and verification flags, so it is compared with 1
         * rather than "1".
         */
        public int getOnline_status() {
            return online_status;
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

        public String getStandard_show() {
            return standard_show;
        }

        public String getConstellation() {
            return constellation;
        }

        /**
         * These flags are Strings, so a check for "1" must use equals; == compares references.
         */
        public String getCitizen_status() {
            return citizen_status;
        }

        public String getHouse_status() {
            return house_status;
        }

        public String getCar_status() {
            return car_status;
        }

        public String getEducation_status() {
            return education_status;
        }

        public String getUser_description() {
            return user_description;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public String getImage_num() {
            return image_num;
        }

        public List<EssayImagesBean> getEssay_images() {
            return essay_images;
        }

        public String getEssay_num() {
            return essay_num;
        }

        public List<BaseInfoBean> getBase_info() {
            return base_info;
        }

        public List<SmallArchivesBean> getSmall_archives() {
            return small_archives;
        }

        public List<SpouseStandardBean> getSpouse_standard() {
            return spouse_standard;
        }

        public List<InterestsBean> getInterests() {
            return interests;
        }

        public static class ImagesBean {

            /**
             * A bare image file name or a full URL; ImageUtils adds the host to bare names.
             */
            private String file_name;
            /**
             * Read together with file_height to get a photo's proportions, e.g. 600 by 400 gives
             * 1.5. Because height may be 0, a caller that divides by it must guard that case.
             */
            private int file_width;
            /**
             * 0 when unknown.
             */
            private int file_height;

            public String getFile_name() {
                return file_name;
            }

            public int getFile_width() {
                return file_width;
            }

            public int getFile_height() {
                return file_height;
            }
        }

        public static class EssayImagesBean {

            /**
             * A bare image file name or a full URL; ImageUtils adds the host to bare names.
             */
            private String file_name;

            public String getFile_name() {
                return file_name;
            }
        }

        /**
         * One tag text.
         */
        public static class ValueBean {

            /**
             * The one text of a tag; BaseInfoBean, SmallArchivesBean and SpouseStandardBean
             * inherit it and differ only in type.
             */
            private String value;

            public String getValue() {
                return value;
            }
        }

        public static class BaseInfoBean extends ValueBean {
        }

        public static class SmallArchivesBean extends ValueBean {
        }

        public static class SpouseStandardBean extends ValueBean {
        }

        /**
         * Not a ValueBean subclass: its text is in interest_title, so code that reads tags through
         * getValue cannot treat interests the same way.
         */
        public static class InterestsBean {

            private String interest_title;

            public String getInterest_title() {
                return interest_title;
            }
        }
    }
}
