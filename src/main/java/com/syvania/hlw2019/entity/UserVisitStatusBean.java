/*
 * Wraps one String visit_status value, which stays null until the setter is called.
 */
package com.syvania.hlw2019.entity;

public class UserVisitStatusBean {
    private String visit_status;

    public String getVisit_status() {
        return visit_status;
    }

    public void setVisit_status(String visit_status) {
        this.visit_status = visit_status;
    }
}
