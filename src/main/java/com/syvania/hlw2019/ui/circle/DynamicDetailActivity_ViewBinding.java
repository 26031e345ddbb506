/*
 * Binds twenty-one required views of DynamicDetailActivity, each looked up by id from the root
 * view, to the activity's fields. Five of them (the back arrow, header option icon, send button,
 * circle header image and click-zan layout) send taps to the activity's single onClick, each
 * passing the tapped view as its argument. unbind reverses all of this, and the binding cannot be
 * reused.
 */
package com.syvania.hlw2019.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.GridViewForScrollView;
import com.syvania.hlw2019.widget.ListViewForScrollView;
import com.syvania.hlw2019.widget.SuperTextView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the required views of DynamicDetailActivity to its fields and wires its clicks; a missing
 * or mistyped view makes construction throw.
 */
public class DynamicDetailActivity_ViewBinding<T extends DynamicDetailActivity> implements Unbinder {
  /**
   * Held so unbind can clear its fields; it is null after unbind.
   */
  protected T target;

  private View view2131755258;

  private View view2131755554;

  /**
   * Kept, like the other four view fields, only so unbind can detach the listener.
   */
  private View viewTvSend;

  private View view2131755315;

  private View view2131755321;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this message if the id is absent, and castView then checks the
    // type separately, so the message names both the field and the onClick method that depend on
    // the view.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps no extra reference.
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_header_option, "field 'mIvHeaderOption' and method 'onClick'");
    target.mIvHeaderOption = Utils.castView(view, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    view2131755554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'mLayoutRight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    // SuperTextView comes from the project's widget package; castView requires only that the found
    // view be an instance of it.
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", SuperTextView.class);
    viewTvSend = view;
    // Each clickable view gets its own listener instance, yet all call the same onClick. Adding a
    // clickable view therefore means another field here and another detach in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_circle_header, "field 'mIvCircleHeader' and method 'onClick'");
    target.mIvCircleHeader = Utils.castView(view, R.id.iv_circle_header, "field 'mIvCircleHeader'", CircleImageView.class);
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mTvUserInfo'", TextView.class);
    target.mIvXindong = Utils.findRequiredViewAsType(source, R.id.iv_xindong, "field 'mIvXindong'", ImageView.class);
    target.mTvDynamicXindong = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_xindong, "field 'mTvDynamicXindong'", TextView.class);
    target.mLayoutDynamicFeed = Utils.findRequiredViewAsType(source, R.id.layout_dynamic_feed, "field 'mLayoutDynamicFeed'", LinearLayout.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The photo grid and comment list use the ForScrollView subclasses from the widget package;
    // the layout must declare exactly those types, or the cast fails.
    target.mGvPhotos = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'mGvPhotos'", GridViewForScrollView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mListComment = Utils.findRequiredViewAsType(source, R.id.list_comment, "field 'mListComment'", ListViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.layout_click_zan, "field 'mLayoutClickZan' and method 'onClick'");
    target.mLayoutClickZan = Utils.castView(view, R.id.layout_click_zan, "field 'mLayoutClickZan'", LinearLayout.class);
    view2131755321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field, so any code that reaches them after unbind sees null rather than a
    // detached view.
    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mTvHeaderTitle = null;
    target.mTvHeaderOption = null;
    target.mIvHeaderOption = null;
    target.mLayoutRight = null;
    target.mTvSend = null;
    target.mIvCircleHeader = null;
    target.mTvUserName = null;
    target.mTvUserInfo = null;
    target.mIvXindong = null;
    target.mTvDynamicXindong = null;
    target.mLayoutDynamicFeed = null;
    target.mTvDate = null;
    target.mTvContent = null;
    target.mGvPhotos = null;
    target.mTvCommentCount = null;
    target.mListComment = null;
    target.mLayoutClickZan = null;
    target.mEtComment = null;
    target.mTvEmpty = null;

    // Listeners are removed through the kept references because the target's fields were just
    // nulled; without this, each view would still hold a listener that holds the activity.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755554.setOnClickListener(null);
    view2131755554 = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;

    this.target = null;
  }
}
