/*
 * Stand-in for WeChat OpenSDK's BaseReq (com.tencent.mm.opensdk), a billing service that can't be
 * had here: the base of the requests sent through IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
