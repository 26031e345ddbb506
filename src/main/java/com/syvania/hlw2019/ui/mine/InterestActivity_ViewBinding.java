/*
 * Binds the interest screen's header views and its ListView to the fields of an InterestActivity.
 * It installs debouncing click listeners on the back arrow and the header text option, and both
 * call the activity's onClick. The two listener views are kept so unbind() can detach them after
 * nulling the bound fields; a second unbind() throws.
 */
package com.syvania.hlw2019.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;

public class InterestActivity_ViewBinding<T extends InterestActivity> implements Unbinder {
  protected T target;

  /**
   * These two views are kept only to remove their listeners in unbind().
   */
  private View view2131755258;

  private View view2131755601;

  @UiThread
  public InterestActivity_ViewBinding(final T target, View source) {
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
    // Unlike in the profile-editing binding, the header text option is clickable here, matching
    // the two ids that InterestActivity.onClick handles.
    view = Utils.findRequiredView(source, R.id.tv_header_option, "field 'mTvHeaderOption' and method 'onClick'");
    target.mTvHeaderOption = Utils.castView(view, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    view2131755601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mLvInterest = Utils.findRequiredViewAsType(source, R.id.lv_interest, "field 'mLvInterest'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so this rejects a repeat before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mLvInterest = null;

    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755601.setOnClickListener(null);
    view2131755601 = null;

    this.target = null;
  }
}
