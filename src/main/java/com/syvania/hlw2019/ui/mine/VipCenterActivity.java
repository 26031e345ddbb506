/*
 * Runs the membership screen: a fixed grid of perks, a sideways list of renewal plans from the
 * server config, and a button that buys the chosen plan. doBusiness starts two requests. getVip
 * loads the plans and preselects the first one, and getUserInfo may switch the button and expiry
 * text to the renewal wording. A buy tap creates an order with renew_temp_id and keeps its id in
 * mOrder_id. A payment sheet then sends that id to the chosen channel. A successful payment on
 * either channel posts a "set_is_member" event and closes the screen.
 */
package com.syvania.hlw2019.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.adapter.VipFeeAdapter;
import com.syvania.hlw2019.adapter.VipPermissionAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.ConfigBean;
import com.syvania.hlw2019.entity.RechargeBean;
import com.syvania.hlw2019.entity.UserDetailBean;
import com.syvania.hlw2019.entity.VipPermissionBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.alipay.PayResult;
import com.syvania.hlw2019.utils.common.PayHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.PaySheetFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VipCenterActivity extends BaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.recycler_recharge)
    RecyclerView mRecyclerRecharge;
    @BindView(R.id.tv_open_vip)
    TextView mTvOpenVip;
    @BindView(R.id.tv_overdue_desc)
    TextView mTvOverdueDesc;
    @BindView(R.id.recycler_permission)
    LRecyclerView mRecyclerPermission;

    /**
     * Perk entries built once in the static block below and shared by every instance of this
     * screen; initViews hands this same list to the grid adapter.
     */
    private static List<VipPermissionBean> vipPermissionBeanList = new ArrayList<>();
    private VipFeeAdapter vipFeeAdapter;
    /**
     * Starts as an empty placeholder so the fee adapter can be built in initViews; getVip replaces
     * the reference with the server list, which is the one the plan click handler indexes into.
     */
    private List<ConfigBean.MemberRenewTempBean> feeList = new ArrayList<>();

    /**
     * Set in initParams and used for toasts inside the network callbacks and the payment handler,
     * where this would mean the anonymous class.
     */
    private Context mContext;

    /**
     * Plan id sent by generateOrder; stays null until the config returns at least one plan or the
     * user taps a plan.
     */
    private String renew_temp_id;
    /**
     * Written from the user info response and read right away to decide whether the expiry text
     * and renewal label are shown.
     */
    private String is_member = "0";

    /**
     * Passed with mHandler to PayHelper.alipay; the handler only acts on messages whose what
     * equals this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" counts as paid and tells other subscribers through the
                    // "set_is_member" tag before closing, the same steps wechatPaySuccess takes
                    // for WeChat.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new Object(), "set_is_member");

                        ToastUtil.showShort(mContext, "付款成功");
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showShort(mContext, "付款结果确认中");
                    } else {
                        ToastUtil.showShort(mContext, "付款失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    static {
        // Twelve entries, which fill three full rows of the four-column grid set up in initViews.
        vipPermissionBeanList.add(new VipPermissionBean(R.drawable.icon_vip_1, "置顶一天"));
        vipPermissionBeanList.add(new VipPermissionBean(R.drawable.icon_vip_2, "会员标识"));
        vipPermissionBeanList.add(new VipPermissionBean(R.drawable.icon_vip_3, "优先展示"));
        vipPermissionBeanList.add(new VipPermissionBean(R.drawable.icon_vip_4, "高级搜索"));
        vipPermissionBeanList.add(new VipPermissionBean(R.drawable.icon_vip_5, "优先审核"));
        vipPermissionBeanList.add(new VipPermissionBean(R.drawable.icon_vip_6, "屏蔽功能"));
        vipPermissionBeanList.add(new VipPermissionBean(R.drawable.icon_vip_7, "无限畅聊"));
        vipPermissionBeanList.add(new VipPermissionBean(R.drawable.icon_vip_8, "隐身访问"));
        vipPermissionBeanList.add(new VipPermissionBean(R.drawable.icon_vip_9, "在线状态"));
        vipPermissionBeanList.add(new VipPermissionBean(R.drawable.icon_vip_10, "查看来访"));
        vipPermissionBeanList.add(new VipPermissionBean(R.drawable.icon_vip_11, "优先推荐"));
        vipPermissionBeanList.add(new VipPermissionBean(R.drawable.icon_vip_1, "查看资料"));
    }

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("会员中心");

        VipPermissionAdapter vipPermissionAdapter = new VipPermissionAdapter(this);
        mRecyclerPermission.setHasFixedSize(true);
        // Four columns. Pull-to-refresh and load-more are switched off below because the perk list
        // never changes.
        mRecyclerPermission.setLayoutManager(new GridLayoutManager(this, 4));
        // LRecyclerView takes this wrapper instead of the plain adapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(vipPermissionAdapter);
        vipPermissionAdapter.setDataList(vipPermissionBeanList);
        mRecyclerPermission.setAdapter(lRecyclerViewAdapter);
        mRecyclerPermission.setPullRefreshEnabled(false);
        mRecyclerPermission.setLoadMoreEnabled(false);

        // Built on the empty placeholder; getVip later passes the server list through setData.
        vipFeeAdapter = new VipFeeAdapter(feeList);
        mRecyclerRecharge.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerRecharge.setLayoutManager(linearLayoutManager);
        mRecyclerRecharge.setAdapter(vipFeeAdapter);
        vipFeeAdapter.setOnVipFeeClickListener(new VipFeeAdapter.OnVipFeeClickListener() {
            @Override
            public void onVipFeeClickListener(int position) {
                // Marks the tapped plan as selected and stores its id for the next order, then
                // rebinds every item so the previously selected one redraws as well.
                vipFeeAdapter.setPosition(position);
                renew_temp_id = feeList.get(position).getRenew_temp_id();
                vipFeeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void doBusiness(Context mContext) {
        // Only getVip cancels this dialog, on success, failure or error; getUserInfo leaves it
        // alone.
        mProgressDialog.show();
        getVip();
        getUserInfo();
    }

    private void getUserInfo() {
        RetrofitHelper.jsonApi().getUserInfo(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseAction<UserDetailBean>() {
                            @Override
                            protected void onSuc(String msg, UserDetailBean userDetailBean) {
                                // Only a member with a non-empty expiry text changes the screen:
                                // the text is shown and the button reads "续费会员" (renew
                                // membership). In every other case the layout defaults stay.
                                if (userDetailBean.getUser_info() != null) {
                                    String member_end = userDetailBean.getUser_info().getMember_end_description();
                                    is_member = userDetailBean.getUser_info().getIs_member(); // 1-已会员 0-未会员
                                    if ("1".equals(is_member) && !TextUtils.isEmpty(member_end)) {
                                        mTvOverdueDesc.setText(member_end);
                                        mTvOverdueDesc.setVisibility(View.VISIBLE);
                                        mTvOpenVip.setText("续费会员");
                                    }

                                }
                            }

                            @Override
                            protected void onFail(String msg) {
                            }
                        },
                        new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                            }
                        });
    }

    private void getVip() {
        RetrofitHelper.jsonApi().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseAction<ConfigBean>() {
                            @Override
                            protected void onSuc(String msg, ConfigBean configBean) {
                                // Swaps the adapter's data and the click handler's list together,
                                // so a tapped position maps to the plan shown. A null or empty
                                // list leaves renew_temp_id as it was.
                                feeList = configBean.getMember_renew_temps();
                                if (feeList != null && feeList.size() > 0) {
                                    // Preselects the first plan. With plans [A, B, C], a buy tap
                                    // without choosing a plan sends A's id.
                                    renew_temp_id = feeList.get(0).getRenew_temp_id();
                                }
                                vipFeeAdapter.setData(feeList);

                                mProgressDialog.cancel();
                            }

                            // The server's message is shown as is, and the dialog is closed so the
                            // screen is usable again.
                            @Override
                            protected void onFail(String msg) {
                                ToastUtil.showShort(mContext, msg);
                                mProgressDialog.cancel();
                            }
                        },
                        new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                mProgressDialog.cancel();
                            }
                        });
    }

    @OnClick({R.id.iv_header_back, R.id.tv_open_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_open_vip:
                generateOrder();
                break;
        }
    }

    /**
     * Order id from the last successful generateOrder; both payment methods send it, so they only
     * make sense once an order exists.
     */
    private String mOrder_id;

    /**
     * Creates a renewal order for the selected plan. Only a non-empty order id opens the payment
     * sheet, and nothing is shown when the id comes back empty.
     */
    private void generateOrder() {
        RetrofitHelper.jsonApi().postMemberRenew(user_id, user_token, renew_temp_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseAction<RechargeBean>() {
                            @Override
                            protected void onSuc(String msg, RechargeBean rechargeBean) {
                                mOrder_id = rechargeBean.getOrder_id();
                                if (!TextUtils.isEmpty(mOrder_id)) {
                                    PaySheetFragment paySheetFragment = PaySheetFragment.getInstance();
                                    paySheetFragment.setOnPayListener(new PaySheetFragment.OnPayListener() {
                                        @Override
                                        public void onPayListener(int type) {
                                            // Any type other than 1 takes the WeChat branch.
                                            if (type == 1) { // 支付宝
                                                alipay();
                                            } else { //微信
                                                wechatPay();
                                            }

                                        }
                                    });
                                    paySheetFragment.show(getSupportFragmentManager(), "pay");
                                }
                            }

                            @Override
                            protected void onFail(String msg) {
                                ToastUtil.showShort(mContext, msg);
                                mProgressDialog.cancel();
                            }
                        },
                        new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                showError();
                                mProgressDialog.cancel();
                            }
                        });
    }

    private void wechatPay() {
        // Fetches WeChat payment parameters as a raw string, parses them as JSON and hands them to
        // PayHelper.wxpay. The outcome is taken up by wechatPaySuccess, not in this callback.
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

    private void alipay() {
        // These locals shadow the inherited user_id and user_token, so this request takes its id
        // and token from XqwApplication instead.
        String user_id = XqwApplication.getUserId_2();
        String user_token = XqwApplication.getUserToken();
        RetrofitHelper.stringApi().getAlipayInfo(user_id, user_token, mOrder_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String orderinfo) {
                        // The payment result comes back through mHandler with what set to
                        // SDK_PAY_FLAG, where the status code decides between paid, pending and
                        // failed.
                        PayHelper.alipay(VipCenterActivity.this, orderinfo, mHandler, SDK_PAY_FLAG);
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

    //微信支付回调
    @Subscriber
    private void wechatPaySuccess(String str) {
        // Only the exact string "wechat_pay_success" counts as paid and repeats the "9000" branch
        // of mHandler; any other String delivered here is shown as a failed payment.
        if (str.equals("wechat_pay_success")) {
            EventBus.getDefault().post(new Object(), "set_is_member");

            ToastUtil.showShort(mContext, "付款成功");
            finish();
        } else {
            ToastUtil.showShort(mContext, "付款失败");
        }
    }
}
