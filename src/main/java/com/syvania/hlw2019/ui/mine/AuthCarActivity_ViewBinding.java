/*
 * Binds the views of an activity's layout to its fields, sends clicks on four of them to the
 * activity's onClick, and undoes all of this in unbind. The constructor looks up each required
 * view by id in the source view, checks its type, and stores it on the target. The four clickable
 * views are also kept in this object, so unbind can remove their listeners after the target's
 * fields are cleared. unbind works once per binding: a second call finds target null and throws.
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

public class AuthCarActivity_ViewBinding<T extends AuthCarActivity> implements Unbinder {
  /**
   * The object whose fields get filled. It is set to null at the end of unbind, which marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * A second reference to the back button, kept here so unbind can still remove its listener after
   * target.mIvHeaderBack is set to null.
   */
  private View ivHeaderBackView;

  private View tvCarBuyView;

  private View ivCardFanView;

  private View tvToAuthView;

  @UiThread
  public AuthCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if source has no view with this id. The description string only names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    ivHeaderBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been let
    // through, so a fast double tap calls onClick only once.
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
    view = Utils.findRequiredView(source, R.id.tv_car_buy, "field 'mTvCarBuy' and method 'onClick'");
    target.mTvCarBuy = Utils.castView(view, R.id.tv_car_buy, "field 'mTvCarBuy'", TextView.class);
    tvCarBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtCarBrand = Utils.findRequiredViewAsType(source, R.id.et_car_brand, "field 'mEtCarBrand'", EditText.class);
    target.mIvCardZheng = Utils.findRequiredViewAsType(source, R.id.iv_card_zheng, "field 'mIvCardZheng'", ImageView.class);
    target.mLayoutCardZheng = Utils.findRequiredViewAsType(source, R.id.layout_card_zheng, "field 'mLayoutCardZheng'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_card_fan, "field 'mIvCardFan' and method 'onClick'");
    target.mIvCardFan = Utils.castView(view, R.id.iv_card_fan, "field 'mIvCardFan'", ImageView.class);
    ivCardFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutCardFan = Utils.findRequiredViewAsType(source, R.id.layout_card_fan, "field 'mLayoutCardFan'", RelativeLayout.class);
    target.mTvAuthMark = Utils.findRequiredViewAsType(source, R.id.tv_auth_mark, "field 'mTvAuthMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_auth, "field 'mTvToAuth' and method 'onClick'");
    // castView checks the view against the custom SuperTextView class, not a plain TextView.
    target.mTvToAuth = Utils.castView(view, R.id.tv_to_auth, "field 'mTvToAuth'", SuperTextView.class);
    tvToAuthView = view;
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
    // A second unbind, or an unbind after clearing, fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null lets the activity drop its references to the layout's views.
    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mTvCarBuy = null;
    target.mEtCarBrand = null;
    target.mIvCardZheng = null;
    target.mLayoutCardZheng = null;
    target.mIvCardFan = null;
    target.mLayoutCardFan = null;
    target.mTvAuthMark = null;
    target.mTvToAuth = null;
    target.mTvAuthFee = null;

    // Removing each listener lets the view let go of the anonymous listener, which holds a
    // reference to target.
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;
    tvCarBuyView.setOnClickListener(null);
    tvCarBuyView = null;
    ivCardFanView.setOnClickListener(null);
    ivCardFanView = null;
    tvToAuthView.setOnClickListener(null);
    tvToAuthView = null;

    // Cleared last, so the null check at the top of unbind only trips after a full unbind has
    // finished.
    this.target = null;
  }
}
