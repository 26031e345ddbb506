package com.syvania.hlw2019.network;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 自定义返回String的服务
 */
public interface StringService {

    /**
     * 微信
     */
    @GET("wxpay-prepay")
    Observable<String> getWechatInfo(@Query("user_id") String user_id, @Query("user_token") String user_token, @Query("order_id") String order_id);

    /**
     * 支付宝
     */
    @GET("alipay-prepay")
    Observable<String> getAlipayInfo(@Query("user_id") String user_id, @Query("user_token") String user_token, @Query("order_id") String order_id);
}
