/*
 * Binds the views of the profile-editing screen to the fields of an EditInfoActivity and wires its
 * clickable views to that activity's onClick, using ButterKnife's Utils lookups. The constructor
 * looks up every view by id under the given source view and assigns it to the target field. For
 * seven of the views it also installs a debouncing click listener and keeps that view in a private
 * field. unbind() reverses this: it nulls every target field, detaches the seven listeners through
 * the kept views and drops the target, so it can succeed only once. The constructor is marked for
 * the UI thread and must finish before any bound field is used.
 */
package com.syvania.hlw2019.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets the binding serve EditInfoActivity or a subclass while keeping the field
 * writes typed; the fields it writes cannot be private in the activity.
 */
public class EditInfoActivity_ViewBinding<T extends EditInfoActivity> implements Unbinder {
  /**
   * Held so unbind() can reach the fields to clear; it is null after unbind(), which is how a
   * second call is detected.
   */
  protected T target;

  /**
   * Each of these seven fields keeps one view that got a click listener, only so unbind() can
   * remove that listener; views bound without a listener are not kept.
   */
  private View view2131755258;

  private View view2131755338;

  private View view2131755340;

  private View view2131755342;

  private View view2131755350;

  private View view2131755361;

  private View view2131755373;

  /**
   * The source view is the root searched for every id; if an id below is absent or its view has
   * another type, the lookup throws with the quoted field description, so the layout must contain
   * all of them.
   */
  @UiThread
  public EditInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The untyped view is fetched first because it is needed both for the cast into the field and
    // for the listener below.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    // Stored so unbind() has this exact instance to detach the listener from.
    view2131755258 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap reaches onClick once; the anonymous class captures target, which is why the
    // parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view funnels into the same onClick, which has to tell them apart by view
        // id.
        target.onClick(p0);
      }
    });
    // Views with no click handler are fetched and cast in one step and are not kept, since there
    // is no listener to detach.
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    // The avatar is bound as CircleImageView; a layout with a different view type under this id
    // fails the cast here.
    view = Utils.findRequiredView(source, R.id.cv_img, "field 'mCvImg' and method 'onClick'");
    target.mCvImg = Utils.castView(view, R.id.cv_img, "field 'mCvImg'", CircleImageView.class);
    view2131755338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The binding only locates these text views and the tag layout; it sets no content on them.
    target.mTvZiwoJieshao = Utils.findRequiredViewAsType(source, R.id.tv_ziwo_jieshao, "field 'mTvZiwoJieshao'", TextView.class);
    target.mTagFlow = Utils.findRequiredViewAsType(source, R.id.tag_flow, "field 'mTagFlow'", TagFlowLayout.class);
    target.mTvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickName'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    target.mTvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'mTvUserBirthday'", TextView.class);
    target.mTvUserXingzuo = Utils.findRequiredViewAsType(source, R.id.tv_user_xingzuo, "field 'mTvUserXingzuo'", TextView.class);
    target.mTvUserHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'mTvUserHeight'", TextView.class);
    target.mTvUserIncome = Utils.findRequiredViewAsType(source, R.id.tv_user_income, "field 'mTvUserIncome'", TextView.class);
    target.mTvUserLive = Utils.findRequiredViewAsType(source, R.id.tv_user_live, "field 'mTvUserLive'", TextView.class);
    target.mTvUserHope = Utils.findRequiredViewAsType(source, R.id.tv_user_hope, "field 'mTvUserHope'", TextView.class);
    target.mTvUserWechat = Utils.findRequiredViewAsType(source, R.id.tv_user_wechat, "field 'mTvUserWechat'", TextView.class);
    // Each of the five section rows (desc, basic, other, spouse, interest) is bound as a
    // RelativeLayout and made clickable as a whole, so a tap anywhere in the row reaches onClick
    // with that row's id.
    view = Utils.findRequiredView(source, R.id.layout_desc, "field 'mLayoutDesc' and method 'onClick'");
    target.mLayoutDesc = Utils.castView(view, R.id.layout_desc, "field 'mLayoutDesc'", RelativeLayout.class);
    view2131755340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_basic, "field 'mLayoutBasic' and method 'onClick'");
    target.mLayoutBasic = Utils.castView(view, R.id.layout_basic, "field 'mLayoutBasic'", RelativeLayout.class);
    view2131755342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookup order does not change the result, but the first missing id in this order is the one
    // reported in the exception.
    target.mTvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'mTvNation'", TextView.class);
    target.mRegisterAddress = Utils.findRequiredViewAsType(source, R.id.register_address, "field 'mRegisterAddress'", TextView.class);
    target.mTvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'mTvOccupation'", TextView.class);
    target.mMaritalStatusDescription = Utils.findRequiredViewAsType(source, R.id.marital_status_description, "field 'mMaritalStatusDescription'", TextView.class);
    target.mHasChildrenDescription = Utils.findRequiredViewAsType(source, R.id.has_children_description, "field 'mHasChildrenDescription'", TextView.class);
    target.mHomeRankingDescription = Utils.findRequiredViewAsType(source, R.id.home_ranking_description, "field 'mHomeRankingDescription'", TextView.class);
    target.mDrinkStatusDescription = Utils.findRequiredViewAsType(source, R.id.drink_status_description, "field 'mDrinkStatusDescription'", TextView.class);
    target.mSmokeStatusDescription = Utils.findRequiredViewAsType(source, R.id.smoke_status_description, "field 'mSmokeStatusDescription'", TextView.class);
    target.mBelief = Utils.findRequiredViewAsType(source, R.id.belief, "field 'mBelief'", TextView.class);
    target.mTvUserWeight = Utils.findRequiredViewAsType(source, R.id.tv_user_weight, "field 'mTvUserWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_other, "field 'mLayoutOther' and method 'onClick'");
    target.mLayoutOther = Utils.castView(view, R.id.layout_other, "field 'mLayoutOther'", RelativeLayout.class);
    view2131755350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_spouse, "field 'mLayoutSpouse' and method 'onClick'");
    target.mLayoutSpouse = Utils.castView(view, R.id.layout_spouse, "field 'mLayoutSpouse'", RelativeLayout.class);
    view2131755361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The spouse text views are looked up in the same way as the user's own fields, without
    // listeners.
    target.mTvSpouseAge = Utils.findRequiredViewAsType(source, R.id.tv_spouse_age, "field 'mTvSpouseAge'", TextView.class);
    target.mTvSpouseHeight = Utils.findRequiredViewAsType(source, R.id.tv_spouse_height, "field 'mTvSpouseHeight'", TextView.class);
    target.mTvSpouseIncome = Utils.findRequiredViewAsType(source, R.id.tv_spouse_income, "field 'mTvSpouseIncome'", TextView.class);
    target.mTvSpouseLive = Utils.findRequiredViewAsType(source, R.id.tv_spouse_live, "field 'mTvSpouseLive'", TextView.class);
    target.mTvSpouseRegister = Utils.findRequiredViewAsType(source, R.id.tv_spouse_register, "field 'mTvSpouseRegister'", TextView.class);
    target.mTvSpouseStatus = Utils.findRequiredViewAsType(source, R.id.tv_spouse_status, "field 'mTvSpouseStatus'", TextView.class);
    target.mTvSpouseHaveChild = Utils.findRequiredViewAsType(source, R.id.tv_spouse_have_child, "field 'mTvSpouseHaveChild'", TextView.class);
    target.mTvSpouseDrink = Utils.findRequiredViewAsType(source, R.id.tv_spouse_drink, "field 'mTvSpouseDrink'", TextView.class);
    target.mTvSpouseSmoke = Utils.findRequiredViewAsType(source, R.id.tv_spouse_smoke, "field 'mTvSpouseSmoke'", TextView.class);
    target.mTvSpouseBelief = Utils.findRequiredViewAsType(source, R.id.tv_spouse_belief, "field 'mTvSpouseBelief'", TextView.class);
    target.mTvSpouseWeight = Utils.findRequiredViewAsType(source, R.id.tv_spouse_weight, "field 'mTvSpouseWeight'", TextView.class);
    // This is the last of the seven listener views; after it, every field this constructor writes
    // is set.
    view = Utils.findRequiredView(source, R.id.layout_interest, "field 'mLayoutInterest' and method 'onClick'");
    target.mLayoutInterest = Utils.castView(view, R.id.layout_interest, "field 'mLayoutInterest'", RelativeLayout.class);
    view2131755373 = view;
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
    // A second call fails here before anything is touched, because the last step of the first call
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After these fields are nulled, any later use of them in the activity fails with a
    // NullPointerException instead of acting on a detached view.
    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mCvImg = null;
    target.mTvZiwoJieshao = null;
    target.mTagFlow = null;
    target.mTvUserNickName = null;
    target.mTvUserId = null;
    target.mTvUserBirthday = null;
    target.mTvUserXingzuo = null;
    target.mTvUserHeight = null;
    target.mTvUserIncome = null;
    target.mTvUserLive = null;
    target.mTvUserHope = null;
    target.mTvUserWechat = null;
    target.mLayoutDesc = null;
    target.mLayoutBasic = null;
    target.mTvNation = null;
    target.mRegisterAddress = null;
    target.mTvOccupation = null;
    target.mMaritalStatusDescription = null;
    target.mHasChildrenDescription = null;
    target.mHomeRankingDescription = null;
    target.mDrinkStatusDescription = null;
    target.mSmokeStatusDescription = null;
    target.mBelief = null;
    target.mTvUserWeight = null;
    target.mLayoutOther = null;
    target.mLayoutSpouse = null;
    target.mTvSpouseAge = null;
    target.mTvSpouseHeight = null;
    target.mTvSpouseIncome = null;
    target.mTvSpouseLive = null;
    target.mTvSpouseRegister = null;
    target.mTvSpouseStatus = null;
    target.mTvSpouseHaveChild = null;
    target.mTvSpouseDrink = null;
    target.mTvSpouseSmoke = null;
    target.mTvSpouseBelief = null;
    target.mTvSpouseWeight = null;
    target.mLayoutInterest = null;

    // Each listener is removed through its kept view, because the listener holds target, and then
    // the kept reference is dropped; all seven views are non-null only if the constructor
    // completed.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755338.setOnClickListener(null);
    view2131755338 = null;
    view2131755340.setOnClickListener(null);
    view2131755340 = null;
    view2131755342.setOnClickListener(null);
    view2131755342 = null;
    view2131755350.setOnClickListener(null);
    view2131755350 = null;
    view2131755361.setOnClickListener(null);
    view2131755361 = null;
    view2131755373.setOnClickListener(null);
    view2131755373 = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
