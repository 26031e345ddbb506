/*
 * Screen that puts a visible back arrow and a title reading discussion group list above its
 * layout. ButterKnife binds the two header views. The hooks overridden here come from
 * BaseActivity, and only initViews does any work. A tap on the back arrow closes the screen.
 */
package com.syvania.hlw2019.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseActivity;

public class SubConversationListActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sub_conversation_list_activtiy;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The arrow is made visible in initViews, so the bound header views must already exist by
        // the time this hook runs.
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("讨论组列表");
    }

    @Override
    protected void doBusiness(Context mContext) {

    }

    @OnClick(R.id.iv_header_back)
    public void onClick(View view) {
        // Only the one bound id reaches this switch, so the single case is the only path.
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
        }
    }
}
