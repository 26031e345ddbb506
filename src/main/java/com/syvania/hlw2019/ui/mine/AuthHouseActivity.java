/*
 * Collects and pays for a house-ownership verification. doBusiness starts four independent
 * requests: the user's current verification record, the fee, the purchase-situation options and
 * the province/city list. The user fills three fields: a purchase situation from a wheel popup, a
 * province and city from a two-level picker, and a certificate photo that is compressed and
 * uploaded. The fields house_purchase, house_province, house_city and house_cert are shared state,
 * seeded from the server record, overwritten by the pickers and the upload, and all sent by
 * toAuth. Submitting first checks those fields, then creates an order and offers alipay or WeChat
 * payment, and either successful payment ends in toAuth.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.ConfigBean;
import com.syvania.hlw2019.entity.ConfigDataBean;
import com.syvania.hlw2019.entity.HouseInfoBean;
import com.syvania.hlw2019.entity.RechargeBean;
import com.syvania.hlw2019.entity.RegionBean;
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
 * 房产认证
 */
public class AuthHouseActivity extends BaseActivity {


    /**
     * Set to the activity in initParams and used by toasts and layout inflation inside
     * asynchronous callbacks.
     */
    private Context mContext;
    /**
     * Request codes handed to Matisse.forResult and returned in onActivityResult; uploadImg treats
     * every code other than REQUEST_ZHENG as the certificate image.
     */
    private static final int REQUEST_ZHENG = 1;
    private static final int REQUEST_FAN = 2;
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
    @BindView(R.id.iv_card_fan)
    ImageView mIvCardFan;
    @BindView(R.id.iv_card_zheng)
    ImageView mIvCardZheng;
    @BindView(R.id.tv_house_buy)
    TextView mTvHouseBuy;
    @BindView(R.id.tv_house_location)
    TextView mTvHouseLocation;
    @BindView(R.id.tv_auth_fee)
    TextView mTvAuthFee;
    @BindView(R.id.tv_auth_mark)
    TextView mTvAuthMark;
    @BindView(R.id.tv_to_auth)
    SuperTextView mTvToAuth;
    @BindView(R.id.layout_card_zheng)
    RelativeLayout mLayoutCardZheng;
    @BindView(R.id.layout_card_fan)
    RelativeLayout mLayoutCardFan;
    /**
     * Filled by getInfo from the saved record, then replaced by user choices; the submit check
     * requires purchase, province and cert but not house_city.
     */
    private String house_purchase;
    private String house_province;
    private String house_city;
    private String house_cert;
    private PopupWindow purchasePopWindow;
    /**
     * Replaced wholesale by getPurchase; the wheel adapter and confirm listener read this field
     * when called, so they always see the latest list.
     */
    private List<ConfigDataBean.HouseBean> purchaseList = new ArrayList<>();
    /**
     * Kept parallel with options2Items: entry i of options2Items holds the city names of province
     * i here, and showCity depends on that alignment.
     */
    private List<RegionBean.ListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Holds the key of the first fee option from getPrice; it stays null if the config carries no
     * options.
     */
    private String mPrice;
    /**
     * Set by generateOrder and read by wechatPay and alipay, so a payment request is only
     * meaningful after an order has been created.
     */
    private String mOrder_id;
    /**
     * Passed to PayHelper.alipay so the alipay result comes back to mHandler with this what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A confirmed payment goes straight to toAuth, which submits the stored
                        // verification fields.
                        toAuth();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showShort(mContext, "付款结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败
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
        return R.layout.activity_auth_house;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The shared header layout hides the back arrow by default in this screen's usage, so it
        // is shown explicitly.
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("房产认证");
    }

    @Override
    protected void doBusiness(Context mContext) {
        // The four requests run concurrently and may finish in any order; only getCities shows the
        // progress dialog.
        getInfo();
        getCities();
        getPurchase();
        getPrice();
    }

    /**
     * 获取认证费用
     */
    private void getPrice() {
        RetrofitHelper.jsonApi().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<ConfigBean>() {
                    @Override
                    protected void onSuc(String msg, ConfigBean configBean) {
                        // Only the first fee option is used; when options is null or empty the fee
                        // line is not made visible here and mPrice stays null.
                        ConfigBean.Config.AuthHouseBean auth_house = configBean.getConfig().getAuth_house();
                            List<ConfigBean.Config.OptionsBean> options = auth_house.getOptions();
                              String name;
                            if (options != null && !options.isEmpty()) {
                                name = options.get(0).getName();
                                mPrice = options.get(0).getKey();
                                mTvAuthFee.setVisibility(View.VISIBLE);
                              // Builds two colored spans, a dark label followed by the fee name in
                              // red; for a name "50元" the text reads "认证费用：50元" with only "50元" in
                              // red.
                              Spanned spanned = Html.fromHtml("<font color='#131D2E'>认证费用：</font><font color='#F04A46'>" + name + "</font>");
                              mTvAuthFee.setText(spanned);
                            }
                     }

                    // Server-side failures of the fee request are ignored; the screen works
                    // without a fee line.
                    @Override
                    protected void onFail(String msg) {

                    }
                }, new BaseThrowableAction(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                    }
                });
    }

    /**
     * 房产认证-获取购房情况选项
     */
    private void getPurchase() {
        RetrofitHelper.jsonApi().getConf()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<ConfigDataBean>() {
                    @Override
                    protected void onSuc(String msg, ConfigDataBean configDataBean) {
                        // The popup is built only here, after the options arrive, so tapping the
                        // purchase field earlier has no effect.
                        purchaseList = configDataBean.getHouse();
                        initPurchasePop();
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
     * 省市区查询
     */
    private void getCities() {
        // The dialog is shown before the request and cancelled from the outcome handlers.
        mProgressDialog.show();
        RetrofitHelper.jsonApi().getRegionList(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<RegionBean>() {
                    @Override
                    protected void onSuc(String msg, RegionBean regionBean) {
                        // For each province, collects its cities' region names in order; provinces
                        // A(a1, a2) and B(b1) yield options2Items [[a1, a2], [b1]].
                        options1Items = regionBean.getList();
                        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
                            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                            for (int c = 0; c < options1Items.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                                String city_name = options1Items.get(i).getCity().get(c).getRegion_name();
                                CityList.add(city_name);//添加城市
                            }
                            options2Items.add(CityList);
                            mProgressDialog.cancel();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        mProgressDialog.cancel();
                    }
                }, new BaseThrowableAction(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mProgressDialog.cancel();
                    }
                });
    }

    /**
     * 获取认证状态
     */
    private void getInfo() {
        // The submit button starts grey and unclickable until the status arrives; only the handled
        // statuses that allow submission re-enable it.
        mTvToAuth.setClickable(false);
        mTvToAuth.setSolid(Color.parseColor("#8D94A0"));
        RetrofitHelper.jsonApi().postAuthHouseInfo(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<HouseInfoBean>() {
                    @Override
                    protected void onSuc(String msg, HouseInfoBean houseInfoBean) {
                        int job_result = houseInfoBean.getJob_result();
                        // A previous submission is copied into the shared fields, so submitting
                        // again reuses them unless the user changes them.
                        if (houseInfoBean.getInfo() != null) {
                            house_purchase = houseInfoBean.getInfo().getHouse_purchase();
                            house_province = houseInfoBean.getInfo().getHouse_province();
                            house_city = houseInfoBean.getInfo().getHouse_city();
                            house_cert = houseInfoBean.getInfo().getHouse_cert();

                            mTvHouseBuy.setText(house_purchase);
                            // Province and city are concatenated with no separator; "广东省" and
                            // "深圳市" show as "广东省深圳市".
                            if (!TextUtils.isEmpty(house_province)) {
                            mTvHouseLocation.setText(String.format("%s%s", house_province, house_city));}

                            if (!TextUtils.isEmpty(house_cert)) {
                                // The saved cert value is loaded as an image directly, whereas
                                // uploadImg loads the returned img_url and stores only the name.
                                ImageUtils.loadImage(house_cert,mIvCardFan);
                                mIvCardFan.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }

                        // Status codes as handled here: 1 makes the button clickable and red, 2
                        // shows under review, 3 shows passed, and 4 shows re-authenticate and
                        // makes the button clickable and red. Codes 2 and 3 also disable the photo,
                        // purchase and location inputs. Any other value leaves the grey,
                        // unclickable state set in getInfo.
                        if (job_result == 1) {
                            mTvToAuth.setClickable(true);
                            mTvToAuth.setSolid(Color.parseColor("#F04A46"));
                        } else if (job_result == 2) {
                            mTvToAuth.setText("审核中");
                            mLayoutCardFan.setEnabled(false);
                            mLayoutCardZheng.setEnabled(false);
                            mTvHouseBuy.setEnabled(false);
                            mTvHouseLocation.setEnabled(false);
                        } else if (job_result == 3) {
                            mTvToAuth.setText("已通过");
                            mLayoutCardFan.setEnabled(false);
                            mLayoutCardZheng.setEnabled(false);
                            mTvHouseBuy.setEnabled(false);
                            mTvHouseLocation.setEnabled(false);
                        } else if (job_result == 4) {
                            mTvToAuth.setText("重新认证");
                            mTvToAuth.setClickable(true);
                            mTvToAuth.setSolid(Color.parseColor("#F04A46"));
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Server-reported failures show the server message; transport errors go
                        // through showError below.
                        ToastUtil.showShort(mContext, msg);
                    }
                }, new BaseThrowableAction(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        showError();
                    }
                });
    }

    /**
     * 初始化购房情况选择器
     */
    private void initPurchasePop() {
        // purchasePopWindow exists only after getPurchase has succeeded. Until then it is null,
        // and showPop, which receives it, shows nothing.
        purchasePopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup layout supplies the wheel, the title and the cancel and confirm buttons used
        // below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        WheelView wheelView = view.findViewById(R.id.wheelView);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText("选择购房情况");

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchasePopWindow.dismiss();
            }
        });

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected option's display name, not an index or key, becomes house_purchase
                // and is what toAuth sends.
                house_purchase = purchaseList.get(wheelView.getCurrentItem()).getName();
                mTvHouseBuy.setText(house_purchase);
                purchasePopWindow.dismiss();
            }
        });

        // Purchase options do not wrap around when scrolled past the ends.
        wheelView.setCyclic(false);
        purchasePopWindow.setOutsideTouchable(true);
        purchasePopWindow.setTouchable(true);
        purchasePopWindow.setContentView(view);
        purchasePopWindow.setAnimationStyle(0);
        // A background drawable, here fully transparent, lets setOutsideTouchable dismiss the
        // popup on older platform versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        purchasePopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return purchaseList.size();
            }

            @Override
            public Object getItem(int index) {
                return purchaseList.get(index).getName();
            }

            @Override
            public int indexOf(Object o) {
                // Finds an option by name with a linear scan; non-string input or an unknown name
                // maps to index 0, the first option.
                if (o instanceof String) {
                    String name = (String) o;
                    for (int i = 0; i < purchaseList.size(); i++) {
                        if (purchaseList.get(i).getName().equals(name)) {
                            return i;
                        }
                    }
                }
                return 0;
            }
        });

    }

    /**
     * One handler serves the header back button, both photo areas, the two pickers and submit;
     * views disabled by getInfo do not deliver clicks.
     */
    @OnClick({R.id.iv_header_back, R.id.layout_card_zheng, R.id.layout_card_fan, R.id.tv_to_auth, R.id.tv_house_buy, R.id.tv_house_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.layout_card_zheng:
                break;
            case R.id.layout_card_fan:
                pickPhoto(REQUEST_FAN);
                break;
            case R.id.tv_house_buy:
                showPop(purchasePopWindow);
                break;
            case R.id.tv_house_location:
                // The location picker opens only after getCities has filled both lists; an earlier
                // tap is ignored.
                if (!options1Items.isEmpty() && !options2Items.isEmpty()) {
                    showCity();
                }
                break;
            case R.id.tv_to_auth:
                // Checks run in order purchase, province, cert; the first missing value shows its
                // toast and stops before any order is created.
                if (TextUtils.isEmpty(house_purchase)) {
                    ToastUtil.showShort(mContext,"请选择购房情况");
                    return;
                }

                if (TextUtils.isEmpty(house_province)) {
                    ToastUtil.showShort(mContext,"请选择房产所在地");
                    return;
                }

                if (TextUtils.isEmpty(house_cert)) {
                    ToastUtil.showShort(mContext,"请上传房产证/租房合同");
                    return;
                }
                // 生成订单，再选择支付方式
                generateOrder();
                break;
        }
    }

    /**
     * 生成订单
     */
    private void generateOrder() {
        // The order request passes the fixed type argument "6"; the response must carry a
        // non-empty order_id before payment can be offered.
        RetrofitHelper.jsonApi().postOrderAuth(user_id, user_token, "6")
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

                        // The payment sheet reports type 1 for alipay and any other value for
                        // WeChat.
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
                        paySheetFragment.show(getSupportFragmentManager(),"pay");
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext, msg);
                    }
                }, new BaseThrowableAction(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        showError();
                    }
                });
    }



    private void wechatPay() {
        // The JSON string returned is parsed and handed to PayHelper.wxpay; the payment outcome is
        // handled by wechatPaySuccess, not by this callback.
        RetrofitHelper.stringApi().getWechatInfo(user_id, user_token, mOrder_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String orderinfo) {
                        mProgressDialog.cancel();
                        try {
                            // If parsing fails the exception is only printed and no payment is
                            // started.
                            JSONObject json = new JSONObject(orderinfo);
                            PayHelper.wxpay(mContext, json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new BaseThrowableAction(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mProgressDialog.cancel();
                        showError();
                    }
                });
    }

    private void alipay() {
        // These locals shadow the inherited user_id and user_token, so this request reads the id
        // and token from XqwApplication.
        final String user_id = XqwApplication.getUserId_2();
        final String user_token = XqwApplication.getUserToken();
        RetrofitHelper.stringApi().getAlipayInfo(user_id, user_token, mOrder_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String orderinfo) {
                        // Giving the helper mHandler and SDK_PAY_FLAG routes the alipay outcome
                        // into handleMessage above.
                        PayHelper.alipay(AuthHouseActivity.this, orderinfo, mHandler, SDK_PAY_FLAG);
                    }
                }, new BaseThrowableAction(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mProgressDialog.cancel();
                        showError();
                    }
                });
    }

    /**
     * 微信支付回调
     */
    @Subscriber
    private void wechatPaySuccess(String payStatus) {
        // Only the exact string "wechat_pay_success" counts as success; any other event string
        // shows a failure toast.
        if (payStatus.equals("wechat_pay_success")) {
            toAuth();
        } else {
            ToastUtil.showShort(mContext, "付款失败");
        }
    }

    private void showCity() {
        OptionsPickerView optionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                // options1 indexes the province and options2 indexes within that province's city
                // list; options1 = 1 and options2 = 0 pick B and b1, shown as "Bb1".
                house_province = options1Items.get(options1).getPickerViewText();
                house_city = options2Items.get(options1).get(options2);
                mTvHouseLocation.setText(String.format("%s%s", house_province, house_city));
            }
        })
                .setTitleText("请选择房产所在地")
                .setTitleColor(Color.parseColor("#131D2E"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setSubmitText("确定")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitColor(Color.parseColor("#F04A46"))
                .setTextColorOut(Color.parseColor("#A9A9A9"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTextColorCenter(Color.parseColor("#131D2E"))
                .setContentTextSize(17)
                .setOutSideCancelable(true)//点击外部dismiss
                .setCyclic(true, false, false)//循环与否
                .build();

        // Passing null for the third level gives a two-wheel picker with no district column.
        optionPicker.setPicker(options1Items, options2Items, null);
        optionPicker.show();
    }

    private void showPop(PopupWindow popupWindow) {
        if (popupWindow != null) {
            // Anchors to the first child of the content view and shows the popup at the bottom of
            // the window.
            View rootview = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 房产认证
     */
    private void toAuth() {
        // Sends the four shared fields; on success it posts an empty object under the
        // "refresh_info" tag so subscribers can reload, shows the message and closes the screen.
        RetrofitHelper.jsonApi().postAuthHouse(user_id, user_token, house_purchase, house_province ,house_city, house_cert)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                    @Override
                    protected void onSuc(String msg, Object content) {
                        EventBus.getDefault().post(new Object(), "refresh_info");
                        ToastUtil.showShort(mContext,msg);
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext,msg);
                    }
                }, new BaseThrowableAction(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                    }
                });
    }

    private void pickPhoto(final int type) {
        // Storage permissions are requested at runtime only on API 23 and above; earlier versions
        // grant them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(this).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            // The RxPermissions request emits one Boolean that is true only when
                            // every requested permission is granted.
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

    private void startPicker(int type) {
        // Opens a single-image picker with camera capture stored through the app's file provider;
        // type comes back as the request code.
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
        // A cancelled pick is ignored; only the first path is used, matching maxSelectable(1).
        if (resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (requestCode == REQUEST_ZHENG) {
                compressImg(mSelected.get(0), REQUEST_ZHENG);
            } else  if (requestCode == REQUEST_FAN) {
                compressImg(mSelected.get(0), REQUEST_FAN);
            }
        }
    }

    private void compressImg(String uri, final int request) {
        // The progress dialog appears when compression starts and is cancelled on compression
        // error or after the upload finishes.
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
                        ToastUtil.showShort(mContext,"图片上传失败");
                    }
                }).launch();
    }

    private void uploadImg(File file, final int type) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("user_id", toRequestBody(user_id));
        params.put("user_token", toRequestBody(user_token));
        params.put("file_use",toRequestBody("6"));
        // The key smuggles a filename into the multipart part header; for file "a.jpg" the part is
        // named image with filename a.jpg, sent as image/jpeg.
        params.put("image\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));

        RetrofitHelper.jsonApi().uploadHeadPic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImgBean>() {
                    @Override
                    public void call(UploadImgBean uploadImgBean) {
                        // Only certificate uploads update house_cert and the preview; the returned
                        // name is stored while img_url is used for display.
                        if (type != REQUEST_ZHENG) {
                            house_cert = uploadImgBean.getName();
                            mIvCardFan.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageUtils.loadImage(uploadImgBean.getImg_url(), mIvCardFan);
                        }
                        // The dialog is cancelled for every upload response, including
                        // REQUEST_ZHENG uploads that change nothing else.
                        mProgressDialog.cancel();
                    }
                }, new BaseThrowableAction(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mProgressDialog.cancel();
                    }
                });
    }
}
