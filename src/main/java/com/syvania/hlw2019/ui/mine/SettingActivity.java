/*
 * Settings screen that shows the app version and shows the logout button only for a logged-in
 * user. Each row tap is routed to another activity, a web page, an update check or logout. Web
 * pages are opened by putting a full URL under param_url and starting WebViewActivity.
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
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.ui.common.WebViewActivity;
import com.syvania.hlw2019.utils.common.CheckUpdateUtil;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.widget.SuperTextView;
import com.syvania.hlw2019.BuildConfig;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_version_code)
    TextView mTvVersionCode;
    @BindView(R.id.layout_account_bind)
    RelativeLayout mLayoutAccountBind;
    @BindView(R.id.layout_black)
    RelativeLayout mLayoutBlack;
    @BindView(R.id.layout_secret)
    RelativeLayout mLayoutSecret;
    @BindView(R.id.layout_feedback)
    RelativeLayout mLayoutFeedback;
    @BindView(R.id.layout_version)
    RelativeLayout mLayoutVersion;
    @BindView(R.id.layout_user_agreement)
    RelativeLayout mLayoutUserAgreement;
    @BindView(R.id.tv_exit_user)
    SuperTextView mTvExitUser;
    @BindView(R.id.layout_user_yinsi)
    RelativeLayout mLayoutUserYinsi;
    private Context mContext;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("设置");

        // The label is the version name prefixed with "V ".
        mTvVersionCode.setText(String.format("V %s", Utils.getVersionName(this)));
        // Checked once while the views are built, so a later login change does not show until the
        // screen is rebuilt.
        if (XqwApplication.getInstance().isLogin()) {
            mTvExitUser.setVisibility(View.VISIBLE);
        } else {
            mTvExitUser.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is loaded from the network for this screen.
     */
    @Override
    protected void doBusiness(Context mContext) {

    }

    @OnClick({R.id.iv_header_back, R.id.layout_account_bind, R.id.layout_black, R.id.layout_secret,
            R.id.layout_feedback, R.id.layout_user_agreement, R.id.layout_user_yinsi, R.id.layout_version, R.id.tv_exit_user})
    public void onViewClicked(View view) {
        // One bundle is made per tap; the YinsiActivity branch passes it empty.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.layout_version:
                // A new CheckUpdateUtil is created on every tap, with true passed to checkUpdate.
                new CheckUpdateUtil(mContext).checkUpdate(true);
                break;
            case R.id.layout_account_bind:
                startActivity(AccountActivity.class);
                break;
            case R.id.layout_black:
                startActivity(BlackUserActivity.class);
                break;
            case R.id.layout_secret:
                startActivity(YinsiActivity.class, bundle);
                break;
            case R.id.layout_feedback:
                // Only the feedback page receives user_id and user_token, both inherited from the
                // base class. The agreement pages below carry just a type parameter,
                // agreement_service or agreement_privacy.
                bundle.putString("param_url", BuildConfig.API_BASE_URL + "client/feedback?user_id=" + user_id
                        + "&user_token=" + user_token);

                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.layout_user_agreement:
                bundle.putString("param_url", BuildConfig.API_BASE_URL + "client/agreement?type=agreement_service");

                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.layout_user_yinsi:
                bundle.putString("param_url", BuildConfig.API_BASE_URL + "client/agreement?type=agreement_privacy");

                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tv_exit_user:
                // Logout is delegated to the application object, then the screen closes.
                XqwApplication.getInstance().exitUser();
                finish();
                break;
        }
    }
}
