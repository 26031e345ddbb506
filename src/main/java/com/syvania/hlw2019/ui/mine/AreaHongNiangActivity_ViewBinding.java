/*
 * Binds the views of AreaHongNiangActivity by resource id and routes their clicks to its onClick.
 * The constructor looks up each view, casts it to the field's type and stores it on the target.
 * For clickable views, it also attaches a debouncing listener and keeps the view so the listener
 * can be removed later. unbind reverses all of this and may be called only once.
 */
package com.syvania.hlw2019.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.ListViewForScrollView;

public class AreaHongNiangActivity_ViewBinding<T extends AreaHongNiangActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind. A null here is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; tv_apply has no field on the target, so
   * this is its only reference.
   */
  private View ivHeaderBackView;

  private View ivQrCodeView;

  private View layoutMyWalletView;

  private View layoutMyMembersView;

  private View tvApplyView;

  @UiThread
  public AreaHongNiangActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The description string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    ivHeaderBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks across bound views before calling
    // doClick, so a double tap does not launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views use findRequiredViewAsType, which combines the lookup and the checked
    // cast in one call.
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode' and method 'onClick'");
    target.mIvQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    ivQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_wallet, "field 'mLayoutMyWallet' and method 'onClick'");
    target.mLayoutMyWallet = Utils.castView(view, R.id.layout_my_wallet, "field 'mLayoutMyWallet'", RelativeLayout.class);
    layoutMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_members, "field 'mLayoutMyMembers' and method 'onClick'");
    target.mLayoutMyMembers = Utils.castView(view, R.id.layout_my_members, "field 'mLayoutMyMembers'", RelativeLayout.class);
    layoutMyMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv_item = Utils.findRequiredViewAsType(source, R.id.lv_item, "field 'lv_item'", ListViewForScrollView.class);
    target.mCvCard = Utils.findRequiredViewAsType(source, R.id.cv_card, "field 'mCvCard'", CardView.class);
    // Bound for its click only, so no target field is assigned and no cast is needed.
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    tvApplyView = view;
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
    // A second unbind finds target already null and fails fast instead of dereferencing cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references to views from the inflated layout.
    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mIvQrCode = null;
    target.mLayoutMyWallet = null;
    target.mLayoutMyMembers = null;
    target.lv_item = null;
    target.mCvCard = null;

    // Removing each listener breaks the view-to-binding link, which would otherwise keep the
    // target reachable through the anonymous listeners.
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;
    ivQrCodeView.setOnClickListener(null);
    ivQrCodeView = null;
    layoutMyWalletView.setOnClickListener(null);
    layoutMyWalletView = null;
    layoutMyMembersView.setOnClickListener(null);
    layoutMyMembersView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;

    this.target = null;
  }
}
