/*
 * Connects ArticleDetailActivity's annotated fields to the views in its inflated layout and routes
 * clicks on the back arrow, the like icon and the send button to the activity's onClick. The
 * constructor does every lookup up front, so a missing id or a wrong view type fails at bind time
 * rather than later in use. unbind reverses it all by nulling the fields and removing the three
 * click listeners, and it may be called only once.
 */
package com.syvania.hlw2019.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.CWebView;
import com.syvania.hlw2019.widget.ListViewForScrollView;

public class ArticleDetailActivity_ViewBinding<T extends ArticleDetailActivity> implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null at the end of unbind, which
   * marks the binding as released.
   */
  protected T target;

  /**
   * The three clickable views are kept separately from the target's fields so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View ivHeaderBackView;

  private View tvSendView;

  private View ivLikeStatusView;

  @UiThread
  public ArticleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each view that also has a click handler is found as a plain View and then cast. The same
    // reference is used both for the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    ivHeaderBackView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to the
    // activity's onClick, which then dispatches by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in one call; a missing id or a wrong type
    // throws here with the field name in the message.
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
    target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'mTvArticleTitle'", TextView.class);
    target.mTvArticleDate = Utils.findRequiredViewAsType(source, R.id.tv_article_date, "field 'mTvArticleDate'", TextView.class);
    target.mTvArticleReadCount = Utils.findRequiredViewAsType(source, R.id.tv_article_read_count, "field 'mTvArticleReadCount'", TextView.class);
    target.mTvArticleContent = Utils.findRequiredViewAsType(source, R.id.tv_article_content, "field 'mTvArticleContent'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mListComment = Utils.findRequiredViewAsType(source, R.id.list_comment, "field 'mListComment'", ListViewForScrollView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mTvLoveNum = Utils.findRequiredViewAsType(source, R.id.tv_love_num, "field 'mTvLoveNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_like_status, "field 'mIvLikeStatus' and method 'onClick'");
    target.mIvLikeStatus = Utils.castView(view, R.id.iv_like_status, "field 'mIvLikeStatus'", ImageView.class);
    ivLikeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", CWebView.class);
    // Bound as a plain View because the activity only toggles its visibility.
    target.mViewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently passing, because this.target is already null after
    // the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvHeaderLeft = null;
    target.mIvHeaderOption = null;
    target.mTvHeaderOption = null;
    target.mTvHeaderTitle = null;
    target.mTvArticleTitle = null;
    target.mTvArticleDate = null;
    target.mTvArticleReadCount = null;
    target.mTvArticleContent = null;
    target.mTvCommentCount = null;
    target.mListComment = null;
    target.mEtComment = null;
    target.mTvLoveNum = null;
    target.mIvLikeStatus = null;
    target.mTvSend = null;
    target.mLayoutLoading = null;
    target.mWebContent = null;
    target.mViewEmpty = null;

    // Removing the listeners drops their references to the target, so the views no longer keep the
    // activity reachable after unbind.
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;
    ivLikeStatusView.setOnClickListener(null);
    ivLikeStatusView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;

    this.target = null;
  }
}
