package com.syvania.hlw2019.entity;

/**
 * Answer of essay-issue; no field is read.
 */
public class PublishEssayBean {
}
