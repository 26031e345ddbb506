/*
 * Binds an OnlineHongNiangActivity by storing seven required views from the root in the activity's
 * fields. Clicks on four views go to the activity's onClick through debouncing listeners: the back
 * view, the apply view, and the wallet and members rows. The wallet and members rows are looked up
 * for their clicks only and get no field. All four clicked views are kept privately so unbind can
 * detach their listeners.
 */
package com.syvania.hlw2019.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;

/**
 * Binds the required views of OnlineHongNiangActivity to its fields and wires its clicks; a
 * missing or mistyped view makes construction throw.
 */
public class OnlineHongNiangActivity_ViewBinding<T extends OnlineHongNiangActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view only so unbind can detach its listener. viewTvApply, viewLayoutMyWallet
   * and viewLayoutMyMembers do the same.
   */
  private View view2131755258;

  private View viewTvApply;

  private View viewLayoutMyWallet;

  private View viewLayoutMyMembers;

  @UiThread
  public OnlineHongNiangActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is missing or the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // The listener forwards one click and ignores further debounced clicks until its posted
    // re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    // The QR code holder must be an ImageView, or construction throws.
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onClick'");
    // The apply view is cast only to TextView, so any TextView subclass with this id passes.
    target.mTvApply = Utils.castView(view, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    viewTvApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The wallet and members rows have no activity field, so only their listeners are attached
    // here and later removed.
    view = Utils.findRequiredView(source, R.id.layout_my_wallet, "method 'onClick'");
    viewLayoutMyWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_members, "method 'onClick'");
    viewLayoutMyMembers = view;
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
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mIvQrCode = null;
    target.mTvDate = null;
    target.mTvPrice = null;
    target.mTvTitle = null;
    target.mTvApply = null;

    // Detaching the four listeners frees the activity reference captured by each anonymous
    // listener.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    viewTvApply.setOnClickListener(null);
    viewTvApply = null;
    viewLayoutMyWallet.setOnClickListener(null);
    viewLayoutMyWallet = null;
    viewLayoutMyMembers.setOnClickListener(null);
    viewLayoutMyMembers = null;

    this.target = null;
  }
}
