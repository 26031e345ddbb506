package com.syvania.hlw2019.utils.common;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.syvania.hlw2019.utils.alipay.PayResult;
import com.syvania.hlw2019.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Payment through the billing stand-ins: they answer unpaid, unless this test puts in a paying
 * cashier or wallet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayHelperTest {
    private static final PayTask.Cashier CANCELLING_CASHIER = PayTask.cashier;
    private static final WXAPIFactory.Wallet CANCELLING_WALLET = WXAPIFactory.wallet;
    private final List<String> posts = new ArrayList<>();
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Subscriber
    private void wechatPay(String msg) {
        posts.add(msg);
    }

    @After
    public void tearDown() {
        PayTask.cashier = CANCELLING_CASHIER;
        WXAPIFactory.wallet = CANCELLING_WALLET;
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void alipayAnswersTheHandler() throws Exception {
        assertEquals("6001", alipay());
        PayTask.cashier = new PayTask.Cashier() {
            @Override
            public Map<String, String> pay(String orderInfo) {
                return Collections.singletonMap("resultStatus", orderInfo.equals("order=1") ? "9000" : "4000");
            }
        };
        assertEquals("9000", alipay());
    }

    @Test
    public void wechatAnswersThroughWXPayEntryActivity() throws Exception {
        EventBus.getDefault().register(this);
        wxpay();
        WXAPIFactory.wallet = new WXAPIFactory.Wallet() {
            @Override
            public int pay(PayReq req) {
                return req.prepayId.equals("wx1") ? 0 : -1;
            }
        };
        wxpay();
        assertEquals(Arrays.asList(Constant.WECHAT_PAY_FAIL, Constant.WECHAT_PAY_SUCCESS), posts);
    }

    private String alipay() throws InterruptedException {
        final Map<?, ?>[] result = new Map<?, ?>[1];
        PayHelper.alipay(activity, "order=1", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                result[0] = (Map<?, ?>) msg.obj;
            }
        }, 1);
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        @SuppressWarnings("unchecked")
        PayResult payResult = new PayResult((Map<String, String>) result[0]);
        return payResult.getResultStatus();
    }

    private void wxpay() throws Exception {
        PayHelper.wxpay(activity, new JSONObject("{\"appid\":\"wxapp\",\"prepayid\":\"wx1\",\"package\":\"Sign=WXPay\"}"));
        Intent answer = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).create();
    }
}
