/*
 * Wraps one list of strings that stays null until setNation_list stores a list reference.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class NationBean {


    private List<String> nation_list;

    public List<String> getNation_list() {
        return nation_list;
    }

    public void setNation_list(List<String> nation_list) {
        this.nation_list = nation_list;
    }

}
