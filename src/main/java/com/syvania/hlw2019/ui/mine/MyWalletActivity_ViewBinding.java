/*
 * Binds a MyWalletActivity by storing eight required views from the root in the activity's fields.
 * Clicks on the back view, the withdraw view and the bill row go to the activity's onClick through
 * debouncing listeners. Those three views are also kept privately, so unbind can detach their
 * listeners after nulling the fields. unbind may be called only once.
 */
package com.syvania.hlw2019.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.SuperTextView;

/**
 * Binds the required views of MyWalletActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  /**
   * view2131755258 keeps the back view, view2131755458 keeps the withdraw view and
   * viewLayoutMyBill keeps the bill row. Each is kept only for unbind.
   */
  private View view2131755258;

  private View view2131755458;

  private View viewLayoutMyBill;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or an unexpected type throws IllegalStateException that quotes this
    // description. Fields assigned before the throw stay set.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // Debounced, so a rapid second tap on any debouncing view is dropped until the posted
    // re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // The withdraw view must be a SuperTextView for the cast to succeed.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'mTvWithdraw' and method 'onClick'");
    target.mTvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'mTvWithdraw'", SuperTextView.class);
    view2131755458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bill row is cast to RelativeLayout, so the layout must declare it as a RelativeLayout or
    // a subclass of it.
    view = Utils.findRequiredView(source, R.id.layout_my_bill, "field 'mLayoutMyBill' and method 'onClick'");
    target.mLayoutMyBill = Utils.castView(view, R.id.layout_my_bill, "field 'mLayoutMyBill'", RelativeLayout.class);
    viewLayoutMyBill = view;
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
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mTvHeaderOption = null;
    target.mTvMoney = null;
    target.mTvWithdraw = null;
    target.mLayoutMyBill = null;

    // Removing the listeners releases the activity the anonymous listeners captured, before the
    // private references are cleared.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755458.setOnClickListener(null);
    view2131755458 = null;
    viewLayoutMyBill.setOnClickListener(null);
    viewLayoutMyBill = null;

    this.target = null;
  }
}
