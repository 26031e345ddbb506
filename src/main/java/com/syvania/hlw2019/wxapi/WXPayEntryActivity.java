package com.syvania.hlw2019.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.syvania.hlw2019.utils.common.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * WeChat's answer to a payment: posts the untagged String Constant.WECHAT_PAY_SUCCESS when
 * errCode is 0, else Constant.WECHAT_PAY_FAIL, and closes. It has no UI.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(resp.errCode == 0 ? Constant.WECHAT_PAY_SUCCESS : Constant.WECHAT_PAY_FAIL);
    }
}
