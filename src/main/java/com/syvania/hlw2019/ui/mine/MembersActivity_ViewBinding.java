/*
 * Binds MembersActivity's annotated view fields by finding each required id in the source view and
 * casting it to the field's type. It also attaches a debounced click listener to the back arrow
 * that calls onViewClicked. The activity's view fields hold nothing until the constructor has run.
 * unbind nulls every field and detaches the listener, and a second call throws
 * IllegalStateException.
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

public class MembersActivity_ViewBinding<T extends MembersActivity> implements Unbinder {

  protected T target;

  /**
   * The back-arrow view is kept so that unbind can remove its click listener.
   */
  private View view2131755258;

  @UiThread
  public MembersActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One view serves both a field and a method, so the error description names both.
    // findRequiredView fails with that text if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap finishes the activity
    // only once.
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
    target.mRecyclerMember = Utils.findRequiredViewAsType(source, R.id.recycler_member, "field 'mRecyclerMember'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mRecyclerMember = null;
    target.mEmptyView = null;

    // Detaching the listener stops the view from holding the activity through the anonymous class.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;

    this.target = null;
  }
}
