package com.syvania.hlw2019.utils.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.Map;

/**
 * 支付宝 / 微信支付
 */
public class PayHelper {

    /**
     * Runs the Alipay cashier on a background thread, since payV2 blocks, and sends its result
     * map to the handler as msg.obj with msg.what = what.
     */
    public static void alipay(final Activity activity, final String orderInfo, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends the prepay answer (appid, partnerid, prepayid, package, noncestr, timestamp, sign) to
     * WeChat. The result comes back through wxapi.WXPayEntryActivity as an untagged EventBus
     * String.
     */
    public static void wxpay(Context context, JSONObject json) {
        PayReq req = new PayReq();
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.packageValue = json.optString("package");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.sign = json.optString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}
