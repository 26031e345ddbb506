/*
 * Reads the update details from the launch bundle and fills the version and description text. The
 * force flag then decides whether the later button shows and whether back or a click may close the
 * screen. initParams has to run before initViews, because the fields it sets drive both the text
 * and the later button's visibility.
 */
package com.syvania.hlw2019.ui.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseActivity;

/**
 * 版本更新: offers the new version that CheckUpdateUtil found. "立即更新" hands the apk URL to the
 * system for download; a forced update (is_force 1) can't be put off.
 */
public class CheckUpdateActivity extends BaseActivity {
    @BindView(R.id.tv_update_version)
    TextView mTvUpdateVersion;
    @BindView(R.id.tv_update_desc)
    TextView mTvUpdateDesc;
    @BindView(R.id.tv_update_later)
    TextView mTvUpdateLater;

    private String apk_url;
    private String version_code;
    private String desc;
    private boolean is_force;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        apk_url = params.getString("apk_url", "");
        version_code = params.getString("version_code", "");
        desc = params.getString("desc", "");
        // String.valueOf accepts either a String or a number under is_force: "1" or the integer 1
        // gives true. A missing key becomes "null", and values such as 2 or "true" give false.
        is_force = "1".equals(String.valueOf(params.get("is_force")));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_check_update;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTvUpdateVersion.setText(String.format("发现新版本 V%s", version_code));
        mTvUpdateDesc.setText(desc);
        mTvUpdateLater.setVisibility(is_force ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void doBusiness(Context mContext) {

    }

    @Override
    public void onBackPressed() {
        // For a forced update the back key is swallowed, so the screen stays up.
        if (!is_force) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_update_now, R.id.tv_update_later})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_update_now) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apk_url)));
        }
        // This runs after the download intent as well. An optional update closes on either button,
        // while a forced one stays open after handing off the apk URL.
        if (!is_force) {
            finish();
        }
    }
}
