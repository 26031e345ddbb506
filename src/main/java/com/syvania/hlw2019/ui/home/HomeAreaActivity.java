/*
 * Shows a list of areas in an LRecyclerView with pull-to-refresh and load-more turned off, and
 * opens ZhuanquDetailActivity when a row is tapped. The adapter is built over the list this
 * activity owns. getHomeAreas runs from doBusiness and again on each refresh; it refills that
 * list, hands it back to the adapter and stops the refresh indicator. initViews uses mContext, so
 * initParams must have run first.
 */
package com.syvania.hlw2019.ui.home;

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
import com.syvania.hlw2019.adapter.HomeAreaAdapter;
import com.syvania.hlw2019.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeAreaActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.recycler_area)
    LRecyclerView mRecyclerArea;
    private Context mContext;
    /**
     * Set to true by the first pull-to-refresh and never reset, so only loads after a refresh
     * clear the list; the first load only appends.
     */
    private boolean isRefresh;
    private HomeAreaAdapter mHomeAreaAdapter;
    private List<String> list=new ArrayList<>();

    @Override
    protected void initParams(Bundle params, Bundle mBundle) {
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_home_area;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("专区");
        mHomeAreaAdapter=new HomeAreaAdapter(mContext);
        mHomeAreaAdapter.setDataList(list);
        // The wrapper, not HomeAreaAdapter itself, is given to the view, so the item click
        // listener below is registered on the wrapper.
        LRecyclerViewAdapter lRecyclerViewAdapter=new LRecyclerViewAdapter(mHomeAreaAdapter);
        mRecyclerArea.setAdapter(lRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(mContext)
                .setHeight(R.dimen.recyclerview_divider_height_10dp)
                .setPadding(R.dimen.recyclerview_divider_padding_0dp)
                .setColor(Color.parseColor("#f7f7f7"))
                .build();
        mRecyclerArea.setHasFixedSize(true);
        mRecyclerArea.addItemDecoration(divider);
        mRecyclerArea.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerArea.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh=true;
                getHomeAreas();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle=new Bundle();
                // position is not used, so every row opens the same screen with an empty bundle.
                startActivity(ZhuanquDetailActivity.class,bundle);
            }
        });
        mRecyclerArea.setLoadMoreEnabled(false);
    }

    private void getHomeAreas() {
        // First load: 0 entries become 3. On a refresh the list is cleared and then holds 3 again;
        // without the clear it would grow by three on each refresh.
        if(isRefresh) list.clear();
        list.add("");
        list.add("");
        list.add("");
        mHomeAreaAdapter.setDataList(list);
        // Stops the refresh indicator that onRefresh started.
        mRecyclerArea.refreshComplete(0);
    }

    @Override
    protected void doBusiness(Context mContext) {
        getHomeAreas();
    }

    @OnClick(R.id.iv_header_back)
    public void onViewClicked() {
        finish();
    }
}
