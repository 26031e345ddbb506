/*
 * Connects BestFriendActivity's fields to its layout: a list, a join button, the header back
 * arrow, the header title and a status bar view. Clicks on the join button and on the back arrow
 * are both routed to the activity's onViewClicked, which must tell them apart by view id. unbind
 * nulls the fields and removes both click listeners, and calling it twice throws.
 */
package com.syvania.hlw2019.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.ListViewForScrollView;
import com.syvania.hlw2019.widget.SuperTextView;

public class BestFriendActivity_ViewBinding<T extends BestFriendActivity> implements Unbinder {
  protected T target;

  /**
   * Stored apart from the target's fields so unbind can detach the listener after mTvJoin is
   * cleared.
   */
  private View tvJoinView;

  private View ivHeaderBackView;

  @UiThread
  public BestFriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListViewForScrollView.class);
    // Found as a plain View, then cast to SuperTextView, so a view of another type in the layout
    // fails here with the field name in the message.
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'mTvJoin' and method 'onViewClicked'");
    target.mTvJoin = Utils.castView(view, R.id.tv_join, "field 'mTvJoin'", SuperTextView.class);
    tvJoinView = view;
    // Repeat clicks are filtered before the activity's onViewClicked receives the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    ivHeaderBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    // Left as a plain View, with no cast, since only the base View type is requested for this
    // field.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvList = null;
    target.mTvJoin = null;
    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mStatusBarView = null;

    // Detaching the listeners drops their references to the activity so they cannot fire into a
    // released target.
    tvJoinView.setOnClickListener(null);
    tvJoinView = null;
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;

    this.target = null;
  }
}
