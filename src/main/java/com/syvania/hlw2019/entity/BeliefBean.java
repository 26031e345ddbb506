/*
 * Wraps a list of strings. It stays null until setBelief_list is called and is returned exactly as
 * stored.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class BeliefBean {


    private List<String> belief_list;

    public List<String> getBelief_list() {
        return belief_list;
    }

    public void setBelief_list(List<String> belief_list) {
        this.belief_list = belief_list;
    }
}
