package com.syvania.hlw2019.entity;

/**
 * Answer of matchmaker-region-price: the fee of one county.
 */
public class MatchmakerRegionPriceBean {

    /**
     * A decimal number as text; the client sums them.
     */
    private String price;
    private String price_unit;
    private String price_id;

    public String getPrice() {
        return price;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public String getPrice_id() {
        return price_id;
    }
}
