/*
 * Shows one column's articles as a pull-to-refresh list, loaded a page at a time from the JSON API
 * for the column_id in the fragment arguments. finishCreateView wires the adapter and listeners,
 * and doBusiness starts the first load. Refresh and load-more both go through getArticles, whose
 * main-thread callbacks share page, isRefresh and mDataList with it. Pending requests sit in
 * mSubscriptions until onDestroyView drops them.
 */
package com.syvania.hlw2019.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.adapter.ArticleTabAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseFragment;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.NewsBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.ui.find.ArticleDetailActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 文章tab.
 */

public class ArticleTabFragment extends BaseFragment {
    /**
     * Rows asked for per request; a reply with fewer rows than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 10;
    private String column_id;
    /**
     * Tells getArticles and its success callback to replace the list rather than append to it; set
     * by pull-to-refresh and by doBusiness.
     */
    private boolean isRefresh = false;
    /**
     * Zero-based page index sent to the API; incremented before a load-more request and stepped
     * back when the server reports failure.
     */
    private int page = 0;
    @BindView(R.id.recycler_article)
    LRecyclerView mRecyclerArticle;
    private ArticleTabAdapter mArticleTabAdapter;
    /**
     * Backing list for the adapter and for item clicks; a refresh swaps in the reply's list, so
     * the adapter is handed the current reference after every reply.
     */
    private List<NewsBean.NewsListBean> mDataList = new ArrayList<>();
    /**
     * The page requests under way; dropped with the view, whose list their answers would fill.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_article;
    }

    @Override
    public void finishCreateView() {
        if (getArguments() != null) {
            column_id = getArguments().getString("column_id");
        }
        mArticleTabAdapter = new ArticleTabAdapter(getActivity());
        mArticleTabAdapter.setDataList(mDataList);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(mArticleTabAdapter);
        mRecyclerArticle.setAdapter(mLRecyclerViewAdapter);
        // Load-more starts switched off; the listener registered below only runs once it is
        // enabled.
        mRecyclerArticle.setLoadMoreEnabled(false);
        mRecyclerArticle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerArticle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 0;
                getArticles();
            }
        });
        mRecyclerArticle.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getArticles();
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position indexes mDataList directly, which matches the rows because the
                // adapter was given the same list.
                if (XqwApplication.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("article_id", mDataList.get(position).getNews_id());
                    startActivity(ArticleDetailActivity.class, bundle);
                } else {
                    startActivity(LoginActivity.class);
                }

            }
        });
    }

    @Override
    protected void doBusiness() {
        isRefresh = true;
        page = 0;
        getArticles();
    }

    /**
     * Fetches one page for column_id. When isRefresh is set, the list is emptied first, and its
     * rows with it, so the reply starts a fresh list.
     */
    private void getArticles() {
        if (isRefresh) {
            mDataList.clear();
            mArticleTabAdapter.notifyDataSetChanged();
        }
        String user_id = XqwApplication.getUserId_2();
        String user_token = XqwApplication.getUserToken();
        // Each request is added to mSubscriptions so onDestroyView can unsubscribe it; the call
        // runs on the io scheduler and the callbacks on the main thread, where the list and views
        // are touched.
        mSubscriptions.add(RetrofitHelper.jsonApi().getNewsList(user_id, user_token, column_id, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<NewsBean>() {
                    @Override
                    protected void onSuc(String msg, NewsBean newsBean) {
                        List<NewsBean.NewsListBean> news_list = newsBean.getNews_list();
                        if (isRefresh) {
                            // On refresh the reply's list becomes the backing list outright; on
                            // load-more, e.g. page 1, its rows are appended after page 0's.
                            mDataList = news_list;
                        } else {
                            mDataList.addAll(news_list);
                        }
                        mArticleTabAdapter.setDataList(mDataList);
                        mRecyclerArticle.refreshComplete(0);
                        // For example, 7 rows against PAGE_SIZE 10 means no further page exists,
                        // so the footer is set to no more.
                        if (news_list.size() < PAGE_SIZE) {
                            mRecyclerArticle.setNoMore(true);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Undoes the load-more increment so the same page is asked for next time;
                        // a failed refresh at page 0 would give -1, which is clamped back to 0.
                        page--;
                        if (page < 0) {
                            page = 0;
                        }
                        mRecyclerArticle.refreshComplete(0);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // Errors thrown by the stream leave page unchanged and only show the error
                        // state and end the refresh indicator.
                        showError();
                        mRecyclerArticle.refreshComplete(0);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Cancels replies still in flight, so none calls into the list once the view is destroyed.
        mSubscriptions.clear();
        super.onDestroyView();
    }
}
