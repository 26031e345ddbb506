/*
 * Shows the current user's network-matchmaker status: either an apply button or the invitation QR
 * code, plus price, title and an optional reminder. getInfo loads everything at start and again
 * whenever a refresh_network event arrives. Its success callback stores matchmaker_id and mTemp_id
 * for the click handlers. The apply tap forwards temp_id. The wallet and members taps refuse with
 * a toast until matchmaker_id is non-empty, then open their screens with type 1 and that id.
 */
package com.syvania.hlw2019.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.MatchmakerNetworkBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.QRCodeUtil;
import com.syvania.hlw2019.utils.common.ToastUtil;

import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlineHongNiangActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    private Context mContext;
    /**
     * Null when the response has no info object; it gates the wallet and members screens.
     */
    private String matchmaker_id;
    /**
     * Handed to ApplyHongniangActivity; null until the first load succeeds.
     */
    private String mTemp_id;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_online_hong_niang;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("网络红娘");
    }

    @Override
    protected void doBusiness(Context mContext) {
        getInfo();
    }

    /**
     * Subscriber method for the simple EventBus tag refresh_network. It repeats the full load, so
     * every view is recomputed from the new response.
     */
    @Subscriber(tag = "refresh_network")
    private void refresh(Object o) {
        getInfo();
    }

    private void getInfo() {
        RetrofitHelper.jsonApi().getMatchMakerNetwork(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<MatchmakerNetworkBean>() {
                    @Override
                    protected void onSuc(String msg, MatchmakerNetworkBean content) {
                        matchmaker_id = content.getInfo() != null ? content.getInfo().getMatchmaker_id() : null;
                        mTemp_id = content.getTemp_id();
                        mTvPrice.setText(content.getMatchmaker_network_name());
                        mTvTitle.setText(content.getTitle());
                        // A non-empty matchmaker_id means the user is already a matchmaker, so
                        // apply is hidden and the QR is shown. Info that is absent or has an empty
                        // id gives the opposite; for example, id "" shows the apply button.
                        if (content.getInfo() != null && !TextUtils.isEmpty(content.getInfo().getMatchmaker_id())) {
                            mTvApply.setVisibility(View.GONE);
                            mIvQrCode.setVisibility(View.VISIBLE);
                        } else {
                            mTvApply.setVisibility(View.VISIBLE);
                            mIvQrCode.setVisibility(View.GONE);
                        }
                        // The QR bitmap is built whenever a URL is present, even while the image
                        // view is hidden.
                        if (content.getInvitation_code_url() != null) {
                            mIvQrCode.setImageBitmap(QRCodeUtil.createQRCode(content.getInvitation_code_url()));
                        }
                        // The reminder is only ever made visible here. With an empty remind, the
                        // view keeps its current state.
                        if (!TextUtils.isEmpty(content.getRemind())) {
                            mTvDate.setVisibility(View.VISIBLE);
                            mTvDate.setText(content.getRemind());
                        }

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
    }

    @OnClick({R.id.iv_header_back, R.id.tv_apply, R.id.layout_my_wallet, R.id.layout_my_members})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_apply:
                // type 1 matches the network flow used by the wallet and members screens.
                bundle.putInt("type", 1);
                bundle.putString("temp_id", mTemp_id);
                startActivity(ApplyHongniangActivity.class, bundle);
                break;
            case R.id.layout_my_wallet:
                // Same guard as the members branch below: a user without an id gets a toast and
                // nothing opens.
                if (TextUtils.isEmpty(matchmaker_id)) {
                    ToastUtil.showShort(mContext, "请先申请网络红娘");
                    return;
                }
                // type 1 makes MyWalletActivity load the network account for this matchmaker_id.
                bundle.putInt("type", 1);
                bundle.putString("matchmaker_id", matchmaker_id);
                startActivity(MyWalletActivity.class, bundle);
                break;
            case R.id.layout_my_members:
                if (TextUtils.isEmpty(matchmaker_id)) {
                    ToastUtil.showShort(mContext, "请先申请网络红娘");
                    return;
                }
                bundle.putInt("type", 1);
                bundle.putString("matchmaker_id", matchmaker_id);
                startActivity(MyMembersActivity.class, bundle);
                break;
        }
    }
}
