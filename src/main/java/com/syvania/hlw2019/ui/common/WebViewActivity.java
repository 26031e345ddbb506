/*
 * Reads a URL and a title from the launch bundle and sets up a JavaScript-enabled WebView. Its
 * client fills the header from the page's own title when none was passed, and doBusiness loads the
 * URL. The back key steps through the WebView's history before leaving the screen, while the
 * header back button closes the screen at once.
 */
package com.syvania.hlw2019.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseActivity;

/**
 * 网页: shows param_url under the title param_title, or the page's own title when none is given.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    private String url;
    private String title;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // Both values default to an empty string, so an absent param_title turns on the page-title
        // fallback in the client below.
        url = params.getString("param_url", "");
        title = params.getString("param_title", "");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loaded) {
                // This applies only when no title came in the bundle. The null check covers a page
                // that finishes after the header field has been cleared.
                if (title.isEmpty() && mTvHeaderTitle != null) {
                    mTvHeaderTitle.setText(view.getTitle());
                }
            }
        });
    }

    @Override
    protected void doBusiness(Context mContext) {
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // canGoBack is true once the user has followed a link inside the page. Back therefore
        // returns through the visited pages first, and only the first page lets the key finish the
        // activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.iv_header_back)
    public void onViewClicked() {
        // Unlike the back key, this ignores the web history and closes immediately.
        finish();
    }
}
