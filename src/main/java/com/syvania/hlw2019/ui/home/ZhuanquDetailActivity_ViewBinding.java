/*
 * Wires the detail screen's views into ZhuanquDetailActivity's fields and sends taps on the back
 * icon and the chat text to the activity's onClick. The constructor finds each required view in
 * the source hierarchy and casts it to its field's type. It also keeps the two clickable views so
 * unbind can detach their listeners. unbind must be called at most once: it nulls every bound
 * field, clears both listeners and then the target, so a second call throws.
 */
package com.syvania.hlw2019.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.SuperTextView;

public class ZhuanquDetailActivity_ViewBinding<T extends ZhuanquDetailActivity> implements Unbinder {
	/**
	 * Set to null by unbind; a null here means the bindings are already cleared.
	 */
	protected T target;

	/**
	 * Kept only so unbind can remove the click listener set on it.
	 */
	private View viewHeaderBack;

	private View viewChat;

	@UiThread
	public ZhuanquDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is missing from source; the message names both the
		// field and the click method that need the view.
		view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
		target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
		viewHeaderBack = view;
		// The debouncing listener drops a repeat click that arrives before it re-arms, so a quick
		// double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Views with no click handler are found and cast in one step.
		target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
		target.mIvHomeImg = Utils.findRequiredViewAsType(source, R.id.iv_home_img, "field 'mIvHomeImg'", ImageView.class);
		target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
		target.mTvUserHope = Utils.findRequiredViewAsType(source, R.id.tv_user_hope, "field 'mTvUserHope'", TextView.class);
		target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", RelativeLayout.class);
		target.mIvHomeLove = Utils.findRequiredViewAsType(source, R.id.iv_home_love, "field 'mIvHomeLove'", ImageView.class);
		target.mIvHomeFlower = Utils.findRequiredViewAsType(source, R.id.iv_home_flower, "field 'mIvHomeFlower'", ImageView.class);
		target.mIvHomeComment = Utils.findRequiredViewAsType(source, R.id.iv_home_comment, "field 'mIvHomeComment'", ImageView.class);
		target.mLayoutCard = Utils.findRequiredViewAsType(source, R.id.layout_card, "field 'mLayoutCard'", CardView.class);
		view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mTvChat' and method 'onClick'");
		target.mTvChat = Utils.castView(view, R.id.tv_chat, "field 'mTvChat'", SuperTextView.class);
		viewChat = view;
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
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.mIvHeaderBack = null;
		target.mTvHeaderTitle = null;
		target.mIvHomeImg = null;
		target.mTvUserName = null;
		target.mTvUserHope = null;
		target.mLayoutInfo = null;
		target.mIvHomeLove = null;
		target.mIvHomeFlower = null;
		target.mIvHomeComment = null;
		target.mLayoutCard = null;
		target.mTvChat = null;

		// Listeners are cleared before the references are dropped, so the views no longer hold an
		// anonymous listener that captures target.
		viewHeaderBack.setOnClickListener(null);
		viewHeaderBack = null;
		viewChat.setOnClickListener(null);
		viewChat = null;

		this.target = null;
	}
}
