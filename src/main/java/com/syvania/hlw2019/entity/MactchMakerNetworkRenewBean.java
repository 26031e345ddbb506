package com.syvania.hlw2019.entity;

/**
 * Answer of matchmaker-network-renew: the payment order.
 */
public class MactchMakerNetworkRenewBean extends RechargeBean {
}
