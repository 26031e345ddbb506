/*
 * Connects the Rong IM SDK on a background worker thread, using a token passed in the intent
 * extras, but only when running in the app's main process. On success it saves the returned user
 * id in shared preferences and builds the current user's profile from the saved name and avatar.
 * It then registers that profile with the SDK and records the connection in preferences. Token and
 * connection errors are only logged.
 */
package com.syvania.hlw2019.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.utils.common.LUtil;
import com.syvania.hlw2019.utils.common.SPUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class ConnectRyService extends IntentService {

    public ConnectRyService() {
        super("ConnectRyService");
    }

    /**
     * IntentService runs this on its worker thread, one queued intent at a time.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing intent or missing extras skips connecting; a missing "token" key still calls
        // connect with null.
        if (intent != null && intent.getExtras() != null) {
            String token = intent.getExtras().getString("token");
            connect(token);
        }
    }

    //连接融云
    private void connect(String token) {
        LUtil.d("------splash connect im");
        // The main process is named after the package, so any other process skips connecting; a
        // null result from getCurProcessName also fails the check.
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onSuccess(String userid) {
                    LUtil.d("------splash onSuccess userid = " + userid);
                    // An empty user id leaves both preferences and the SDK untouched.
                    if (!TextUtils.isEmpty(userid)) {
                        SPUtil.put(XqwApplication.getInstance(), "sp_user_no", userid);
                        // Name and avatar default to empty strings when nothing was saved earlier.
                        String name = (String) SPUtil.get(XqwApplication.getInstance(), "sp_user_name", "");
                        String avatar = (String) SPUtil.get(XqwApplication.getInstance(), "sp_user_avatar_url", "");
                        try {
                            UserInfo userInfo = new UserInfo(userid, name, Uri.parse(avatar));
                            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                @Override
                                public UserInfo getUserInfo(String s) {
                                    // Knows only the current user; others come with their messages.
                                    return userInfo.getUserId().equals(s) ? userInfo : null;
                                }
                            }, true);
                            RongIM.getInstance().setCurrentUserInfo(userInfo);
                            // Written last, so the connected flag is set only after the profile is
                            // registered; an exception above leaves it unset.
                            SPUtil.put(XqwApplication.getInstance(), "sp_is_connect_ry", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onTokenIncorrect() {
                    LUtil.d("------splash onTokenIncorrect");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LUtil.d("------splash errorCode：" + errorCode.getMessage());
                }
            });
        }
    }

    /**
     * Finds this process's pid among the running app processes and returns that entry's name, or
     * null if no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
