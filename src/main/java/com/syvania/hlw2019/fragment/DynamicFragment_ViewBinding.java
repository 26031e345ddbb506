/*
 * Binds and clears the list field of a DynamicFragment: the constructor finds recycler_circle in
 * the root view as an LRecyclerView, and unbind sets that field and the held target to null.
 */
package com.syvania.hlw2019.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;

public class DynamicFragment_ViewBinding<T extends DynamicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerCircle = Utils.findRequiredViewAsType(source, R.id.recycler_circle, "field 'mRecyclerCircle'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerCircle = null;

    this.target = null;
  }
}
