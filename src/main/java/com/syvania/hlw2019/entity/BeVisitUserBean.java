/*
 * Wraps one list of VisitUserListBean. The getter returns exactly the reference the setter stored,
 * or null if it was never set.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class BeVisitUserBean {

    private List<VisitUserListBean> be_visit_user_list;

    public List<VisitUserListBean> getBe_visit_user_list() {
        return be_visit_user_list;
    }

    public void setBe_visit_user_list(List<VisitUserListBean> be_visit_user_list) {
        this.be_visit_user_list = be_visit_user_list;
    }
}
