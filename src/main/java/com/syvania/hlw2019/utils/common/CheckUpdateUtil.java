/*
 * Asks the server for the newest Android version, sending this app's version code, and when the
 * answer says to replace, opens CheckUpdateActivity with the download details. The request runs on
 * an IO thread and its callbacks on the main thread, so toasts and the activity start happen on
 * the UI thread. With isShowDialog false the check stays silent unless an update is found.
 */
package com.syvania.hlw2019.utils.common;

import android.content.Context;
import android.content.Intent;

import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.CheckUpBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.common.CheckUpdateActivity;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckUpdateUtil {

  /* *** 检查更新工具 *** */

  private final Context mContext;

  public CheckUpdateUtil(Context mContext) {
    this.mContext = mContext;
  }

  /**
   * 更新检查
   */
  public void checkUpdate(final boolean isShowDialog) {

    RetrofitHelper.jsonApi()
            .getAndroidVersion(Utils.getVersionCode(mContext))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseAction<CheckUpBean>(){

              @Override
              protected void onSuc(String msg, CheckUpBean data) {
                // 1 means a newer build should be installed; any other value counts as current.
                if (data.getIs_replace() == 1) {
                  startUpdate(data);
                } else if(isShowDialog){
                  ToastUtil.showShort(mContext, "已经是最新版本了");
                }
              }

              @Override
              protected void onFail(String msg) {
                if (isShowDialog) ToastUtil.showShort(mContext, msg);
              }
            }, new BaseThrowableAction() {
              @Override
              public void call(Throwable throwable) {
                super.call(throwable);
              }
            });

  }

  /**
   * 开启更新activity
   *
   * @param result 服务器返回的版本信息
   */
  private void startUpdate(CheckUpBean result) {
    try {
      // The timestamp keeps each download name distinct, e.g. name "2.1" gives
      // "hlw-2.1-<millis>.apk".
      String apk_name = "hlw-" + result.getName() + "-" + new Date().getTime() + ".apk";
      Intent intent_update = new Intent(mContext, CheckUpdateActivity.class);
      // Needed because mContext need not be an Activity, and starting an activity from another
      // context requires a new task.
      intent_update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent_update.putExtra("apk_name", apk_name);
      intent_update.putExtra("apk_url", result.getUrl());
      // version_code carries the server's name field, the same value used in the file name.
      intent_update.putExtra("version_code", result.getName());
      intent_update.putExtra("desc", result.getDesc());
      intent_update.putExtra("is_force", result.getIs_replace_force());
      mContext.startActivity(intent_update);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
