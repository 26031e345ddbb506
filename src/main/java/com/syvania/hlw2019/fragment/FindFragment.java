/*
 * Shows a discovery screen built from one network response: banner pages, a row of matchmaker
 * cards and one article tab per news column. finishCreateView attaches adapters to the lists
 * views, mFragments and mTitles. When the response arrives, the init methods change those same
 * lists in place and then notify the adapters, so the adapters must already exist by then.
 * Requests run on the io scheduler and results are handled on the main thread. Header clicks open
 * the publish screen, or the matchmaker list (or login when signed out), and getInstance hands out
 * one shared instance.
 */
package com.syvania.hlw2019.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.adapter.CircleBannerAdapter;
import com.syvania.hlw2019.adapter.SlideTabAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseFragment;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.NewListBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.ui.common.WebViewActivity;
import com.syvania.hlw2019.ui.find.ArticleDetailActivity;
import com.syvania.hlw2019.ui.find.BestFriendActivity;
import com.syvania.hlw2019.ui.find.HongNiangListActivity;
import com.syvania.hlw2019.ui.find.PublishActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindFragment extends BaseFragment {

    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.vp_banner)
    ViewPager mVpBanner;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;

    /**
     * Set in onAttach; initBanners casts it to Activity to read the window width.
     */
    private Context mContext;
    /**
     * Banner pages shared with circleBannerAdapter; initBanners clears and refills this same list,
     * then notifies the adapter.
     */
    private List<View> views = new ArrayList<>();
    private CircleBannerAdapter circleBannerAdapter;
    /**
     * Parallel to mFragments: the title at index i labels the fragment at index i, and both lists
     * are held by slideTabAdapter.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private SlideTabAdapter slideTabAdapter;

    @BindView(R.id.layout_more)
    LinearLayout mLayoutMore;
    @BindView(R.id.layout_container)
    LinearLayout mLayoutContainer;
    @BindView(R.id.sliding_layout)
    SlidingTabLayout mSlidingLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.layout_area)
    RelativeLayout mLayoutArea;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_find;
    }

    @Override
    public void finishCreateView() {
        circleBannerAdapter = new CircleBannerAdapter(views);
        mVpBanner.setAdapter(circleBannerAdapter);
        // The banner list is still empty here; pages only appear after initBanners fills views and
        // notifies.
        mVpBanner.setCurrentItem(0);

        // The child fragment manager keeps the tab fragments nested inside this fragment.
        slideTabAdapter = new SlideTabAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(slideTabAdapter);
        // Called after the pager has its adapter, so the tab strip can read page titles from it.
        mSlidingLayout.setViewPager(mViewPager);

        // Deferred to a posted runnable so it runs after the view is attached; the cast requires
        // the app bar's parent to be a CoordinatorLayout, and the null check skips the callback
        // when no behavior is set.
        mAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
                // 获取 AppBarLayout 的 behavior 属性
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                if (behavior != null) {
                    // 给其设置属性 setDragCallback
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            // Returning true lets a drag that starts on the app bar itself move it
                            // in every state.
                            return true;
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void doBusiness() {
        // Runs the single discovery request that fills every section of the screen.
        getDiscrover();
    }

    /**
     * 发现首页接口
     */
    private void getDiscrover() {
        // User id and token are sent with the request.
        String user_id = XqwApplication.getUserId_2();
        String user_token = XqwApplication.getUserToken();

        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the init methods can touch views directly.
        RetrofitHelper.jsonApi().postDiscovery(user_id, user_token)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<NewListBean>() {
                    @Override
                    protected void onSuc(String msg, NewListBean newListBean) {
                        // Each init method handles a null or empty list itself, so a response
                        // missing one section still fills the others.
                        initBanners(newListBean.getDiscovery_banner_list());
                        initArea(newListBean.getMatchmaker_user_list());
                        initChannel(newListBean.getNews_column_list());
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                }, new BaseThrowableAction() {
                    // The base handler runs first, then the error state is shown.
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        showError();
                    }
                });
    }

    private void initChannel(List<NewListBean.NewsChannelBean> news_column_list) {
        // Fragments and titles are rebuilt from scratch; a null or empty column list leaves no tab.
        mFragments.clear();
        mTitles.clear();
        if (news_column_list != null && !news_column_list.isEmpty()) {
            // For example, columns A (id 3) and B (id 7) give two ArticleTabFragments with
            // column_id "3" and "7", and titles [A, B].
            for (int i = 0; i < news_column_list.size(); i++) {
                String column_name = news_column_list.get(i).getColumn_name();

                ArticleTabFragment articleFragment = new ArticleTabFragment();
                Bundle bundle = new Bundle();
                bundle.putString("column_id", news_column_list.get(i).getColumn_id());
                bundle.putString("tab_name", column_name);
                articleFragment.setArguments(bundle);

                mFragments.add(articleFragment);
                mTitles.add(column_name);
            }
        }

        // Both are notified: the pager adapter rebuilds its pages and the tab layout redraws its
        // tabs from the new titles.
        slideTabAdapter.notifyDataSetChanged();
        mSlidingLayout.notifyDataSetChanged();
    }

    private void initBanners(final List<NewListBean.NewsListBean> news_list) {
        if (news_list != null && news_list.size() > 0) {
            //根据banner图宽高比设置banner的高
            int height = (int) (Utils.getWindowWidth((Activity) mContext) * 110.0 / 345.0);
            LinearLayout.LayoutParams vpLp = (LinearLayout.LayoutParams) mVpBanner.getLayoutParams();
            // The pager is 5 dp taller than each image, which is set to the bare height below.
            vpLp.height = Utils.dip2px(mContext, 5) + height;
            mVpBanner.setLayoutParams(vpLp);
            // Old pages are dropped so a repeated load replaces the banners instead of appending
            // to them.
            views.clear();
            for (int i = 0; i < news_list.size(); i++) {
                // Inflated without a parent, so the adapter decides where each page is attached.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_vp_image, null);
                ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);

                ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
                layoutParams.height = height;
                iv_img.setLayoutParams(layoutParams);

                // A blank logo URL skips loading and leaves the layout's own image in place.
                if (!TextUtils.isEmpty(news_list.get(i).getLogo_url()))
                    ImageUtils.loadImage(news_list.get(i).getLogo_url(), iv_img);
                // Copied into finals for each item so each page's listener keeps its own type and
                // uri.
                final String type = news_list.get(i).getType();
                final String uri = news_list.get(i).getUri();

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // "url" opens uri in the web view, "news" treats uri as an article id, and
                        // any other type, null included, opens BestFriendActivity with an empty
                        // bundle.
                        if ("url".equals(type)) {
                            bundle.putString("param_url", uri);
                            startActivity(WebViewActivity.class, bundle);
                        } else if ("news".equals(type)) {
                            bundle.putString("article_id", uri);
                            startActivity(ArticleDetailActivity.class, bundle);
                        } else {
                            startActivity(BestFriendActivity.class, bundle);
                        }
                    }
                });
                views.add(view);
            }
            circleBannerAdapter.notifyDataSetChanged();
        } else {
            // With no banners, the whole banner pager is hidden.
            mVpBanner.setVisibility(View.GONE);
        }
    }

    private void initArea(final List<NewListBean.MatchmakerUserListBean> matchmaker_user_list) {
        // Cleared first so a reload replaces the cards rather than adding to them.
        mLayoutContainer.removeAllViews();
        if (matchmaker_user_list != null && !matchmaker_user_list.isEmpty()) {
            mLayoutArea.setVisibility(View.VISIBLE);
            for (int i = 0; i < matchmaker_user_list.size(); i++) {
                final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_hongniang_index, null);
                // Only the inner user layout is clickable, not the whole card.
                view.findViewById(R.id.layout_user).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // This i shadows the loop index; the card's id was set to its list index
                        // below, so the third card (id 2) opens the user of item 2.
                        int i = view.getId();
                        bundle.putString("member_id", matchmaker_user_list.get(i).getUser_id());
                        startActivity(UserDetailActivity.class, bundle);
                    }
                });

                CircleImageView iv_header_img = (CircleImageView) view.findViewById(R.id.iv_header_img);
                TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
                TextView tv_user_info = (TextView) view.findViewById(R.id.tv_user_info);

                ImageUtils.loadImage(matchmaker_user_list.get(i).getAvatar(), iv_header_img);
                tv_user_name.setText(matchmaker_user_list.get(i).getNickname());
                tv_user_info.setText(matchmaker_user_list.get(i).getUser_description());

                // The view id is set to the list index before the card is added, and the click
                // listener reads it back.
                view.setId(i);
                mLayoutContainer.addView(view);
            }
        } else {
            // Without matchmakers, the whole area, including its "more" entry, is hidden.
            mLayoutArea.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private static FindFragment sFindFragment;

    /**
     * Lazily creates one instance and returns that same object on every later call.
     */
    public static FindFragment getInstance() {
        if (null == sFindFragment) {
            sFindFragment = new FindFragment();
        }
        return sFindFragment;
    }

    /**
     * 处理点击事件
     */
    @OnClick({R.id.iv_header_option, R.id.layout_more})
    public void onViewClicked(View view) {
        // Both annotated views lead here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_header_option:
                startActivity(PublishActivity.class);
                break;
            case R.id.layout_more:
                // The matchmaker list opens only for logged-in users; otherwise the login screen
                // opens.
                if (XqwApplication.getInstance().isLogin()) {
                    startActivity(HongNiangListActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }
}
