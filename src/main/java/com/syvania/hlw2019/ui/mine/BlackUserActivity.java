/*
 * Shows the blacklist for user_id, fetched whole in one request, and lets rows be removed from it.
 * doBusiness and pull-to-refresh both go through getList, whose success handler replaces
 * mBlackUserList with the server's list and hands it to the adapter. Tapping a row opens
 * UserDetailActivity for that blacklisted user. A removal arrives as an event tagged
 * "remove_black" carrying a row position; the removal is sent to the server, and the row is taken
 * out of mBlackUserList only after the server reports success.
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

import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlackUserActivity extends BaseActivity {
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

  private MembersAdapter membersAdapter;
  /**
   * Handed to MembersAdapter to select how it shows these rows; it has no other use in this class.
   */
  private int type = 4;
  /**
   * Set before each getList call; while true, getList empties the current list before sending the
   * request.
   */
  private boolean isRefresh;
  private Context mContext;
  /**
   * Rows in adapter order. Positions from row clicks and from the remove event index straight into
   * this list, so it has to match what the adapter shows.
   */
  private List<VisitUserListBean> mBlackUserList = new ArrayList<>();

  @Override
  protected void initParams(Bundle params, Bundle savedInstanceState) {
    mContext = this;
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_black_user;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    mIvHeaderBack.setVisibility(View.VISIBLE);
    mTvHeaderTitle.setText("黑名单");
    mEmptyView.setEmptyTitle("暂无黑名单");

    membersAdapter = new MembersAdapter(this);
    membersAdapter.setType(type);
    membersAdapter.setDataList(mBlackUserList);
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
        // position indexes mBlackUserList directly, and the blacklisted user's id goes to the
        // detail screen as member_id.
        bundle.putString("member_id", mBlackUserList.get(position).getBlacklist_user_id());
        startActivity(UserDetailActivity.class, bundle);
      }
    });
  }

  @Override
  protected void doBusiness(Context mContext) {
    isRefresh = true;
    getList();
  }

  @OnClick(R.id.iv_header_back)
  public void onViewClicked() {
    finish();
  }

  /**
   * 获取屏蔽列表
   */
  private void getList() {
    if (isRefresh) {
      // The list is cleared before the request is sent, not when the response arrives.
      mBlackUserList.clear();
    }
    RetrofitHelper.jsonApi()
            .getUserBlacklist(user_id, user_token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseAction<AttentionUserBean>() {
              @Override
              protected void onSuc(String msg, AttentionUserBean content) {
                // The whole blacklist comes in one response, so it replaces the list outright and
                // the footer is marked as having no more. A null list falls through to the empty
                // view below.
                mBlackUserList = content.getBlacklist_user_list();
                membersAdapter.setDataList(mBlackUserList);
                mRecyclerMember.refreshComplete(0);
                mRecyclerMember.setNoMore(true);
                if (mBlackUserList == null || mBlackUserList.isEmpty()) {
                  mEmptyView.showEmpty();
                } else {
                  mEmptyView.hideEmpty();
                }
              }

              @Override
              protected void onFail(String msg) {
                // A failure ends the refresh indicator and reports the message without touching
                // the adapter.
                mRecyclerMember.refreshComplete(0);
                ToastUtil.showShort(mContext, msg);
              }
            }, new BaseThrowableAction() {
              @Override
              public void call(Throwable throwable) {
                super.call(throwable);
                mRecyclerMember.refreshComplete(0);
                showError();
              }
            });
  }

  /**
   * 移除黑名单
   */
  @Subscriber(tag = "remove_black")
  private void removeBlack(final int position) {
    // The id is read from mBlackUserList when the request is built. position is final so the
    // success callback removes that same index.
    RetrofitHelper.jsonApi()
            .postUserBlackRemove(user_id, user_token, mBlackUserList.get(position).getBlacklist_user_id())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseAction<Object>() {
              @Override
              protected void onSuc(String msg, Object content) {
                // The row leaves the list only after the server confirms; on failure nothing
                // changes locally and the user stays listed.
                mBlackUserList.remove(position);
                membersAdapter.setDataList(mBlackUserList);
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
