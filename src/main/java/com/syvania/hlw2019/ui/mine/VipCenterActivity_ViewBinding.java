/*
 * Connects VipCenterActivity's annotated fields to the views in its layout. The constructor looks
 * up each id in source and stores the view in the matching field. It also gives the back arrow and
 * the buy button debouncing click listeners that both call onViewClicked. unbind undoes this by
 * clearing every field and both listeners. A second unbind throws, because target is already null
 * by then.
 */
package com.syvania.hlw2019.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;

public class VipCenterActivity_ViewBinding<T extends VipCenterActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View view2131755258;

  private View view2131755387;

  @UiThread
  public VipCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // A debouncing listener drops further clicks that arrive before it re-enables, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mRecyclerRecharge = Utils.findRequiredViewAsType(source, R.id.recycler_recharge, "field 'mRecyclerRecharge'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'mTvOpenVip' and method 'onViewClicked'");
    target.mTvOpenVip = Utils.castView(view, R.id.tv_open_vip, "field 'mTvOpenVip'", TextView.class);
    view2131755387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOverdueDesc = Utils.findRequiredViewAsType(source, R.id.tv_overdue_desc, "field 'mTvOverdueDesc'", TextView.class);
    target.mRecyclerPermission = Utils.findRequiredViewAsType(source, R.id.recycler_permission, "field 'mRecyclerPermission'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mRecyclerRecharge = null;
    target.mTvOpenVip = null;
    target.mTvOverdueDesc = null;
    target.mRecyclerPermission = null;

    // Detaching the listeners stops the views from keeping a reference to the activity through
    // target.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755387.setOnClickListener(null);
    view2131755387 = null;

    this.target = null;
  }
}
