/*
 * Displays a matchmaker's withdrawable balance and links to the withdrawal and bill pages. The int
 * type from the launch bundle picks the account kind for the whole screen. With 1 it loads the
 * network account for matchmaker_id; with any other value it loads the area account for the user.
 * Either request writes total_user_available into mTotal_user_available and the money label on the
 * main thread. A tap on withdraw opens a web page whose path also follows type, and the bill row
 * hands type and matchmaker_id on to BillActivity.
 */
package com.syvania.hlw2019.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.MatchmakerAreaAccountBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.common.WebViewActivity;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.SuperTextView;
import com.syvania.hlw2019.BuildConfig;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 我的钱包
 * */
public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_withdraw)
    SuperTextView mTvWithdraw;
    @BindView(R.id.layout_my_bill)
    RelativeLayout mLayoutMyBill;
    private Context mContext;

    /**
     * Read with getInt, so a bundle without the key yields 0. That behaves like any value other
     * than 1 and selects the area account both for loading and for the withdraw page.
     */
    private int type;
    /**
     * Only the network request sends it, and it is forwarded to BillActivity. The area request
     * ignores it, so it may be null when type is not 1.
     */
    private String matchmaker_id;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
        type = params.getInt("type");
        matchmaker_id = params.getString("matchmaker_id");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("我的钱包");
    }

    @Override
    protected void doBusiness(Context mContext) {
        // Relies on initParams having already set type. With type 1 and a null matchmaker_id, the
        // network request is still sent.
        if (type == 1) {
            getNetworkList();
        } else {
            getAreaList();
        }
    }

    private void getNetworkList() {
        // Both account requests pass the fixed values 1 and 10 and use only total_user_available
        // from the response. The work runs on the IO scheduler and results arrive on the main
        // thread, which lets the callbacks set the label directly.
        RetrofitHelper.jsonApi().getMatchmakerNetworkAccount(user_id, user_token, matchmaker_id, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<MatchmakerAreaAccountBean>() {
                    @Override
                    protected void onSuc(String msg, MatchmakerAreaAccountBean content) {
                        // The balance is shown exactly as the server string, with no parsing or
                        // formatting.
                        mTotal_user_available = content.getTotal_user_available();
                        mTvMoney.setText(mTotal_user_available);
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // showError is not declared here, so it comes from the base class. It runs
                        // after the base throwable handling whenever the observable emits an
                        // error.
                        showError();
                    }
                });
    }

    /**
     * Holds the latest balance string from whichever account request succeeded, and stays null
     * until then.
     */
    private String mTotal_user_available;

    /**
     * Same flow as getNetworkList but for the area account. No matchmaker_id is sent, and a failed
     * response is reported with a toast of the server message.
     */
    private void getAreaList() {
        RetrofitHelper.jsonApi().getMatchmakerAreaAccount(user_id, user_token, 1, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<MatchmakerAreaAccountBean>() {
                    @Override
                    protected void onSuc(String msg, MatchmakerAreaAccountBean content) {
                        mTotal_user_available = content.getTotal_user_available();
                        mTvMoney.setText(mTotal_user_available);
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

    @OnClick({R.id.iv_header_back, R.id.tv_withdraw, R.id.layout_my_bill})
    public void onClick(View view) {
        // A fresh bundle is made for each click, and only the withdraw and bill branches fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_withdraw:
                // For type 1 the page is API_BASE_URL + client/withdrawal-network, otherwise
                // client/matchmaker-area-list. Each gets user_id and user_token appended as query
                // parameters.
                if (type == 1) {
                    bundle.putString("param_url", BuildConfig.API_BASE_URL + "client/withdrawal-network?user_id=" + user_id
                            + "&user_token=" + user_token);
                } else {
                    bundle.putString("param_url", BuildConfig.API_BASE_URL + "client/matchmaker-area-list?user_id=" + user_id
                            + "&user_token=" + user_token);
                }

                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.layout_my_bill:
                // Passing both keys lets BillActivity open on the same account kind as this
                // screen.
                bundle.putInt("type", type);
                bundle.putString("matchmaker_id", matchmaker_id);
                startActivity(BillActivity.class, bundle);
                break;
        }
    }

    private void toWithDraw() {
        try {
            if (Integer.parseInt(mTotal_user_available) <= 0) {
                ToastUtil.showShort(mContext, "没有可提现的金额");
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (type == 1) {
            RetrofitHelper.jsonApi().postMatchmakerNetworkWithdraw(user_id, user_token, matchmaker_id, mTotal_user_available)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<Object>() {
                        @Override
                        protected void onSuc(String msg, Object content) {
                            ToastUtil.showShort(mContext, msg);
                            finish();
                        }

                        @Override
                        protected void onFail(String msg) {

                        }
                    }, new BaseThrowableAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            showError();
                        }
                    });
        } else {
            RetrofitHelper.jsonApi().postMatchmakerAreaWithdraw(user_id, user_token, matchmaker_id, mTotal_user_available)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<Object>() {
                        @Override
                        protected void onSuc(String msg, Object content) {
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
    }
}
