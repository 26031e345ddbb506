/*
 * Collects a user summary: a nested UserInfoBean with identity and status fields, an avatar
 * string, a text completeness field and five int counters split into totals and new counts. Every
 * accessor only reads or writes one field. The class enforces no relation between counters, such
 * as a new count being no larger than its total. Reaching nickname or user_id takes getUser_info()
 * followed by the nested getter, and user_info is null until it is set.
 */
package com.syvania.hlw2019.entity;

public class CenterUserBean {


    /**
     * Stays null until setUser_info runs, so guard it before calling any nested getter.
     */
    private UserInfoBean user_info;
    private String avatar;
    /**
     * The counters are primitive ints, so an unset count reads as 0 rather than null, and nothing
     * here rejects a negative value.
     */
    private int be_attention_user_quantity;
    private int attention_user_quantity;
    private int new_page_view_quantity;
    private int page_view_quantity;
    /**
     * Kept as a String, unlike the int counters, so any numeric use needs parsing by the caller.
     */
    private String user_info_full_scale;
    /**
     * Pairs with be_attention_user_quantity just as new_page_view_quantity pairs with
     * page_view_quantity. Each of these values is set independently.
     */
    private int new_be_attention_user_quantity;

    public int getNew_be_attention_user_quantity() {
        return new_be_attention_user_quantity;
    }

    public void setNew_be_attention_user_quantity(int new_be_attention_user_quantity) {
        this.new_be_attention_user_quantity = new_be_attention_user_quantity;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBe_attention_user_quantity() {
        return be_attention_user_quantity;
    }

    public void setBe_attention_user_quantity(int be_attention_user_quantity) {
        this.be_attention_user_quantity = be_attention_user_quantity;
    }

    public int getAttention_user_quantity() {
        return attention_user_quantity;
    }

    public void setAttention_user_quantity(int attention_user_quantity) {
        this.attention_user_quantity = attention_user_quantity;
    }

    public int getPage_view_quantity() {
        return page_view_quantity;
    }

    public void setPage_view_quantity(int page_view_quantity) {
        this.page_view_quantity = page_view_quantity;
    }

    public int getNew_page_view_quantity() {
        return new_page_view_quantity;
    }

    public void setNew_page_view_quantity(int new_page_view_quantity) {
        this.new_page_view_quantity = new_page_view_quantity;
    }

    public String getUser_info_full_scale() {
        return user_info_full_scale;
    }

    public void setUser_info_full_scale(String user_info_full_scale) {
        this.user_info_full_scale = user_info_full_scale;
    }

    /**
     * All nine fields are Strings, including flag-like ones such as is_member and the four status
     * fields. Callers therefore compare them as text, and an unset field is null, not false.
     */
    public static class UserInfoBean {

        private String is_member;
        private String user_no;
        private String nickname;
        private String member_id;
        private String citizen_status;
        private String house_status;
        private String car_status;
        private String education_status;
        private String user_id;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        public String getCitizen_status() {
            return citizen_status;
        }

        public void setCitizen_status(String citizen_status) {
            this.citizen_status = citizen_status;
        }

        public String getHouse_status() {
            return house_status;
        }

        public void setHouse_status(String house_status) {
            this.house_status = house_status;
        }

        public String getCar_status() {
            return car_status;
        }

        public void setCar_status(String car_status) {
            this.car_status = car_status;
        }

        public String getEducation_status() {
            return education_status;
        }

        public void setEducation_status(String education_status) {
            this.education_status = education_status;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getIs_member() {
            return is_member;
        }

        public void setIs_member(String is_member) {
            this.is_member = is_member;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * user_no and user_id are separate fields with separate setters, so setting one leaves the
         * other unchanged.
         */
        public String getUser_no() {
            return user_no;
        }

        public void setUser_no(String user_no) {
            this.user_no = user_no;
        }
    }
}
