/*
 * Shows a paged bill list, fetching ten rows at a time from one of two server endpoints chosen by
 * the type passed in. Type 1 asks for the online account timeline of the given matchmaker_id; any
 * other type asks for the area account timeline. doBusiness makes the first request,
 * pull-to-refresh restarts at page 1 and load-more advances page, and all three go through
 * getOnlineBillList or getBillList. The fields page, isRefresh and mDataList carry state from a
 * request to its callback: on success the page either replaces or extends mDataList, and on any
 * failure pageFailed rolls page back.
 */
package com.syvania.hlw2019.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.BillAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.MatchmakerAreaAccountBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BillActivity extends BaseActivity {
    /**
     * Page size sent with every request. Only a page that comes back empty ends load-more; a short
     * page does not.
     */
    private static final int LIMIT = 10;
    /**
     * 1-based number of the page being requested. Load-more increments it before the request, and
     * pageFailed rolls it back without letting it drop below 1.
     */
    private int page = 1;
    /**
     * True while the pending response should replace mDataList rather than be appended. It is set
     * before the first load and on each pull-to-refresh, and cleared once a response or failure
     * has been handled.
     */
    private boolean isRefresh;
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.recycler_bill)
    LRecyclerView mRecyclerBill;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    private BillAdapter billAdapter;
    private Context mContext;

    /**
     * Rows on screen. After a refresh this becomes the list object taken from the server response,
     * and later pages are added to it with addAll.
     */
    private List<MatchmakerAreaAccountBean.MatchmakerAreaAccountTimelineBean> mDataList = new ArrayList<>();
    private int type;
    private String matchmaker_id;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // A missing "type" reads as 0, which selects the area bill path; matchmaker_id is only
        // sent when type is 1.
        type = params.getInt("type");
        matchmaker_id = params.getString("matchmaker_id");
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("账单");
        mEmptyView.setEmptyTitle("暂无账单");
        billAdapter = new BillAdapter(this);
        billAdapter.setDataList(mDataList);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(billAdapter);
        mRecyclerBill.setAdapter(lRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.recyclerview_divider_height_1dp)
                .setPadding(R.dimen.recyclerview_divider_padding_15dp)
                .setColor(Color.parseColor("#f7f7f7"))
                .build();
        mRecyclerBill.setHasFixedSize(true);
        mRecyclerBill.addItemDecoration(divider);
        mRecyclerBill.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerBill.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and turns load-more back on, since an earlier empty
                // page may have switched it off.
                isRefresh = true;
                page = 1;
                mRecyclerBill.setLoadMoreEnabled(true);
                if (type == 1) {
                    //线上流水
                    getOnlineBillList();
                } else {
                    getBillList();
                }

            }
        });
        mRecyclerBill.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so the callback's page == 1 test sees the page
                // actually fetched; with two pages loaded, this asks for page 3.
                page++;
                if (type == 1) {
                    //线上流水
                    getOnlineBillList();
                } else {
                    getBillList();
                }
            }
        });
    }

    @Override
    protected void doBusiness(Context mContext) {
        // page is already 1 from its initializer, so only isRefresh needs setting for the first
        // load.
        isRefresh = true;
        if (type == 1) {
            //线上流水
            getOnlineBillList();
        } else {
            getBillList();
        }
    }

    /**
     * 线上流水
     */
    private void getOnlineBillList() {
        // The request runs on the IO scheduler and the callbacks on the main thread, which is why
        // the callbacks can touch the views directly.
        RetrofitHelper.jsonApi()
                .getMatchmakerNetworkAccount(user_id, user_token, matchmaker_id, page, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<MatchmakerAreaAccountBean>() {
                               @Override
                               protected void onSuc(String msg, MatchmakerAreaAccountBean content) {
                                   // A null timeline is treated like an empty one, so the checks
                                   // below and addAll need no null tests.
                                   List<MatchmakerAreaAccountBean.MatchmakerAreaAccountTimelineBean> list = content.getMatchmaker_network_account_timeline();
                                   if (list == null) {
                                       list = new ArrayList<>();
                                   }
                                   // Only the first page decides whether the empty placeholder
                                   // shows; an empty later page leaves the rows already shown
                                   // visible.
                                   if (page == 1) {
                                       if (list.isEmpty()) {
                                           mEmptyView.showEmpty();
                                       } else {
                                           mEmptyView.hideEmpty();
                                       }
                                   }
                                   if (isRefresh) {
                                       // Replaces the list object rather than copying into it, and
                                       // the adapter is handed this new list further down.
                                       mDataList = list;
                                       isRefresh = false;
                                   } else {
                                       // An empty non-refresh page means the end: load-more is
                                       // turned off and the footer is marked as having no more,
                                       // until the next pull-to-refresh turns it back on. If the
                                       // server has 23 rows, pages 1 to 3 return 10, 10 and 3, and
                                       // the request for page 4 returns none and stops loading.
                                       if (list.isEmpty()) {
                                           mRecyclerBill.setLoadMoreEnabled(false);
                                           ToastUtil.showShort(mContext, "没有更多了");
                                           mRecyclerBill.setNoMore(true);
                                       }
                                       mDataList.addAll(list);
                                   }
                                   billAdapter.setDataList(mDataList);
                                   // Ends whichever indicator, refresh or load-more, started this
                                   // request.
                                   mRecyclerBill.refreshComplete(0);
                               }

                               @Override
                               protected void onFail(String msg) {
                                   // A failure reported by the server shows its message and takes
                                   // the same rollback as a thrown error.
                                   ToastUtil.showShort(mContext, msg);
                                   pageFailed();
                               }
                           },
                        new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                                // The base handling runs first, then the error view and the page
                                // rollback.
                                super.call(throwable);
                                showError();
                                pageFailed();
                            }
                        });
    }

    /**
     * 区域流水
     */
    private void getBillList() {
        // Same flow as getOnlineBillList, but against the area account endpoint, which takes no
        // matchmaker_id and reads the area timeline from the response.
        RetrofitHelper.jsonApi()
                .getMatchmakerAreaAccount(user_id, user_token, page, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<MatchmakerAreaAccountBean>() {
                               @Override
                               protected void onSuc(String msg, MatchmakerAreaAccountBean content) {
                                   List<MatchmakerAreaAccountBean.MatchmakerAreaAccountTimelineBean> list = content.getMatchmaker_area_account_timeline();
                                   if (list == null) {
                                       list = new ArrayList<>();
                                   }
                                   if (page == 1) {
                                       if (list.isEmpty()) {
                                           mEmptyView.showEmpty();
                                       } else {
                                           mEmptyView.hideEmpty();
                                       }
                                   }
                                   if (isRefresh) {
                                       mDataList = list;
                                       isRefresh = false;
                                   } else {
                                       if (list.isEmpty()) {
                                           mRecyclerBill.setLoadMoreEnabled(false);
                                           ToastUtil.showShort(mContext, "没有更多了");
                                           mRecyclerBill.setNoMore(true);
                                       }
                                       mDataList.addAll(list);
                                   }
                                   billAdapter.setDataList(mDataList);
                                   mRecyclerBill.refreshComplete(0);
                               }

                               @Override
                               protected void onFail(String msg) {
                                   ToastUtil.showShort(mContext, msg);
                                   pageFailed();
                               }
                           },
                        new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                showError();
                                pageFailed();
                            }
                        });
    }

    /**
     * A failed page is asked for again next time, appended to the rows still shown, and the
     * indicator ends.
     */
    private void pageFailed() {
        isRefresh = false;
        // A load-more for page 3 that fails sets page back to 2, so the next load-more asks for 3
        // again. A failed request at page 1 drops to 0 and is clamped back to 1.
        page--;
        if (page < 1) {
            page = 1;
        }
        mRecyclerBill.refreshComplete(0);
    }

    @OnClick(R.id.iv_header_back)
    public void onClick(View view) {
        // The back arrow is the only view bound to this method, so any call simply closes the
        // screen.
        finish();
    }
}
