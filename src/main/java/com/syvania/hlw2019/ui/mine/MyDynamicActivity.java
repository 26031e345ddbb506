/*
 * Shows a refreshable list of essays: the signed-in user's own, or a member's when a non-empty
 * member_id extra is passed. initParams reads that extra, initViews wires the LRecyclerView and
 * adapter to the shared mDataList, and doBusiness runs the first fetch through getDynamics, which
 * picks the endpoint by whether member_id is empty. Pull-to-refresh and a RESULT_OK return from
 * PublishActivity set isRefresh and fetch again. Event-bus subscribers open the publish screen,
 * show a bottom sheet for an item, and delete an item by position; tapping an item opens its
 * detail screen.
 */
package com.syvania.hlw2019.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.MyDynamicAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.EssayBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.circle.DynamicDetailActivity;
import com.syvania.hlw2019.ui.find.PublishActivity;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.MyBottomSheetFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyDynamicActivity extends BaseActivity {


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
    @BindView(R.id.recycler_dynamic)
    LRecyclerView mRecyclerDynamic;
    private Context mContext;
    private MyDynamicAdapter myDynamicAdapter;
    /**
     * The one list this activity owns and hands to the adapter; the fetch callbacks clear or
     * append to it, and item clicks and deletes index it by adapter position.
     */
    private List<EssayBean.EssayListBean> mDataList = new ArrayList<>();
    /**
     * Starts false, so the first load from doBusiness appends to the empty list; once a pull or a
     * publish result sets it true it stays true, and each later response clears the list before
     * adding.
     */
    private boolean isRefresh;
    /**
     * Empty selects the signed-in user's own list; any other value is the member whose essays are
     * fetched. Defaults to empty when the extra is absent.
     */
    private String member_id = "";
    /**
     * Kept so the delete callback in removePosition can dismiss the sheet that showMore opened.
     */
    private MyBottomSheetFragment myBottomSheetFragment;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
        member_id = params.getString("member_id", "");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        // The title follows the same empty-member_id test that getDynamics uses to choose the
        // endpoint.
        if (TextUtils.isEmpty(member_id)) {
            mTvHeaderTitle.setText("我的动态");
        } else {
            mTvHeaderTitle.setText("动态");
        }

        myDynamicAdapter = new MyDynamicAdapter(this);
        myDynamicAdapter.setDataList(mDataList);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(myDynamicAdapter);
        mRecyclerDynamic.setAdapter(lRecyclerViewAdapter);
        // Both endpoints take no paging arguments and return the whole list, so only
        // pull-to-refresh reloads it.
        mRecyclerDynamic.setLoadMoreEnabled(false);

        mRecyclerDynamic.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerDynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getDynamics();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes mDataList directly; in the own list, position 0 is the
                // blank entry that getMyDynamic inserts.
                bundle.putString("article_id", mDataList.get(position).getEssay_id());
                startActivity(DynamicDetailActivity.class, bundle);
            }
        });

    }

    /**
     * Routes to getMyDynamic when member_id is empty, otherwise to getHisDynamic; both read
     * isRefresh in their success callback.
     */
    private void getDynamics() {
        if (TextUtils.isEmpty(member_id)) {
            getMyDynamic();

        } else {
            getHisDynamic();
        }
    }

    private void getHisDynamic() {
        RetrofitHelper.jsonApi().getEssayMemberList(user_id, user_token, member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<EssayBean>() {
                    @Override
                    protected void onSuc(String msg, EssayBean essayBean) {
                        if (isRefresh) {
                            mDataList.clear();
                        }
                        mDataList.addAll(essayBean.getEssay_list());
                        myDynamicAdapter.setDataList(mDataList);
                        // Ends the refresh indicator; the fail and error branches also call it, so
                        // the header stops spinning whatever the outcome.
                        mRecyclerDynamic.refreshComplete(0);
                    }

                    @Override
                    protected void onFail(String msg) {
                        mRecyclerDynamic.refreshComplete(0);
                        ToastUtil.showShort(mContext, msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mRecyclerDynamic.refreshComplete(0);
                        showError();
                    }
                });

    }

    private void getMyDynamic() {
        RetrofitHelper.jsonApi().getEssayMyList(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<EssayBean>() {
                    @Override
                    protected void onSuc(String msg, EssayBean essayBean) {
                        if (isRefresh) {
                            mDataList.clear();
                        }
                        // Adds a blank entry ahead of the fetched essays, so in the own list the
                        // server essays start at position 1; getHisDynamic adds no such entry.
                        mDataList.add(new EssayBean.EssayListBean());
                        mDataList.addAll(essayBean.getEssay_list());
                        myDynamicAdapter.setDataList(mDataList);
                        mRecyclerDynamic.refreshComplete(0);
                    }

                    @Override
                    protected void onFail(String msg) {
                        mRecyclerDynamic.refreshComplete(0);
                        ToastUtil.showShort(mContext, msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mRecyclerDynamic.refreshComplete(0);
                        showError();
                    }
                });

    }

    @Override
    protected void doBusiness(Context mContext) {
        getDynamics();
    }

    @Subscriber(tag = "publish_dynamic")
    private void publishDynamic(Object o) {
        // Request code 1001 is the one onActivityResult checks before reloading the list.
        startActivityForResult(PublishActivity.class, new Bundle(), 1001);
    }

    @Subscriber(tag = "show_more")
    private void showMore(int position) {
        // The sheet is created with the tapped position; a later remove_position event is expected
        // to carry that same position into mDataList.
        myBottomSheetFragment = MyBottomSheetFragment.getInstance(position);
        myBottomSheetFragment.show(getSupportFragmentManager(), "show_more");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when PublishActivity returns RESULT_OK; a cancelled publish leaves the list
        // as it is.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            isRefresh = true;
            getDynamics();
        }
    }

    @OnClick(R.id.iv_header_back)
    public void onViewClicked() {
        finish();
    }

    @Subscriber(tag = "remove_position")
    private void removePosition(final int position) {
        // The essay id is read before the request starts; position is final so the callback
        // removes the same row it sent for deletion.
        String essay_id = mDataList.get(position).getEssay_id();
        RetrofitHelper.jsonApi().postEssayDelete(user_id, user_token, essay_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                    @Override
                    protected void onSuc(String msg, Object object) {
                        // The row is removed only after the server confirms; on failure or error
                        // the row stays and only a message is shown.
                        myDynamicAdapter.remove(position);
                        // Dismisses the sheet stored by showMore, which must have run before this
                        // event arrives.
                        myBottomSheetFragment.dismiss();
                        ToastUtil.showShort(mContext, msg);

                    }

                    @Override
                    protected void onFail(String msg) {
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
}
