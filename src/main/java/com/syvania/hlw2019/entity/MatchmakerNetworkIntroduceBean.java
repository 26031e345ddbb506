package com.syvania.hlw2019.entity;

/**
 * Answer of matchmaker-network-introduce.
 */
public class MatchmakerNetworkIntroduceBean extends MatchmakerAreaIntroduceBean {
}
