/*
 * Connects SettingActivity to its layout. Eleven required views are looked up under the source
 * view and stored in the activity's fields. Nine of them get a debounced listener that forwards to
 * the activity's onViewClicked: the back arrow, the settings rows and the exit view. The binding
 * keeps its own reference to those nine views for unbind, which must come after the constructor
 * and only once.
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

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.SuperTextView;

/**
 * Binds the required views of SettingActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back arrow apart from the activity's field because unbind nulls the activity's
   * fields before it detaches listeners and needs another way to reach the view.
   */
  private View view2131755258;

  private View viewLayoutAccountBind;

  private View viewLayoutBlack;

  private View viewLayoutSecret;

  private View viewLayoutFeedback;

  private View viewLayoutVersion;

  private View viewLayoutUserAgreement;

  private View viewTvExitUser;

  private View viewLayoutUserYinsi;

  /**
   * Runs on the main thread. A missing id, or a view of the wrong class, throws from the lookup
   * with the field named in the message and stops binding at that view.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // The anonymous listener captures target, so the view holds the activity until unbind removes
    // the listener. Every listener here calls the one onViewClicked with the clicked view, which
    // must branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and version code text get no listener, so they are looked up and cast in one call
    // and need no field held by the binding.
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'mTvVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_account_bind, "field 'mLayoutAccountBind' and method 'onViewClicked'");
    // The rows are bound as RelativeLayout. If the layout gives a row another view class, castView
    // throws at bind time rather than on first use.
    target.mLayoutAccountBind = Utils.castView(view, R.id.layout_account_bind, "field 'mLayoutAccountBind'", RelativeLayout.class);
    viewLayoutAccountBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_black, "field 'mLayoutBlack' and method 'onViewClicked'");
    target.mLayoutBlack = Utils.castView(view, R.id.layout_black, "field 'mLayoutBlack'", RelativeLayout.class);
    viewLayoutBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_secret, "field 'mLayoutSecret' and method 'onViewClicked'");
    target.mLayoutSecret = Utils.castView(view, R.id.layout_secret, "field 'mLayoutSecret'", RelativeLayout.class);
    viewLayoutSecret = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "field 'mLayoutFeedback' and method 'onViewClicked'");
    target.mLayoutFeedback = Utils.castView(view, R.id.layout_feedback, "field 'mLayoutFeedback'", RelativeLayout.class);
    viewLayoutFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version, "field 'mLayoutVersion' and method 'onViewClicked'");
    target.mLayoutVersion = Utils.castView(view, R.id.layout_version, "field 'mLayoutVersion'", RelativeLayout.class);
    viewLayoutVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_agreement, "field 'mLayoutUserAgreement' and method 'onViewClicked'");
    target.mLayoutUserAgreement = Utils.castView(view, R.id.layout_user_agreement, "field 'mLayoutUserAgreement'", RelativeLayout.class);
    viewLayoutUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_user, "field 'mTvExitUser' and method 'onViewClicked'");
    // This id must be the app's own SuperTextView in the layout, not a plain TextView, or the cast
    // throws.
    target.mTvExitUser = Utils.castView(view, R.id.tv_exit_user, "field 'mTvExitUser'", SuperTextView.class);
    viewTvExitUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_yinsi, "field 'mLayoutUserYinsi' and method 'onViewClicked'");
    target.mLayoutUserYinsi = Utils.castView(view, R.id.layout_user_yinsi, "field 'mLayoutUserYinsi'", RelativeLayout.class);
    viewLayoutUserYinsi = view;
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
    // target becomes null only at the end of a completed unbind, so the second of two calls throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mTvVersionCode = null;
    target.mLayoutAccountBind = null;
    target.mLayoutBlack = null;
    target.mLayoutSecret = null;
    target.mLayoutFeedback = null;
    target.mLayoutVersion = null;
    target.mLayoutUserAgreement = null;
    target.mTvExitUser = null;
    target.mLayoutUserYinsi = null;

    // Detaching each listener drops the captured activity from the view. The field is nulled
    // afterwards so the binding holds no view either.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    viewLayoutAccountBind.setOnClickListener(null);
    viewLayoutAccountBind = null;
    viewLayoutBlack.setOnClickListener(null);
    viewLayoutBlack = null;
    viewLayoutSecret.setOnClickListener(null);
    viewLayoutSecret = null;
    viewLayoutFeedback.setOnClickListener(null);
    viewLayoutFeedback = null;
    viewLayoutVersion.setOnClickListener(null);
    viewLayoutVersion = null;
    viewLayoutUserAgreement.setOnClickListener(null);
    viewLayoutUserAgreement = null;
    viewTvExitUser.setOnClickListener(null);
    viewTvExitUser = null;
    viewLayoutUserYinsi.setOnClickListener(null);
    viewLayoutUserYinsi = null;

    // Clearing target last lets the guard at the top reject any further call.
    this.target = null;
  }
}
