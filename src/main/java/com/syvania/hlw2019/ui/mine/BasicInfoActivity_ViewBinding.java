/*
 * Binds a BasicInfoActivity by storing fourteen required views from the root in the activity's
 * fields. Eight of them get debouncing click listeners: the back view, the header option text and
 * six chooser rows. All eight call the single onClick, which must tell them apart by the view
 * passed in. The eight clicked views are also kept privately so unbind can detach their listeners
 * after nulling the fields. unbind may run once.
 */
package com.syvania.hlw2019.ui.mine;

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

/**
 * Binds the required views of BasicInfoActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class BasicInfoActivity_ViewBinding<T extends BasicInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the binding as cleared.
   */
  protected T target;

  /**
   * view2131755258 keeps the back view and view2131755601 keeps the header option text. Each
   * viewTvChoose* field keeps one chooser row. All eight exist only so unbind can detach their
   * listeners.
   */
  private View view2131755258;

  private View view2131755601;

  private View viewTvChooseBirthday;

  private View viewTvChooseXingzuo;

  private View viewTvChooseHeight;

  private View viewTvChooseIncome;

  private View viewTvChooseLive;

  private View viewTvChooseMerryDate;

  @UiThread
  public BasicInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is missing.
    // castView throws when the type does not match. Either way, fields set earlier stay on target.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // Debouncing is shared by all debouncing listeners. A click on any of the eight views blocks a
    // quick follow-up click on another one until the re-enable posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // In this binding the header option text is clickable too, so onClick receives its view as
    // well as the back view's.
    view = Utils.findRequiredView(source, R.id.tv_header_option, "field 'mTvHeaderOption' and method 'onClick'");
    target.mTvHeaderOption = Utils.castView(view, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    view2131755601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, header option image and left header text are bound for field access only and get
    // no listener.
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    // Each chooser row goes through the same steps: find it, cast it to TextView into its field,
    // remember it for unbind, then attach a debouncing listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.tv_choose_birthday, "field 'mTvChooseBirthday' and method 'onClick'");
    target.mTvChooseBirthday = Utils.castView(view, R.id.tv_choose_birthday, "field 'mTvChooseBirthday'", TextView.class);
    viewTvChooseBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_xingzuo, "field 'mTvChooseXingzuo' and method 'onClick'");
    target.mTvChooseXingzuo = Utils.castView(view, R.id.tv_choose_xingzuo, "field 'mTvChooseXingzuo'", TextView.class);
    viewTvChooseXingzuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_height, "field 'mTvChooseHeight' and method 'onClick'");
    target.mTvChooseHeight = Utils.castView(view, R.id.tv_choose_height, "field 'mTvChooseHeight'", TextView.class);
    viewTvChooseHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_income, "field 'mTvChooseIncome' and method 'onClick'");
    target.mTvChooseIncome = Utils.castView(view, R.id.tv_choose_income, "field 'mTvChooseIncome'", TextView.class);
    viewTvChooseIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_live, "field 'mTvChooseLive' and method 'onClick'");
    target.mTvChooseLive = Utils.castView(view, R.id.tv_choose_live, "field 'mTvChooseLive'", TextView.class);
    viewTvChooseLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_merry_date, "field 'mTvChooseMerryDate' and method 'onClick'");
    target.mTvChooseMerryDate = Utils.castView(view, R.id.tv_choose_merry_date, "field 'mTvChooseMerryDate'", TextView.class);
    viewTvChooseMerryDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mEtUserNickname is checked only as a TextView, so any TextView subclass with this id passes.
    // mEtWechatNo, by contrast, must be an EditText.
    target.mEtUserNickname = Utils.findRequiredViewAsType(source, R.id.et_user_nickname, "field 'mEtUserNickname'", TextView.class);
    target.mEtWechatNo = Utils.findRequiredViewAsType(source, R.id.et_wechat_no, "field 'mEtWechatNo'", EditText.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before touching any field, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fourteen fields the constructor set are nulled. That includes the eight that also have
    // private copies, which are handled below.
    target.mIvHeaderBack = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderLeft = null;
    target.mTvChooseBirthday = null;
    target.mTvChooseXingzuo = null;
    target.mTvChooseHeight = null;
    target.mTvChooseIncome = null;
    target.mTvChooseLive = null;
    target.mTvChooseMerryDate = null;
    target.mEtUserNickname = null;
    target.mEtWechatNo = null;
    target.mTvUserId = null;

    // Each of the eight remembered views loses its listener, which releases the activity that the
    // listener captured. The private reference is then dropped.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755601.setOnClickListener(null);
    view2131755601 = null;
    viewTvChooseBirthday.setOnClickListener(null);
    viewTvChooseBirthday = null;
    viewTvChooseXingzuo.setOnClickListener(null);
    viewTvChooseXingzuo = null;
    viewTvChooseHeight.setOnClickListener(null);
    viewTvChooseHeight = null;
    viewTvChooseIncome.setOnClickListener(null);
    viewTvChooseIncome = null;
    viewTvChooseLive.setOnClickListener(null);
    viewTvChooseLive = null;
    viewTvChooseMerryDate.setOnClickListener(null);
    viewTvChooseMerryDate = null;

    // Nulling target last makes any later unbind fail the guard above.
    this.target = null;
  }
}
