/*
 * Binds the views of a case detail screen onto the fields of a CaseDetailActivity and releases
 * them later. The constructor looks up each view by id in the given root, casts it to the field's
 * type and stores it on the target. Three of these views also get a debounced click listener that
 * forwards to target.onClick: the back icon, the circular header image and the layout_click_zan
 * layout. unbind undoes this once: it nulls every target field, detaches the three listeners and
 * drops the target, so a second call throws.
 */
package com.syvania.hlw2019.ui.find;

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
import com.syvania.hlw2019.widget.ListViewForScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets any subclass of CaseDetailActivity be bound with the same field
 * assignments.
 */
public class CaseDetailActivity_ViewBinding<T extends CaseDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared only by unbind, which uses null here to detect a second
   * call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the back icon's click listener. The next two view fields do the
   * same for the circular header image and the click_zan layout.
   */
  private View view2131755258;

  private View view2131755315;

  private View view2131755321;

  @UiThread
  public CaseDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and its message names the
    // field and method from the description string. A layout change therefore fails here rather
    // than as a later null.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    view2131755258 = view;
    // Clicks on all three clickable views reach the single onClick method, which has to tell them
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a listener are looked up and cast in one step. A view of a different class
    // from the one given fails the cast here.
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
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
    target.mLayoutDynamicFeed = Utils.findRequiredViewAsType(source, R.id.layout_dynamic_feed, "field 'mLayoutDynamicFeed'", LinearLayout.class);
    target.mLayoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'mLayoutRight'", RelativeLayout.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mListComment = Utils.findRequiredViewAsType(source, R.id.list_comment, "field 'mListComment'", ListViewForScrollView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mTvDynamicXindong = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_xindong, "field 'mTvDynamicXindong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_click_zan, "field 'mLayoutClickZan' and method 'onClick'");
    target.mLayoutClickZan = Utils.castView(view, R.id.layout_click_zan, "field 'mLayoutClickZan'", LinearLayout.class);
    view2131755321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutImgs = Utils.findRequiredViewAsType(source, R.id.layout_imgs, "field 'mLayoutImgs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so the null check and the clearing below act on one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mIvCircleHeader = null;
    target.mTvUserName = null;
    target.mTvUserInfo = null;
    target.mLayoutDynamicFeed = null;
    target.mLayoutRight = null;
    target.mTvCommentCount = null;
    target.mListComment = null;
    target.mEtComment = null;
    target.mTvDynamicXindong = null;
    target.mLayoutClickZan = null;
    target.mLayoutImgs = null;

    // Removing the listeners drops the anonymous classes that captured the target, so the views no
    // longer keep the activity reachable.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;

    // Clearing the target last makes any further unbind hit the IllegalStateException above.
    this.target = null;
  }
}
