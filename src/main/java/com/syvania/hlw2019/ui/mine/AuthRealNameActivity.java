/*
 * Runs a paid real-name verification screen that loads any earlier submission and the fee,
 * collects a name, an ID number and two card photos, charges the fee, and then submits the data.
 * doBusiness starts two independent requests: the status reply fills the form and decides whether
 * the fields and the submit button stay usable, and the config reply shows the fee. Each photo
 * goes picker, then onActivityResult, then compression, then upload, and the server-side name is
 * kept in citizen_photo_1 or citizen_photo_2. Submitting checks the four citizen_* fields, creates
 * an order and lets the user choose Alipay or WeChat. Only a reported payment success, from
 * mHandler or the wechatPaySuccess event, leads to toAuth, which posts the stored fields and
 * closes the screen.
 */
package com.syvania.hlw2019.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.ConfigBean;
import com.syvania.hlw2019.entity.RealNameInfoBean;
import com.syvania.hlw2019.entity.RechargeBean;
import com.syvania.hlw2019.entity.UploadImgBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.alipay.PayResult;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.PayHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.luban.OnCompressListener;
import com.syvania.hlw2019.widget.PaySheetFragment;
import com.syvania.hlw2019.widget.SuperTextView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * user_id, user_token, mProgressDialog, showError, showTipsDialog and getLuban are used here but
 * not declared in this class, so they come from the BaseActivity hierarchy.
 */
public class AuthRealNameActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.iv_card_zheng)
    ImageView mIvCardZheng;
    @BindView(R.id.layout_card_zheng)
    RelativeLayout mLayoutCardZheng;
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_id_card)
    EditText mEtIdCard;
    @BindView(R.id.tv_auth_fee)
    TextView mTvAuthFee;
    @BindView(R.id.iv_card_fan)
    ImageView mIvCardFan;
    @BindView(R.id.layout_card_fan)
    RelativeLayout mLayoutCardFan;
    @BindView(R.id.tv_to_auth)
    SuperTextView mTvToAuth;


    private Context mContext;
    /**
     * Request codes are passed to Matisse.forResult, come back in onActivityResult, and are then
     * carried through compressImg and uploadImg to choose which photo slot to fill.
     */
    private static final int REQUEST_ZHENG = 1;
    private static final int REQUEST_FAN = 2;
    /**
     * Shares the value 1 with REQUEST_ZHENG without clashing, because this one is only compared
     * against Message.what in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set by generateOrder and read by both wechatPay and alipay, so a payment request can only
     * carry a real order after an order reply has arrived.
     */
    private String mOrder_id;
    /**
     * Holds the key of the first fee option from the config reply, while the option name is what
     * the user sees.
     */
    private String mPrice;
    /**
     * Shared between steps: getInfo pre-fills these, onClick overwrites the name and code from the
     * inputs, upload callbacks overwrite the photos, and toAuth sends all four.
     */
    private String citizen_name;
    private String citizen_code;
    /**
     * The photo fields hold the name the upload endpoint returns (or the stored value from an
     * earlier submission), not a local path or the display URL.
     */
    private String citizen_photo_1;
    private String citizen_photo_2;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // Kept so the toast calls inside the asynchronous callbacks have a context.
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_auth_real_name;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTvHeaderTitle.setText("实名认证");
        mIvHeaderBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void doBusiness(Context mContext) {
       // The two requests run independently and their replies may arrive in either order, since
       // each touches different views.
       getInfo();
       getPrice();
    }

    /**
     * Only the first config option is used. If the option list is null or empty, the fee row is
     * never made visible, and both failure callbacks are empty, so errors here are silent.
     */
    private void getPrice() {
        RetrofitHelper.jsonApi()
                .getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<ConfigBean>() {
                    @Override
                    protected void onSuc(String msg, ConfigBean configBean) {
                        ConfigBean.Config.AuthRealnameBean auth_realname = configBean.getConfig().getAuth_realname();
                        List<ConfigBean.Config.OptionsBean> options = auth_realname.getOptions();
                        if (options!=null&&!options.isEmpty()){
                            String name = options.get(0).getName();
                            mPrice = options.get(0).getKey();
                            mTvAuthFee.setVisibility(View.VISIBLE);
                            // The font tags give the fee label and the fee amount two different
                            // colors inside one TextView.
                            Spanned spanned = Html.fromHtml("<font color='#131D2E'>认证费用：</font><font color='#F04A46'>" + name + "</font>");
                            mTvAuthFee.setText(spanned);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * The submit button starts non-clickable with the muted fill, and only status 1 or 4 below
     * turns it back on. For example, a reply with job_result 2 changes the text but leaves the
     * button locked.
     */
    private void getInfo() {

        //  job_result  任务结果 1未提交 2审核中 3通过 4未通过
        mTvToAuth.setClickable(false);
        mTvToAuth.setSolid(Color.parseColor("#8D94A0"));
        RetrofitHelper.jsonApi()
                .postRealNameInfo(user_id,user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<RealNameInfoBean>() {
                    @Override
                    protected void onSuc(String msg, RealNameInfoBean data) {
                        int job_result = data.getJob_result();
                        // Info can be null, for example when nothing has been submitted yet. In
                        // that case the citizen_* fields stay unset, and the photo checks in
                        // onClick require fresh uploads.
                        if (data.getInfo() != null) {
                            citizen_name = data.getInfo().getCitizen_name();
                            citizen_code = data.getInfo().getCitizen_code();
                            citizen_photo_1 = data.getInfo().getCitizen_photo_1();
                            citizen_photo_2 = data.getInfo().getCitizen_photo_2();
                            if (!TextUtils.isEmpty(citizen_name)){
                                mEtRealName.setText(citizen_name);
                                // Moves the cursor to the end of the pre-filled name.
                                mEtRealName.setSelection(mEtRealName.length());
                            }
                            if (!TextUtils.isEmpty(citizen_code)){
                                mEtIdCard.setText(citizen_code);
                            }

                            if (!TextUtils.isEmpty(citizen_photo_1)){
                                ImageUtils.loadImage(citizen_photo_1,mIvCardZheng);
                                // Crop scaling makes the loaded card photo fill the frame instead
                                // of keeping the placeholder's scale.
                                mIvCardZheng.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            if (!TextUtils.isEmpty(citizen_photo_2)){
                                ImageUtils.loadImage(citizen_photo_2,mIvCardFan);
                                mIvCardFan.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }

                        if (job_result==1){
                            mTvToAuth.setClickable(true);
                            mTvToAuth.setSolid(Color.parseColor("#F04A46"));
                        }else if (job_result==2){
                            mTvToAuth.setText("审核中");
                            mEtRealName.setCursorVisible(false);
                            mEtRealName.setEnabled(false);
                            mEtIdCard.setCursorVisible(false);
                            mEtIdCard.setEnabled(false);
                            mLayoutCardFan.setEnabled(false);
                            mLayoutCardZheng.setEnabled(false);
                        }else if (job_result==3){
                            mTvToAuth.setText("已通过");
                            mEtRealName.setCursorVisible(false);
                            mEtRealName.setEnabled(false);
                            mEtIdCard.setCursorVisible(false);
                            mEtIdCard.setEnabled(false);
                            mLayoutCardFan.setEnabled(false);
                            mLayoutCardZheng.setEnabled(false);
                        }else if (job_result==4){
                            mTvToAuth.setText("重新认证");
                            mTvToAuth.setClickable(true);
                            mTvToAuth.setSolid(Color.parseColor("#F04A46"));
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext,msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        showError();
                    }
                });

    }

    /**
     * ButterKnife routes clicks on these four views here. The photo frames only pass their request
     * code on, so the same flow serves both sides.
     */
    @OnClick({R.id.iv_header_back, R.id.layout_card_zheng, R.id.layout_card_fan, R.id.tv_to_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.layout_card_zheng:
                pickPhoto(REQUEST_ZHENG);
                break;
            case R.id.layout_card_fan:
                pickPhoto(REQUEST_FAN);
                break;
            case R.id.tv_to_auth:
                // The name and code are re-read from the inputs on every submit, while the photos
                // come only from the fields set by getInfo or by an upload.
                citizen_name = mEtRealName.getText().toString();
                citizen_code = mEtIdCard.getText().toString();

                // The checks run in order and stop at the first empty value, so the user sees one
                // prompt at a time. An order is created only when all four are present.
                if (TextUtils.isEmpty(citizen_name)) {
                    ToastUtil.showShort(mContext,"请输入真实姓名");
                }else if (TextUtils.isEmpty(citizen_code)) {
                    ToastUtil.showShort(mContext,"请输入15位或18位身份证号");
                }else if (TextUtils.isEmpty(citizen_photo_1)) {
                    ToastUtil.showShort(mContext,"请上传正面照片");
                }else if (TextUtils.isEmpty(citizen_photo_2)) {
                    ToastUtil.showShort(mContext,"请上传反面照片");
                }else {
                    generateOrder();
                }

                break;
        }
    }

    /**
     * Creates the fee order and then opens the payment sheet. A sheet choice of type 1 goes to
     * Alipay, and any other value goes to WeChat.
     */
    private void generateOrder() {
        RetrofitHelper.jsonApi()
                .postOrderAuth(user_id,user_token,"5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<RechargeBean>() {
                    @Override
                    protected void onSuc(String msg, RechargeBean rechargeBean) {
                        mOrder_id = rechargeBean.getOrder_id();
                        if (TextUtils.isEmpty(mOrder_id)) {
                            ToastUtil.showShort(mContext,msg);
                        }
                        PaySheetFragment paySheetFragment = PaySheetFragment.getInstance();
                        paySheetFragment.setOnPayListener(new PaySheetFragment.OnPayListener() {
                            @Override
                            public void onPayListener(int type) {
                                if (type == 1) {
                                    alipay();
                                } else {
                                    wechatPay();
                                }
                            }
                        });
                        paySheetFragment.show(getSupportFragmentManager(), "pay");
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext,msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        showError();
                    }
                });
    }
    /**
     * Fetches the WeChat order data as a raw string and parses it into a JSONObject for
     * PayHelper.wxpay. This class reacts to the outcome only in wechatPaySuccess.
     */
    private void wechatPay() {
        RetrofitHelper.stringApi()
                .getWechatInfo(user_id, user_token, mOrder_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String orderinfo) {
                        mProgressDialog.cancel();
                        try {
                            JSONObject json = new JSONObject(orderinfo);
                            PayHelper.wxpay(mContext, json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mProgressDialog.cancel();
                        showError();
                    }
                });
    }

    /**
     * The locals read from XqwApplication shadow the inherited user_id and user_token for this
     * request only. The raw order string, mHandler and SDK_PAY_FLAG are handed to
     * PayHelper.alipay, and the result is read back in mHandler.
     */
    private void alipay() {
        String user_id = XqwApplication.getUserId_2();
        String user_token = XqwApplication.getUserToken();
        RetrofitHelper.stringApi()
                .getAlipayInfo(user_id, user_token, mOrder_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String orderinfo) {
                        PayHelper.alipay(AuthRealNameActivity.this, orderinfo, mHandler, SDK_PAY_FLAG);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mProgressDialog.cancel();
                        showError();
                    }
                });
    }

    /**
     * Built during activity construction on the main thread, so it is bound to the main Looper,
     * and handleMessage runs on the UI thread where the toasts and toAuth are called.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is cast unchecked to a String-to-String map, which PayResult parses
                    // to give the result status.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                       toAuth();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Neither this pending branch nor the failure branch calls toAuth, so
                            // the verification data is submitted only after a 9000 status.
                            ToastUtil.showShort(mContext, "付款结果确认中");
                        } else {
                            ToastUtil.showShort(mContext, "付款失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 微信支付结果回调函数
     */
    @Subscriber
    private void wechatPaySuccess(String result) {
        // Any String event reaching this subscriber other than the exact text wechat_pay_success
        // is treated as a failed payment.
        if (result.equals("wechat_pay_success")) {
            toAuth();
        } else {
            ToastUtil.showShort(mContext, "付款失败");
        }
    }

    /**
     * Sends the four stored citizen_* values. On success it posts an empty Object with the tag
     * refresh_info so subscribers elsewhere can reload, shows the server message and closes the
     * screen. On failure the screen stays open with the message.
     */
    private void toAuth() {
        RetrofitHelper.jsonApi()
                .postAuthRealName(user_id,user_token,citizen_name,citizen_code,citizen_photo_1,citizen_photo_2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                    @Override
                    protected void onSuc(String msg, Object content) {
                        EventBus.getDefault().post(new Object(),"refresh_info");
                        ToastUtil.showShort(mContext,msg);
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext,msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        showError();
                    }
                });
    }

    /**
     * From Android M, storage access needs a runtime grant. RxPermissions emits true only when
     * every requested permission is granted, otherwise a tips dialog is shown. Below M,
     * permissions are granted at install, so the picker opens directly.
     */
    private void pickPhoto(int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermission = new RxPermissions(this);
            rxPermission
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                startPicker(type);
                            } else {
                                showTipsDialog();
                            }
                        }
                    });

        } else {
            startPicker(type);
        }
    }

    /**
     * Opens Matisse for a single image with camera capture enabled. The capture authority string
     * must match the FileProvider the app declares, or taking a photo fails. The type doubles as
     * the request code so the result can be matched to its side.
     */
    private void startPicker(int type) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.syvania.hlw2019.fileprovider"))
                .imageEngine(new GlideEngine())
                .forResult(type);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker skips everything here, so the earlier photo and its stored name stay
        // in place.
        if (resultCode == RESULT_OK) {
            // maxSelectable(1) limits the result to one path, which is why only the first entry is
            // used.
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (requestCode == REQUEST_ZHENG) {
                compressImg(mSelected.get(0),REQUEST_ZHENG);
            } else if (requestCode == REQUEST_FAN) {
                compressImg(mSelected.get(0),REQUEST_FAN);
            }
        }

    }

    /**
     * The progress dialog is shown when compression starts and is closed by the error callback
     * here or by either upload callback in uploadImg. The request code passes through unchanged.
     */
    private void compressImg(String uri, final int request) {
        getLuban(uri)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadImg(file,request);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.cancel();
                        ToastUtil.showShort(mContext, "图片上传失败");
                    }
                }).launch();

    }
    /**
     * Each map key becomes a multipart part name, so the text fields and the image travel in one
     * request. The reply's name goes into the photo field for submission, and its URL is used only
     * for display.
     */
    private void uploadImg(File file, final int type) {

        Map<String, RequestBody> params = new HashMap<>();
        params.put("user_id", toRequestBody(user_id));
        params.put("user_token", toRequestBody(user_token));
        params.put("file_use", toRequestBody("5"));
        // Retrofit writes the key inside name="..." in Content-Disposition. The embedded quotes
        // close the name and add a filename attribute, so the server sees a part named image with
        // this file's name.
        params.put("image\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));

        RetrofitHelper.jsonApi()
                .uploadHeadPic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImgBean>() {
                    @Override
                    public void call(UploadImgBean uploadImgBean) {
                         // Only REQUEST_ZHENG and REQUEST_FAN reach this method, so any other
                         // value means the back photo.
                         if (type==REQUEST_ZHENG){
                             citizen_photo_1 = uploadImgBean.getName();
                             mIvCardZheng.setScaleType(ImageView.ScaleType.CENTER_CROP);
                             ImageUtils.loadImage(uploadImgBean.getImg_url(),mIvCardZheng);
                         }else {
                             citizen_photo_2 = uploadImgBean.getName();
                             mIvCardFan.setScaleType(ImageView.ScaleType.CENTER_CROP);
                             ImageUtils.loadImage(uploadImgBean.getImg_url(),mIvCardFan);
                         }
                        mProgressDialog.cancel();
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        // On upload failure the slot keeps its previous value, and apart from the
                        // base handler only the dialog is closed.
                        super.call(throwable);
                        mProgressDialog.cancel();
                    }
                });
    }
}
