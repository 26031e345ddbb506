/*
 * Lets the user buy flowers: it shows the available count, a three-column grid of recharge options
 * and a choice between two payment channels, then places an order and hands it to the chosen
 * payment SDK. doBusiness loads the options and preselects the first one's amount and money;
 * tapping an item replaces them. Confirm calls generateOrder, and its order id goes to alipay or
 * wechatPay according to type; each of those fetches the signed order info as a raw string. Alipay
 * reports back through mHandler under SDK_PAY_FLAG, WeChat through a String event on the bus.
 * mProgressDialog is shown when the order is requested and cancelled on every success, failure and
 * error path.
 */
package com.syvania.hlw2019.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.RechargeAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.RechargeBean;
import com.syvania.hlw2019.entity.RechargeListBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.common.WebViewActivity;
import com.syvania.hlw2019.utils.alipay.PayResult;
import com.syvania.hlw2019.utils.common.PayHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.SuperTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyFlowerActivity extends BaseActivity {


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
    @BindView(R.id.tv_flower_num)
    TextView mTvFlowerNum;
    @BindView(R.id.tv_withdraw)
    SuperTextView mTvWithdraw;
    @BindView(R.id.recycler_recharge)
    LRecyclerView mRecyclerRecharge;
    @BindView(R.id.iv_pay_alipay)
    ImageView mIvPayAlipay;
    @BindView(R.id.layout_pay_alipay)
    RelativeLayout mLayoutPayAlipay;
    @BindView(R.id.iv_pay_wechat)
    ImageView mIvPayWechat;
    @BindView(R.id.layout_pay_wechat)
    RelativeLayout mLayoutPayWechat;
    @BindView(R.id.tv_recharge_confirm)
    SuperTextView mTvRechargeConfirm;
    private Context mContext;
    private RechargeAdapter mRechargeAdapter;
    private List<RechargeListBean.RechageAmountListBean> mRechargeList = new ArrayList<>();
    /**
     * 1 selects Alipay and 2 WeChat, set by the two payment rows; the success callback of
     * generateOrder reads it to pick the payment call.
     */
    private int type = 1;
    /**
     * Set from the order response and read by alipay and wechatPay, so those two run only after
     * generateOrder succeeds.
     */
    private String order_id;
    /**
     * amount and money describe the selected option and are sent with the order; they stay null
     * until the list loads or an item is tapped.
     */
    private String amount;
    private String money;
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayHelper.alipay is given this handler and SDK_PAY_FLAG; the cast assumes
                    // the message carries a String map in obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showShort(mContext, "付款成功");
                        // Only the success status closes the screen; the other statuses only show
                        // a toast and keep the screen open.
                        finish();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showShort(mContext, "付款结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtil.showShort(mContext, "付款失败");

                        }
                    }
                    break;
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
        return R.layout.activity_my_flower;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("我的爱心花");
        mTvHeaderOption.setText("明细");
        mTvHeaderOption.setVisibility(View.VISIBLE);

        mRechargeAdapter = new RechargeAdapter(this);
        mRechargeAdapter.setDataList(mRechargeList);

        mRecyclerRecharge.setHasFixedSize(true);
        // Three options per row; pull-to-refresh and load-more are turned off below because the
        // list is fetched once, in doBusiness.
        mRecyclerRecharge.setLayoutManager(new GridLayoutManager(this, 3));
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mRechargeAdapter);
        mRecyclerRecharge.setAdapter(lRecyclerViewAdapter);
        mRecyclerRecharge.setPullRefreshEnabled(false);
        mRecyclerRecharge.setLoadMoreEnabled(false);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the tapped cell as selected in the adapter and copies its amount and money
                // for the next order.
                mRechargeAdapter.setPosition(position);

                amount = mRechargeList.get(position).getAmount();
                money = mRechargeList.get(position).getMoney();
            }
        });

    }

    @Override
    protected void doBusiness(Context mContext) {
        getRecharges();
    }

    private void getRecharges() {
        RetrofitHelper.jsonApi().getRechargeList(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<RechargeListBean>() {
                    @Override
                    protected void onSuc(String msg, RechargeListBean rechargeListBean) {
                        // Joining with an empty string turns the value into text, so a number is
                        // shown rather than passed to setText as a resource id.
                        mTvFlowerNum.setText("" + rechargeListBean.getUser_available());
                        // The field is replaced with the server list, so later item taps read from
                        // this list; the first entry becomes the default order values.
                        mRechargeList = rechargeListBean.getRechage_amount_list();
                        mRechargeAdapter.setDataList(mRechargeList);
                        if (mRechargeList != null && mRechargeList.size() > 0) {
                            amount = mRechargeList.get(0).getAmount();
                            money = mRechargeList.get(0).getMoney();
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
                        showError();
                    }
                });

    }

    @OnClick({R.id.iv_header_back, R.id.tv_withdraw, R.id.layout_pay_alipay, R.id.layout_pay_wechat, R.id.tv_recharge_confirm, R.id.tv_header_option})
    public void onViewClicked(View view) {
        // Each case handles one of the ids listed in the annotation.
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.layout_pay_alipay:
                // The check icons are swapped together with type, so the highlighted row always
                // matches the channel generateOrder will use.
                type = 1;
                mIvPayAlipay.setImageResource(R.drawable.icon_common_checked);
                mIvPayWechat.setImageResource(R.drawable.icon_common_uncheck);
                break;
            case R.id.layout_pay_wechat:
                type = 2;
                mIvPayAlipay.setImageResource(R.drawable.icon_common_uncheck);
                mIvPayWechat.setImageResource(R.drawable.icon_common_checked);
                break;
            case R.id.tv_recharge_confirm:
                generateOrder();


                break;
            case R.id.tv_header_option:
                Bundle bundle = new Bundle();
                bundle.putString("param_url", "");
                bundle.putString("param_title", "明细");
                startActivity(WebViewActivity.class, bundle);
                break;
        }
    }

    private void generateOrder() {
        // The dialog stays up through the order's success callback; alipay or wechatPay cancels it
        // once their own request finishes.
        mProgressDialog.show();

        RetrofitHelper.jsonApi().getRecharge(user_id, user_token, amount, money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<RechargeBean>() {
                    @Override
                    protected void onSuc(String msg, RechargeBean rechargeBean) {

                        order_id = rechargeBean.getOrder_id();
                        // Any type other than 1 goes to WeChat.
                        if (type == 1) {
                            alipay();
                        } else {
                            wechatPay();
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext, msg);
                        mProgressDialog.cancel();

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

    private void wechatPay() {
        // stringApi returns the raw body, which is passed on as it is: Alipay takes the signed
        // string, and WeChat's is parsed as JSON here.
        RetrofitHelper.stringApi().getWechatInfo(user_id, user_token, order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String orderinfo) {
                        // The dialog is cancelled before parsing, so a JSON failure below still
                        // leaves it closed.
                        mProgressDialog.cancel();
                        try {
                            // The body must be a JSON object for PayHelper.wxpay; a body that
                            // isn't valid JSON ends in a failure toast and no payment.
                            JSONObject json = new JSONObject(orderinfo);
                            PayHelper.wxpay(mContext, json);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShort(mContext, "付款失败");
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

    @Subscriber
    private void wechatPaySuccess(String str) {
        // Only this exact string closes the screen; any other String event reaching this
        // subscriber is ignored.
        if (str.equals("wechat_pay_success")) {
            finish();
        }
    }

    private void alipay() {
        RetrofitHelper.stringApi().getAlipayInfo(user_id, user_token, order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String orderinfo) {
                        mProgressDialog.cancel();
                        // The signed order string goes to PayHelper.alipay along with mHandler and
                        // SDK_PAY_FLAG, so the outcome comes back through handleMessage above.
                        PayHelper.alipay(MyFlowerActivity.this, orderinfo, mHandler, SDK_PAY_FLAG);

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
}
