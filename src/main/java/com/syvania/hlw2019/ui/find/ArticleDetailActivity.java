/*
 * Shows one article's details and lets the user like it. initParams reads the article id from the
 * launch bundle. initViews sets up the header, the comment list adapter and the send-button
 * toggle. doBusiness then fetches the article and its comments for the id on an IO thread and
 * fills the views on the main thread. setData stores the like count and like state in fields;
 * toLike later flips them locally once the server accepts a like request. A start_user event from
 * the event bus opens the profile of a comment's author.
 */
package com.syvania.hlw2019.ui.find;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.ArticleCommentAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.NewsInfoBean;
import com.syvania.hlw2019.entity.NewsLikeBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.CWebView;
import com.syvania.hlw2019.widget.ListViewForScrollView;
import com.syvania.hlw2019.BuildConfig;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleDetailActivity extends BaseActivity {

    /**
     * Bundle key under which the caller passes the article id; initParams reads it into
     * article_id.
     */
    public static final String ARTICLE_ID = "article_id";
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.tv_article_title)
    TextView mTvArticleTitle;
    @BindView(R.id.tv_article_date)
    TextView mTvArticleDate;
    @BindView(R.id.tv_article_read_count)
    TextView mTvArticleReadCount;
    @BindView(R.id.tv_article_content)
    TextView mTvArticleContent;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.list_comment)
    ListViewForScrollView mListComment;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.tv_love_num)
    TextView mTvLoveNum;
    @BindView(R.id.iv_like_status)
    ImageView mIvLikeStatus;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.web_content)
    CWebView mWebContent;
    @BindView(R.id.view_empty)
    View mViewEmpty;

    /**
     * Falls back to "" when the launch bundle has no ARTICLE_ID, so requests are still sent but
     * carry an empty id.
     */
    private String article_id;
    /**
     * Kept as the server's text rather than an int; toLike parses it each time it adjusts the
     * count.
     */
    private String like_number;
    /**
     * 1 means the current user has liked the article; setData and toLike treat any other value as
     * not liked.
     */
    private int mIs_like;
    /**
     * Starts empty so the adapter built in initViews has a list; doBusiness replaces it with the
     * server's list, which may be null.
     */
    private List<NewsInfoBean.DiscussionListBean> mDiscussion_list = new ArrayList<>();
    private ArticleCommentAdapter articleCommentAdapter;
    private Context mContext;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        article_id = params.getString(ARTICLE_ID, "");
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("详情");

        // The adapter is created here, and the request callback in doBusiness calls setData on it,
        // so this setup must run before that response arrives.
        articleCommentAdapter = new ArticleCommentAdapter(this, mDiscussion_list);
        mListComment.setAdapter(articleCommentAdapter);

        // The send button is only shown while the comment box has text
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than the Editable argument; both hold the same text here.
                // An empty box hides the button, so toComment is reached only with some input.
                if (TextUtils.isEmpty(mEtComment.getText().toString())) {
                    mTvSend.setVisibility(View.GONE);
                } else {
                    mTvSend.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Receives start_user events from the event bus and opens the author's profile, passing the
     * comment's user id under the key member_id.
     */
    @Subscriber(tag = "start_user")
    private void startUser(NewsInfoBean.DiscussionListBean discussionListBean) {
        Bundle bundle = new Bundle();
        bundle.putString("member_id", discussionListBean.getUser_id());
        startActivity(UserDetailActivity.class, bundle);
    }

    @Override
    protected void doBusiness(Context mContext) {
        // user_id and user_token come from the base class; the request runs on an IO thread and
        // its callbacks run on the main thread, where touching views is allowed.
        RetrofitHelper.jsonApi().getNewsInfo(user_id, user_token, article_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<NewsInfoBean>() {
                    @Override
                    protected void onSuc(String msg, NewsInfoBean newsInfoBean) {
                        // The loading overlay is hidden on every outcome: success, server failure
                        // and thrown error.
                        mLayoutLoading.setVisibility(View.GONE);

                        mDiscussion_list = newsInfoBean.getDiscussion_list();
                        articleCommentAdapter.setData(mDiscussion_list);
                        // The empty-state view shows when the server sends no comments, either as
                        // a null list or as a list of size 0.
                        if (mDiscussion_list != null && mDiscussion_list.size() > 0) {
                            mViewEmpty.setVisibility(View.GONE);
                        } else {
                            mViewEmpty.setVisibility(View.VISIBLE);
                        }

                        // Runs after mDiscussion_list is assigned, because setData builds the
                        // comment count from that list.
                        setData(newsInfoBean);
                    }

                    @Override
                    protected void onFail(String msg) {
                        mLayoutLoading.setVisibility(View.GONE);
                        showError();
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mLayoutLoading.setVisibility(View.GONE);
                        showError();
                    }
                });
    }

    private void setData(NewsInfoBean newsInfoBean) {
        // Carriage returns and line feeds are removed so the title renders as one run of text; for
        // example "Spring\r\nNews" becomes "SpringNews".
        mTvArticleTitle.setText(newsInfoBean.getNews_info().getTitle().replaceAll("\r", "").replaceAll("\n", ""));
        mTvArticleDate.setText(newsInfoBean.getNews_info().getAdded_time());
        mTvArticleReadCount.setText(String.format("%s阅读", newsInfoBean.getNews_info().getRead_number()));
        mTvArticleContent.setText(newsInfoBean.getNews_content());
        // The plain TextView gets the content but stays hidden; the web view below is what
        // displays it.
        mTvArticleContent.setVisibility(View.GONE);

        // Passes the API base URL along with the HTML so the custom web view has a base against
        // which relative references in the content can resolve.
        mWebContent.loadDataWithBaseURL(BuildConfig.API_BASE_URL, newsInfoBean.getNews_content());

        like_number = newsInfoBean.getNews_info().getLike_number();
        mTvLoveNum.setText(like_number);
        mIs_like = newsInfoBean.getIs_like();
        if (mIs_like == 1) {
            mIvLikeStatus.setImageResource(R.drawable.icon_xindong_red);
        } else {
            mIvLikeStatus.setImageResource(R.drawable.icon_dynamic_xindong);
        }

        // A null list from the server is replaced with an empty one, so the count reads 评论（0）
        // instead of throwing.
        if (mDiscussion_list == null) {
            mDiscussion_list = new ArrayList<>();
        }
        mTvCommentCount.setText(String.format("评论（%s）", String.valueOf(mDiscussion_list.size())));
    }

    /**
     * One handler serves the three clickable views bound in the view binding; each click is
     * dispatched by view id.
     */
    @OnClick({R.id.iv_header_back, R.id.tv_send, R.id.iv_like_status})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_header_back) {
            finish();
        } else if (view.getId() == R.id.tv_send) {
            toComment();
        } else if (view.getId() == R.id.iv_like_status) {
            toLike();
        }
    }

    private void toLike() {
        // Sends the same request whether the article is liked or not; the local state is flipped
        // only when the server answers with success.
        RetrofitHelper.jsonApi().postNewsLike(user_id, user_token, article_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<NewsLikeBean>() {
                    @Override
                    protected void onSuc(String msg, NewsLikeBean newsLikeBean) {
                        // Shows the server's message in every case, then mirrors the toggle
                        // locally rather than reloading the article.
                        ToastUtil.showShort(mContext, msg);
                        // Toggle the like state and adjust the shown count
                        if (mIs_like == 1) {
                            mIvLikeStatus.setImageResource(R.drawable.icon_dynamic_xindong);
                            mIs_like = 0;

                            try {
                                // A non-numeric or null like_number throws NumberFormatException.
                                // It is caught here, so the icon and mIs_like still flip but the
                                // shown count keeps its old text.
                                like_number = String.valueOf(Integer.valueOf(like_number) - 1);
                                mTvLoveNum.setText(like_number);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mIvLikeStatus.setImageResource(R.drawable.icon_xindong_red);
                            mIs_like = 1;

                            try {
                                like_number = String.valueOf(Integer.valueOf(like_number) + 1);
                                mTvLoveNum.setText(like_number);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On a server-side failure only the message is shown; the icon, mIs_like
                        // and the count stay as they were.
                        ToastUtil.showShort(mContext, msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        showError();
                    }
                });
    }

    private void toComment() {

    }

}
