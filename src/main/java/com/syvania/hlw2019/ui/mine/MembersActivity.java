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
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.MembersAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.AttentionUserBean;
import com.syvania.hlw2019.entity.VisitUserListBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 喜欢我/我喜欢/最近到访成员
 */

public class MembersActivity extends BaseActivity {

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
    @BindView(R.id.recycler_member)
    LRecyclerView mRecyclerMember;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Besides the title, type picks which request getList sends and which id a row click passes
     * on.
     */
    private int type;//1:喜欢我 2:我喜欢 3:最近到访
    private MembersAdapter membersAdapter;
    /**
     * The adapter and the click handler share this field. Success handlers replace the reference
     * with the server's list, so clicks index whatever list was loaded last.
     */
    private List<VisitUserListBean> mAttention_user_list = new ArrayList<>();
    /**
     * doBusiness and the refresh listener both set this to true before calling getList, which
     * clears the current rows only when it is set.
     */
    private boolean isRefresh;
    private Context mContext;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // A bundle without "type" falls back to 1, the "likes me" list.
        type = params.getInt("type", 1);
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_members;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        // Any value other than 1 or 2 gets the "看过我" title, but getList only sends a request for
        // 3.
        if (type == 1) {
            mTvHeaderTitle.setText("喜欢我");
        } else if (type == 2) {
            mTvHeaderTitle.setText("我喜欢");
        } else {
            mTvHeaderTitle.setText("看过我");
        }

        // The adapter gets the same type and the same list instance the activity holds. The
        // LRecyclerViewAdapter wrapper is what the recycler uses and where the click listener is
        // registered.
        membersAdapter = new MembersAdapter(this);
        membersAdapter.setType(type);
        membersAdapter.setDataList(mAttention_user_list);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(membersAdapter);
        mRecyclerMember.setAdapter(lRecyclerViewAdapter);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.recyclerview_divider_height_1dp)
                .setPadding(R.dimen.recyclerview_divider_padding_15dp)
                .setColor(Color.parseColor("#f7f7f7"))
                .build();
        mRecyclerMember.setHasFixedSize(true);
        mRecyclerMember.addItemDecoration(divider);
        mRecyclerMember.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh sets isRefresh so that getList clears the old rows before fetching
        // again.
        mRecyclerMember.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getList();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Position indexes mAttention_user_list directly, and the id taken depends on the
                // list. Likes-me uses attention_user_id, I-like uses be_attention_user_id and
                // visitors use visit_user_id. For any other type the bundle carries no member_id,
                // but UserDetailActivity still starts.
                if (type == 1) {
                    bundle.putString("member_id", mAttention_user_list.get(position).getAttention_user_id());
                } else if (type == 2) {
                    bundle.putString("member_id", mAttention_user_list.get(position).getBe_attention_user_id());
                } else if (type == 3) {
                    bundle.putString("member_id", mAttention_user_list.get(position).getVisit_user_id());
                }
                startActivity(UserDetailActivity.class, bundle);
            }
        });

    }

    @Override
    protected void doBusiness(Context mContext) {
        // Initial load; isRefresh is true so any rows already present are cleared first.
        isRefresh = true;
        getList();
    }


    private void getList() {
        // Clearing and notifying first removes stale rows while the request is pending. The null
        // check matters because success handlers may store a null list from the response bean.
        if (isRefresh && mAttention_user_list != null) {
            mAttention_user_list.clear();
            membersAdapter.notifyDataSetChanged();
        }
        // A type outside 1 to 3 sends no request, so the list stays empty and the refresh
        // indicator is never completed.
        if (type == 1) {//喜欢我
            getLikeMeList();
        } else if (type == 2) {//我喜欢
            getILikeList();
        } else if (type == 3) {//最近到访
            getWatchMeList();
        }
    }

    private void getLikeMeList() {
        // Sends the inherited user_id and user_token. subscribeOn(io) keeps the network call off
        // the main thread, and observeOn(mainThread) lets the handlers touch views.
        RetrofitHelper.jsonApi().getBeAttentionUserList(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<AttentionUserBean>() {
                    @Override
                    protected void onSuc(String msg, AttentionUserBean attentionUserBean) {
                        // The field now points at the response's list rather than the cleared one,
                        // so the adapter is pointed at it too. A null or empty result shows the
                        // empty view.
                        mAttention_user_list = attentionUserBean.getBe_attention_user_list();
                        membersAdapter.setDataList(mAttention_user_list);
                        if (null != mAttention_user_list && !mAttention_user_list.isEmpty()) {
                            mEmptyView.hideEmpty();
                        } else {
                            mEmptyView.showEmpty();
                        }
                        // refreshComplete(0) stops the refresh indicator. No paging parameters are
                        // sent, so no more pages are marked and load-more is switched off.
                        mRecyclerMember.refreshComplete(0);
                        mRecyclerMember.setNoMore(true);
                        mRecyclerMember.setLoadMoreEnabled(false);

                        // Posts a bare Object tagged "refresh_like" on the default EventBus after
                        // each successful load.
                        EventBus.getDefault().post(new Object(), "refresh_like");
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failure reported by the server shows its message and stops the
                        // indicator. The list and empty view stay as getList left them.
                        ToastUtil.showShort(mContext, msg);
                        mRecyclerMember.refreshComplete(0);
                    }
                }, new BaseThrowableAction(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // After the base throwable handling, showError is called and the refresh
                        // indicator is stopped.
                        showError();
                        mRecyclerMember.refreshComplete(0);
                    }
                });
    }

    /**
     * Follows the same path as getLikeMeList using getAttentionUserList. It sets the empty view
     * before the adapter, posts no event, and its throwable path calls no showError.
     */
    private void getILikeList() {
        RetrofitHelper.jsonApi().getAttentionUserList(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<AttentionUserBean>() {
                    @Override
                    protected void onSuc(String msg, AttentionUserBean attentionUserBean) {
                        mAttention_user_list = attentionUserBean.getAttention_user_list();
                        if (null != mAttention_user_list && !mAttention_user_list.isEmpty()) {
                            mEmptyView.hideEmpty();
                        } else {
                            mEmptyView.showEmpty();
                        }
                        membersAdapter.setDataList(mAttention_user_list);
                        mRecyclerMember.refreshComplete(0);
                        mRecyclerMember.setNoMore(true);
                        mRecyclerMember.setLoadMoreEnabled(false);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext, msg);
                        mRecyclerMember.refreshComplete(0);
                    }
                }, new BaseThrowableAction(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mRecyclerMember.refreshComplete(0);
                    }
                });
    }

    /**
     * Loads visitors through getBeVisitUserList and, like the likes-me load, posts "refresh_like"
     * on success.
     */
    private void getWatchMeList() {
        RetrofitHelper.jsonApi().getBeVisitUserList(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<AttentionUserBean>() {
                    @Override
                    protected void onSuc(String msg, AttentionUserBean attentionUserBean) {
                        mAttention_user_list = attentionUserBean.getBe_visit_user_list();
                        if (null != mAttention_user_list && !mAttention_user_list.isEmpty()) {
                            mEmptyView.hideEmpty();
                        } else {
                            mEmptyView.showEmpty();
                        }
                        membersAdapter.setDataList(mAttention_user_list);
                        mRecyclerMember.refreshComplete(0);
                        mRecyclerMember.setNoMore(true);
                        mRecyclerMember.setLoadMoreEnabled(false);

                        EventBus.getDefault().post(new Object(), "refresh_like");
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext, msg);
                        mRecyclerMember.refreshComplete(0);
                    }
                }, new BaseThrowableAction(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mRecyclerMember.refreshComplete(0);
                    }
                });
    }

    /**
     * The back arrow closes the activity; the click is routed here by MembersActivity_ViewBinding.
     */
    @OnClick(R.id.iv_header_back)
    public void onViewClicked() {
        this.finish();
    }
}
