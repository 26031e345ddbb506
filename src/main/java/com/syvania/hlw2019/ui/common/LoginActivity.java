/*
 * Runs a two-step phone login screen. The first confirm tap checks the number, starts a 60-second
 * countdown on the button, swaps the phone field for a code entry view and requests a code; the
 * second tap sends phone and code to the login API. A successful login posts refresh events, saves
 * the user, fetches an IM token, connects RongIM and then opens the info form or main screen, or
 * closes. confirm_step holds the current step, the countdown subscriber is kept so the code
 * callbacks and onDestroy can stop it, and isExit decides where back presses and a finished login
 * lead.
 */
package com.syvania.hlw2019.ui.common;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.CaptchaBean;
import com.syvania.hlw2019.entity.LoginInfoBean;
import com.syvania.hlw2019.entity.UserImBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.LUtil;
import com.syvania.hlw2019.utils.common.SPUtil;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.widget.InputCodeView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the phone field's TextWatcher; only afterTextChanged does any work, the
 * other two callbacks are empty.
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_login_close)
    ImageView mIvLoginClose;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_phone)
    LinearLayout mLayoutPhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.input_code)
    InputCodeView mInputCode;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Read from the phone field on every confirm tap and reused by getCaptcha, userLogin and the
     * saved user record.
     */
    private String phone;
    /**
     * 1 means the next confirm tap requests a code and 2 means it submits the login; onClick moves
     * it to 2, and the code request's failure and error paths set it back to 1.
     */
    private int confirm_step = 1;
    private String code;
    /**
     * Subscriber from the latest startCountDown call; unsubscribing it ends the ticks without
     * calling onCompleted.
     */
    private Subscriber<Long> subscriber;
    private Context mContext;
    //是否退出APP
    private boolean isExit;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
        // Defaults to false when the launch bundle has no isExit entry.
        isExit = params.getBoolean("isExit", false);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mEtPhone.addTextChangedListener(this);

        mInputCode.setInputCallBack(new InputCodeView.InputCallBack() {
            @Override
            public void onInputFinish(String string) {
                LUtil.d("onInputFinish = " + string);
            }

            @Override
            public void onInputting(int length) {
                LUtil.d("onInputting = " + length);
                // Only the background changes at exactly four characters; the button stays
                // tappable either way, so a step-2 tap submits whatever getResult returns.
                if (length == 4) {
                    mTvConfirm.setBackgroundResource(R.drawable.bg_red);
                } else {
                    mTvConfirm.setBackgroundResource(R.drawable.bg_gray);
                }
            }
        });
    }

    /**
     * Lets other screens close this one by posting on the finish_login tag of the same default
     * EventBus.
     */
    @org.simple.eventbus.Subscriber(tag = "finish_login")
    private void finishThis(Object o) {
        finish(false);
    }

    @Override
    protected void doBusiness(Context mContext) {
    }

    @OnClick({R.id.tv_confirm, R.id.iv_login_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                phone = mEtPhone.getText().toString();
                if (confirm_step == 1) {
                    // An invalid number stops here with a toast, leaving the step, the views and
                    // the countdown as they were.
                    if (!Utils.isPhone(phone)) {
                        ToastUtil.showShort(this, "请输入正确的手机号");
                        return;
                    }
                    // Started before the request so doOnSubscribe makes the button unclickable at
                    // once, and it shows the seconds while the reply is awaited.
                    startCountDown();
                    mTvConfirm.setBackgroundResource(R.drawable.bg_gray);
                    mLayoutPhone.setVisibility(View.GONE);
                    mTvTitle.setText("验证码");
                    mIvIcon.setImageResource(R.drawable.icon_login_code);
                    mInputCode.setVisibility(View.VISIBLE);
                    mInputCode.setFocusInput();
                    // Set before the reply arrives, so a tap while the request is pending is
                    // already treated as step 2 if the button is clickable.
                    confirm_step = 2;
                    getCaptcha();
                } else if (confirm_step == 2) {
                    userLogin();
                }
                break;
            // Closes directly without the isExit check that onBackPressed makes.
            case R.id.iv_login_close:
                finish();
                break;
        }
    }

    /**
     * Requests a code for phone on an IO thread and handles the reply on the main thread. Every
     * outcome stops the countdown and makes the button clickable again; success keeps step 2,
     * while failure and errors go back to step 1 with the phone layout still hidden.
     */
    private void getCaptcha() {
        RetrofitHelper.jsonApi()
                .getCaptcha(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<CaptchaBean>() {
                    @Override
                    protected void onSuc(String msg, CaptchaBean captchaBean) {
                        ToastUtil.showShort(mContext, msg);
                        // Unsubscribing leaves the last seconds label on the button, which is why
                        // the text is set again below.
                        stopCountDown();
                        // When the response carries a code it is written into the code view; an
                        // exception from setText is only printed.
                        if (captchaBean != null && captchaBean.getInfo() != null) {
                            try {
                                mInputCode.setText(captchaBean.getInfo().getCode());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        mTvConfirm.setClickable(true);
                        mTvConfirm.setBackgroundResource(R.drawable.bg_red);
                        mTvConfirm.setText("确认");
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext, msg);
                        stopCountDown();
                        mTvConfirm.setBackgroundResource(R.drawable.bg_gray);
                        mTvConfirm.setClickable(true);
                        // The next tap asks for a code again.
                        confirm_step = 1;
                        mTvConfirm.setText("获取验证码");
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        // The shared throwable handling in BaseThrowableAction runs first, then
                        // the local reset.
                        super.call(throwable);
                        mTvConfirm.setBackgroundResource(R.drawable.bg_gray);
                        mTvConfirm.setClickable(true);
                        stopCountDown();
                        confirm_step = 1;
                        mTvConfirm.setText("获取验证码");
                        LoginActivity.this.showError();
                    }
                });
    }

    private void userLogin() {
        // Taken as is from the code view; no length check is made before sending.
        code = mInputCode.getResult();
        RetrofitHelper.jsonApi()
                .login(phone, "1", code, "2", Utils.getSystemModel(), Utils.getSystemModel(), Utils.getVersionCode(LoginActivity.this), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<LoginInfoBean>() {
                    @Override
                    protected void onSuc(String msg, LoginInfoBean loginInfoBean) {
                        //刷新首页数据
                        EventBus.getDefault().post(new Object(), "refresh_index");
                        // Each refresh tag carries a bare Object, so subscribers react to the tag
                        // alone.
                        EventBus.getDefault().post(new Object(), "refresh_info");
                        EventBus.getDefault().post(new Object(), "refresh_msg");
                        EventBus.getDefault().post(new Object(), "refresh_like");
                        // Copies the typed number into the bean so the saved record holds it.
                        loginInfoBean.setUser_phone(phone);
                        // Must run before postImLogin, whose request reads the user id and token
                        // from XqwApplication.
                        XqwApplication.getInstance().saveUser(loginInfoBean);
                        postImLogin(msg, loginInfoBean);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext, msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        LoginActivity.this.showError();
                    }
                });
    }

    /**
     * loginMsg is the login reply's message and is shown only once the IM request succeeds; on IM
     * failure the IM reply's message is shown and the user stays here with the login already
     * saved.
     */
    private void postImLogin(String loginMsg, LoginInfoBean loginInfoBean) {
        RetrofitHelper.jsonApi()
                .postUserImLogin(XqwApplication.getUserId_2(), XqwApplication.getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<UserImBean>() {
                    @Override
                    protected void onSuc(String msg, UserImBean userImBean) {
                        String im_token = userImBean.getIm_token();
                        ToastUtil.showShort(mContext, loginMsg);
                        // An empty token shows the IM reply's message and leaves navigation and
                        // the stored token untouched.
                        if (!TextUtils.isEmpty(im_token)) {
                            // The RongIM connect is asynchronous, so the navigation below does not
                            // wait for it.
                            LoginActivity.this.connect(im_token);
                            //未补全信息跳转信息补充
                            if (loginInfoBean.getIs_necessary_data().equals("0")) {
                                // Incomplete profile data ("0") leads to InputInfoActivity, which
                                // receives isExit so it can choose the same exit path.
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isExit", isExit);
                                LoginActivity.this.startActivity(InputInfoActivity.class, bundle);
                            } else {
                                // With isExit the main screen is started; without it this screen
                                // simply closes.
                                if (isExit) {
                                    //如果是退出APP，跳转首页
                                    LoginActivity.this.startActivity(MainActivity.class);
                                } else {
                                    LoginActivity.this.finish();
                                }
                            }
                            // Saved after navigation has been started, in both branches.
                            XqwApplication.getInstance().saveImToken(im_token);
                        } else {
                            ToastUtil.showShort(mContext, msg);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext, msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        LoginActivity.this.showError();
                    }
                });
    }

    /**
     * Connects only in the process whose name equals the package name; when getCurProcessName
     * returns null the equals check is false and no connection is tried.
     */
    private void connect(String im_token) {
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIM.connect(im_token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LUtil.d("------splash onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    LUtil.d("------splash onSuccess:" + userid);
                    // For a non-empty id, stores it and builds the current UserInfo from the name
                    // and avatar URL kept in SPUtil, with empty strings as defaults.
                    if (!TextUtils.isEmpty(userid)) {
                        SPUtil.put(mContext, "sp_user_no", userid);
                        String user_name = (String) SPUtil.get(mContext, "sp_user_name", "");
                        String user_avatar_url = (String) SPUtil.get(mContext, "sp_user_avatar_url", "");
                        try {
                            final UserInfo userInfo = new UserInfo(userid, user_name, Uri.parse(user_avatar_url));
                            // The provider answers only for the connected user's id and returns
                            // null for anyone else.
                            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                @Override
                                public UserInfo getUserInfo(String s) {
                                    return userInfo.getUserId().equals(s) ? userInfo : null;
                                }
                            }, true);
                            RongIM.getInstance().setCurrentUserInfo(userInfo);
                            // The connected flag is stored only when every step above ran without
                            // an exception.
                            SPUtil.put(mContext, "sp_is_connect_ry", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LUtil.d("------splash errorCode：" + errorCode.getMessage());
                }
            });
        }
    }

    /**
     * Finds this process by matching its pid among the running app processes; returns null when
     * none matches or the lookup throws.
     */
    public static String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void startCountDown() {
        // interval emits 0, 1, 2 and so on each second; take(60) stops after 60 ticks, and map
        // turns tick n into 60 - n, so the label reads 60 down to 1 over about a minute before
        // onCompleted restores the get-code text.
        Observable<Long> ob = Observable.interval(1, TimeUnit.SECONDS).take(60).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long aLong) {
                return 60 - aLong;
            }
        }).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Runs at subscribe time, so the button is unclickable for the whole countdown
                // until a code callback re-enables it.
                mTvConfirm.setClickable(false);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
        subscriber = new Subscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                // Guards against the view reference being gone when a tick arrives.
                if (mTvConfirm != null) {
                    mTvConfirm.setText(String.format("%s秒", String.valueOf(aLong)));
                }
            }

            @Override
            public void onCompleted() {
                if (mTvConfirm != null) {
                    mTvConfirm.setText("获取验证码");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mTvConfirm != null) {
                    mTvConfirm.setText("获取验证码");
                }
            }
        };
        ob.subscribe(subscriber);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the background follows the number's validity; clickability and the step are
        // untouched, so onClick still checks the number itself.
        if (Utils.isPhone(mEtPhone.getText().toString())) {
            mTvConfirm.setBackgroundResource(R.drawable.bg_red);
        } else {
            mTvConfirm.setBackgroundResource(R.drawable.bg_gray);
        }
    }

    private void stopCountDown() {
        // Does nothing if no countdown was ever started.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
    }

    @Override
    public void onBackPressed() {
        // With isExit, back opens the main screen instead of just leaving this one.
        if (isExit) {
            //如果是退出APP，跳转首页
            startActivity(MainActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer reach the views after the activity is
        // destroyed.
        stopCountDown();
    }
}
