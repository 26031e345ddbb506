/*
 * Binds MainActivity's pager and its five tab TextViews to their fields, and routes a click on any
 * tab to onViewClicked. The constructor looks up each view by id in the source view and checks its
 * class; a missing or mistyped view throws. unbind undoes the work: it nulls the activity's
 * fields, detaches the click listeners and forgets the target. A second call to unbind throws
 * IllegalStateException.
 */
package com.syvania.hlw2019;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the required views of MainActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the binding has already been undone.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener from this same view.
   */
  private View viewTvTabHome;

  private View viewTvTabFind;

  private View viewTvTabCircle;

  private View viewTvTabMsg;

  private View viewTvTabMine;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted string only names the field in the exception message when the view is absent.
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_home, "field 'mTvTabHome' and method 'onViewClicked'");
    target.mTvTabHome = Utils.castView(view, R.id.tv_tab_home, "field 'mTvTabHome'", TextView.class);
    viewTvTabHome = view;
    // The debouncing listener ignores further clicks until the main thread has run its queued
    // work, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped TextView itself, which onViewClicked matches against mTabs by
        // reference.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_find, "field 'mTvTabFind' and method 'onViewClicked'");
    target.mTvTabFind = Utils.castView(view, R.id.tv_tab_find, "field 'mTvTabFind'", TextView.class);
    viewTvTabFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_circle, "field 'mTvTabCircle' and method 'onViewClicked'");
    target.mTvTabCircle = Utils.castView(view, R.id.tv_tab_circle, "field 'mTvTabCircle'", TextView.class);
    viewTvTabCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_msg, "field 'mTvTabMsg' and method 'onViewClicked'");
    target.mTvTabMsg = Utils.castView(view, R.id.tv_tab_msg, "field 'mTvTabMsg'", TextView.class);
    viewTvTabMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_mine, "field 'mTvTabMine' and method 'onViewClicked'");
    target.mTvTabMine = Utils.castView(view, R.id.tv_tab_mine, "field 'mTvTabMine'", TextView.class);
    viewTvTabMine = view;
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
    // A null target means unbind already ran, so a repeated call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpMain = null;
    target.mTvTabHome = null;
    target.mTvTabFind = null;
    target.mTvTabCircle = null;
    target.mTvTabMsg = null;
    target.mTvTabMine = null;

    // Clearing the listeners drops their references to the activity, which the anonymous classes
    // capture.
    viewTvTabHome.setOnClickListener(null);
    viewTvTabHome = null;
    viewTvTabFind.setOnClickListener(null);
    viewTvTabFind = null;
    viewTvTabCircle.setOnClickListener(null);
    viewTvTabCircle = null;
    viewTvTabMsg.setOnClickListener(null);
    viewTvTabMsg = null;
    viewTvTabMine.setOnClickListener(null);
    viewTvTabMine = null;

    this.target = null;
  }
}
