/*
 * Connects SpouseStandActivity to its layout. Fourteen required views are found under the source
 * view and stored in the activity's fields. Every one except the header title gets a debounced
 * click listener forwarding to the activity's onClick. The binding also holds the thirteen
 * clickable views so that unbind can detach their listeners after it has nulled the activity's
 * fields. Construct once on the main thread, then unbind once; a second unbind throws.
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
 * Binds the required views of SpouseStandActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class SpouseStandActivity_ViewBinding<T extends SpouseStandActivity> implements Unbinder {
  protected T target;

  /**
   * The back arrow and the header option view are held under these numeric names and are used
   * exactly like the named fields below.
   */
  private View view2131755258;

  private View view2131755601;

  /**
   * There is one field per clickable view. Adding a clickable view means adding a field, the
   * listener in the constructor and both lines in unbind.
   */
  private View viewTvUserWeight;

  private View viewTvHeight;

  private View viewTvAge;

  private View viewTvIncome;

  private View viewTvLive;

  private View viewTvRegister;

  private View viewTvBelif;

  private View viewTvDrink;

  private View viewTvSmoking;

  private View viewTvHasChildren;

  private View viewTvMarriageStatus;

  /**
   * Views are bound in the order of the statements below, not the screen layout. If a lookup
   * throws, the views earlier in that order are already bound and listening and the later ones are
   * not.
   */
  @UiThread
  public SpouseStandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description, when the id is
    // absent under source. castView fails the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // After a click, further clicks on any debounced view are ignored until the main thread
    // re-enables them, so a double tap calls onClick once. The listener keeps target reachable
    // until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title has no listener and no field held by the binding, so it is looked up and cast in
    // one call. unbind still nulls it in the activity.
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    // Here the header option text is clickable and shares onClick with the rows below. onClick has
    // to tell it apart from them by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_header_option, "field 'mTvHeaderOption' and method 'onClick'");
    target.mTvHeaderOption = Utils.castView(view, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    view2131755601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each row from here on is bound as a TextView and wired the same way. Their order only fixes
    // which lookup fails first if several ids are missing.
    view = Utils.findRequiredView(source, R.id.tv_user_weight, "field 'mTvUserWeight' and method 'onClick'");
    target.mTvUserWeight = Utils.castView(view, R.id.tv_user_weight, "field 'mTvUserWeight'", TextView.class);
    viewTvUserWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_height, "field 'mTvHeight' and method 'onClick'");
    target.mTvHeight = Utils.castView(view, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    viewTvHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'mTvAge' and method 'onClick'");
    target.mTvAge = Utils.castView(view, R.id.tv_age, "field 'mTvAge'", TextView.class);
    viewTvAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income, "field 'mTvIncome' and method 'onClick'");
    target.mTvIncome = Utils.castView(view, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    viewTvIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'mTvLive' and method 'onClick'");
    target.mTvLive = Utils.castView(view, R.id.tv_live, "field 'mTvLive'", TextView.class);
    viewTvLive = view;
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
    view = Utils.findRequiredView(source, R.id.tv_belif, "field 'mTvBelif' and method 'onClick'");
    target.mTvBelif = Utils.castView(view, R.id.tv_belif, "field 'mTvBelif'", TextView.class);
    viewTvBelif = view;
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
    view = Utils.findRequiredView(source, R.id.tv_has_children, "field 'mTvHasChildren' and method 'onClick'");
    target.mTvHasChildren = Utils.castView(view, R.id.tv_has_children, "field 'mTvHasChildren'", TextView.class);
    viewTvHasChildren = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind ends by clearing target, so a repeated call throws here rather than failing
    // on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, activity code that reads any of the fourteen view fields gets null.
    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mTvHeaderOption = null;
    target.mTvUserWeight = null;
    target.mTvHeight = null;
    target.mTvAge = null;
    target.mTvIncome = null;
    target.mTvLive = null;
    target.mTvRegister = null;
    target.mTvBelif = null;
    target.mTvDrink = null;
    target.mTvSmoking = null;
    target.mTvHasChildren = null;
    target.mTvMarriageStatus = null;

    // Removing the listener breaks the link from each view back to the activity captured in it.
    // The binding's copy is nulled right after.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755601.setOnClickListener(null);
    view2131755601 = null;
    viewTvUserWeight.setOnClickListener(null);
    viewTvUserWeight = null;
    viewTvHeight.setOnClickListener(null);
    viewTvHeight = null;
    viewTvAge.setOnClickListener(null);
    viewTvAge = null;
    viewTvIncome.setOnClickListener(null);
    viewTvIncome = null;
    viewTvLive.setOnClickListener(null);
    viewTvLive = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvBelif.setOnClickListener(null);
    viewTvBelif = null;
    viewTvDrink.setOnClickListener(null);
    viewTvDrink = null;
    viewTvSmoking.setOnClickListener(null);
    viewTvSmoking = null;
    viewTvHasChildren.setOnClickListener(null);
    viewTvHasChildren = null;
    viewTvMarriageStatus.setOnClickListener(null);
    viewTvMarriageStatus = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
