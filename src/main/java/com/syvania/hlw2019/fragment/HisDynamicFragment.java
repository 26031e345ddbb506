/*
 * Shows one member's posts in a pull-to-refresh list and opens a post's detail screen when a row
 * is tapped. newInstance stores the member id in the arguments, finishCreateView reads it back and
 * wires the adapter, refresh listener and click listener, and doBusiness starts the first load.
 * getDynamics fetches on an io thread, delivers on the main thread, and puts the response list
 * into mDataList. The adapter and the click handler both read mDataList, so getDynamics needs the
 * adapter and list view that finishCreateView sets up.
 */
package com.syvania.hlw2019.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.adapter.HisDynamicAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseFragment;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.EssayBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.circle.DynamicDetailActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HisDynamicFragment extends BaseFragment {

    @BindView(R.id.recycler_circle)
    LRecyclerView mRecyclerCircle;

    /**
     * Taken in onAttach so the failure toast has a context.
     */
    private Context mContext;

    /**
     * Starts empty and is replaced by the server's list on each successful load, so it is the list
     * the adapter shows and the list that click positions index into.
     */
    private List<EssayBean.EssayListBean> mDataList = new ArrayList<>();
    private HisDynamicAdapter mHisDynamicAdapter;
    /**
     * Set before every load; when true, a successful response first clears the current list.
     */
    private boolean isRefresh;
    /**
     * Left as the empty string when the fragment has no arguments, and sent as is in the request.
     */
    private String member_id = "";

    public static HisDynamicFragment newInstance(String member_id) {
        HisDynamicFragment fragment = new HisDynamicFragment();
        Bundle bundle = new Bundle();
        // The key must match the one finishCreateView reads, or member_id stays empty.
        bundle.putString("dynamic_user_id", member_id);
        fragment.setArguments(bundle);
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
        // Arguments exist only when the fragment was made through newInstance.
        if (getArguments() != null) {
            member_id = getArguments().getString("dynamic_user_id");
        }

        mHisDynamicAdapter = new HisDynamicAdapter(getActivity());
        // Hands over the same list object the click listener reads, so a tapped position maps to
        // the row shown.
        mHisDynamicAdapter.setDataList(mDataList);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mHisDynamicAdapter);
        mRecyclerCircle.setAdapter(lRecyclerViewAdapter);
        // Loading more is off because one request returns the whole list.
        mRecyclerCircle.setLoadMoreEnabled(false);
        mRecyclerCircle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerCircle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getDynamics();
            }
        });

        // 设置Item点击事件
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // position comes from the wrapping LRecyclerViewAdapter and is used directly as
                // the index into mDataList.
                bundle.putString("article_id", mDataList.get(position).getEssay_id());
                startActivity(DynamicDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Receives events posted under the tag start_user, carrying a user id, and opens that user's
     * detail screen.
     */
    @Subscriber(tag = "start_user")
    private void startUser(String user_id) {
        Bundle bundle = new Bundle();
        bundle.putString("member_id", user_id);
        startActivity(UserDetailActivity.class, bundle);
    }

    @Override
    protected void doBusiness() {
        // The first load counts as a refresh, so any old rows are dropped.
        isRefresh = true;
        getDynamics();
    }

    /**
     * 获取动态
     */
    public void getDynamics() {
        // The signed-in user's id and token go with the request alongside the member whose posts
        // are wanted.
        String user_id = XqwApplication.getUserId_2();
        String user_token = XqwApplication.getUserToken();
        RetrofitHelper.jsonApi().getEssayMemberList(user_id, user_token, member_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<EssayBean>() {
            @Override
            protected void onSuc(String msg, EssayBean essayBean) {
                if (isRefresh)
                    mDataList.clear();

                // With a null body or null list, the cleared list stays, so the screen shows no
                // rows instead of stale ones.
                if (essayBean != null && essayBean.getEssay_list() != null)
                    mDataList = essayBean.getEssay_list();

                mHisDynamicAdapter.setDataList(mDataList);
                // Stops the refresh spinner; the same call is made on failure and on error so it
                // never keeps spinning.
                mRecyclerCircle.refreshComplete(0);
                // Marks the end of the list, since every row came in this one response.
                mRecyclerCircle.setNoMore(true);
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.showShort(mContext, msg);
                mRecyclerCircle.refreshComplete(0);
            }
        }, new BaseThrowableAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                // Also reached when an answer comes after the view, and so the list, is gone.
                if (mRecyclerCircle != null) {
                    mRecyclerCircle.refreshComplete(0);
                }
            }
        });
    }
}
