/*
 * Connects SystemMsgActivity's three view fields to the views in a source layout and routes taps
 * on the back arrow to onViewClicked; unbind undoes both so the activity no longer holds the
 * views. Each lookup is required, so a layout missing any of the three ids fails at bind time.
 */
package com.syvania.hlw2019.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;

public class SystemMsgActivity_ViewBinding<T extends SystemMsgActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the click listener.
   */
  private View viewIvHeaderBack;

  @UiThread
  public SystemMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    viewIvHeaderBack = view;
    // The debouncing listener ignores taps that follow a handled tap too closely, so a quick
    // double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mRecyclerSysMsg = Utils.findRequiredViewAsType(source, R.id.recycler_sys_msg, "field 'mRecyclerSysMsg'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mRecyclerSysMsg = null;

    viewIvHeaderBack.setOnClickListener(null);
    viewIvHeaderBack = null;

    this.target = null;
  }
}
