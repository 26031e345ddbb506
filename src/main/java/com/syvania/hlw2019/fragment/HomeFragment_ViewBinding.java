/*
 * Butter Knife binding for HomeFragment: the constructor finds the header views, the swipe card
 * view and the empty view in the inflated layout, assigns them to the fragment, and routes clicks
 * on the left header text and the option icon to the fragment's onClick. unbind reverses this,
 * nulling the fragment's fields and removing both click listeners, and may run only once per
 * binding.
 */
package com.syvania.hlw2019.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.EmptyView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
	protected T target;

	/**
	 * Kept so unbind can remove the click listeners from exactly these two views.
	 */
	private View headerLeftClickView;
	private View headerOptionClickView;

	@UiThread
	public HomeFragment_ViewBinding(final T target, View source) {
		this.target = target;

		target.mIvHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
		// The description names both the field and the click method, so a missing view reports
		// both in its error.
		View view = Utils.findRequiredView(source, R.id.tv_header_left, "field 'mTvHeaderLeft' and method 'onClick'");
		target.mTvHeaderLeft = Utils.castView(view, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
		headerLeftClickView = view;
		// The debouncing listener drops rapid repeated clicks before calling the fragment's
		// onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// Both header views share one handler, which tells them apart by the clicked view.
				target.onClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_header_option, "field 'mIvHeaderOption' and method 'onClick'");
		target.mIvHeaderOption = Utils.castView(view, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
		headerOptionClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
		target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
		target.mSwipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'mSwipeView'", SwipeFlingAdapterView.class);
		target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call fails here because the target was cleared at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mIvHeaderBack = null;
		target.mTvHeaderLeft = null;
		target.mIvHeaderOption = null;
		target.mTvHeaderOption = null;
		target.mTvHeaderTitle = null;
		target.mSwipeView = null;
		target.mEmptyView = null;

		// Removing the listeners stops these views from keeping a reference to the fragment after
		// unbinding.
		headerLeftClickView.setOnClickListener(null);
		headerLeftClickView = null;
		headerOptionClickView.setOnClickListener(null);
		headerOptionClickView = null;

		this.target = null;
	}
}
