/*
 * Shows the signed-in user's regional matchmaker areas in a list, and routes header and card
 * clicks to other screens. The adapter is built over an empty list in initViews, and doBusiness
 * then requests the areas on an IO thread. The response is handled on the main thread and swaps
 * the adapter's data. user_id and user_token are not declared here, so they come from
 * BaseActivity. Click handling is wired by the generated view binding, and the event-bus
 * subscriber lets other screens close this one.
 */
package com.syvania.hlw2019.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.AreaCardAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.MatchmakerAreaBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AreaHongNiangActivity extends BaseActivity {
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
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.layout_my_wallet)
    RelativeLayout mLayoutMyWallet;
    @BindView(R.id.layout_my_members)
    RelativeLayout mLayoutMyMembers;
    @BindView(R.id.lv_item)
    ListViewForScrollView lv_item;
    @BindView(R.id.cv_card)
    CardView mCvCard;
    private Context mContext;
    /**
     * Starts empty so the adapter has a list to show before the request returns. It is replaced
     * wholesale, not appended to, on a successful non-empty response.
     */
    private List<MatchmakerAreaBean.MatchmakerAreasBean> matchmaker_areas = new ArrayList<>();
    private AreaCardAdapter mAreaCardAdapter;
    /**
     * Forwarded to MyWalletActivity; nothing in this class assigns it.
     */
    private String matchmaker_id;
    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext=this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_area_hong_niang;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("区域红娘");
        // The adapter must exist before getInfo's success callback runs, since that callback calls
        // setData on it.
        mAreaCardAdapter=new AreaCardAdapter(this,matchmaker_areas);
        lv_item.setAdapter(mAreaCardAdapter);
    }

    @Override
    protected void doBusiness(Context mContext) {
        mIvQrCode.setImageResource(R.mipmap.ic_launcher);
        getInfo();
    }
    private void getInfo(){
        // subscribeOn moves the network call to the IO scheduler, and observeOn brings the
        // callbacks back to the main thread, where touching the adapter and showing toasts is
        // allowed.
        RetrofitHelper.jsonApi()
                .getMatchmakerarea(user_id,user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<MatchmakerAreaBean>() {
                    @Override
                    protected void onSuc(String msg, MatchmakerAreaBean matchmakerAreaBean) {
                        // A null bean, a null list or an empty list all leave the current list
                        // untouched. For example, a response with zero areas keeps the initial
                        // empty list rather than clearing a previously loaded one.
                        if (matchmakerAreaBean!=null&&matchmakerAreaBean.getMatchmaker_areas()!=null&&matchmakerAreaBean.getMatchmaker_areas().size()>0){
                            matchmaker_areas=matchmakerAreaBean.getMatchmaker_areas();
                            mAreaCardAdapter.setData(matchmaker_areas);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext,msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // Runs after the base throwable handling, so a transport error gets both
                        // the default handling and this screen's error state.
                        showError();
                    }
                });
    }
    @OnClick({R.id.iv_header_back, R.id.iv_qr_code, R.id.layout_my_wallet, R.id.tv_apply, R.id.layout_my_members})
    public void onClick(View view) {
        // A fresh Bundle per click keeps extras from one branch from leaking into another launch.
        // Each launching branch passes type 2.
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.tv_apply:
                bundle.putInt("type",2);
                startActivity(ApplyHongniangActivity.class,bundle);
                break;
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.iv_qr_code:
                break;
            case R.id.layout_my_wallet:
                bundle.putInt("type",2);
                bundle.putString("matchmaker_id", matchmaker_id);
                startActivity(MyWalletActivity.class,bundle);
                break;
            case R.id.layout_my_members:
                bundle.putInt("type",2);
                startActivity(MyMembersActivity.class,bundle);
                break;
        }
    }
    /**
     * Runs when an event tagged close_this is posted on the org.simple.eventbus bus this activity
     * is registered with, finishing it from elsewhere in the app.
     */
    @Subscriber(tag = "close_this")
    private void closeThis(Object object) {
        finish();
    }
}
