/*
 * Binds an ApplyHongniangActivity by looking up nine required views under the root and storing
 * them in the activity's fields. Clicks on the back view and the apply view go to the activity's
 * onClick through debouncing listeners. Those two views are also kept privately, so unbind can
 * clear their listeners after it nulls the activity fields. unbind works once and throws on any
 * later call.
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
import com.syvania.hlw2019.widget.ListViewForScrollView;
import com.syvania.hlw2019.widget.SuperTextView;

/**
 * Binds the required views of ApplyHongniangActivity to its fields and wires its clicks; a missing
 * or mistyped view makes construction throw.
 */
public class ApplyHongniangActivity_ViewBinding<T extends ApplyHongniangActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view only so unbind can remove its click listener. viewTvApply does the same
   * for the apply view.
   */
  private View view2131755258;

  private View viewTvApply;

  @UiThread
  public ApplyHongniangActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws IllegalStateException carrying this description.
    // Fields already assigned on target stay assigned.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // Debouncing ignores a second click arriving before the re-enable posted to the main thread
    // runs. That gate is shared with every other debouncing view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // The cast is to ListViewForScrollView, so a plain ListView with this id makes construction
    // throw.
    target.mListIntroduce = Utils.findRequiredViewAsType(source, R.id.list_introduce, "field 'mListIntroduce'", ListViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onClick'");
    target.mTvApply = Utils.castView(view, R.id.tv_apply, "field 'mTvApply'", SuperTextView.class);
    viewTvApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a plain View with no cast, so any view type carrying this id is accepted.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mTvName = null;
    target.mTvMoney = null;
    target.mListIntroduce = null;
    target.mTvApply = null;
    target.mStatusBarView = null;
    target.mTvDesc = null;
    target.mTvState = null;

    // Removing the listeners releases the activity reference each anonymous listener captured
    // through target.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    viewTvApply.setOnClickListener(null);
    viewTvApply = null;

    this.target = null;
  }
}
