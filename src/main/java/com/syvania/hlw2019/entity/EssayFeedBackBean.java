package com.syvania.hlw2019.entity;

/**
 * 代表文章点赞数据模型
 */

public class EssayFeedBackBean {
}
