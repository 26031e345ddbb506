/*
 * Carries one row of a user list. It holds identity, display and status fields as mutable Strings
 * with plain accessors. The same type has fields for visit, attention and blacklist relations, and
 * nothing here requires any of them to be set, so the ones a given list does not fill stay null.
 * Dates, times and ages are kept as text, so sorting or arithmetic on them needs parsing by the
 * caller.
 */
package com.syvania.hlw2019.entity;

public class VisitUserListBean {

    /**
     * visit_user_id and be_visit_user_id are two independent ids. Nothing checks that they differ
     * or that both are present.
     */
    private String visit_user_id;
    /**
     * visit_datetime, visit_date and visit_date_description are three separate strings with no
     * derivation between them, so setting one leaves the others unchanged, and attention_datetime
     * is likewise independent.
     */
    private String visit_datetime;
    private String attention_datetime;
    private String be_visit_user_id;
    private String visit_date;
    private String visit_date_description;
    /**
     * Display fields such as avatar, nickname and the *_status values are stored exactly as
     * supplied, with no defaults when they are absent.
     */
    private String avatar;
    private String nickname;
    private String citizen_status;
    private String house_status;
    private String car_status;
    private String education_status;
    private String city_address;
    /**
     * Age is text, so plain string order puts "9" after "30" because '9' sorts after '3'; numeric
     * sorting needs parsing first.
     */
    private String age;
    private String stature;
    private String constellation;
    /**
     * online_time and online_description are set independently. The description is not computed
     * from the time here.
     */
    private String online_time;
    private String online_description;
    /**
     * attention_user_id and be_attention_user_id form a second id pair with the same rules as the
     * visit pair, and blacklist_user_id stands alone with no partner field.
     */
    private String attention_user_id;
    private String be_attention_user_id;
    private String blacklist_user_id;

    public String getVisit_datetime() {
        return visit_datetime;
    }

    public void setVisit_datetime(String visit_datetime) {
        this.visit_datetime = visit_datetime;
    }

    public String getAttention_datetime() {
        return attention_datetime;
    }

    public void setAttention_datetime(String attention_datetime) {
        this.attention_datetime = attention_datetime;
    }

    public String getVisit_user_id() {
        return visit_user_id;
    }

    public void setVisit_user_id(String visit_user_id) {
        this.visit_user_id = visit_user_id;
    }

    public String getBe_visit_user_id() {
        return be_visit_user_id;
    }

    public void setBe_visit_user_id(String be_visit_user_id) {
        this.be_visit_user_id = be_visit_user_id;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }

    public String getVisit_date_description() {
        return visit_date_description;
    }

    public void setVisit_date_description(String visit_date_description) {
        this.visit_date_description = visit_date_description;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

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

    public String getCity_address() {
        return city_address;
    }

    public void setCity_address(String city_address) {
        this.city_address = city_address;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getStature() {
        return stature;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public String getOnline_description() {
        return online_description;
    }

    public void setOnline_description(String online_description) {
        this.online_description = online_description;
    }

    public String getAttention_user_id() {
        return attention_user_id;
    }

    public void setAttention_user_id(String attention_user_id) {
        this.attention_user_id = attention_user_id;
    }

    public String getBe_attention_user_id() {
        return be_attention_user_id;
    }

    public void setBe_attention_user_id(String be_attention_user_id) {
        this.be_attention_user_id = be_attention_user_id;
    }

    public String getBlacklist_user_id() {
        return blacklist_user_id;
    }

    public void setBlacklist_user_id(String blacklist_user_id) {
        this.blacklist_user_id = blacklist_user_id;
    }
}
