/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.syvania.hlw2019.entity;

public class UserBlackListBean {
}
