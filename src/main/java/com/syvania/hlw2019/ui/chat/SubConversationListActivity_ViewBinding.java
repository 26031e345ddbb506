/*
 * Attaches the header's back arrow and title to SubConversationListActivity's fields and forwards
 * arrow taps to its onClick. The arrow is also kept in this binding, so unbind can remove its
 * listener after the target's field is nulled. Both lookups are required, so an absent or mistyped
 * view fails the constructor.
 */
package com.syvania.hlw2019.ui.chat;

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
 * Binds the header's back arrow and title, and wires the arrow to onClick. unbind() undoes this
 * exactly once.
 */
public class SubConversationListActivity_ViewBinding<T extends SubConversationListActivity> implements Unbinder {
  protected T target;

  private View viewIvHeaderBack;

  @UiThread
  public SubConversationListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    viewIvHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling target at the end makes this check throw on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    viewIvHeaderBack.setOnClickListener(null);
    viewIvHeaderBack = null;

    this.target = null;
  }
}
