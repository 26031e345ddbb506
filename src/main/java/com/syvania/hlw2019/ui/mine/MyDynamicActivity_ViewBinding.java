/*
 * Connects MyDynamicActivity's annotated fields to views in the source layout and routes clicks on
 * the back icon to its onViewClicked. The constructor fills each field, and Utils throws when a
 * required id is missing or has the wrong type. unbind reverses this by clearing the fields and
 * the click listener, and it may run only once.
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

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;

public class MyDynamicActivity_ViewBinding<T extends MyDynamicActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back icon so that unbind can detach its click listener after the target's fields are
   * cleared.
   */
  private View view2131755258;

  @UiThread
  public MyDynamicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // dispatched, so one burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mRecyclerDynamic = Utils.findRequiredViewAsType(source, R.id.recycler_dynamic, "field 'mRecyclerDynamic'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mRecyclerDynamic = null;

    view2131755258.setOnClickListener(null);
    view2131755258 = null;

    this.target = null;
  }
}
