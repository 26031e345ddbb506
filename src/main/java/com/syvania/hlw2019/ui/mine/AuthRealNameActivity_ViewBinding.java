/*
 * Connects the real-name verification screen's layout to its activity. The constructor looks up
 * thirteen views under the given source view, casts each to the type its field expects and stores
 * it on the target. It also routes clicks on four of those views to the target's single
 * onClick(View). unbind() reverses all of this by clearing the target's fields, removing the four
 * click listeners and dropping the target, so the binding must be built once on the UI thread and
 * unbound at most once.
 */
package com.syvania.hlw2019.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.SuperTextView;

public class AuthRealNameActivity_ViewBinding<T extends AuthRealNameActivity> implements Unbinder {
  protected T target;

  /**
   * Own references to the four clickable views, kept so unbind() can still detach their listeners
   * after the target's fields for the same views have been set to null.
   */
  private View view2131755258;

  private View view2131755282;

  private View view2131755284;

  private View view2131755287;

  @UiThread
  public AuthRealNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the view is missing, this lookup throws, and the quoted text names the field and method
    // in that error. The view is found once, then both cast into the field and kept for its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved on, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
    target.mIvCardZheng = Utils.findRequiredViewAsType(source, R.id.iv_card_zheng, "field 'mIvCardZheng'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_card_zheng, "field 'mLayoutCardZheng' and method 'onClick'");
    target.mLayoutCardZheng = Utils.castView(view, R.id.layout_card_zheng, "field 'mLayoutCardZheng'", RelativeLayout.class);
    view2131755282 = view;
    // All four listeners call the same target.onClick, so the View passed in is the only thing
    // that tells which one was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvCardFan = Utils.findRequiredViewAsType(source, R.id.iv_card_fan, "field 'mIvCardFan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_card_fan, "field 'mLayoutCardFan' and method 'onClick'");
    target.mLayoutCardFan = Utils.castView(view, R.id.layout_card_fan, "field 'mLayoutCardFan'", RelativeLayout.class);
    view2131755284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_auth, "field 'mTvToAuth' and method 'onClick'");
    target.mTvToAuth = Utils.castView(view, R.id.tv_to_auth, "field 'mTvToAuth'", SuperTextView.class);
    view2131755287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAuthFee = Utils.findRequiredViewAsType(source, R.id.tv_auth_fee, "field 'mTvAuthFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mEtRealName = null;
    target.mEtIdCard = null;
    target.mIvCardZheng = null;
    target.mLayoutCardZheng = null;
    target.mIvCardFan = null;
    target.mLayoutCardFan = null;
    target.mTvToAuth = null;
    target.mTvAuthFee = null;

    // Removing the listeners releases the anonymous listeners, which hold on to the activity
    // through the captured target.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755282.setOnClickListener(null);
    view2131755282 = null;
    view2131755284.setOnClickListener(null);
    view2131755284 = null;
    view2131755287.setOnClickListener(null);
    view2131755287 = null;

    // Clearing target last marks this binding as used up; the check at the top relies on it.
    this.target = null;
  }
}
