/*
 * Binds an AuthEducationActivity to its inflated layout. The constructor looks up each required
 * view under the source root and stores it into the activity's fields. Clicks on the back icon,
 * tv_xueli, layout_card_fan and tv_to_auth all go to the activity's single onClick(View). Those
 * four clickable views are also kept here so that unbind can detach their listeners. Binding runs
 * once on the UI thread, and unbind reverses it and may be called only once.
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

public class AuthEducationActivity_ViewBinding<T extends AuthEducationActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which treats null here as meaning the bindings
   * are already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view, as are the other View fields
   * below.
   */
  private View headerBackView;

  private View xueliView;

  private View layoutCardFanView;

  private View toAuthView;

  @UiThread
  public AuthEducationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an exception whose message names this field and method if the id is absent under
    // source, so a layout lacking the view fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    // A single lookup serves both the field and the listener, and castView checks the found view
    // is an ImageView.
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    headerBackView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. Every clickable view forwards to the same onClick, which tells them apart by the
    // View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and type-checked in one call and are not retained by
    // this object.
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mEtSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'mEtSchool'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_xueli, "field 'mTvXueli' and method 'onClick'");
    target.mTvXueli = Utils.castView(view, R.id.tv_xueli, "field 'mTvXueli'", TextView.class);
    xueliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvCardZheng = Utils.findRequiredViewAsType(source, R.id.iv_card_zheng, "field 'mIvCardZheng'", ImageView.class);
    target.mLayoutCardZheng = Utils.findRequiredViewAsType(source, R.id.layout_card_zheng, "field 'mLayoutCardZheng'", RelativeLayout.class);
    target.mIvCardFan = Utils.findRequiredViewAsType(source, R.id.iv_card_fan, "field 'mIvCardFan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_card_fan, "field 'mLayoutCardFan' and method 'onClick'");
    target.mLayoutCardFan = Utils.castView(view, R.id.layout_card_fan, "field 'mLayoutCardFan'", RelativeLayout.class);
    layoutCardFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_auth, "field 'mTvToAuth' and method 'onClick'");
    target.mTvToAuth = Utils.castView(view, R.id.tv_to_auth, "field 'mTvToAuth'", SuperTextView.class);
    toAuthView = view;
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
    // A second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields lets the view tree be collected even if the activity
    // object outlives it.
    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mEtSchool = null;
    target.mTvXueli = null;
    target.mIvCardZheng = null;
    target.mLayoutCardZheng = null;
    target.mIvCardFan = null;
    target.mLayoutCardFan = null;
    target.mTvToAuth = null;
    target.mTvAuthFee = null;

    // Removing each listener drops the anonymous listener's capture of target, so the views stop
    // keeping the activity reachable.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    xueliView.setOnClickListener(null);
    xueliView = null;
    layoutCardFanView.setOnClickListener(null);
    layoutCardFanView = null;
    toAuthView.setOnClickListener(null);
    toAuthView = null;

    this.target = null;
  }
}
