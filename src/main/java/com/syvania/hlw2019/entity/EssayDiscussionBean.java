package com.syvania.hlw2019.entity;

/**
 * 文章点击评论按钮钮数据模型
 */

public class EssayDiscussionBean {
}
