/*
 * Connects OtherInfoActivity to its layout. The constructor looks up fifteen required views under
 * the source view and stores each in a field of the activity. Twelve of them get a debounced click
 * listener that forwards to the activity's single onClick method. The constructor runs once on the
 * main thread. unbind then nulls the activity's fields, detaches the twelve listeners and clears
 * the target, and it may run only once.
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

import com.syvania.hlw2019.R;

/**
 * Binds the required views of OtherInfoActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class OtherInfoActivity_ViewBinding<T extends OtherInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back arrow apart from the activity's field because unbind nulls the activity's
   * fields before it detaches listeners, so it needs its own way to reach the view.
   */
  private View view2131755258;

  /**
   * There is one field per clickable view, twelve in all, and each is paired with a
   * setOnClickListener(null) call in unbind. Adding a clickable view means adding a field, a
   * listener here and both lines in unbind.
   */
  private View viewTvNation;

  private View viewTvRegister;

  private View viewTvZhiye;

  private View viewTvMarriageStatus;

  private View viewTvHasChildren;

  private View viewTvHomeRank;

  private View viewTvDrink;

  private View viewTvSmoking;

  private View viewTvBelif;

  private View viewTvUserWeight;

  private View view2131755601;

  /**
   * Must run on the main thread because it touches views. If a lookup or cast throws partway, the
   * views before the failing one stay bound and listening.
   */
  @UiThread
  public OtherInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when no view with
    // the id exists under source. castView then throws if the view is not an ImageView, so
    // changing the field's type means changing the class passed here.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // The anonymous listener captures target, so an attached view keeps the activity reachable.
    // The debouncing ignores further clicks on any debounced view until the main thread re-enables
    // them, so a fast double tap reaches onClick once. All twelve listeners call the same onClick
    // with the clicked view, so onClick must tell the sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three header views are looked up and cast in one call and get no listener. unbind
    // therefore only nulls their fields in the activity.
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nation, "field 'mTvNation' and method 'onClick'");
    target.mTvNation = Utils.castView(view, R.id.tv_nation, "field 'mTvNation'", TextView.class);
    viewTvNation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhiye, "field 'mTvZhiye' and method 'onClick'");
    target.mTvZhiye = Utils.castView(view, R.id.tv_zhiye, "field 'mTvZhiye'", TextView.class);
    viewTvZhiye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marriage_status, "field 'mTvMarriageStatus' and method 'onClick'");
    target.mTvMarriageStatus = Utils.castView(view, R.id.tv_marriage_status, "field 'mTvMarriageStatus'", TextView.class);
    viewTvMarriageStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has_children, "field 'mTvHasChildren' and method 'onClick'");
    target.mTvHasChildren = Utils.castView(view, R.id.tv_has_children, "field 'mTvHasChildren'", TextView.class);
    viewTvHasChildren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_rank, "field 'mTvHomeRank' and method 'onClick'");
    target.mTvHomeRank = Utils.castView(view, R.id.tv_home_rank, "field 'mTvHomeRank'", TextView.class);
    viewTvHomeRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drink, "field 'mTvDrink' and method 'onClick'");
    target.mTvDrink = Utils.castView(view, R.id.tv_drink, "field 'mTvDrink'", TextView.class);
    viewTvDrink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smoking, "field 'mTvSmoking' and method 'onClick'");
    target.mTvSmoking = Utils.castView(view, R.id.tv_smoking, "field 'mTvSmoking'", TextView.class);
    viewTvSmoking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_belif, "field 'mTvBelif' and method 'onClick'");
    target.mTvBelif = Utils.castView(view, R.id.tv_belif, "field 'mTvBelif'", TextView.class);
    viewTvBelif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_weight, "field 'mTvUserWeight' and method 'onClick'");
    target.mTvUserWeight = Utils.castView(view, R.id.tv_user_weight, "field 'mTvUserWeight'", TextView.class);
    viewTvUserWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_option, "field 'mTvHeaderOption' and method 'onClick'");
    target.mTvHeaderOption = Utils.castView(view, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    view2131755601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first call ends by setting target to null. A second call therefore throws here instead
    // of failing on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these lets the views be released while the activity object lives on. Activity code
    // that reads these fields after unbind gets null.
    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mTvNation = null;
    target.mTvRegister = null;
    target.mTvZhiye = null;
    target.mTvMarriageStatus = null;
    target.mTvHasChildren = null;
    target.mTvHomeRank = null;
    target.mTvDrink = null;
    target.mTvSmoking = null;
    target.mTvBelif = null;
    target.mTvUserWeight = null;
    target.mTvHeaderOption = null;

    // Removing each listener drops the anonymous class and the target it captured, so the view no
    // longer points back at the activity. The binding's own reference is cleared next.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    viewTvNation.setOnClickListener(null);
    viewTvNation = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvZhiye.setOnClickListener(null);
    viewTvZhiye = null;
    viewTvMarriageStatus.setOnClickListener(null);
    viewTvMarriageStatus = null;
    viewTvHasChildren.setOnClickListener(null);
    viewTvHasChildren = null;
    viewTvHomeRank.setOnClickListener(null);
    viewTvHomeRank = null;
    viewTvDrink.setOnClickListener(null);
    viewTvDrink = null;
    viewTvSmoking.setOnClickListener(null);
    viewTvSmoking = null;
    viewTvBelif.setOnClickListener(null);
    viewTvBelif = null;
    viewTvUserWeight.setOnClickListener(null);
    viewTvUserWeight = null;
    view2131755601.setOnClickListener(null);
    view2131755601 = null;

    // Cleared last so the guard at the top rejects any later call.
    this.target = null;
  }
}
