package com.syvania.hlw2019.entity;

/**
 * 资讯点击赞数据模型
 */

public class NewsLikeBean {
}
