/*
 * Groups four lists of VisitUserListBean, each under its own field with a plain getter and setter.
 * Each setter stores the given list reference, and each getter returns that same reference. No
 * field is initialised, so any list that was never set stays null and callers must check it before
 * iterating.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class AttentionUserBean {


    /**
     * All four fields share one element type, so the same code can handle an entry from any of the
     * lists.
     */
    private List<VisitUserListBean> blacklist_user_list;
    private List<VisitUserListBean> be_visit_user_list;
    private List<VisitUserListBean> be_attention_user_list;
    private List<VisitUserListBean> attention_user_list;

    public List<VisitUserListBean> getBlacklist_user_list() {
        return blacklist_user_list;
    }

    public void setBlacklist_user_list(List<VisitUserListBean> blacklist_user_list) {
        this.blacklist_user_list = blacklist_user_list;
    }

    public List<VisitUserListBean> getBe_visit_user_list() {
        return be_visit_user_list;
    }

    public void setBe_visit_user_list(List<VisitUserListBean> be_visit_user_list) {
        this.be_visit_user_list = be_visit_user_list;
    }

    public List<VisitUserListBean> getBe_attention_user_list() {
        return be_attention_user_list;
    }

    public void setBe_attention_user_list(List<VisitUserListBean> be_attention_user_list) {
        this.be_attention_user_list = be_attention_user_list;
    }

    public List<VisitUserListBean> getAttention_user_list() {
        return attention_user_list;
    }

    public void setAttention_user_list(List<VisitUserListBean> attention_user_list) {
        this.attention_user_list = attention_user_list;
    }

}
