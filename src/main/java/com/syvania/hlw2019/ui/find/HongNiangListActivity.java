/*
 * Shows a refreshable list of matchmaker users that can be filtered by a category picked from a
 * drop-down. initViews wraps the adapter in an LRecyclerViewAdapter. It wires pull-to-refresh to
 * getList, sends item taps to the user detail screen and fills the four category labels.
 * doBusiness and each refresh set isRefresh and call getList, which posts the current type with
 * user_id and user_token and, on success, puts the returned list into the adapter. Choosing a
 * category stores its type through getType and forces a refresh, so the next fetch uses that
 * choice.
 */
package com.syvania.hlw2019.ui.find;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.HongNiangAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.MatchmakerBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.TakeCategoryPop;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HongNiangListActivity extends BaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_circle_category)
    TextView mTvCircleCategory;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.recycler_hongniang)
    LRecyclerView mRecyclerHongniang;
    private HongNiangAdapter hongNiangAdapter;
    /**
     * Set to true before every fetch shown here. getList clears the old rows only when it is true.
     */
    private boolean isRefresh;
    /**
     * Null until a category is chosen, then the value returned by getType. It is sent as it stands
     * to postMatchmakerList.
     */
    private String type;
    /**
     * Labels shown in the drop-down. Their positions must match the cases in getType.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Read by the item click handler. onSuc replaces this reference, so taps index into the list
     * from the last successful response.
     */
    private List<MatchmakerBean.MatchmakerUserListBean> mDataList = new ArrayList<>();
    private Context mContext;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // Kept for the toast in onFail, where "this" would refer to the anonymous callback rather
        // than the activity.
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hongniang_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        hongNiangAdapter = new HongNiangAdapter(this);
        hongNiangAdapter.setDataList(mDataList);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(hongNiangAdapter);
        mRecyclerHongniang.setAdapter(lRecyclerViewAdapter);
        mRecyclerHongniang.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerHongniang.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getList();

            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Bundle bundle = new Bundle();
                // The tap position indexes mDataList directly, and the tapped user's id goes into
                // the bundle under the member_id key.
                bundle.putString("member_id", mDataList.get(position).getUser_id());

                startActivity(UserDetailActivity.class, bundle);
            }
        });
        typeList.clear();
        // Positions 1 to 3 map in this order to network, register_area and current_area in
        // getType. Position 0 has no case there.
        typeList.add("全部");

        typeList.add("网络红娘");
        typeList.add("注册地区域红娘");
        typeList.add("现居地区域红娘");


    }

    // Maps the chosen category position to the type parameter sent to the server.
    private String getType(int position) {

        String type = "";
        // Any position other than 1, 2 or 3, including 0, leaves type as the empty string.
        switch (position) {
            case 1:


                type = "network";

                break;

            case 2:


                type = "register_area";

                break;
            case 3:


                type = "current_area";

                break;


        }

        return type;
    }

    private void getList() {
        // Only a refresh clears the list, and the adapter is told at once so no row outlives its
        // entry. A successful response then replaces the reference regardless.
        if (isRefresh) {
            mDataList.clear();
            hongNiangAdapter.notifyDataSetChanged();
        }
        // The request runs on an IO thread and its callbacks run on the main thread, where
        // touching the adapter and the list view is allowed.
        RetrofitHelper.jsonApi().postMatchmakerList(user_id, user_token, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<MatchmakerBean>() {
                               @Override
                               protected void onSuc(String msg, MatchmakerBean result) {
                                   mDataList = result.getMatchmaker_user_list();

                                   hongNiangAdapter.setDataList(mDataList);

                                   // Ends the refresh indicator, as both failure paths do.
                                   mRecyclerHongniang.refreshComplete(0);
                               }

                               @Override
                               protected void onFail(String msg) {
                                   ToastUtil.showShort(mContext, msg);
                                   mRecyclerHongniang.refreshComplete(0);


                               }
                           },

                        new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                                // super.call keeps the shared handling of BaseThrowableAction
                                // before this screen stops the indicator and shows its error
                                // state.
                                super.call(throwable);
                                mRecyclerHongniang.refreshComplete(0);
                                showError();
                            }
                        });
    }

    @Override
    protected void doBusiness(Context mContext) {
        // The first load counts as a refresh, so getList starts from an empty list.
        isRefresh = true;
        getList();
    }


    @OnClick({R.id.iv_header_back, R.id.tv_circle_category})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_circle_category:

                if (!typeList.isEmpty()) {
                    // For example, picking position 2 sets the label to typeList.get(2), stores
                    // register_area as the type and closes the popup. It then forces a refresh,
                    // whose listener sets isRefresh and calls getList with the new type.
                    TakeCategoryPop popupWindow = new TakeCategoryPop(HongNiangListActivity.this,
                            typeList,
                            new TakeCategoryPop.OnChooseCategoryListener() {
                                @Override
                                public void onChooseCategory(TakeCategoryPop popup, int position) {

                                    mTvCircleCategory.setText(typeList.get(position));
                                    type = getType(position);
                                    popup.dismiss();
                                    mRecyclerHongniang.forceToRefresh();

                                }
                            });
                    popupWindow.showAsDropDown(mLayoutTop);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                break;
        }
    }


}
