/*
 * Binds PublishActivity's header, content editor and image list into its fields. Clicks on the
 * header back button and the header option text go to onClick with the clicked view. The two click
 * views are kept in view2131755258 and view2131755601 so unbind can remove their listeners before
 * it clears the fields and the target.
 */
package com.syvania.hlw2019.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.EditTextWithScrollView;

/**
 * Binds the required views of PublishActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  /**
   * view2131755258 holds the back button and view2131755601 the option text; both are kept only
   * for unbind.
   */
  private View view2131755258;

  private View view2131755601;

  @UiThread
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both click targets share onClick and pass the view itself, so the handler must branch on its
    // id.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_option, "field 'mTvHeaderOption' and method 'onClick'");
    target.mTvHeaderOption = Utils.castView(view, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    view2131755601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // EditTextWithScrollView is the app's own widget class; any other class under et_content makes
    // the type check throw.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditTextWithScrollView.class);
    // The image RecyclerView is bound with no listener of its own.
    target.mRecyclerImgs = Utils.findRequiredViewAsType(source, R.id.recycler_imgs, "field 'mRecyclerImgs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mTvHeaderOption = null;
    target.mEtContent = null;
    target.mRecyclerImgs = null;

    // The stored references let the listeners come off even though the matching activity fields
    // were just nulled.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755601.setOnClickListener(null);
    view2131755601 = null;

    this.target = null;
  }
}
