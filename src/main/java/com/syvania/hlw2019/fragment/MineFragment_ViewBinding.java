/*
 * Binds the views of MineFragment's inflated layout to the fragment's fields and sends clicks on
 * some of them to the fragment's onClick or onViewClicked handlers. The constructor looks up each
 * view in source by resource id, casts it to its field's type and stores it on the target. For
 * each clickable view it also keeps the view in a private field and attaches a debouncing
 * listener. unbind undoes this: it nulls the fragment's fields, detaches the listeners it attached
 * and drops the target, and the target check at its start makes a second call throw.
 */
package com.syvania.hlw2019.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.PullScrollView;

/**
 * The type parameter lets one binding serve MineFragment or a subclass, since all fields and
 * handlers are reached through T.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment receiving the bindings; unbind sets it to null and checks it first, so a null
   * value means unbind has already run.
   */
  protected T target;

  /**
   * Each private View field below holds a view that received a click listener, kept only so unbind
   * can remove that listener later; views bound without a handler are not kept here.
   */
  private View ivUserImgView;

  private View tvInfoPercentView;

  private View layoutFlowerView;

  private View layoutVipView;

  private View layoutDynamicView;

  private View layoutAlbumView;

  private View layoutMatchView;

  private View layoutAreaMatchView;

  private View layoutSettingView;

  private View layoutAuthNameView;

  private View layoutAuthHouseView;

  private View layoutAuthCarView;

  private View layoutAuthXueliView;

  private View layoutLikeMeView;

  private View layoutILikeView;

  private View layoutWatchMeView;

  /**
   * Unlike the others, this view is kept only for its listener: no fragment field is assigned for
   * layout_top_info.
   */
  private View layoutTopInfoView;

  /**
   * source is the root view searched by id; every lookup is required, so a layout missing any of
   * these ids makes ButterKnife's Utils throw and leaves construction incomplete.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so a failure message points at
    // every binding that needed this id.
    view = Utils.findRequiredView(source, R.id.iv_user_img, "field 'mIvUserImg' and method 'onClick'");
    // Looking the view up once and then casting lets the same object serve as the field value and
    // as the click source, without a second search.
    target.mIvUserImg = Utils.castView(view, R.id.iv_user_img, "field 'mIvUserImg'", ImageView.class);
    ivUserImgView = view;
    // The listener captures the final constructor parameter rather than this.target, so it keeps
    // calling the fragment until unbind detaches it; ButterKnife's debouncing listener ignores a
    // second click that arrives before the first has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so one handler on the fragment serves all views
        // wired to it and must tell them apart by the argument.
        target.onClick(p0);
      }
    });
    // Views with no handler use findRequiredViewAsType, which does the required lookup and the
    // cast in one call and keeps no reference here.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserNo = Utils.findRequiredViewAsType(source, R.id.tv_user_no, "field 'mTvUserNo'", TextView.class);
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_info_percent, "field 'mTvInfoPercent' and method 'onClick'");
    target.mTvInfoPercent = Utils.castView(view, R.id.tv_info_percent, "field 'mTvInfoPercent'", TextView.class);
    tvInfoPercentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLikeMe = Utils.findRequiredViewAsType(source, R.id.tv_like_me, "field 'mTvLikeMe'", TextView.class);
    target.mTvILike = Utils.findRequiredViewAsType(source, R.id.tv_i_like, "field 'mTvILike'", TextView.class);
    target.mTvWatchMe = Utils.findRequiredViewAsType(source, R.id.tv_watch_me, "field 'mTvWatchMe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_flower, "field 'mLayoutFlower' and method 'onClick'");
    target.mLayoutFlower = Utils.castView(view, R.id.layout_flower, "field 'mLayoutFlower'", RelativeLayout.class);
    layoutFlowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_vip, "field 'mLayoutVip' and method 'onClick'");
    target.mLayoutVip = Utils.castView(view, R.id.layout_vip, "field 'mLayoutVip'", RelativeLayout.class);
    layoutVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dynamic, "field 'mLayoutDynamic' and method 'onClick'");
    target.mLayoutDynamic = Utils.castView(view, R.id.layout_dynamic, "field 'mLayoutDynamic'", RelativeLayout.class);
    layoutDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_album, "field 'mLayoutAlbum' and method 'onClick'");
    target.mLayoutAlbum = Utils.castView(view, R.id.layout_album, "field 'mLayoutAlbum'", RelativeLayout.class);
    layoutAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_match, "field 'mLayoutMatch' and method 'onClick'");
    target.mLayoutMatch = Utils.castView(view, R.id.layout_match, "field 'mLayoutMatch'", RelativeLayout.class);
    layoutMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area_match, "field 'mLayoutAreaMatch' and method 'onClick'");
    target.mLayoutAreaMatch = Utils.castView(view, R.id.layout_area_match, "field 'mLayoutAreaMatch'", RelativeLayout.class);
    layoutAreaMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "field 'mLayoutSetting' and method 'onClick'");
    target.mLayoutSetting = Utils.castView(view, R.id.layout_setting, "field 'mLayoutSetting'", RelativeLayout.class);
    layoutSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These count, badge and auth indicator views are display-only and get no listener.
    target.mTvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mTvMsgCount'", TextView.class);
    target.mIvNameAuth = Utils.findRequiredViewAsType(source, R.id.iv_name_auth, "field 'mIvNameAuth'", ImageView.class);
    target.mIvHouseAuth = Utils.findRequiredViewAsType(source, R.id.iv_house_auth, "field 'mIvHouseAuth'", ImageView.class);
    target.mIvCarAuth = Utils.findRequiredViewAsType(source, R.id.iv_car_auth, "field 'mIvCarAuth'", ImageView.class);
    target.mIvXueliAuth = Utils.findRequiredViewAsType(source, R.id.iv_xueli_auth, "field 'mIvXueliAuth'", ImageView.class);
    target.mIvUserVip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'mIvUserVip'", ImageView.class);
    // The four auth layouts route to onViewClicked instead of onClick, so changes to auth click
    // handling belong in that method, not in onClick.
    view = Utils.findRequiredView(source, R.id.layout_auth_name, "field 'mLayoutAuthName' and method 'onViewClicked'");
    target.mLayoutAuthName = Utils.castView(view, R.id.layout_auth_name, "field 'mLayoutAuthName'", LinearLayout.class);
    layoutAuthNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_auth_house, "field 'mLayoutAuthHouse' and method 'onViewClicked'");
    target.mLayoutAuthHouse = Utils.castView(view, R.id.layout_auth_house, "field 'mLayoutAuthHouse'", LinearLayout.class);
    layoutAuthHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_auth_car, "field 'mLayoutAuthCar' and method 'onViewClicked'");
    target.mLayoutAuthCar = Utils.castView(view, R.id.layout_auth_car, "field 'mLayoutAuthCar'", LinearLayout.class);
    layoutAuthCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_auth_xueli, "field 'mLayoutAuthXueli' and method 'onViewClicked'");
    target.mLayoutAuthXueli = Utils.castView(view, R.id.layout_auth_xueli, "field 'mLayoutAuthXueli'", LinearLayout.class);
    layoutAuthXueliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_like_me, "field 'mLayoutLikeMe' and method 'onClick'");
    target.mLayoutLikeMe = Utils.castView(view, R.id.layout_like_me, "field 'mLayoutLikeMe'", RelativeLayout.class);
    layoutLikeMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_i_like, "field 'mLayoutILike' and method 'onClick'");
    target.mLayoutILike = Utils.castView(view, R.id.layout_i_like, "field 'mLayoutILike'", RelativeLayout.class);
    layoutILikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_watch_me, "field 'mLayoutWatchMe' and method 'onClick'");
    target.mLayoutWatchMe = Utils.castView(view, R.id.layout_watch_me, "field 'mLayoutWatchMe'", RelativeLayout.class);
    layoutWatchMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLikeMeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_me_count, "field 'mTvLikeMeCount'", TextView.class);
    // PullScrollView is the project's own widget; the cast checks that the layout's pull_scroll
    // view is of that class.
    target.mPullScroll = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'mPullScroll'", PullScrollView.class);
    target.mTvNameAuth = Utils.findRequiredViewAsType(source, R.id.tv_name_auth, "field 'mTvNameAuth'", TextView.class);
    target.mTvHouseAuth = Utils.findRequiredViewAsType(source, R.id.tv_house_auth, "field 'mTvHouseAuth'", TextView.class);
    target.mTvCarAuth = Utils.findRequiredViewAsType(source, R.id.tv_car_auth, "field 'mTvCarAuth'", TextView.class);
    target.mTvXueliAuth = Utils.findRequiredViewAsType(source, R.id.tv_xueli_auth, "field 'mTvXueliAuth'", TextView.class);
    // Bound for its click only, so the description mentions just the method and the result is
    // never cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.layout_top_info, "method 'onClick'");
    layoutTopInfoView = view;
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
    // Copying to a local reads the field once, and the local is then used for every field reset
    // below.
    T target = this.target;
    // Throws on a second call, because the listener fields below would already be null and calling
    // setOnClickListener on them would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field set in the constructor leaves the fragment holding no references to the
    // bound views.
    target.mIvUserImg = null;
    target.mTvUserName = null;
    target.mTvUserNo = null;
    target.mTvUserPhone = null;
    target.mLayoutInfo = null;
    target.mTvInfoPercent = null;
    target.mTvLikeMe = null;
    target.mTvILike = null;
    target.mTvWatchMe = null;
    target.mLayoutFlower = null;
    target.mLayoutVip = null;
    target.mLayoutDynamic = null;
    target.mLayoutAlbum = null;
    target.mLayoutMatch = null;
    target.mLayoutAreaMatch = null;
    target.mLayoutSetting = null;
    target.mTvMsgCount = null;
    target.mIvNameAuth = null;
    target.mIvHouseAuth = null;
    target.mIvCarAuth = null;
    target.mIvXueliAuth = null;
    target.mIvUserVip = null;
    target.mLayoutAuthName = null;
    target.mLayoutAuthHouse = null;
    target.mLayoutAuthCar = null;
    target.mLayoutAuthXueli = null;
    target.mLayoutLikeMe = null;
    target.mLayoutILike = null;
    target.mLayoutWatchMe = null;
    target.mTvLikeMeCount = null;
    target.mPullScroll = null;
    target.mTvNameAuth = null;
    target.mTvHouseAuth = null;
    target.mTvCarAuth = null;
    target.mTvXueliAuth = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment; the stored field is then cleared so the binding drops the view too.
    ivUserImgView.setOnClickListener(null);
    ivUserImgView = null;
    tvInfoPercentView.setOnClickListener(null);
    tvInfoPercentView = null;
    layoutFlowerView.setOnClickListener(null);
    layoutFlowerView = null;
    layoutVipView.setOnClickListener(null);
    layoutVipView = null;
    layoutDynamicView.setOnClickListener(null);
    layoutDynamicView = null;
    layoutAlbumView.setOnClickListener(null);
    layoutAlbumView = null;
    layoutMatchView.setOnClickListener(null);
    layoutMatchView = null;
    layoutAreaMatchView.setOnClickListener(null);
    layoutAreaMatchView = null;
    layoutSettingView.setOnClickListener(null);
    layoutSettingView = null;
    layoutAuthNameView.setOnClickListener(null);
    layoutAuthNameView = null;
    layoutAuthHouseView.setOnClickListener(null);
    layoutAuthHouseView = null;
    layoutAuthCarView.setOnClickListener(null);
    layoutAuthCarView = null;
    layoutAuthXueliView.setOnClickListener(null);
    layoutAuthXueliView = null;
    layoutLikeMeView.setOnClickListener(null);
    layoutLikeMeView = null;
    layoutILikeView.setOnClickListener(null);
    layoutILikeView = null;
    layoutWatchMeView.setOnClickListener(null);
    layoutWatchMeView = null;
    // The top info view is the one view cleared here that had no fragment field to null above.
    layoutTopInfoView.setOnClickListener(null);
    layoutTopInfoView = null;

    // Cleared last so that the null check at the top of this method catches any later call.
    this.target = null;
  }
}
