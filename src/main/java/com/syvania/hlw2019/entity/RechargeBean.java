package com.syvania.hlw2019.entity;

/**
 * Answer of the calls that create a payment order (recharge, order-auth, member-renew, matchmaker-
 * area-order-add).
 */
public class RechargeBean {

    /**
     * Empty when no order was made.
     */
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
