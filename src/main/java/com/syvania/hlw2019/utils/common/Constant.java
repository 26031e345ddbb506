/*
 * Holds shared string keys: event tags passed around the app, such as login and WeChat payment
 * results, and SP_ keys naming stored entries for login state, user identity, chat connection and
 * last location. Keeping them in one place makes writers and readers use the same key.
 */
package com.syvania.hlw2019.utils.common;

public class Constant {

    // 点击登录
    public static final String LOGIN_TOKEN_EVENT = "login_token_event";

    // 设置弹窗消失
    public static final String DIALOG_TIME_OUT = "dialog_time_out";

    // 微信支付成功
    public static final String WECHAT_PAY_SUCCESS = "wechat_pay_success";

    // 微信支付失败
    public static final String WECHAT_PAY_FAIL = "wechat_pay_fail";

    // SP 是否已经登录
    public static final String SP_USER_IS_LOGIN = "sp_user_is_login";

    // SP 用户id
    public static final String SP_USER_ID = "sp_user_id";

    // SP 用户token
    public static final String SP_USER_TOKEN = "sp_user_token";

    // SP 聊天token
    public static final String SP_IM_TOKEN = "sp_im_token";

    // SP 用户姓名
    public static final String SP_USER_NAME = "sp_user_name";

    // SP 用户头像url
    public static final String SP_USER_AVATAR_URL = "sp_user_avatar_url";

    // SP 用户no
    public static final String SP_USER_NO = "sp_user_no";

    // SP 用户手机
    public static final String SP_USER_PHONE = "sp_user_phone";

    // 首次登陆
    public static final String SP_IS_FIRST_IN = "sp_is_first_in";

    // 是否连接聊天
    public static final String SP_IS_CONNECT_RY = "sp_is_connect_ry";

    // SP 最新获取的经纬度
    public static final String SP_LATEST_LATITUDE = "sp_latest_latitude";
    /**
     * LocationUtils.setLocation writes both coordinate keys on each new fix, as doubles.
     */
    public static final String SP_LATEST_LONGITUDE = "sp_latest_longitude";

}
