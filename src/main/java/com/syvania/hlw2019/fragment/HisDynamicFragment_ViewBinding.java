/*
 * Butter Knife binding for HisDynamicFragment: the constructor looks up the recycler view in the
 * inflated layout and assigns it to the fragment, and unbind clears that field and the target.
 */
package com.syvania.hlw2019.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;

public class HisDynamicFragment_ViewBinding<T extends HisDynamicFragment> implements Unbinder {
	protected T target;

	@UiThread
	public HisDynamicFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Throws if no view with this id exists or it is not an LRecyclerView, naming the field in
		// the message.
		target.mRecyclerCircle = Utils.findRequiredViewAsType(source, R.id.recycler_circle, "field 'mRecyclerCircle'", LRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerCircle = null;

		// Clearing the target makes a second unbind throw instead of running twice.
		this.target = null;
	}
}
