/*
 * Shows a screen titled either "system messages" or "matchmaker messages", chosen by the "type"
 * entry of the launch bundle, with a back arrow that closes it. The list view is bound but nothing
 * loads into it here, since doBusiness is empty.
 */
package com.syvania.hlw2019.ui.msg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseActivity;

public class SystemMsgActivity extends BaseActivity {


    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.recycler_sys_msg)
    LRecyclerView mRecyclerSysMsg;

    /**
     * Set from the launch bundle in initParams; initViews reads it to pick the title.
     */
    private int type;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // Defaults to 1 when the bundle has no "type" key.
        type = params.getInt("type", 1); //1 为系统消息  2 为红娘消息
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        // Only exactly 1 gives the system title; 2 or any other value falls to the matchmaker
        // title.
        if (type == 1) {
            mTvHeaderTitle.setText("系统消息");
        } else {
            mTvHeaderTitle.setText("红娘消息");
        }
    }


    @Override
    protected void doBusiness(Context mContext) {

    }


    @OnClick(R.id.iv_header_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
        }
    }
}
