/*
 * Looks up each view the activity names and stores it in the activity's fields. Clicks on the now
 * and later buttons go to onViewClicked with the clicked view, which the activity tells apart by
 * id. The two click views are also kept here so unbind can detach their listeners. unbind may run
 * only once, and afterwards the activity's view fields are null.
 */
package com.syvania.hlw2019.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;

/**
 * Binds the required views of CheckUpdateActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class CheckUpdateActivity_ViewBinding<T extends CheckUpdateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear this view's listener; the later button is also stored in the
   * activity's own field.
   */
  private View viewTvUpdateLater;

  private View viewTvUpdateNow;

  @UiThread
  public CheckUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvUpdateVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'mTvUpdateVersion'", TextView.class);
    target.mTvUpdateDesc = Utils.findRequiredViewAsType(source, R.id.tv_update_desc, "field 'mTvUpdateDesc'", TextView.class);
    // The later button is both a field and a click target. It is found once as a plain View and
    // then cast, so the same reference can be stored and take the listener.
    view = Utils.findRequiredView(source, R.id.tv_update_later, "field 'mTvUpdateLater' and method 'onViewClicked'");
    target.mTvUpdateLater = Utils.castView(view, R.id.tv_update_later, "field 'mTvUpdateLater'", TextView.class);
    viewTvUpdateLater = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts after the previous one, then hands the clicked view straight to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The now button has no field in the activity; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.tv_update_now, "method 'onViewClicked'");
    viewTvUpdateNow = view;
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
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvUpdateVersion = null;
    target.mTvUpdateDesc = null;
    target.mTvUpdateLater = null;

    viewTvUpdateLater.setOnClickListener(null);
    viewTvUpdateLater = null;
    viewTvUpdateNow.setOnClickListener(null);
    viewTvUpdateNow = null;

    this.target = null;
  }
}
