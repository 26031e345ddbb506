/*
 * Binds the five views of the MyMembersActivity layout to the activity's fields and sends taps on
 * the back button and the category label to its onClick method, undoing both in unbind. The
 * constructor must run on the UI thread before the fields are used. unbind clears the fields,
 * removes the two listeners and then clears target, so a second call throws.
 */
package com.syvania.hlw2019.ui.mine;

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
import com.syvania.hlw2019.widget.EmptyView;

public class MyMembersActivity_ViewBinding<T extends MyMembersActivity> implements Unbinder {
  protected T target;

  /**
   * Holds a clickable view only so unbind can remove its listener.
   */
  private View view2131755258;

  private View view2131755402;

  @UiThread
  public MyMembersActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so a layout without one of these
    // views fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same onClick, which switches on the view id; the
        // debouncing listener drops a repeat tap until the current one has been handled.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_category, "field 'mTvCircleCategory' and method 'onClick'");
    target.mTvCircleCategory = Utils.castView(view, R.id.tv_circle_category, "field 'mTvCircleCategory'", TextView.class);
    view2131755402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", RelativeLayout.class);
    target.mRecyclerMember = Utils.findRequiredViewAsType(source, R.id.recycler_member, "field 'mRecyclerMember'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvCircleCategory = null;
    target.mLayoutTop = null;
    target.mRecyclerMember = null;
    target.mEmptyView = null;

    // Listeners are removed because each one refers to target and would keep the activity
    // reachable from its view.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
    this.target = null;
  }
}
