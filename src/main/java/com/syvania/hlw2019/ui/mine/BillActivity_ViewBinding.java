/*
 * Wires BillActivity's header views, bill list and empty view from the layout under source into
 * the activity's fields. It sends back-arrow clicks to the activity's onClick through a debouncing
 * listener. unbind() clears those fields, removes that listener and drops the target, and a second
 * call to it throws.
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
import com.syvania.hlw2019.widget.EmptyView;

public class BillActivity_ViewBinding<T extends BillActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately because unbind() nulls the target's mIvHeaderBack before it needs this view to
   * remove the click listener.
   */
  private View view2131755258;

  @UiThread
  public BillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    // The view under recycler_bill must be an LRecyclerView; any other type makes this lookup fail
    // with the field's name in the message.
    target.mRecyclerBill = Utils.findRequiredViewAsType(source, R.id.recycler_bill, "field 'mRecyclerBill'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mRecyclerBill = null;
    target.mEmptyView = null;

    // Removing the listener releases the anonymous listener that holds on to the activity.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;

    this.target = null;
  }
}
