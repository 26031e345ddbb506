/*
 * Shows one member's feed by hosting a HisDynamicFragment under a header that has a visible back
 * arrow and a fixed title. The member id comes from the launch extras under DYNAMIC_USER_ID, is
 * kept in member_id, and is passed to the fragment when the views are set up.
 */
package com.syvania.hlw2019.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.fragment.HisDynamicFragment;

public class HisDynamicActivity extends BaseActivity {

    /**
     * Extras key callers must use for the member id; if the key is absent, member_id becomes an
     * empty string, not null.
     */
    public static final String DYNAMIC_USER_ID = "dynamic_user_id";
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    private String member_id;

    @Override
    protected void initParams(Bundle params, Bundle mBundle) {
        member_id = params.getString(DYNAMIC_USER_ID, "");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_his_dynamic;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("动态");
        HisDynamicFragment dynamicFragment = HisDynamicFragment.newInstance(member_id);
        // Replacing the R.id.content container swaps out any fragment already there instead of
        // stacking a second one; commitAllowingStateLoss still commits after the activity's state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, dynamicFragment).commitAllowingStateLoss();
    }

    @Override
    protected void doBusiness(Context mContext) {

    }

    @OnClick(R.id.iv_header_back)
    public void onViewClicked() {
        finish();
    }
}
