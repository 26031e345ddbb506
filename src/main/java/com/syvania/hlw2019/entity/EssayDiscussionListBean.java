package com.syvania.hlw2019.entity;

/**
 * 文章评论数据
 */

public class EssayDiscussionListBean {
}
