/*
 * Shows a detail screen from R.layout.activity_zhuanqu_detail under a header, binding its info
 * block, card, user name and hope text, images and chat view through ButterKnife. initParams,
 * initViews and doBusiness do no work, so the bound views show what the layout defines. One click
 * handler serves both the header back arrow and the card and tells them apart by view id.
 */
package com.syvania.hlw2019.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.widget.SuperTextView;

public class ZhuanquDetailActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.layout_info)
    RelativeLayout mLayoutInfo;
    @BindView(R.id.layout_card)
    CardView mLayoutCard;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_hope)
    TextView mTvUserHope;
    @BindView(R.id.iv_home_img)
    ImageView mIvHomeImg;
    @BindView(R.id.iv_home_love)
    ImageView mIvHomeLove;
    @BindView(R.id.iv_home_flower)
    ImageView mIvHomeFlower;
    @BindView(R.id.iv_home_comment)
    ImageView mIvHomeComment;
    @BindView(R.id.tv_chat)
    SuperTextView mTvChat;

    @Override
    protected void initParams(Bundle params, Bundle mBundle) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zhuanqu_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void doBusiness(Context mContext) {

    }

    /**
     * Only the two ids listed here reach this method. Back finishes the activity; the card case
     * returns without doing anything, and no other id can arrive.
     */
    @OnClick({R.id.iv_header_back, R.id.layout_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.layout_card:
                break;
        }
    }
}
