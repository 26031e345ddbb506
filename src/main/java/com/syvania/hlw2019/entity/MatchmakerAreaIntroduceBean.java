package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of matchmaker-area-introduce: the offer shown before applying.
 */
public class MatchmakerAreaIntroduceBean {

    private String price;
    private String price_unit;
    /**
     * One line of text per row; never null.
     */
    private List<String> introduce;

    public String getPrice() {
        return price;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public List<String> getIntroduce() {
        return introduce;
    }
}
