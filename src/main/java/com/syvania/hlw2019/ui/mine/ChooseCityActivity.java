/*
 * Lets the user pick one or more province/city/county regions, prices each pick and pays for all
 * of them in one order. doBusiness loads the region tree into three index-aligned lists that feed
 * the picker; each confirmed pick fetches a price and appends a row to mCityFeeBean, which the
 * list adapter shows and from which the total is recomputed. Pressing pay turns the rows into a
 * JSON order, and the returned order id drives either an Alipay request, whose result arrives in
 * mHandler, or a WeChat request, whose result arrives as an EventBus String event. Success on
 * either path posts "close_this" and finishes the activity.
 */
package com.syvania.hlw2019.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.adapter.CityAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.CityFeeBean;
import com.syvania.hlw2019.entity.MatchmakerRegionPriceBean;
import com.syvania.hlw2019.entity.RechargeBean;
import com.syvania.hlw2019.entity.RegionBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.alipay.PayResult;
import com.syvania.hlw2019.utils.common.PayHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.ListViewForScrollView;
import com.syvania.hlw2019.widget.PaySheetFragment;
import com.syvania.hlw2019.widget.SuperTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChooseCityActivity extends BaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_add_city)
    SuperTextView mTvAddCity;
    @BindView(R.id.tv_choose_city)
    TextView mTvChooseCity;
    @BindView(R.id.lv_city)
    ListViewForScrollView mLvCity;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    private Context mContext;


    /**
     * province, city and area are overwritten by each picker confirmation, and unit by each price
     * response, so unit always belongs to the latest priced region.
     */
    private String province, city, area, unit;

    /**
     * The three lists are aligned by index: options2Items.get(i) holds the city names of province
     * i, and options3Items.get(i).get(c) holds the county names of city c in that province, so the
     * picker's three indices address all of them at once.
     */
    private List<RegionBean.ListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("城市选择");
        // The adapter is given the mCityFeeBean list itself, which its field initializer has
        // already created, so getPrice only appends to that list and calls notifyDataSetChanged to
        // show a new row.
        cityAdapter = new CityAdapter(this, mCityFeeBean);
        mLvCity.setAdapter(cityAdapter);
    }

    @Override
    protected void doBusiness(Context mContext) {
        // Until this request succeeds the lists are empty, so a picker opened earlier has nothing
        // to show.
        getCities();
    }

    private void getCities() {
        // The dialog is cancelled on the success path after the province loop, and also on onFail
        // and on a thrown error.
        mProgressDialog.show();
        RetrofitHelper.jsonApi()
                .getMatchMakerRegionList(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<RegionBean>() {
                               @Override
                               protected void onSuc(String msg, RegionBean regionBean) {
                                   // For example, a province whose cities are C1 with counties A
                                   // and B, and C2 with none, yields CityList [C1, C2] and
                                   // Province_AreaList [[A, B], [""]].
                                   options1Items = regionBean.getList();
                                   for (int i = 0; i < options1Items.size(); i++) {
                                       ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                                       ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
                                       for (int c = 0; c < options1Items.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                                           String city_name = options1Items.get(i).getCity().get(c).getRegion_name();
                                           CityList.add(city_name);//添加城市
                                           ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                                           //如果无地区数据，建议添加空字符串，防止数组越界
                                           if (options1Items.get(i).getCity().get(c).getCounty() == null || options1Items.get(i).getCity().get(c).getCounty().size() == 0) {
                                               City_AreaList.add("");
                                           } else {
                                               List<RegionBean.ListBean.CityBean.CountyBean> county = options1Items.get(i).getCity().get(c).getCounty();
                                               for (int j = 0; j < county.size(); j++) {
                                                   City_AreaList.add(county.get(j).getRegion_name());//添加该城市所有地区数据
                                               }
                                           }
                                           Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                                       }

                                       // Both lists are appended at the same position i as the
                                       // province in options1Items, which keeps the three-level
                                       // alignment the picker relies on.
                                       options2Items.add(CityList);
                                       options3Items.add(Province_AreaList);
                                   }
                                   mProgressDialog.cancel();
                               }

                               @Override
                               protected void onFail(String msg) {
                                   mProgressDialog.cancel();
                               }
                           }
                        , new BaseThrowableAction() {

                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                mProgressDialog.cancel();
                            }
                        }

                );


    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is cast unchecked to a Map; PayResult reads the status code from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showShort(mContext, "付款成功");
                        // On "9000" an empty Object is posted under "close_this" for any
                        // subscribers of that tag, and then this screen closes. "8000" only shows
                        // a toast and leaves the screen open.
                        EventBus.getDefault().post(new Object(), "close_this");
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showShort(mContext, "付款结果确认中");

                    } else {
                        // 该笔订单真实的支付结果，为失败
                        ToastUtil.showShort(mContext, "付款失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * This same value is passed as the literal 1 in alipay, and it is the only what value
     * handleMessage acts on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String mOrder_id;

    @OnClick({R.id.iv_header_back, R.id.tv_choose_city, R.id.tv_add_city, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_choose_city:
            // Both buttons open the same picker, and each confirmed pick adds one more priced row
            // rather than replacing the earlier ones.
            case R.id.tv_add_city:
                showPickerView();
                break;
            case R.id.tv_pay:
                if (mCityFeeBean == null || mCityFeeBean.isEmpty()) {
                    ToastUtil.showShort(mContext, "请选择城市");
                    return;
                }

                // Each row becomes {"price_id":…, "region_id":…} in list order, so two picked
                // regions produce a two-element array. If put throws, the objects added so far are
                // still sent.
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = null;
                try {
                    for (int i = 0; i < mCityFeeBean.size(); i++) {
                        jsonObject = new JSONObject();
                        jsonObject.put("price_id", mCityFeeBean.get(i).getPrice_id());
                        jsonObject.put("region_id", mCityFeeBean.get(i).getRegion_id());
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                toPay(jsonArray.toString());

                break;
        }
    }

    /**
     * Creates the order on the server; only a non-empty order id opens the payment sheet, and that
     * id is stored in mOrder_id for both payment requests.
     */
    private void toPay(String info) {
        RetrofitHelper.jsonApi()
                .postMatchmakerAreaOrderAdd(user_id, user_token, info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<RechargeBean>() {
                               @Override
                               protected void onSuc(String msg, RechargeBean rechargeBean) {
                                   mOrder_id = rechargeBean.getOrder_id();
                                   // An empty order id ends the flow silently: no sheet opens and
                                   // no message is shown.
                                   if (!TextUtils.isEmpty(mOrder_id)) {
                                       final PaySheetFragment paySheetFragment = PaySheetFragment.getInstance();
                                       paySheetFragment.setOnPayListener(new PaySheetFragment.OnPayListener() {
                                           @Override
                                           public void onPayListener(int type) {
                                               // Type 1 selects Alipay; every other value selects
                                               // WeChat.
                                               if (type == 1) {
                                                   alipay();
                                               } else {
                                                   wechatPay();
                                               }
                                           }
                                       });
                                       paySheetFragment.show(getSupportFragmentManager(), "pay");

                                   }
                               }

                               @Override
                               protected void onFail(String msg) {
                                   ToastUtil.showError(mContext, msg);
                               }
                           }
                        , new BaseThrowableAction() {

                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                showError();
                            }
                        }

                );
    }

    /**
     * 支付宝支付
     */
    private void alipay() {
        //获取支付宝订单信息
        String user_id = XqwApplication.getUserId_2();
        // These locals are read fresh from XqwApplication and hide the same-named fields used by
        // the other requests in this class.
        String user_token = XqwApplication.getUserToken();
        RetrofitHelper.stringApi().getAlipayInfo(user_id, user_token, mOrder_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                                          @Override
                                          public void call(String orderinfo) {
                                              // The final argument 1 equals SDK_PAY_FLAG, which is
                                              // the only message mHandler handles.
                                              PayHelper.alipay(ChooseCityActivity.this, orderinfo, mHandler, 1);
                                          }
                                      }
                        , new BaseThrowableAction() {

                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                mProgressDialog.cancel();
                                showError();


                            }
                        }
                );
    }


    /**
     * 微信支付
     */
    private void wechatPay() {

        // The WeChat result does not come back through mHandler; it arrives later as a String
        // event in wechatPaySuccess.
        RetrofitHelper.stringApi().getWechatInfo(user_id, user_token, mOrder_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                                          @Override
                                          public void call(String orderinfo) {
                                              mProgressDialog.cancel();
                                              try {
                                                  // The response body is parsed as JSON. If parsing
                                                  // fails, the error is only printed, so no payment
                                                  // starts and no message is shown.
                                                  JSONObject json = new JSONObject(orderinfo);
                                                  PayHelper.wxpay(mContext, json);
                                              } catch (JSONException e) {
                                                  e.printStackTrace();
                                              }
                                          }
                                      }
                        , new BaseThrowableAction() {

                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                mProgressDialog.cancel();
                                showError();
                            }
                        }
                );
    }

    /**
     * Receives String events posted without a tag; only the exact string "wechat_pay_success"
     * counts as success, and any other string shows the failure toast.
     */
    @Subscriber
    private void wechatPaySuccess(String str) {
        if (str.equals("wechat_pay_success")) {
            ToastUtil.showShort(mContext, "付款成功");
            EventBus.getDefault().post(new Object(), "close_this");
            finish();

        } else {
            ToastUtil.showShort(mContext, "付款失败");
        }
    }

    /**
     * A "success_cancel" event closes the screen without a toast.
     */
    @Subscriber(tag = "success_cancel")
    private void onDismiss(Object o) {
        finish();

    }

    private void showPickerView() {

        OptionsPickerView optionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The three indices are positions in the aligned lists. region_id is read from the
                // county at options3; a city without counties has only the empty placeholder entry
                // and no region to price.
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                area = options3Items.get(options1).get(options2).get(options3);

                // The parts are joined with no separator: "P", "C" and "A" give "PCA", and this
                // string becomes the row label stored in CityFeeBean.
                String text = province + city + area;
                List<RegionBean.ListBean.CityBean.CountyBean> county = options1Items.get(options1).getCity().get(options2).getCounty();
                if (county == null || county.isEmpty()) {
                    ToastUtil.showShort(mContext, "该地区暂未开放");
                    return;
                }
                // The chosen county's id identifies the region for both the price request and the
                // later order.
                String region_id = county.get(options3).getRegion_id();

                getPrice(text, region_id);

            }
        }).setTitleText("请选择城市")
                .setTitleBgColor(Color.parseColor("#ffffff"))//标题的背景颜色。默认灰色
                .setTitleColor(Color.parseColor("#131D2E"))//标题文字颜色
                .setSubmitText("确认")//确定按钮文字
                .setCancelColor(Color.parseColor("#9B9B9B"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#F04A46"))//确定按钮文字颜色
                .setTextColorOut(Color.parseColor("#A9A9A9"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTextColorCenter(Color.parseColor("#131D2E"))
                .setContentTextSize(17)
                .setOutSideCancelable(true)
                .setCyclic(true, false, false)
                .build();

        // Passing all three aligned lists gives the picker its dependent columns; setCyclic above
        // makes only the province column wrap around.
        optionPicker.setPicker(options1Items, options2Items, options3Items);
        optionPicker.show();

    }

    private CityAdapter cityAdapter;
    /**
     * mCityFeeBean is shared by getPrice, which appends to it, the adapter, which displays it, and
     * the pay button, which serializes it; nothing in this class removes entries, so picking the
     * same county twice adds a second row and counts its price twice.
     */
    private List<CityFeeBean> mCityFeeBean = new ArrayList<>();

    private void getPrice(final String text, final String region_id) {

        RetrofitHelper.jsonApi()
                .getMatchMakerRegionPrice(user_id, user_token, region_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<MatchmakerRegionPriceBean>() {
                               @Override
                               protected void onSuc(String msg, MatchmakerRegionPriceBean content) {

                                   // The label below uses this latest unit for the whole sum, even
                                   // if earlier rows came with a different unit.
                                   unit = content.getPrice_unit();
                                   mCityFeeBean.add(new CityFeeBean(text, content.getPrice(), content.getPrice_unit(), content.getPrice_id(), region_id));
                                   cityAdapter.notifyDataSetChanged();

                                   // The total is recomputed over every row on each new price.
                                   // Rows with money "100" and "50" give 150.0, which shows as
                                   // "150.0" followed by unit, because a double prints with a
                                   // decimal point. A money string that is not a number makes
                                   // Double.valueOf throw.
                                   double sum = 0;
                                   for (int i = 0; i < mCityFeeBean.size(); i++) {
                                       double money = Double.valueOf(mCityFeeBean.get(i).getMoney());
                                       sum += money;
                                   }

                                   mTvMoney.setText(sum + unit);
                               }

                               @Override
                               protected void onFail(String msg) {
                                   // On failure only a toast appears; no row is added and the
                                   // total stays as it was.
                                   ToastUtil.showError(mContext, msg);
                               }
                           }
                        , new BaseThrowableAction() {

                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                showError();
                            }
                        }

                );


    }
}
