/*
 * Looks up InputInfoActivity's views in the source view and assigns them to the activity's fields.
 * Clicks on seven of them (close, next, avatar, sex, birthday, work and status) all go to the one
 * onViewClicked method, which receives the clicked view. The nickname box is bound without a
 * click. Each clicked view is also held here so unbind can remove its listener. unbind then clears
 * the activity's fields and the target, which makes a second unbind throw.
 */
package com.syvania.hlw2019.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the required views of InputInfoActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class InputInfoActivity_ViewBinding<T extends InputInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The seven private fields mirror the seven clickable views. They let unbind remove each
   * listener even after the activity's own fields are nulled.
   */
  private View viewIvLoginClose;

  private View viewTvNext;

  private View viewVbHeaderImg;

  private View viewTvSex;

  private View viewTvBirthday;

  private View viewTvWork;

  private View viewTvStatus;

  @UiThread
  public InputInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once as a View, cast to its field type, stored, and then given
    // a listener. The listener forwards the view itself, so onViewClicked can branch on its id.
    view = Utils.findRequiredView(source, R.id.iv_login_close, "field 'mIvLoginClose' and method 'onViewClicked'");
    target.mIvLoginClose = Utils.castView(view, R.id.iv_login_close, "field 'mIvLoginClose'", ImageView.class);
    viewIvLoginClose = view;
    // The debouncing listener drops clicks that come before the main thread has re-enabled it
    // after the previous one. Rapid repeat taps on close or next are filtered before
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar is cast to CircleImageView from the hdodenhof library; a different class under
    // vb_header_img makes castView throw.
    view = Utils.findRequiredView(source, R.id.vb_header_img, "field 'mVbHeaderImg' and method 'onViewClicked'");
    target.mVbHeaderImg = Utils.castView(view, R.id.vb_header_img, "field 'mVbHeaderImg'", CircleImageView.class);
    viewVbHeaderImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nickname EditText has no click binding, so it is found and type-checked in one step.
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
    // Sex, birthday, work and status follow the same find, cast, store and listen pattern, and all
    // of them forward to the same handler.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'mTvSex' and method 'onViewClicked'");
    target.mTvSex = Utils.castView(view, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    viewTvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
    target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    viewTvBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work, "field 'mTvWork' and method 'onViewClicked'");
    target.mTvWork = Utils.castView(view, R.id.tv_work, "field 'mTvWork'", TextView.class);
    viewTvWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onViewClicked'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    viewTvStatus = view;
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
    // A repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity fields are cleared first, including the nickname box, which has no listener.
    // Then each of the seven stored views loses its listener, so later clicks on them no longer
    // reach the activity.
    target.mIvLoginClose = null;
    target.mTvNext = null;
    target.mVbHeaderImg = null;
    target.mEtNickName = null;
    target.mTvSex = null;
    target.mTvBirthday = null;
    target.mTvWork = null;
    target.mTvStatus = null;

    viewIvLoginClose.setOnClickListener(null);
    viewIvLoginClose = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewVbHeaderImg.setOnClickListener(null);
    viewVbHeaderImg = null;
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewTvBirthday.setOnClickListener(null);
    viewTvBirthday = null;
    viewTvWork.setOnClickListener(null);
    viewTvWork = null;
    viewTvStatus.setOnClickListener(null);
    viewTvStatus = null;

    this.target = null;
  }
}
