/*
 * Looks up the required views of an AccountActivity layout under the given root and stores nine of
 * them in the activity's fields. Clicks on four views are routed to the activity's onClick. The
 * constructor does every lookup and listener hookup in one pass. It keeps the four clicked views
 * in private fields so that unbind can later detach their listeners and null each field it set.
 * unbind may run only once for each binding.
 */
package com.syvania.hlw2019.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.SuperTextView;

/**
 * Binds the required views of AccountActivity to its fields and wires its clicks; a missing or
 * mistyped view makes construction throw.
 */
public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
  /**
   * Holds the activity until unbind runs and is null after that, which is how unbind detects a
   * second call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the back view's listener. The other three private View fields
   * do the same for their views.
   */
  private View view2131755258;

  private View viewTvChangePhone;

  private View viewLayoutQq;

  private View viewLayoutWechat;

  @UiThread
  public AccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent under source. castView throws the same way if the view is not an ImageView. A throw
    // partway through leaves the fields set so far on target, with no Unbinder returned to clear
    // them.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // DebouncingOnClickListener lets one click through, then ignores further clicks on any
    // debouncing view until a re-enable posted to the main thread runs. A quick double tap
    // therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_phone, "field 'mTvChangePhone' and method 'onClick'");
    target.mTvChangePhone = Utils.castView(view, R.id.tv_change_phone, "field 'mTvChangePhone'", SuperTextView.class);
    viewTvChangePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvQqText = Utils.findRequiredViewAsType(source, R.id.tv_qq_text, "field 'mTvQqText'", TextView.class);
    target.mTvWechatText = Utils.findRequiredViewAsType(source, R.id.tv_wechat_text, "field 'mTvWechatText'", TextView.class);
    // The QQ and WeChat rows are looked up only for their clicks. The activity has no field for
    // them, so unbind only detaches their listeners.
    view = Utils.findRequiredView(source, R.id.layout_qq, "method 'onClick'");
    viewLayoutQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
    viewLayoutWechat = view;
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
    // target serves as the bound flag, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mTvHeaderLeft = null;
    target.mTvHeaderOption = null;
    target.mIvHeaderOption = null;
    target.mTvPhone = null;
    target.mTvChangePhone = null;
    target.mTvQqText = null;
    target.mTvWechatText = null;

    // Detaching each listener drops the anonymous listener that captured the activity, so a view
    // that outlives the activity no longer keeps it reachable.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    viewTvChangePhone.setOnClickListener(null);
    viewTvChangePhone = null;
    viewLayoutQq.setOnClickListener(null);
    viewLayoutQq = null;
    viewLayoutWechat.setOnClickListener(null);
    viewLayoutWechat = null;

    this.target = null;
  }
}
