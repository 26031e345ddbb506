package com.syvania.hlw2019.entity;

/**
 * 云客提现
 */

public class MatchmakerAreaWithdrawBean {
}
