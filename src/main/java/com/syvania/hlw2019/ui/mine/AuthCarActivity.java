/*
 * Runs the vehicle verification screen. On start it loads three things in parallel: the user's
 * saved submission and its review status, the list of purchase situations for a wheel popup, and
 * the fee to show. The user picks a purchase situation, types a brand and picks a proof photo,
 * which is compressed and uploaded so its returned name can be kept in car_cert. Submitting first
 * creates an order, then pays through Alipay or WeChat. Only a reported success calls toAuth,
 * which sends the stored fields, broadcasts a refresh event and closes the screen. The fields
 * car_purchase, car_brand, car_cert and mOrder_id carry the state between these asynchronous
 * steps.
 */
package com.syvania.hlw2019.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.CarInfoBean;
import com.syvania.hlw2019.entity.ConfigBean;
import com.syvania.hlw2019.entity.ConfigDataBean;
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
import java.util.ArrayList;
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
 * 车辆认证
 */
public class AuthCarActivity extends BaseActivity {

    /**
     * Header and form views are injected by ButterKnife from the layout returned by setLayoutId,
     * so they are usable from initViews onward.
     */
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.tv_auth_mark)
    TextView mTvAuthMark;
    @BindView(R.id.tv_car_buy)
    TextView mTvCarBuy;
    @BindView(R.id.et_car_brand)
    EditText mEtCarBrand;
    @BindView(R.id.iv_card_zheng)
    ImageView mIvCardZheng;
    @BindView(R.id.layout_card_zheng)
    RelativeLayout mLayoutCardZheng;
    @BindView(R.id.iv_card_fan)
    ImageView mIvCardFan;
    @BindView(R.id.layout_card_fan)
    RelativeLayout mLayoutCardFan;
    @BindView(R.id.tv_auth_fee)
    TextView mTvAuthFee;
    @BindView(R.id.tv_to_auth)
    SuperTextView mTvToAuth;
    /**
     * Set in initParams and used for toasts and for inflating the popup layout.
     */
    private Context mContext;
    /**
     * Filled either from the saved server info or from the wheel popup's confirm button; it must
     * be non-empty before an order can be created, and toAuth sends it.
     */
    private String car_purchase;
    private String car_brand;
    /**
     * Holds the server's value for the proof image, either from getInfo or from the upload
     * response's name, not a local path; submitting requires it to be non-empty.
     */
    private String car_cert;
    /**
     * Request codes are passed to Matisse as the activity request code and come back in
     * onActivityResult, where they also tell uploadImg which image slot the file belongs to.
     */
    private static final int REQUEST_ZHENG = 1;
    private static final int REQUEST_FAN = 2;
    /**
     * Replaced wholesale when getCarList succeeds; the wheel adapter and the confirm button read
     * this field directly, so they always see the latest list.
     */
    private List<ConfigDataBean.CarBean> carConfig = new ArrayList<>();
    /**
     * Stays null until the car list has loaded; showPop ignores a null window, so tapping the
     * purchase field earlier does nothing.
     */
    private PopupWindow mCarBugPopWindow;
    private String mPrice;
    /**
     * Set by generateOrder before the pay sheet appears, so both payment requests can read it.
     */
    private String mOrder_id;
    /**
     * Message code handed to PayHelper.alipay together with mHandler, so handleMessage can
     * recognise the Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    // 支付宝支付结果
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        toAuth();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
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

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_auth_car;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("车辆认证");
    }

    /**
     * The three requests are independent and their replies can arrive in any order; each one
     * updates only its own part of the screen.
     */
    @Override
    protected void doBusiness(Context mContext) {
        getInfo();
        getCarList();
        getPrice();
    }

    /**
     * Reads the auth_car options from the config and uses only the first one: its name is shown as
     * the fee and its key is stored in mPrice. A null or empty option list returns early, leaving
     * the fee view hidden, and both failure callbacks are silent.
     */
    private void getPrice() {
        RetrofitHelper.jsonApi().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<ConfigBean>() {
                    @Override
                    protected void onSuc(String msg, ConfigBean configBean) {
                        ConfigBean.Config.AuthCarBean auth_car = configBean.getConfig().getAuth_car();
                        List<ConfigBean.Config.OptionsBean> options = auth_car.getOptions();
                        if(options == null || options.isEmpty()){
                            return;
                        }
                        String name = options.get(0).getName();
                        mPrice = options.get(0).getKey();
                        mTvAuthFee.setVisibility(View.VISIBLE);
                        // For example, a name of "50" renders the label in #131D2E followed by
                        // "50" in #F04A46.
                        Spanned spanned = Html.fromHtml("<font color='#131D2E'>认证费用：</font><font color='#F04A46'>"+ name + "</font>");
                        mTvAuthFee.setText(spanned);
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
     * On success it replaces carConfig and builds a fresh popup from it; failures leave the popup
     * null.
     */
    private void getCarList() {
        RetrofitHelper.jsonApi().getConf()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<ConfigDataBean>() {
                    @Override
                    protected void onSuc(String msg, ConfigDataBean configDataBean) {
                        carConfig = configDataBean.getCar();
                        initCarBugPop();
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                    }
                });
    }

    /**
     * Builds a bottom popup holding a single non-cyclic wheel; cancel only dismisses it, while
     * confirm copies the selected name into car_purchase and the purchase text view.
     */
    private void initCarBugPop() {
        mCarBugPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        // 滚轮
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("选择购车情况");
        // 取消确定
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarBugPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel's current index selects the entry; for example, index 2 takes the
                // third entry's name.
                car_purchase = carConfig.get(wheelView.getCurrentItem()).getName();
                mTvCarBuy.setText(car_purchase);
                mCarBugPopWindow.dismiss();
            }
        });

        wheelView.setCyclic(false);
        // A transparent background drawable is set further down alongside outside-touchable, so a
        // tap outside the content can close the window without anything being drawn behind it.
        mCarBugPopWindow.setOutsideTouchable(true);
        mCarBugPopWindow.setTouchable(true);
        mCarBugPopWindow.setContentView(view);
        mCarBugPopWindow.setAnimationStyle(0);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mCarBugPopWindow.setBackgroundDrawable(dw);

        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return carConfig.size();
            }

            @Override
            public Object getItem(int index) {
                return carConfig.get(index).getName();
            }

            // Returns the position of the entry whose name equals the given string; any other
            // object, or a name that is not found, falls back to 0, the first item.
            @Override
            public int indexOf(Object o) {
                if (o instanceof String) {
                    for (int i = 0; i < carConfig.size(); i++) {
                        if (carConfig.get(i).getName().equals(o)) {
                            return i;
                        }
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Greys out the submit button and makes it unclickable before the request, so it stays
     * disabled unless the returned status enables it again.
     */
    private void getInfo() {
        mTvToAuth.setClickable(false);
        mTvToAuth.setSolid(Color.parseColor("#8D94A0"));
        RetrofitHelper.jsonApi().postCarInfo(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<CarInfoBean>() {
                    @Override
                    protected void onSuc(String msg, CarInfoBean carInfoBean) {
                        int job_result = carInfoBean.getJob_result();
                        // When info is null the three fields keep their current values. A saved
                        // car_cert lets the user submit again without uploading a new photo.
                        if (carInfoBean.getInfo() != null) {
                            car_purchase = carInfoBean.getInfo().getCar_purchase();
                            car_brand = carInfoBean.getInfo().getCar_brand();
                            car_cert = carInfoBean.getInfo().getCar_cert();

                            mTvCarBuy.setText(car_purchase);
                            if (!TextUtils.isEmpty(car_brand)) {
                                mEtCarBrand.setText(car_brand);
                            }
                            if (!TextUtils.isEmpty(car_cert)) {
                                ImageUtils.loadImage(car_cert, mIvCardFan);
                                mIvCardFan.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                        // Status 1 enables the button; 2 (under review) and 3 (passed) relabel it
                        // and lock every input; 4 relabels it for resubmission and enables it. Any
                        // other value leaves the button grey and disabled.
                        if (job_result == 1) {
                            mTvToAuth.setClickable(true);
                            mTvToAuth.setSolid(Color.parseColor("#F04A46"));
                        } else if (job_result == 2) {
                            mTvToAuth.setText("审核中");
                            mEtCarBrand.setCursorVisible(false);
                            mEtCarBrand.setEnabled(false);//不能编辑
                            mIvCardZheng.setEnabled(false);
                            mIvCardFan.setEnabled(false);
                            mTvCarBuy.setEnabled(false);
                        } else if (job_result == 3) {
                            mTvToAuth.setText("已通过");
                            mEtCarBrand.setCursorVisible(false);
                            mEtCarBrand.setEnabled(false);//不能编辑
                            mIvCardZheng.setEnabled(false);
                            mIvCardFan.setEnabled(false);
                            mTvCarBuy.setEnabled(false);
                        } else if (job_result == 4) {
                            mTvToAuth.setText("重新认证");
                            mTvToAuth.setClickable(true);
                            mTvToAuth.setSolid(Color.parseColor("#F04A46"));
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
                    }
                });

    }

    /**
     * Handles only the four bound view IDs; the proof photo uses REQUEST_FAN, so its upload fills
     * car_cert.
     */
    @OnClick({R.id.iv_header_back, R.id.tv_car_buy, R.id.iv_card_fan, R.id.tv_to_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_car_buy:
                showPop(mCarBugPopWindow);
                break;
            case R.id.iv_card_fan://行驶证或购买证明
                pickPhoto(REQUEST_FAN);
                break;
            case R.id.tv_to_auth:
                // The brand is re-read from the text field at click time, so any edit replaces the
                // value loaded from the server.
                car_brand = mEtCarBrand.getText().toString();
                // The checks run in order (purchase situation, brand, proof image), and the first
                // missing one shows its toast and stops; an order is only created when all three
                // are present.
                if (TextUtils.isEmpty(car_purchase)) {
                    ToastUtil.showShort(mContext, "请选择购车情况");
                    return;
                }
                if (TextUtils.isEmpty(car_brand)) {
                    ToastUtil.showShort(mContext, "请输入车子品牌");
                    return;
                }
                if (TextUtils.isEmpty(car_cert)) {
                    ToastUtil.showShort(mContext, "请上传行驶证或购买证明");
                    return;
                }
                generateOrder();
                break;
        }

    }

    /**
     * Creates an order of type "7". An empty order id shows the server message and stops;
     * otherwise a pay sheet opens, where payType 1 chooses Alipay and any other value chooses
     * WeChat. Both failure paths call showError.
     */
    private void generateOrder() {
        RetrofitHelper.jsonApi().postOrderAuth(user_id, user_token, "7")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<RechargeBean>() {
                    @Override
                    protected void onSuc(String msg, RechargeBean rechargeBean) {
                        mOrder_id = rechargeBean.getOrder_id();
                        if (TextUtils.isEmpty(mOrder_id)) {
                            ToastUtil.showShort(mContext, msg);
                            return;
                        }
                        PaySheetFragment paySheetFragment = PaySheetFragment.getInstance();
                        paySheetFragment.setOnPayListener(new PaySheetFragment.OnPayListener() {
                            @Override
                            public void onPayListener(int payType) {
                                if (payType == 1) {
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
                        showError();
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
     * 微信支付
     */
    private void wechatPay() {
        // Fetches the WeChat payment parameters as a raw string, parses it as JSON and passes it
        // to PayHelper.wxpay. A JSON parse error is only logged and shows nothing to the user.
        RetrofitHelper.stringApi().getWechatInfo(user_id, user_token, mOrder_id)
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
     * 支付宝支付
     */
    private void alipay() {
        // These locals shadow the user_id and user_token fields, so this request uses the values
        // from XqwApplication.
        String user_id = XqwApplication.getUserId_2();
        String user_token = XqwApplication.getUserToken();
        RetrofitHelper.stringApi().getAlipayInfo(user_id, user_token, mOrder_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String orderinfo) {
                        // The payment outcome arrives later in mHandler under SDK_PAY_FLAG; only
                        // status 9000 there leads to toAuth.
                        PayHelper.alipay(AuthCarActivity.this, orderinfo, mHandler, SDK_PAY_FLAG);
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
     * Receives String events from EventBus. Exactly "wechat_pay_success" submits the data through
     * toAuth, and any other string shows a payment failure toast.
     */
    @Subscriber
    private void wechatPaySuccess(String msg) {
        if (msg.equals("wechat_pay_success")) {
            toAuth();
        } else {
            ToastUtil.showShort(mContext, "付款失败");
        }
    }

    /**
     * Anchors the popup to the first child of the content view at the bottom of the screen; a null
     * window, such as one whose car list has not loaded yet, is skipped.
     */
    private void showPop(PopupWindow popupWindow) {
        if (popupWindow != null) {
            ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
            View view = parent.getChildAt(0);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sends the purchase situation, the brand and the proof image name. On success it posts an
     * event tagged "refresh_info", shows the server message and closes the screen; a server
     * failure only shows the message, so the user can retry.
     */
    private void toAuth() {
        RetrofitHelper.jsonApi().postAuthCar(user_id, user_token, car_purchase, car_brand, car_cert)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                    @Override
                    protected void onSuc(String msg, Object content) {
                        EventBus.getDefault().post(new Object(), "refresh_info");
                        ToastUtil.showShort(mContext, msg);
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext, msg);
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
     * 图库选取图片
     */
    private void pickPhoto(final int type) {
        // Storage permissions are requested at runtime only on API 23 and above; granting opens
        // the picker and denial shows a tips dialog. Older versions open the picker directly.
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions permissions = new RxPermissions(this);
            permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean)
                                startPicker(type);
                            else
                                showTipsDialog();
                        }
                    });
        } else
            startPicker(type);
    }

    /**
     * Allows a single image, either picked or taken with the camera through the FileProvider
     * authority given here; the type becomes the request code returned in onActivityResult.
     */
    private void startPicker(int type) {
        Matisse.from(this)
                .choose(MimeType.ofImage())//图片类型
                .showSingleMediaType(true)//仅显示单一媒体类型
                .countable(true)//是否在选择的时候显示数字
                .maxSelectable(1)//最大选择数量为1
                .thumbnailScale(0.85f)//缩放比例
                .capture(true)//使用相机
                .captureStrategy(
                        new CaptureStrategy(true, "com.syvania.hlw2019.fileprovider"))//设置FileProvider路径
                .imageEngine(new GlideEngine())
                .forResult(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Only the first path is used, which matches the
        // limit of one selectable image.
        if (resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (requestCode == REQUEST_ZHENG) {
                compressImg(mSelected.get(0), REQUEST_ZHENG);
            } else if (requestCode == REQUEST_FAN) {
                compressImg(mSelected.get(0), REQUEST_FAN);
            }
        }
    }

    /**
     * 压缩图片并上传
     *
     * @param uri
     */
    private void compressImg(String uri, final int request) {
        // getLuban compresses the image. onStart shows the progress dialog, success passes the
        // compressed file to uploadImg (whose callbacks close the dialog), and an error closes the
        // dialog and shows a toast.
        getLuban(uri)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadImg(file, request);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.cancel();
                        ToastUtil.showShort(mContext, "图片上传失败");
                    }
                }).launch();
    }

    private void uploadImg(File file, final int type) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("user_id", toRequestBody(user_id));
        params.put("user_token", toRequestBody(user_token));
        params.put("file_use", toRequestBody("7"));
        // The key embeds a filename into the multipart header. For example, a file named "a.jpg"
        // gives the part name="image"; filename="a.jpg", and its body is sent as image/jpeg.
        params.put("image\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        RetrofitHelper.jsonApi().uploadHeadPic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImgBean>() {
                    @Override
                    public void call(UploadImgBean uploadImgBean) {
                        // Only a non-ZHENG upload stores the returned name in car_cert and shows
                        // the image from its URL; every success closes the dialog. A failed upload
                        // leaves car_cert unchanged.
                        if (type != REQUEST_ZHENG) {
                            car_cert = uploadImgBean.getName();
                            mIvCardFan.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageUtils.loadImage(uploadImgBean.getImg_url(), mIvCardFan);
                        }
                        mProgressDialog.cancel();
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mProgressDialog.cancel();
                    }
                });

    }

}
