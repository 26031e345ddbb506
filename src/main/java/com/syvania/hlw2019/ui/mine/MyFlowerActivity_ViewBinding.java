/*
 * Binds the views of a MyFlowerActivity layout to the activity's fields and sends clicks on six of
 * them to its onViewClicked method, then undoes all of this in unbind. The constructor looks up
 * each view by id inside source, casts it to the field's type and stores it on target. Clickable
 * views also get a debouncing listener and are kept in the private view fields so unbind can
 * detach those listeners later. The constructor must run once on the UI thread before the fields
 * are used, and unbind may run only once after that.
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

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.SuperTextView;

public class MyFlowerActivity_ViewBinding<T extends MyFlowerActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Each of these six fields holds one clickable view only so its listener can be removed in
   * unbind.
   */
  private View view2131755258;

  private View view2131755601;

  private View view2131755464;

  private View view2131755460;

  private View view2131755462;

  private View view2131755458;

  @UiThread
  public MyFlowerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying the given description if the id is
    // absent from source, so a layout missing a bound view fails here rather than leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    // castView checks the view against the field type and throws if the layout uses a different
    // widget class.
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap calls onViewClicked once; all six clickable views share that one method and pass
    // it the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_option, "field 'mTvHeaderOption' and method 'onViewClicked'");
    target.mTvHeaderOption = Utils.castView(view, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    view2131755601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvFlowerNum = Utils.findRequiredViewAsType(source, R.id.tv_flower_num, "field 'mTvFlowerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'mTvWithdraw' and method 'onViewClicked'");
    target.mTvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'mTvWithdraw'", SuperTextView.class);
    view2131755458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerRecharge = Utils.findRequiredViewAsType(source, R.id.recycler_recharge, "field 'mRecyclerRecharge'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_pay_alipay, "field 'mLayoutPayAlipay' and method 'onViewClicked'");
    target.mLayoutPayAlipay = Utils.castView(view, R.id.layout_pay_alipay, "field 'mLayoutPayAlipay'", RelativeLayout.class);
    view2131755460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pay_wechat, "field 'mLayoutPayWechat' and method 'onViewClicked'");
    target.mLayoutPayWechat = Utils.castView(view, R.id.layout_pay_wechat, "field 'mLayoutPayWechat'", RelativeLayout.class);
    view2131755462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_confirm, "field 'mTvRechargeConfirm' and method 'onViewClicked'");
    target.mTvRechargeConfirm = Utils.castView(view, R.id.tv_recharge_confirm, "field 'mTvRechargeConfirm'", SuperTextView.class);
    view2131755464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPayAlipay = Utils.findRequiredViewAsType(source, R.id.iv_pay_alipay, "field 'mIvPayAlipay'", ImageView.class);
    target.mIvPayWechat = Utils.findRequiredViewAsType(source, R.id.iv_pay_wechat, "field 'mIvPayWechat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the view fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the view tree; any use of these fields
    // after unbind sees null.
    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mTvFlowerNum = null;
    target.mTvWithdraw = null;
    target.mRecyclerRecharge = null;
    target.mLayoutPayAlipay = null;
    target.mLayoutPayWechat = null;
    target.mTvRechargeConfirm = null;
    target.mIvPayAlipay = null;
    target.mIvPayWechat = null;

    // Each listener is removed before its view field is cleared, because the listener refers to
    // target and would otherwise keep the activity reachable from the view.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755601.setOnClickListener(null);
    view2131755601 = null;
    view2131755458.setOnClickListener(null);
    view2131755458 = null;
    view2131755460.setOnClickListener(null);
    view2131755460 = null;
    view2131755462.setOnClickListener(null);
    view2131755462 = null;
    view2131755464.setOnClickListener(null);
    view2131755464 = null;
    // Clearing target last marks the binding as released for the check at the top of this method.
    this.target = null;
  }
}
