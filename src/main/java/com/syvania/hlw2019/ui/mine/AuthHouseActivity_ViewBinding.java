/*
 * Binds an AuthHouseActivity to its inflated layout by finding each required view under the source
 * root, type-checking it and writing it into the activity's fields. Six views route clicks to the
 * activity's onClick(View) through debounced listeners: the back icon, tv_house_buy,
 * tv_house_location, both card containers and tv_to_auth. The activity distinguishes them by the
 * clicked View. Those six views are retained so unbind can clear their listeners. unbind then
 * nulls every bound field and may run only once per binding.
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
import com.syvania.hlw2019.widget.SuperTextView;

public class AuthHouseActivity_ViewBinding<T extends AuthHouseActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind, and the null check in unbind relies on that.
   */
  protected T target;

  /**
   * Retained only for listener removal in unbind, like the five View fields that follow.
   */
  private View headerBackView;

  private View houseBuyView;

  private View houseLocationView;

  private View layoutCardZhengView;

  private View layoutCardFanView;

  private View toAuthView;

  @UiThread
  public AuthHouseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field and method named in its message, when the
    // id is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    headerBackView = view;
    // The shared onClick is reached only after the debouncer lets the click through, so a rapid
    // second tap before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Header views with no click handling are found and cast in one step and are not kept by this
    // object.
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_house_buy, "field 'mTvHouseBuy' and method 'onClick'");
    target.mTvHouseBuy = Utils.castView(view, R.id.tv_house_buy, "field 'mTvHouseBuy'", TextView.class);
    houseBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_location, "field 'mTvHouseLocation' and method 'onClick'");
    target.mTvHouseLocation = Utils.castView(view, R.id.tv_house_location, "field 'mTvHouseLocation'", TextView.class);
    houseLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image at iv_card_zheng gets no listener, while the layout_card_zheng view bound next
    // does.
    target.mIvCardZheng = Utils.findRequiredViewAsType(source, R.id.iv_card_zheng, "field 'mIvCardZheng'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_card_zheng, "field 'mLayoutCardZheng' and method 'onClick'");
    target.mLayoutCardZheng = Utils.castView(view, R.id.layout_card_zheng, "field 'mLayoutCardZheng'", RelativeLayout.class);
    layoutCardZhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvCardFan = Utils.findRequiredViewAsType(source, R.id.iv_card_fan, "field 'mIvCardFan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_card_fan, "field 'mLayoutCardFan' and method 'onClick'");
    target.mLayoutCardFan = Utils.castView(view, R.id.layout_card_fan, "field 'mLayoutCardFan'", RelativeLayout.class);
    layoutCardFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvAuthMark is display-only, so it is found and cast without registering a listener.
    target.mTvAuthMark = Utils.findRequiredViewAsType(source, R.id.tv_auth_mark, "field 'mTvAuthMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_auth, "field 'mTvToAuth' and method 'onClick'");
    target.mTvToAuth = Utils.castView(view, R.id.tv_to_auth, "field 'mTvToAuth'", SuperTextView.class);
    toAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAuthFee = Utils.findRequiredViewAsType(source, R.id.tv_auth_fee, "field 'mTvAuthFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbind, which would otherwise hit a NullPointerException on the
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields lets the views be collected while the activity instance lives on.
    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mTvHouseBuy = null;
    target.mTvHouseLocation = null;
    target.mIvCardZheng = null;
    target.mLayoutCardZheng = null;
    target.mIvCardFan = null;
    target.mLayoutCardFan = null;
    target.mTvAuthMark = null;
    target.mTvToAuth = null;
    target.mTvAuthFee = null;

    // Each listener is detached before its reference is dropped, since the anonymous listener
    // captures target and would otherwise keep the activity reachable from the view.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    houseBuyView.setOnClickListener(null);
    houseBuyView = null;
    houseLocationView.setOnClickListener(null);
    houseLocationView = null;
    layoutCardZhengView.setOnClickListener(null);
    layoutCardZhengView = null;
    layoutCardFanView.setOnClickListener(null);
    layoutCardFanView = null;
    toAuthView.setOnClickListener(null);
    toAuthView = null;

    // Nulled last so a later unbind call fails the guard above.
    this.target = null;
  }
}
