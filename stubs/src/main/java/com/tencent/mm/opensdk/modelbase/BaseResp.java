/*
 * Stand-in for WeChat OpenSDK's BaseResp (com.tencent.mm.opensdk): the answer that
 * IWXAPI.handleIntent hands to IWXAPIEventHandler.onResp. errCode 0 is success, -2 a cancel.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
