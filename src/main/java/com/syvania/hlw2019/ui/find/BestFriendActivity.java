/*
 * Shows a header titled 闺蜜团 with a back button and a list of three fixed introduction lines. The
 * join button sends a logged-in user to HongNiangListActivity and anyone else to LoginActivity.
 * The screen takes no bundle parameters and loads nothing in doBusiness; all of its content is set
 * in initViews.
 */
package com.syvania.hlw2019.ui.find;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.widget.ListViewForScrollView;
import com.syvania.hlw2019.widget.SuperTextView;

import java.util.Arrays;

/**
 * 闺蜜团: a static page that the discovery banners open for types other than url and news. Joining
 * asks a logged-out user to log in, then lists the matchmakers to contact.
 */
public class BestFriendActivity extends BaseActivity {
    @BindView(R.id.lv_list)
    ListViewForScrollView mLvList;
    @BindView(R.id.tv_join)
    SuperTextView mTvJoin;
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_best_friend;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("闺蜜团");
        // ArrayAdapter inflates layout_item_introduce for each line and writes the string into
        // that row's tv_text view. Arrays.asList makes a fixed list of three entries.
        mLvList.setAdapter(new ArrayAdapter<>(this, R.layout.layout_item_introduce, R.id.tv_text, Arrays.asList(
                "1. 和闺蜜一起报名，由红娘一对一为你们牵线；",
                "2. 红娘会根据你们的资料推荐合适的异性；",
                "3. 报名后可在发现页联系红娘了解活动详情。")));
    }

    @Override
    protected void doBusiness(Context mContext) {

    }

    /**
     * Branches on the id of the clicked view; any id other than the back or join button does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_join:
                // The login state is read at each click, so the target screen follows the current
                // state rather than the state when the page opened.
                if (XqwApplication.getInstance().isLogin()) {
                    startActivity(HongNiangListActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }
}
