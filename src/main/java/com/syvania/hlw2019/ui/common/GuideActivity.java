/*
 * Hosts a ViewPager whose adapter serves three guide fragments from a fixed array built in
 * initViews. setGuideCurrentItem lets other code move the pager to a given page.
 */
package com.syvania.hlw2019.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.fragment.Guide1Fragment;
import com.syvania.hlw2019.fragment.Guide2Fragment;
import com.syvania.hlw2019.fragment.Guide3Fragment;

/**
 * 引导页: the three guide pages, shown on the first launch of each version.
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The array is filled once per initViews call and the adapter returns those same
        // instances. getItem therefore never builds a new fragment, and the count stays at three.
        final Fragment[] pages = {new Guide1Fragment(), new Guide2Fragment(), new Guide3Fragment()};
        mVpGuide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    @Override
    protected void doBusiness(Context mContext) {

    }

    /**
     * Positions 0, 1 and 2 map to the three pages in array order; mVpGuide must already be bound
     * when this is called.
     */
    public void setGuideCurrentItem(int position) {
        mVpGuide.setCurrentItem(position);
    }
}
