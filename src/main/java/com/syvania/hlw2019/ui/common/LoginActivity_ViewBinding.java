/*
 * Binds LoginActivity's views from the source view into its fields. Clicks on the close and
 * confirm buttons go to onClick with the clicked view, so the handler has to tell them apart by
 * id. Those two views are kept here so unbind can drop their listeners. unbind clears every bound
 * field and the target, and throws if called again.
 */
package com.syvania.hlw2019.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.InputCodeView;

/**
 * Binds the required views of LoginActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the close button's listener; viewTvConfirm plays the same part
   * for confirm.
   */
  private View viewIvLoginClose;

  private View viewTvConfirm;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_login_close, "field 'mIvLoginClose' and method 'onClick'");
    target.mIvLoginClose = Utils.castView(view, R.id.iv_login_close, "field 'mIvLoginClose'", ImageView.class);
    viewIvLoginClose = view;
    // Clicks pass through the debouncing listener, which drops taps made before its posted
    // re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The display and input views need no listener, so each is looked up and type-checked in a
    // single call.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mLayoutPhone'", LinearLayout.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // InputCodeView is the app's own widget class; any other class under input_code makes the type
    // check throw.
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'mInputCode'", InputCodeView.class);
    // Confirm is wired like close and reaches the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, because target was nulled at the end of that call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLoginClose = null;
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mLayoutPhone = null;
    target.mEtPhone = null;
    target.mInputCode = null;
    target.mTvConfirm = null;

    viewIvLoginClose.setOnClickListener(null);
    viewIvLoginClose = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    this.target = null;
  }
}
