/*
 * Stand-in for WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk), a billing service that can't be
 * had here. See WXAPIFactory for what stands in for the WeChat app.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
