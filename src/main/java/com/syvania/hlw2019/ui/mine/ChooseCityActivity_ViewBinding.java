/*
 * Binds a ChooseCityActivity by storing ten required views from the root in the activity's fields.
 * Four views get debouncing listeners: the back view, the add city view, the choose city view and
 * the pay view. Unlike the other bindings here, these clicks call the activity's onViewClicked
 * rather than onClick. Those four views are also kept privately so unbind can clear their
 * listeners once the fields are nulled.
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
import com.syvania.hlw2019.widget.ListViewForScrollView;
import com.syvania.hlw2019.widget.SuperTextView;

/**
 * Binds the required views of ChooseCityActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class ChooseCityActivity_ViewBinding<T extends ChooseCityActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view only so unbind can detach its listener. viewTvAddCity, viewTvChooseCity
   * and viewTvPay serve the same purpose.
   */
  private View view2131755258;

  private View viewTvAddCity;

  private View viewTvChooseCity;

  private View viewTvPay;

  @UiThread
  public ChooseCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names onViewClicked and appears in the IllegalStateException thrown when the
    // id is missing or castView rejects the type.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // The debouncing listener forwards one click to onViewClicked and ignores further debounced
    // clicks until its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    // The add city view must be a SuperTextView, or the cast throws during construction.
    view = Utils.findRequiredView(source, R.id.tv_add_city, "field 'mTvAddCity' and method 'onViewClicked'");
    target.mTvAddCity = Utils.castView(view, R.id.tv_add_city, "field 'mTvAddCity'", SuperTextView.class);
    viewTvAddCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_city, "field 'mTvChooseCity' and method 'onViewClicked'");
    target.mTvChooseCity = Utils.castView(view, R.id.tv_choose_city, "field 'mTvChooseCity'", TextView.class);
    viewTvChooseCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The city list must be a ListViewForScrollView, because findRequiredViewAsType casts it the
    // same way.
    target.mLvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'mLvCity'", ListViewForScrollView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // The pay view is cast only to TextView, so any TextView subclass with this id passes.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    viewTvPay = view;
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
    // Throws when called a second time, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mTvAddCity = null;
    target.mTvChooseCity = null;
    target.mLvCity = null;
    target.mTvMoney = null;
    target.mTvPay = null;

    // Detaching the four listeners releases the activity each one captured. The private references
    // are then dropped.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    viewTvAddCity.setOnClickListener(null);
    viewTvAddCity = null;
    viewTvChooseCity.setOnClickListener(null);
    viewTvChooseCity = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;

    this.target = null;
  }
}
