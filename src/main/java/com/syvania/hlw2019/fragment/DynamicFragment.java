/*
 * Shows the circle feed as a pull-to-refresh list fetched in one request for the current condition
 * string, which starts as "0" and is changed by the parent through setCondition. Refresh,
 * doBusiness and setCondition all call getDynamics. Its callbacks replace the shared mDataList and
 * hand it to the adapter. Tapping a row opens its detail, and an event-bus message tagged
 * start_user opens a user's profile.
 */
package com.syvania.hlw2019.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.adapter.DynamicAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseFragment;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.CircleDataBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.circle.DynamicDetailActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicFragment extends BaseFragment {

    @BindView(R.id.recycler_circle)
    LRecyclerView mRecyclerCircle;
    private DynamicAdapter dynamicAdapter;
    private boolean isRefresh;
    private List<CircleDataBean.EssayListBean> mDataList = new ArrayList<>();
    /**
     * Sent as the last argument of the feed request and reused by pull-to-refresh.
     */
    private String condition = "0";
    /**
     * Context from onAttach, used for the failure toast.
     */
    private Context mContext;

    public void setCondition(String condition) {
        this.condition = condition;
        // Fetches immediately with the new value; isRefresh is left as it is, but a non-null reply
        // replaces the list anyway.
        getDynamics(condition);
    }

    public static DynamicFragment newInstance() {
        DynamicFragment fragment = new DynamicFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void finishCreateView() {
        // Stops the list's row children from taking focus, so focus stays with the list itself.
        mRecyclerCircle.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        dynamicAdapter = new DynamicAdapter(getActivity());
        dynamicAdapter.setDataList(mDataList);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(dynamicAdapter);
        mRecyclerCircle.setAdapter(mLRecyclerViewAdapter);
        // Load-more stays off: the whole feed arrives in one reply, and no load-more listener is
        // set.
        mRecyclerCircle.setLoadMoreEnabled(false);
        mRecyclerCircle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerCircle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getDynamics(condition);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Puts the essay id under the key article_id, the same key the article list uses.
                bundle.putString("article_id", mDataList.get(position).getEssay_id());
                startActivity(DynamicDetailActivity.class, bundle);
            }
        });
    }

    /*
    跳转用户详情
     */
    @Subscriber(tag = "start_user")
    private void startUser(String user_id) {
        // Runs when a string is posted with tag start_user on the simple event bus; the string is
        // forwarded as member_id.
        Bundle bundle = new Bundle();
        bundle.putString("member_id", user_id);
        startActivity(UserDetailActivity.class, bundle);
    }

    @Override
    protected void doBusiness() {
        isRefresh = true;
        getDynamics(condition);
    }


    public void getDynamics(String condition) {
        String user_id = XqwApplication.getUserId_2();
        String user_token = XqwApplication.getUserToken();
        RetrofitHelper.jsonApi().getEssayAllList("", user_id, user_token, condition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<CircleDataBean>() {
                    @Override
                    protected void onSuc(String msg, CircleDataBean circleDataBean) {
                        if (isRefresh) {
                            // Empties the list on refresh, so a reply without an essay list leaves
                            // it empty rather than showing old rows.
                            mDataList.clear();
                        }
                        if (circleDataBean != null && circleDataBean.getEssay_list() != null) {
                            // Replaces the list outright, so a reply shows just its own essays
                            // whatever isRefresh is.
                            mDataList = circleDataBean.getEssay_list();
                        }

                        try {
                            // The adapter is null until finishCreateView has run; in that case the
                            // reply is kept in mDataList only.
                            if (dynamicAdapter != null) {
                                dynamicAdapter.setDataList(mDataList);
                                mRecyclerCircle.refreshComplete(0);
                                mRecyclerCircle.setNoMore(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                        // Shows the server's message and ends the refresh indicator.
                        ToastUtil.showShort(mContext, msg);
                        mRecyclerCircle.refreshComplete(0);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        showError();
                        // Also reached when an answer comes after the view, and so the list, is gone.
                        if (mRecyclerCircle != null) {
                            mRecyclerCircle.refreshComplete(0);
                        }
                    }
                });
    }
}
