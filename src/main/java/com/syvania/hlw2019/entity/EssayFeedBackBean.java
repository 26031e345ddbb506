package com.syvania.hlw2019.entity;

/**
 * Answer of essay-feedback (reporting a post).
 */

public class EssayFeedBackBean {
}
