package com.syvania.hlw2019.entity;

/**
 * 文章用户拉黑列表
 */

public class EssayUserBlackListBean {
}
