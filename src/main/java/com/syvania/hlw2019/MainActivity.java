/*
 * Hosts the app's five main screens as fragments in a ViewPager, with a row of five TextViews
 * acting as the tab bar. Tab taps and page swipes both end in selectTab, which recolours the row:
 * a tap only changes the pager's page, and the pager's page-change listener does the recolouring.
 * While XqwApplication reports no login, taps on the fourth and fifth tabs open LoginActivity
 * instead. An EventBus event tagged "set_index_position" sends the pager back to the first page.
 */
package com.syvania.hlw2019;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.fragment.CircleFragment;
import com.syvania.hlw2019.fragment.FindFragment;
import com.syvania.hlw2019.fragment.HomeFragment;
import com.syvania.hlw2019.fragment.MineFragment;
import com.syvania.hlw2019.fragment.MsgFragment;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.utils.common.CheckUpdateUtil;

import org.simple.eventbus.Subscriber;

/**
 * 主页: the five tabs Home, Find, Circle, Msg and Mine over a ViewPager, so that each tab learns
 * through setUserVisibleHint when it shows. Msg and Mine ask a logged-out user to log in first.
 */
public class MainActivity extends BaseActivity {
    /**
     * Indexes into mTabs and the fragment array, which share one order: Home 0, Find 1, Circle 2,
     * Msg 3, Mine 4.
     */
    private static final int TAB_MSG = 3;
    private static final int TAB_MINE = 4;

    @BindView(R.id.vp_main)
    ViewPager mVpMain;
    @BindView(R.id.tv_tab_home)
    TextView mTvTabHome;
    @BindView(R.id.tv_tab_find)
    TextView mTvTabFind;
    @BindView(R.id.tv_tab_circle)
    TextView mTvTabCircle;
    @BindView(R.id.tv_tab_msg)
    TextView mTvTabMsg;
    @BindView(R.id.tv_tab_mine)
    TextView mTvTabMine;

    /**
     * Same order as the fragments, so a tab's index is its page index; onViewClicked and selectTab
     * both rely on that.
     */
    private TextView[] mTabs;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTabs = new TextView[]{mTvTabHome, mTvTabFind, mTvTabCircle, mTvTabMsg, mTvTabMine};
        final Fragment[] fragments = {HomeFragment.getInstance(), FindFragment.getInstance(),
                CircleFragment.getInstance(), MsgFragment.getInstance(), MineFragment.getInstance()};
        // With five fragments the limit is 4, so once a page is created it is kept while the user
        // swipes between tabs.
        mVpMain.setOffscreenPageLimit(fragments.length - 1);
        mVpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        mVpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the page shown first, so the first tab is coloured
        // here.
        selectTab(0);
    }

    @Override
    protected void doBusiness(Context mContext) {
        new CheckUpdateUtil(this).checkUpdate(false);
    }

    @OnClick({R.id.tv_tab_home, R.id.tv_tab_find, R.id.tv_tab_circle, R.id.tv_tab_msg, R.id.tv_tab_mine})
    public void onViewClicked(View view) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == view) {
                // For a logged-out user the pager does not move; the login screen opens over the
                // current page.
                if ((i == TAB_MSG || i == TAB_MINE) && !XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Jumps without a smooth scroll; the page-change listener still calls selectTab.
                mVpMain.setCurrentItem(i, false);
            }
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            // The tab at position gets the first colour and every other tab gets the second.
            mTabs[i].setTextColor(Color.parseColor(i == position ? "#F04A46" : "#8D94A0"));
        }
    }

    /**
     * Logging out goes back to the Home tab.
     */
    @Subscriber(tag = "set_index_position")
    private void setIndexPosition(Object o) {
        // If page 0 is already showing, the listener does not fire and the colours are already
        // right.
        mVpMain.setCurrentItem(0, false);
    }
}
