/*
 * Hosts the circle screen: a top bar with a category picker and a publish button, over a
 * DynamicFragment child that shows the feed. The picker offers the labels filled in doBusiness.
 * Choosing one shows that label in the bar and passes its position to the child as the feed
 * condition.
 */
package com.syvania.hlw2019.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseFragment;
import com.syvania.hlw2019.ui.find.PublishActivity;
import com.syvania.hlw2019.widget.TakeCategoryPop;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseFragment {
    @BindView(R.id.tv_circle_category)
    TextView mTvCircleCategory;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.content)
    FrameLayout mContent;
    private List<String> categoryList = new ArrayList<>();
    /**
     * Single shared instance returned by getInstance; created on the first call and reused
     * afterwards.
     */
    private static CircleFragment sCircleFragment;
    private DynamicFragment mDynamicFragment;

    public static CircleFragment getInstance() {
        if (sCircleFragment == null) {
            sCircleFragment = new CircleFragment();
        }
        return sCircleFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void finishCreateView() {
        // A fresh child is made each time the view is created and replaces whatever sits in the
        // content frame; commitAllowingStateLoss lets this run even after state has been saved.
        mDynamicFragment = DynamicFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.content, mDynamicFragment).commitAllowingStateLoss();
    }

    @Override
    protected void doBusiness() {
        // Cleared first so repeated calls do not add the labels twice; the list order fixes which
        // index each label stands for.
        categoryList.clear();
        categoryList.add("全部");
        categoryList.add("只看同城");
        categoryList.add("喜欢我的");
        categoryList.add("我喜欢的");
    }

    @OnClick({R.id.tv_circle_category, R.id.iv_header_option})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_circle_category:
                TakeCategoryPop takeCategoryPop = new TakeCategoryPop(getActivity(), categoryList, new TakeCategoryPop.OnChooseCategoryListener() {
                    @Override
                    public void onChooseCategory(TakeCategoryPop popup, int position) {
                        mTvCircleCategory.setText(categoryList.get(position));
                        // The position is sent as a string, e.g. the second label gives "1", and
                        // the child fetches again at once.
                        mDynamicFragment.setCondition(position + "");
                        popup.dismiss();
                    }
                });
                takeCategoryPop.showAsDropDown(mLayoutTop);
                takeCategoryPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            case R.id.iv_header_option:
                startActivity(PublishActivity.class);
                break;
        }
    }
}
