/*
 * Declares no fields or methods, so each instance carries no data.
 */
package com.syvania.hlw2019.entity;

public class WechatSwapBean {
}
