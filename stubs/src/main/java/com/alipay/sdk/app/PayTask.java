/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk.app), a billing service that can't be had here.
 * payV2 hands the order to the static cashier, whose default answers as a user who cancelled
 * (resultStatus 6001). Only a test may put in a Cashier that answers otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Answers an order string with the result map that payV2 returns. */
    public interface Cashier {
        Map<String, String> pay(String orderInfo);
    }

    public static Cashier cashier = new Cashier() {
        @Override
        public Map<String, String> pay(String orderInfo) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
            return result;
        }
    };

    public PayTask(Activity activity) {
    }

    /** Blocks like the real SDK, so it must run off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return cashier.pay(orderInfo);
    }
}
