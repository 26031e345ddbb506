/*
 * First guide page: shows fragment_guide1, and its next button asks the hosting GuideActivity to
 * move the guide to item 1.
 */
package com.syvania.hlw2019.fragment;

import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseFragment;
import com.syvania.hlw2019.ui.common.GuideActivity;

public class Guide1Fragment extends BaseFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guide1;
    }

    @Override
    public void finishCreateView() {

    }

    @Override
    protected void doBusiness() {

    }

    /**
     * The cast requires the host activity to be a GuideActivity.
     */
    @OnClick(R.id.iv_guide_next)
    public void onClick() {
        ((GuideActivity)getActivity()).setGuideCurrentItem(1);
    }
}
