/*
 * Binds WebViewActivity's header back button, header title and WebView into its fields. Clicks on
 * the back button go to the no-argument onViewClicked. The back button view is also held in
 * view2131755258 so unbind can remove its listener before it clears the fields and the target.
 */
package com.syvania.hlw2019.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;

/**
 * Binds the required views of WebViewActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button view only so its listener can be removed in unbind.
   */
  private View view2131755258;

  @UiThread
  public WebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back button is found as a View first so the same reference can be cast into the field,
    // stored and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the handler takes no arguments.
        target.onViewClicked();
      }
    });
    // The title and WebView get no listener; a wrong class under either id makes the type check
    // throw.
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mWebView = null;

    view2131755258.setOnClickListener(null);
    view2131755258 = null;

    this.target = null;
  }
}
