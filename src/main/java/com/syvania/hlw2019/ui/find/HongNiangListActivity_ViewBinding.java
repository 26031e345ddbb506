/*
 * Attaches the back icon, the category label, the top layout and the recycler view of a
 * HongNiangListActivity to its fields. Clicks on the first two are routed to onViewClicked through
 * debounced listeners. unbind may run once: it nulls the four fields and detaches both listeners
 * before it releases the target.
 */
package com.syvania.hlw2019.ui.find;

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

public class HongNiangListActivity_ViewBinding<T extends HongNiangListActivity> implements Unbinder {
  protected T target;

  /**
   * Both view fields exist only so that unbind can detach their click listeners.
   */
  private View view2131755258;

  private View view2131755402;

  @UiThread
  public HongNiangListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, throws here with a message naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_category, "field 'mTvCircleCategory' and method 'onViewClicked'");
    target.mTvCircleCategory = Utils.castView(view, R.id.tv_circle_category, "field 'mTvCircleCategory'", TextView.class);
    view2131755402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", RelativeLayout.class);
    target.mRecyclerHongniang = Utils.findRequiredViewAsType(source, R.id.recycler_hongniang, "field 'mRecyclerHongniang'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvCircleCategory = null;
    target.mLayoutTop = null;
    target.mRecyclerHongniang = null;

    // Detaching the listeners drops the anonymous classes that hold the target.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;

    // After this, a second call to unbind throws IllegalStateException.
    this.target = null;
  }
}
