/*
 * Shows the launch screen, asks for location permission and, once it is granted, opens the guide
 * screen on a first launch or the main screen otherwise after a two-second delay. The base class
 * hooks set things up: initParams reads the first-launch flag, initViews picks the splash image,
 * and doBusiness starts an automatic login when the user_id and user_token fields are both
 * non-empty. Automatic login always goes on to the chat-server login, whether it succeeds, fails
 * or throws. A successful chat login saves the chat token and starts ConnectRyService with it.
 * onDestroy releases the bitmap and any pending navigation timer.
 */
package com.syvania.hlw2019;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.AutoLoginBean;
import com.syvania.hlw2019.entity.UserImBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.service.ConnectRyService;
import com.syvania.hlw2019.ui.common.GuideActivity;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.LocationUtils;
import com.syvania.hlw2019.utils.common.SPUtil;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.common.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {
    private Context mContext;
    private Bitmap mSplashBitmap;
    @BindView(R.id.iv_splash)
    ImageView mIvSplash;
    /**
     * Decides the destination when the timer fires: true sends the user to GuideActivity, false to
     * MainActivity.
     */
    private boolean is_first = true;

    private static final int SPLASH_INTERVAL = 2;//秒

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        try {
            mContext = this;
            // The key is the version name followed by "sp_is_first_in", so each version name has
            // its own flag, and a missing key counts as a first launch (true). Any exception
            // leaves the field at its initial true.
            is_first = (boolean) SPUtil.get(mContext, Utils.getVersionName(mContext) + "sp_is_first_in", true);
            // Resets the stored connection flag to false each time this screen is created.
            SPUtil.put(XqwApplication.getInstance(), "sp_is_connect_ry", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setDefaultSplash();

    }

    /**
     * Holds the pending navigation timer so it can be replaced on a later grant or cancelled in
     * onDestroy.
     */
    private Subscription mSubscribe;

    @Override
    protected void doBusiness(Context mContext) {
        if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(user_token)) {
            toUserLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permission is requested on every resume, so returning from another screen re-checks it;
        // each grant schedules the navigation timer anew, replacing a pending one.
        getLocationPermission();

    }

    @Override
    protected void onDestroy() {
        if (mSplashBitmap != null) {
            mSplashBitmap.recycle();
            mSplashBitmap = null;
        }
        // Cancelling here stops the timer from starting another activity after this one is gone.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
            mSubscribe = null;
        }
        super.onDestroy();
    }

    private void setDefaultSplash() {
        try {
            // The bundled image is always decoded first so it can serve as the fallback, and it is
            // recycled in onDestroy.
            mSplashBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash);
            String sp_splash_logo = (String) SPUtil.get(mContext, "sp_splash_logo", "");
            // A non-empty stored path whose file exists is loaded through ImageUtils. A stored
            // path whose file is missing, or no stored path, falls back to the bundled bitmap.
            if (!TextUtils.isEmpty(sp_splash_logo)) {
                File file = new File(sp_splash_logo);
                if (file.exists()) {
                    ImageUtils.loadImage(getApplicationContext(), file, mIvSplash);
                } else {
                    mIvSplash.setImageBitmap(mSplashBitmap);
                }
                getSplash();
            } else {
                getSplash();
                if (mIvSplash != null) mIvSplash.setImageBitmap(mSplashBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSplash() {

    }

    /**
     * 获取定位权限
     */
    private void getLocationPermission() {
        //Android 6.0及以上先获取权限再定位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermission = new RxPermissions(this);
            // Emits a single true only when both location permissions are granted; a denial of
            // either gives false.
            rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                // Publishes the permission result through the static flag, where
                                // LocationUtils can read it later.
                                LocationUtils.isPermissionSuccess = true;
                                LocationUtils.getInstance(getApplication()).startLocation();//开始定位
                                startIntent();
                            } else {
                                LocationUtils.isPermissionSuccess = false;
                                // On denial no timer is scheduled, so the screen stays until a
                                // later resume gets a grant.
                                showTipsDialog();
                            }
                        }
                    });
        } else {
            // Below 6.0 the permissions were granted at install.
            LocationUtils.isPermissionSuccess = true;
            LocationUtils.getInstance(getApplication()).startLocation();//开始定位
            startIntent();
        }
    }

    private void startIntent() {
        try {
            // A grant on a later resume replaces the pending timer, so the next screen opens once.
            if (mSubscribe != null) mSubscribe.unsubscribe();
            // Emits once after SPLASH_INTERVAL seconds. Observing on the main thread lets
            // startActivity run on the UI thread.
            mSubscribe = Observable.timer(SPLASH_INTERVAL, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (is_first) {
                                startActivity(GuideActivity.class);
                                // Passing 0 for both animations makes the switch to the guide
                                // screen show no transition.
                                overridePendingTransition(0, 0);
                            } else {
                                startActivity(MainActivity.class, new Bundle());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 启动页屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the expression short-circuits to false without calling super, so the
        // default back handling never runs. Every other key goes to super.
        return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);
    }

    //自动登录
    private void toUserLogin() {
        try {
            // Collects device and screen details into a JSON string that is sent as the last
            // argument of postClientSet.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("brand", Build.BRAND);//手机品牌
            jsonObject.put("model", Build.MODEL);//手机型号
            // The result depends on the types returned by Utils; if both are int, the division
            // drops the fraction.
            jsonObject.put("pixelRatio", Utils.getWindowHeight(this) / Utils.getWindowWidth(this));//屏幕像素比
            jsonObject.put("screenWidth", Utils.getWindowWidth(this));//手机屏幕尺寸
            jsonObject.put("screenHeight", Utils.getWindowHeight(this));
            jsonObject.put("stasusBarHeight", Utils.getStatusBarHeight(this));
            jsonObject.put("language", getResources().getConfiguration().locale.getCountry());//手机语言
            jsonObject.put("version", Utils.getVersionCode(mContext));//App版本号
            jsonObject.put("platform", "android");//平台
            //默认为空
            String device_token = "";
            // Every outcome calls postImLogin: success, a business failure, a thrown error, or a
            // JSONException while building the payload.
            RetrofitHelper.jsonApi()
                    .postClientSet(user_id, user_token, "2", device_token, Build.MODEL, Utils.getDeviceVersion(Build.VERSION.SDK_INT), Utils.getVersionCode(mContext), jsonObject.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<AutoLoginBean>() {
                        @Override
                        protected void onSuc(String msg, AutoLoginBean autoLoginBean) {
                            // When the response carries user info, the cached avatar URL becomes
                            // IMG_BASE_URL plus the returned path, and the cached name is updated;
                            // otherwise the cached values are kept.
                            if (autoLoginBean.getUser_info() != null) {
                                SPUtil.put(mContext, "sp_user_avatar_url", ImageUtils.IMG_BASE_URL + autoLoginBean.getUser_info().getAvatar());
                                SPUtil.put(mContext, "sp_user_name", autoLoginBean.getUser_info().getNickname());
                            }
                            postImLogin();
                        }

                        @Override
                        protected void onFail(String msg) {
                            postImLogin();
                        }
                    }, new BaseThrowableAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            postImLogin();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            postImLogin();
        }
    }

    private void postImLogin() {
        // Checks the credentials again because this method is also reached from the error paths of
        // toUserLogin.
        if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(user_token)) {
            RetrofitHelper.jsonApi()
                    .postUserImLogin(user_id, user_token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<UserImBean>() {

                        @Override
                        protected void onSuc(String msg, UserImBean userImBean) {
                            final String im_token = userImBean.getIm_token();
                            // An empty token skips both saving it and starting the service, so no
                            // chat connection is attempted.
                            if (!TextUtils.isEmpty(im_token)) {
                                XqwApplication.getInstance().saveImToken(im_token);
                                //启动服务并用service类连接融云
                                Intent intent = new Intent(mContext, ConnectRyService.class);
                                // ConnectRyService reads the chat token from the "token" extra.
                                intent.putExtra("token", im_token);
                                startService(intent);
                            }
                        }

                        @Override
                        protected void onFail(String msg) {
                            // A business failure only shows a toast; the thrown-error path below
                            // only passes the error to the base handler.
                            ToastUtil.showShort(mContext, "通讯服务器连接异常");
                        }
                    }, new BaseThrowableAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);

                        }
                    });

        }
    }
}
