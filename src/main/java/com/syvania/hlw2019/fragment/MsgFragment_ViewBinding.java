/*
 * Connects the fragment's annotated fields to views in the inflated layout and routes taps on the
 * three counter rows to MsgFragment.onClick. The constructor fills every field and listener in one
 * pass. unbind reverses this, and the fields are null afterwards.
 */
package com.syvania.hlw2019.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;

/**
 * Holds the target and the three clickable views so unbind can remove the listeners set on them.
 */
public class MsgFragment_ViewBinding<T extends MsgFragment> implements Unbinder {
  protected T target;

  private View viewLayoutLikeMe;

  private View viewLayoutILike;

  private View viewLayoutWatchMe;

  @UiThread
  public MsgFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is missing from the layout or names
    // another view type, so a layout change shows up here rather than later in the fragment.
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvLikeMe = Utils.findRequiredViewAsType(source, R.id.tv_like_me, "field 'mTvLikeMe'", TextView.class);
    target.mTvILike = Utils.findRequiredViewAsType(source, R.id.tv_i_like, "field 'mTvILike'", TextView.class);
    target.mTvWatchMe = Utils.findRequiredViewAsType(source, R.id.tv_watch_me, "field 'mTvWatchMe'", TextView.class);
    target.mTvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mTvMsgCount'", TextView.class);
    target.mRecyclerMsg = Utils.findRequiredViewAsType(source, R.id.recycler_msg, "field 'mRecyclerMsg'", LRecyclerView.class);
    View view;
    // The description names both the field and the onClick method and is used in the error if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.layout_like_me, "field 'mLayoutLikeMe' and method 'onClick'");
    target.mLayoutLikeMe = Utils.castView(view, R.id.layout_like_me, "field 'mLayoutLikeMe'", RelativeLayout.class);
    viewLayoutLikeMe = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap opens a screen or
    // dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_i_like, "field 'mLayoutILike' and method 'onClick'");
    target.mLayoutILike = Utils.castView(view, R.id.layout_i_like, "field 'mLayoutILike'", RelativeLayout.class);
    viewLayoutILike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_watch_me, "field 'mLayoutWatchMe' and method 'onClick'");
    target.mLayoutWatchMe = Utils.castView(view, R.id.layout_watch_me, "field 'mLayoutWatchMe'", RelativeLayout.class);
    viewLayoutWatchMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLikeMeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_me_count, "field 'mTvLikeMeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null. Fields are cleared first, then
    // listeners, then the target reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeaderTitle = null;
    target.mTvLikeMe = null;
    target.mTvILike = null;
    target.mTvWatchMe = null;
    target.mTvMsgCount = null;
    target.mRecyclerMsg = null;
    target.mLayoutLikeMe = null;
    target.mLayoutILike = null;
    target.mLayoutWatchMe = null;
    target.mTvLikeMeCount = null;

    viewLayoutLikeMe.setOnClickListener(null);
    viewLayoutLikeMe = null;
    viewLayoutILike.setOnClickListener(null);
    viewLayoutILike = null;
    viewLayoutWatchMe.setOnClickListener(null);
    viewLayoutWatchMe = null;

    this.target = null;
  }
}
