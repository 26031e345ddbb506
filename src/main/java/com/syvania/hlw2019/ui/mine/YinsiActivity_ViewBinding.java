/*
 * Connects YinsiActivity to its layout. Three required views are found and stored in the
 * activity's fields. The back arrow and mIvOpenYinshen get a debounced listener that calls the
 * activity's onViewClicked with the clicked view. unbind nulls those fields, detaches both
 * listeners and clears the target, and it throws if called again.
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
 * Binds the required views of YinsiActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class YinsiActivity_ViewBinding<T extends YinsiActivity> implements Unbinder {
  protected T target;

  private View view2131755258;

  private View viewIvOpenYinshen;

  @UiThread
  public YinsiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    // Bound as ImageView; a layout that uses another class for this id makes castView throw while
    // binding.
    view = Utils.findRequiredView(source, R.id.iv_open_yinshen, "field 'mIvOpenYinshen' and method 'onViewClicked'");
    target.mIvOpenYinshen = Utils.castView(view, R.id.iv_open_yinshen, "field 'mIvOpenYinshen'", ImageView.class);
    viewIvOpenYinshen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mIvOpenYinshen = null;

    // Detaching the listener releases the activity captured by the anonymous class.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    viewIvOpenYinshen.setOnClickListener(null);
    viewIvOpenYinshen = null;

    this.target = null;
  }
}
