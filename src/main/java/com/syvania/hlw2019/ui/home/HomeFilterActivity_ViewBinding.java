/*
 * Binds HomeFilterActivity's filter screen: the header, the search box and result list, the text
 * views that show each criterion, the rows for each criterion, a VIP area, and the reset and
 * confirm buttons. Every clickable view forwards to the single onViewClicked method with the
 * clicked view, so the activity has to tell thirteen click targets apart by id. Each click target
 * is held in a private field here so unbind can remove its listener. unbind clears all
 * twenty-three activity fields, then the listeners, then the target, and a second call throws.
 */
package com.syvania.hlw2019.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;

/**
 * Binds the required views of HomeFilterActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class HomeFilterActivity_ViewBinding<T extends HomeFilterActivity> implements Unbinder {
  protected T target;

  /**
   * view2131755258, view2131755601 and view2131755387 hold the back button, the header option and
   * the open-VIP text. The named fields below hold the other ten click targets. All thirteen are
   * kept only for unbind.
   */
  private View view2131755258;

  private View view2131755601;

  private View view2131755387;

  private View viewLayoutHome;

  private View viewLayoutHistory;

  private View viewLayoutLive;

  private View viewLayoutConstellation;

  private View viewLayoutEducation;

  private View viewLayoutHeight;

  private View viewLayoutAge;

  private View viewLayoutIncome;

  private View viewTvReset;

  private View viewTvConfirm;

  @UiThread
  public HomeFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each click target is looked up once as a View, cast into its field, stored and then given a
    // listener. A missing view or a wrong class throws here, and the binding is never completed.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // The debouncing listener ignores clicks until its posted re-enable has run, then hands the
    // clicked view p0 straight to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, search box, result list and the eight criterion text views from height to
    // marriage status get no listener; each is only found and type-checked.
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mLvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'mLvSearch'", ListView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mTvLive'", TextView.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    target.mTvXingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'mTvXingzuo'", TextView.class);
    target.mTvMarriageStatus = Utils.findRequiredViewAsType(source, R.id.tv_marriage_status, "field 'mTvMarriageStatus'", TextView.class);
    // The header option shares onViewClicked with every other target, so the handler must compare
    // ids rather than rely on which listener fired.
    view = Utils.findRequiredView(source, R.id.tv_header_option, "field 'mTvHeaderOption' and method 'onViewClicked'");
    target.mTvHeaderOption = Utils.castView(view, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    view2131755601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The open-VIP text is clickable, while the layout_show_vip area bound further down gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'mTvOpenVip' and method 'onViewClicked'");
    target.mTvOpenVip = Utils.castView(view, R.id.tv_open_vip, "field 'mTvOpenVip'", TextView.class);
    view2131755387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Eight RelativeLayout rows, from home through income, are click targets. A different class
    // under any of these ids makes castView throw.
    view = Utils.findRequiredView(source, R.id.layout_home, "field 'mLayoutHome' and method 'onViewClicked'");
    target.mLayoutHome = Utils.castView(view, R.id.layout_home, "field 'mLayoutHome'", RelativeLayout.class);
    viewLayoutHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_history, "field 'mLayoutHistory' and method 'onViewClicked'");
    target.mLayoutHistory = Utils.castView(view, R.id.layout_history, "field 'mLayoutHistory'", RelativeLayout.class);
    viewLayoutHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_live, "field 'mLayoutLive' and method 'onViewClicked'");
    target.mLayoutLive = Utils.castView(view, R.id.layout_live, "field 'mLayoutLive'", RelativeLayout.class);
    viewLayoutLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_constellation, "field 'mLayoutConstellation' and method 'onViewClicked'");
    target.mLayoutConstellation = Utils.castView(view, R.id.layout_constellation, "field 'mLayoutConstellation'", RelativeLayout.class);
    viewLayoutConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_education, "field 'mLayoutEducation' and method 'onViewClicked'");
    target.mLayoutEducation = Utils.castView(view, R.id.layout_education, "field 'mLayoutEducation'", RelativeLayout.class);
    viewLayoutEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_show_vip sits among the clickable rows but has no listener. So it has no entry among
    // the listener fields cleared in unbind, only an activity field.
    target.mLayoutShowVip = Utils.findRequiredViewAsType(source, R.id.layout_show_vip, "field 'mLayoutShowVip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_height, "field 'mLayoutHeight' and method 'onViewClicked'");
    target.mLayoutHeight = Utils.castView(view, R.id.layout_height, "field 'mLayoutHeight'", RelativeLayout.class);
    viewLayoutHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_age, "field 'mLayoutAge' and method 'onViewClicked'");
    target.mLayoutAge = Utils.castView(view, R.id.layout_age, "field 'mLayoutAge'", RelativeLayout.class);
    viewLayoutAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_income, "field 'mLayoutIncome' and method 'onViewClicked'");
    target.mLayoutIncome = Utils.castView(view, R.id.layout_income, "field 'mLayoutIncome'", RelativeLayout.class);
    viewLayoutIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reset and confirm have no activity field. They are looked up only to receive the click and
    // are tracked just in viewTvReset and viewTvConfirm.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Confirm reaches the same onViewClicked as reset and every row, so it too is told apart only
    // by its id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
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
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twenty-three activity fields are cleared, including views that never had a listener, so
    // the activity holds none of the bound views afterwards.
    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mEtSearch = null;
    target.mLvSearch = null;
    target.mTvHeight = null;
    target.mTvAge = null;
    target.mTvIncome = null;
    target.mTvLive = null;
    target.mTvRegister = null;
    target.mTvEducation = null;
    target.mTvXingzuo = null;
    target.mTvMarriageStatus = null;
    target.mTvHeaderOption = null;
    target.mTvOpenVip = null;
    target.mLayoutHome = null;
    target.mLayoutHistory = null;
    target.mLayoutLive = null;
    target.mLayoutConstellation = null;
    target.mLayoutEducation = null;
    target.mLayoutShowVip = null;
    target.mLayoutHeight = null;
    target.mLayoutAge = null;
    target.mLayoutIncome = null;

    // Listeners come off all thirteen stored click views; these fields still reference the views
    // after the activity fields are null.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755601.setOnClickListener(null);
    view2131755601 = null;
    view2131755387.setOnClickListener(null);
    view2131755387 = null;
    viewLayoutHome.setOnClickListener(null);
    viewLayoutHome = null;
    viewLayoutHistory.setOnClickListener(null);
    viewLayoutHistory = null;
    viewLayoutLive.setOnClickListener(null);
    viewLayoutLive = null;
    viewLayoutConstellation.setOnClickListener(null);
    viewLayoutConstellation = null;
    viewLayoutEducation.setOnClickListener(null);
    viewLayoutEducation = null;
    viewLayoutHeight.setOnClickListener(null);
    viewLayoutHeight = null;
    viewLayoutAge.setOnClickListener(null);
    viewLayoutAge = null;
    viewLayoutIncome.setOnClickListener(null);
    viewLayoutIncome = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    // Clearing target last is what makes the guard at the top throw on a repeat call.
    this.target = null;
  }
}
