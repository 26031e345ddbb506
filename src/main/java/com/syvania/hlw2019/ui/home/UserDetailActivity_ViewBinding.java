/*
 * Connects a UserDetailActivity to the views of its inflated layout, and disconnects them again.
 * The constructor looks up each view by id, checks its type and stores it in the matching activity
 * field. Twelve of those views also get a debounced click listener that calls the activity's
 * onViewClicked(View), and they are kept in private fields here as well. unbind clears the
 * activity fields, detaches those listeners and drops the target, and it may succeed only once for
 * each binding.
 */
package com.syvania.hlw2019.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.SuperTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The type is generic over UserDetailActivity subclasses, so the same binder fills the fields
 * those subclasses inherit. target is protected so a subclass binder can reach it, and it becomes
 * null once unbind has run.
 */
public class UserDetailActivity_ViewBinding<T extends UserDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Untyped references to the twelve views that got click listeners. unbind needs them because it
   * nulls the activity's fields before detaching the listeners, so by then it can no longer reach
   * these views through target.
   */
  private View layoutChangeWechatView;
  private View layoutOpenVipView;
  private View layoutFlowerView;
  private View layoutCommentView;
  private View layoutXindongView;
  private View tvPhotoCountView;
  private View tvDynamicCountView;
  private View ivHeaderBackView;
  private View ivHeaderMoreView;
  private View ivOpenYinshenView;
  private View ivHeaderBack1View;
  private View ivHeaderMore1View;

  /**
   * Must run on the UI thread, with source being a root view that contains every id below. The
   * first missing id or wrong view type throws; activity fields assigned before that point stay
   * set and the rest stay untouched.
   */
  @UiThread
  public UserDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one call. The quoted text names the field, so an
    // error message points to the binding that failed.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserHope = Utils.findRequiredViewAsType(source, R.id.tv_user_hope, "field 'mTvUserHope'", TextView.class);
    target.mTvLayoutInfoMore = Utils.findRequiredViewAsType(source, R.id.tv_layout_info_more, "field 'mTvLayoutInfoMore'", TextView.class);
    // Clickable views are found untyped and cast in a separate step, because the same reference is
    // also kept in a private field and given a listener. The description names both the field and
    // the handler method for error messages.
    View view = Utils.findRequiredView(source, R.id.layout_change_wechat, "field 'mLayoutChangeWechat' and method 'onViewClicked'");
    target.mLayoutChangeWechat = Utils.castView(view, R.id.layout_change_wechat, "field 'mLayoutChangeWechat'", LinearLayout.class);
    layoutChangeWechatView = view;
    // The listener captures target and passes on the clicked view, so onViewClicked must tell all
    // twelve sources apart by id. The debouncing base class drops a click that arrives while the
    // previous one's re-enable is still queued on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the four verification rows binds an icon and its container without a listener; the
    // matching text labels are bound at the end of the constructor.
    target.mIvNameAuth = Utils.findRequiredViewAsType(source, R.id.iv_name_auth, "field 'mIvNameAuth'", ImageView.class);
    target.mLayoutAuthName = Utils.findRequiredViewAsType(source, R.id.layout_auth_name, "field 'mLayoutAuthName'", LinearLayout.class);
    target.mIvHouseAuth = Utils.findRequiredViewAsType(source, R.id.iv_house_auth, "field 'mIvHouseAuth'", ImageView.class);
    target.mLayoutAuthHouse = Utils.findRequiredViewAsType(source, R.id.layout_auth_house, "field 'mLayoutAuthHouse'", LinearLayout.class);
    target.mIvCarAuth = Utils.findRequiredViewAsType(source, R.id.iv_car_auth, "field 'mIvCarAuth'", ImageView.class);
    target.mLayoutAuthCar = Utils.findRequiredViewAsType(source, R.id.layout_auth_car, "field 'mLayoutAuthCar'", LinearLayout.class);
    target.mIvXueliAuth = Utils.findRequiredViewAsType(source, R.id.iv_xueli_auth, "field 'mIvXueliAuth'", ImageView.class);
    target.mLayoutAuthXueli = Utils.findRequiredViewAsType(source, R.id.layout_auth_xueli, "field 'mLayoutAuthXueli'", LinearLayout.class);
    target.mTvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'mTvUserDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_open_vip, "field 'mLayoutOpenVip' and method 'onViewClicked'");
    target.mLayoutOpenVip = Utils.castView(view, R.id.layout_open_vip, "field 'mLayoutOpenVip'", RelativeLayout.class);
    layoutOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutAlbums = Utils.findRequiredViewAsType(source, R.id.layout_albums, "field 'mLayoutAlbums'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_flower, "field 'mLayoutFlower' and method 'onViewClicked'");
    target.mLayoutFlower = Utils.castView(view, R.id.layout_flower, "field 'mLayoutFlower'", LinearLayout.class);
    layoutFlowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment, "field 'mLayoutComment' and method 'onViewClicked'");
    target.mLayoutComment = Utils.castView(view, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    layoutCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xindong, "field 'mLayoutXindong' and method 'onViewClicked'");
    target.mLayoutXindong = Utils.castView(view, R.id.layout_xindong, "field 'mLayoutXindong'", LinearLayout.class);
    layoutXindongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two count labels are TextViews that also take clicks, so tapping the number itself
    // reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_photo_count, "field 'mTvPhotoCount' and method 'onViewClicked'");
    target.mTvPhotoCount = Utils.castView(view, R.id.tv_photo_count, "field 'mTvPhotoCount'", TextView.class);
    tvPhotoCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic_count, "field 'mTvDynamicCount' and method 'onViewClicked'");
    target.mTvDynamicCount = Utils.castView(view, R.id.tv_dynamic_count, "field 'mTvDynamicCount'", TextView.class);
    tvDynamicCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This back icon and mIvHeaderBack1, like the two "more" icons, all go to the same
    // onViewClicked, which therefore receives and must handle each of their ids.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    ivHeaderBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_more, "field 'mIvHeaderMore' and method 'onViewClicked'");
    target.mIvHeaderMore = Utils.castView(view, R.id.iv_header_more, "field 'mIvHeaderMore'", ImageView.class);
    ivHeaderMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutDynamics = Utils.findRequiredViewAsType(source, R.id.layout_dynamics, "field 'mLayoutDynamics'", LinearLayout.class);
    // Stored as a plain View with no cast, so a widget of any type with this id is accepted.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    target.mIdBasicTag = Utils.findRequiredViewAsType(source, R.id.id_basic_tag, "field 'mIdBasicTag'", TagFlowLayout.class);
    target.mIdChooseTag = Utils.findRequiredViewAsType(source, R.id.id_choose_tag, "field 'mIdChooseTag'", TagFlowLayout.class);
    target.mIdInterestTag = Utils.findRequiredViewAsType(source, R.id.id_interest_tag, "field 'mIdInterestTag'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_open_yinshen, "field 'mIvOpenYinshen' and method 'onViewClicked'");
    target.mIvOpenYinshen = Utils.castView(view, R.id.iv_open_yinshen, "field 'mIvOpenYinshen'", ImageView.class);
    ivOpenYinshenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_back1, "field 'mIvHeaderBack1' and method 'onViewClicked'");
    target.mIvHeaderBack1 = Utils.castView(view, R.id.iv_header_back1, "field 'mIvHeaderBack1'", ImageView.class);
    ivHeaderBack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvXindong = Utils.findRequiredViewAsType(source, R.id.iv_xindong, "field 'mIvXindong'", ImageView.class);
    // The field is mVpImg but the id is view_pager; a lookup error quotes the field name, so when
    // one fails, check both names.
    target.mVpImg = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mVpImg'", ViewPager.class);
    target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mTvIndicator'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_header_more1, "field 'mIvHeaderMore1' and method 'onViewClicked'");
    target.mIvHeaderMore1 = Utils.castView(view, R.id.iv_header_more1, "field 'mIvHeaderMore1'", ImageView.class);
    ivHeaderMore1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mLayoutTopBar = Utils.findRequiredViewAsType(source, R.id.layout_top_bar, "field 'mLayoutTopBar'", LinearLayout.class);
    target.mLayoutIncludeAlubms = Utils.findRequiredViewAsType(source, R.id.layout_include_albums, "field 'mLayoutIncludeAlubms'", RelativeLayout.class);
    target.mLayoutBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'mLayoutBanner'", RelativeLayout.class);
    target.mHorizontalDynamic = Utils.findRequiredViewAsType(source, R.id.horizontal_dynamic, "field 'mHorizontalDynamic'", HorizontalScrollView.class);
    target.mHorizontalAlbum = Utils.findRequiredViewAsType(source, R.id.horizontal_album, "field 'mHorizontalAlbum'", HorizontalScrollView.class);
    target.mSmallTag = Utils.findRequiredViewAsType(source, R.id.id_small_tag, "field 'mSmallTag'", TagFlowLayout.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", RelativeLayout.class);
    target.mTvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'mTvOnlineStatus'", TextView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mTvNameAuth = Utils.findRequiredViewAsType(source, R.id.tv_name_auth, "field 'mTvNameAuth'", TextView.class);
    target.mTvHouseAuth = Utils.findRequiredViewAsType(source, R.id.tv_house_auth, "field 'mTvHouseAuth'", TextView.class);
    target.mTvCarAuth = Utils.findRequiredViewAsType(source, R.id.tv_car_auth, "field 'mTvCarAuth'", TextView.class);
    target.mTvXueliAuth = Utils.findRequiredViewAsType(source, R.id.tv_xueli_auth, "field 'mTvXueliAuth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call on the same binding fails here, because the last step below sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field the constructor assigned is set back to null in the same order, including the
    // views that have no listener.
    target.mTvUserName = null;
    target.mTvUserHope = null;
    target.mTvLayoutInfoMore = null;
    target.mLayoutChangeWechat = null;
    target.mIvNameAuth = null;
    target.mLayoutAuthName = null;
    target.mIvHouseAuth = null;
    target.mLayoutAuthHouse = null;
    target.mIvCarAuth = null;
    target.mLayoutAuthCar = null;
    target.mIvXueliAuth = null;
    target.mLayoutAuthXueli = null;
    target.mTvUserDesc = null;
    target.mLayoutOpenVip = null;
    target.mLayoutAlbums = null;
    target.mLayoutFlower = null;
    target.mLayoutComment = null;
    target.mLayoutXindong = null;
    target.mTvPhotoCount = null;
    target.mTvDynamicCount = null;
    target.mIvHeaderBack = null;
    target.mIvHeaderMore = null;
    target.mLayoutDynamics = null;
    target.mStatusBarView = null;
    target.mScrollview = null;
    target.mIdBasicTag = null;
    target.mIdChooseTag = null;
    target.mIdInterestTag = null;
    target.mIvOpenYinshen = null;
    target.mIvHeaderBack1 = null;
    target.mIvXindong = null;
    target.mVpImg = null;
    target.mTvIndicator = null;
    target.mIvHeaderMore1 = null;
    target.mTvHeaderTitle = null;
    target.mLayoutTopBar = null;
    target.mLayoutIncludeAlubms = null;
    target.mLayoutBanner = null;
    target.mHorizontalDynamic = null;
    target.mHorizontalAlbum = null;
    target.mSmallTag = null;
    target.mLayoutTop = null;
    target.mTvOnlineStatus = null;
    target.mLayoutLoading = null;
    target.mTvNameAuth = null;
    target.mTvHouseAuth = null;
    target.mTvCarAuth = null;
    target.mTvXueliAuth = null;

    // Detaching each listener breaks the link from the view back to the activity that the
    // anonymous listener captured; the private reference is then dropped as well.
    layoutChangeWechatView.setOnClickListener(null);
    layoutChangeWechatView = null;
    layoutOpenVipView.setOnClickListener(null);
    layoutOpenVipView = null;
    layoutFlowerView.setOnClickListener(null);
    layoutFlowerView = null;
    layoutCommentView.setOnClickListener(null);
    layoutCommentView = null;
    layoutXindongView.setOnClickListener(null);
    layoutXindongView = null;
    tvPhotoCountView.setOnClickListener(null);
    tvPhotoCountView = null;
    tvDynamicCountView.setOnClickListener(null);
    tvDynamicCountView = null;
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;
    ivHeaderMoreView.setOnClickListener(null);
    ivHeaderMoreView = null;
    ivOpenYinshenView.setOnClickListener(null);
    ivOpenYinshenView = null;
    ivHeaderBack1View.setOnClickListener(null);
    ivHeaderBack1View = null;
    ivHeaderMore1View.setOnClickListener(null);
    ivHeaderMore1View = null;

    // Cleared last, so the check at the top rejects repeat calls only after every earlier clearing
    // step has completed.
    this.target = null;
  }
}
