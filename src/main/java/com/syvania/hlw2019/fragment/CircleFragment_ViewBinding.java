/*
 * Connects CircleFragment's category label, header option icon, top bar and content frame to the
 * fragment's fields when built from a root view, and routes taps on the first two to the
 * fragment's onViewClicked. The binding keeps the target and both clickable views so that unbind
 * can clear the fields and detach the listeners, after which the binding is spent.
 */
package com.syvania.hlw2019.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;

/**
 * Binds the required views of CircleFragment to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  private View view2131755402;

  private View view2131755554;

  @UiThread
  public CircleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a failed lookup says which binding
    // needed this view.
    view = Utils.findRequiredView(source, R.id.tv_circle_category, "field 'mTvCircleCategory' and method 'onViewClicked'");
    target.mTvCircleCategory = Utils.castView(view, R.id.tv_circle_category, "field 'mTvCircleCategory'", TextView.class);
    view2131755402 = view;
    // DebouncingOnClickListener ignores a second tap that lands before the view's next frame, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_option, "field 'mIvHeaderOption' and method 'onViewClicked'");
    target.mIvHeaderOption = Utils.castView(view, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    view2131755554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", RelativeLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCircleCategory = null;
    target.mIvHeaderOption = null;
    target.mLayoutTop = null;
    target.mContent = null;

    // The views are kept in their own fields because the target's references were nulled just
    // above; removing the listener drops the anonymous class that holds the target.
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
    view2131755554.setOnClickListener(null);
    view2131755554 = null;

    this.target = null;
  }
}
