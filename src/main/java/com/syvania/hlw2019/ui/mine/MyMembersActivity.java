/*
 * Shows a paged list of members, loading either the network-member list or the area-member list
 * from the server depending on the type in the launch bundle. doBusiness starts the first load as
 * a refresh. Pull-to-refresh and choosing a category both reset to page 1 and reload, while
 * pulling up loads the next page and appends it. Every load goes through getList, which shares
 * mDataList, page and isRefresh with the response callbacks on the main thread, and a failed load
 * rolls the page back through pageFailed. Tapping a row opens UserDetailActivity for that member.
 */
package com.syvania.hlw2019.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.MemberAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.MatchmakerAreaMemberBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.EmptyView;
import com.syvania.hlw2019.widget.TakeCategoryPop;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员列表：网络会员或区域会员
 */
public class MyMembersActivity extends BaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_circle_category)
    TextView mTvCircleCategory;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.recycler_member)
    LRecyclerView mRecyclerMember;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;


    private Context mContext;
    /**
     * Bundle.getInt returns 0 for a missing key, so launching without "type" shows area members.
     */
    private int type;   // 1网络会员，其他为区域会员

    /**
     * Labels for the category popup, filled only by getList.
     */
    private List<String> categoryList = new ArrayList<>();
    private MemberAdapter mMemberAdapter;
    /**
     * Backing list for the adapter and for the row-click lookup; a refresh replaces this
     * reference, so the adapter must be given it again after every response.
     */
    private List<MatchmakerAreaMemberBean.ListBean> mDataList = new ArrayList<>();

    private final static int LIMIT = 10;
    /**
     * One-based page number of the latest request; load more increments it before asking, and
     * pageFailed takes that step back.
     */
    private int page = 1;
    /**
     * True while the pending request should replace the list instead of appending to it; set
     * before each refresh and cleared by the first successful response.
     */
    private boolean isRefresh;


    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
        // The launch bundle must not be null here, because getInt is called on it directly.
        type = params.getInt("type");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_members;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mEmptyView.setEmptyTitle("暂无会员");

        mMemberAdapter = new MemberAdapter(this);
        mMemberAdapter.setDataList(mDataList);
        // The wrapper is what the recycler view displays, and row clicks are registered on it
        // rather than on MemberAdapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mMemberAdapter);
        mRecyclerMember.setAdapter(lRecyclerViewAdapter);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.recyclerview_divider_height_1dp)
                .setPadding(R.dimen.recyclerview_divider_padding_15dp)
                .setColor(Color.parseColor("#f7f7f7")).build();
        mRecyclerMember.setHasFixedSize(true);
        mRecyclerMember.addItemDecoration(divider);
        mRecyclerMember.setLayoutManager(new LinearLayoutManager(this));
        // 设置下拉刷新
        mRecyclerMember.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns paging back on after an earlier empty page switched it off, so the
                // refreshed list can page again.
                mRecyclerMember.setLoadMoreEnabled(true);

                isRefresh = true;
                page = 1;
                getList();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 会员用户
                Bundle bundle = new Bundle();
                // The position is used directly as an index into mDataList, which matches the
                // adapter because each response hands that same list to setDataList.
                bundle.putString("member_id", mDataList.get(position).getUser_id());
                startActivity(UserDetailActivity.class, bundle);
            }
        });
        // 设置上拉加载
        mRecyclerMember.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advancing before the call makes the request ask for the next page; for example,
                // after page 1 it asks for page 2 with LIMIT 10.
                page++;
                getList();
            }
        });
    }

    private void getList() {
        // Clearing and notifying first removes the old rows while the refresh request is still in
        // flight.
        if (isRefresh) {
            mDataList.clear();
            mMemberAdapter.notifyDataSetChanged();
        }
        // Rebuilt on every load, so the list always holds exactly these six labels no matter how
        // often getList runs.
        categoryList.clear();
        categoryList.add("全部");
        categoryList.add("区域红娘");
        categoryList.add("网络红娘");
        categoryList.add("会员用户");
        categoryList.add("认证用户");
        categoryList.add("未认证用户");
        // type为1时取网络会员，否则取区域会员
        if (type == 1) {
            // The request runs on the IO scheduler and its callbacks on the main thread, where
            // they may touch views.
            RetrofitHelper.jsonApi().getMatchmakerNetworkMemberList(user_id, user_token, page, LIMIT)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<MatchmakerAreaMemberBean>() {
                        @Override
                        protected void onSuc(String msg, MatchmakerAreaMemberBean content) {
                            List<MatchmakerAreaMemberBean.ListBean> list = content.getList();
                            // A missing list in the response is treated as an empty page.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Only the first page decides the empty placeholder, so an empty later
                            // page leaves the rows already shown visible.
                            if (page == 1) {
                                if (list.isEmpty()) {
                                    mEmptyView.showEmpty();
                                } else {
                                    mEmptyView.hideEmpty();
                                }
                            }

                            // On refresh the new list object becomes mDataList outright. Otherwise
                            // the page is appended, and an empty page ends paging: load more is
                            // disabled, a toast says there is no more, and the footer stays in its
                            // no-more state until the next pull-to-refresh.
                            if (isRefresh) {
                                mDataList = list;
                                isRefresh = false;
                            } else {
                                if (list.isEmpty()) {
                                    mRecyclerMember.setLoadMoreEnabled(false);
                                    ToastUtil.showShort(mContext, "没有更多了");
                                    mRecyclerMember.setNoMore(true);
                                }
                                mDataList.addAll(list);
                            }
                            // Needed after a refresh replaced mDataList, since the adapter would
                            // otherwise still hold the old list.
                            mMemberAdapter.setDataList(mDataList);
                            // Ends whichever refresh or load-more indicator started this request.
                            mRecyclerMember.refreshComplete(0);
                        }

                        @Override
                        protected void onFail(String msg) {
                            // onFail gets the server's message for a response that arrived but was
                            // not successful, and shows it as a toast.
                            ToastUtil.showShort(mContext, msg);
                            pageFailed();
                        }
                    }, new BaseThrowableAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            // For an error thrown by the request stream, the base handler runs
                            // first, then the activity's error display, then the page rollback.
                            showError();
                            pageFailed();
                        }
                    });
        } else {
            // Area members go through the same success and failure handling as the network branch
            // above; only the endpoint differs.
            RetrofitHelper.jsonApi().getMatchmakerAreaMemberList(user_id, user_token, page, LIMIT)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<MatchmakerAreaMemberBean>() {
                        @Override
                        protected void onSuc(String msg, MatchmakerAreaMemberBean content) {
                            List<MatchmakerAreaMemberBean.ListBean> list = content.getList();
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
                                    mRecyclerMember.setLoadMoreEnabled(false);
                                    ToastUtil.showShort(mContext, "没有更多了");
                                    mRecyclerMember.setNoMore(true);
                                }
                                mDataList.addAll(list);
                            }
                            mMemberAdapter.setDataList(mDataList);
                            mRecyclerMember.refreshComplete(0);
                        }

                        @Override
                        protected void onFail(String msg) {
                            ToastUtil.showShort(mContext, msg);
                            pageFailed();
                        }
                    }, new BaseThrowableAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            showError();
                            pageFailed();
                        }
                    });
        }
    }

    /**
     * Undoes the page++ from load more, clamped at 1, and ends the indicator. For example, a failed
     * first page gives 1 → 0 → 1.
     */
    private void pageFailed() {
        page--;
        if (page < 1) {
            page = 1;
        }
        mRecyclerMember.refreshComplete(0);
    }

    @Override
    protected void doBusiness(Context mContext) {
        // The first load runs as a refresh, so it replaces the list and decides whether the empty
        // view shows.
        isRefresh = true;
        getList();
    }

    @OnClick({R.id.iv_header_back, R.id.tv_circle_category})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_circle_category:
                // The popup cannot open until getList has run at least once.
                if (!categoryList.isEmpty()) {
                    TakeCategoryPop takeCategoryPop = new TakeCategoryPop(this, categoryList,
                            new TakeCategoryPop.OnChooseCategoryListener() {
                                @Override
                                public void onChooseCategory(TakeCategoryPop popup, int position) {
                                    // Shows the chosen label, then reloads from page 1 as a
                                    // refresh before closing the popup.
                                    mTvCircleCategory.setText(categoryList.get(position));

                                    isRefresh = true;
                                    page = 1;
                                    getList();

                                    popup.dismiss();
                                }
                            });
                    // Anchored under the top bar so the menu drops down from it.
                    takeCategoryPop.showAsDropDown(mLayoutTop);
                    takeCategoryPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                }
                break;
        }
    }
}
