/*
 * Shows another member's profile, fetched by the member_id in the launch bundle, and offers
 * actions on that member. doBusiness requests the member detail, and setData fills the header
 * banner pager, info line, verification badges, album and dynamic strips and four tag flows. It
 * also asks for the viewer's own membership flag, which is kept in is_member and gates chat and
 * WeChat swap. A scroll listener flips the top bar between transparent and white once the page
 * scrolls past imgHeight, which initBanner sets and the pager's page listener updates.
 * onViewClicked sends logged-out users to LoginActivity and otherwise starts the network helpers
 * lower down, several of which chain a second request on success.
 */
package com.syvania.hlw2019.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.AttentionSignBean;
import com.syvania.hlw2019.entity.MemberDetailBean;
import com.syvania.hlw2019.entity.RechargeListBean;
import com.syvania.hlw2019.entity.UserDetailBean;
import com.syvania.hlw2019.entity.UserImInfoBean;
import com.syvania.hlw2019.entity.WechatSwapBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.ui.mine.MyAlbumActivity;
import com.syvania.hlw2019.ui.mine.VipCenterActivity;
import com.syvania.hlw2019.utils.common.DialogUtil;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.LUtil;
import com.syvania.hlw2019.utils.common.MyScroller;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.widget.SendFlowerDialogFragment;
import com.syvania.hlw2019.widget.SuperTextView;
import com.syvania.hlw2019.widget.UserMoreDialogFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * user_id and user_token, used in every request here, are not declared in this class and come from
 * BaseActivity. Of each header icon pair, the view ending in 1 is shown while the top bar is white
 * and the other while it is transparent.
 */
public class UserDetailActivity extends BaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.iv_header_more)
    ImageView mIvHeaderMore;
    @BindView(R.id.iv_header_back1)
    ImageView mIvHeaderBack1;
    @BindView(R.id.iv_header_more1)
    ImageView mIvHeaderMore1;
    @BindView(R.id.iv_open_yinshen)
    ImageView mIvOpenYinshen;
    @BindView(R.id.iv_xindong)
    ImageView mIvXindong;
    @BindView(R.id.tv_online_status)
    TextView mTvOnlineStatus;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_hope)
    TextView mTvUserHope;
    @BindView(R.id.tv_layout_info_more)
    TextView mTvLayoutInfoMore;
    @BindView(R.id.iv_name_auth)
    ImageView mIvNameAuth;
    @BindView(R.id.tv_name_auth)
    TextView mTvNameAuth;
    @BindView(R.id.layout_auth_name)
    LinearLayout mLayoutAuthName;
    @BindView(R.id.iv_house_auth)
    ImageView mIvHouseAuth;
    @BindView(R.id.tv_house_auth)
    TextView mTvHouseAuth;
    @BindView(R.id.layout_auth_house)
    LinearLayout mLayoutAuthHouse;
    @BindView(R.id.iv_car_auth)
    ImageView mIvCarAuth;
    @BindView(R.id.tv_car_auth)
    TextView mTvCarAuth;
    @BindView(R.id.layout_auth_car)
    LinearLayout mLayoutAuthCar;
    @BindView(R.id.iv_xueli_auth)
    ImageView mIvXueliAuth;
    @BindView(R.id.tv_xueli_auth)
    TextView mTvXueliAuth;
    @BindView(R.id.layout_auth_xueli)
    LinearLayout mLayoutAuthXueli;
    @BindView(R.id.tv_user_desc)
    TextView mTvUserDesc;
    @BindView(R.id.layout_albums)
    LinearLayout mLayoutAlbums;
    @BindView(R.id.horizontal_album)
    HorizontalScrollView mHorizontalAlbum;
    @BindView(R.id.tv_photo_count)
    TextView mTvPhotoCount;
    @BindView(R.id.layout_dynamics)
    LinearLayout mLayoutDynamics;
    @BindView(R.id.horizontal_dynamic)
    HorizontalScrollView mHorizontalDynamic;
    @BindView(R.id.id_basic_tag)
    TagFlowLayout mIdBasicTag;
    @BindView(R.id.id_small_tag)
    TagFlowLayout mSmallTag;
    @BindView(R.id.id_choose_tag)
    TagFlowLayout mIdChooseTag;
    @BindView(R.id.id_interest_tag)
    TagFlowLayout mIdInterestTag;
    @BindView(R.id.layout_comment)
    LinearLayout mLayoutComment;
    @BindView(R.id.layout_xindong)
    LinearLayout mLayoutXindong;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    @BindView(R.id.layout_flower)
    LinearLayout mLayoutFlower;
    @BindView(R.id.layout_include_albums)
    RelativeLayout mLayoutIncludeAlubms;
    @BindView(R.id.tv_dynamic_count)
    TextView mTvDynamicCount;
    @BindView(R.id.layout_change_wechat)
    LinearLayout mLayoutChangeWechat;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.layout_top_bar)
    LinearLayout mLayoutTopBar;
    @BindView(R.id.view_pager)
    ViewPager mVpImg;
    @BindView(R.id.tv_indicator)
    SuperTextView mTvIndicator;
    @BindView(R.id.layout_banner)
    RelativeLayout mLayoutBanner;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.layout_open_vip)
    RelativeLayout mLayoutOpenVip;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;

    /**
     * Pages of the header pager. initBanner replaces this with member_info.getImages(), so it
     * holds the same server data that mAlbums gets in setData.
     */
    private List<MemberDetailBean.MemberInfoBean.ImagesBean> banners = new ArrayList<>();//轮播的图片url集合
    /**
     * Thumbnails in the album strip. A click listener reads it again to build the full-screen
     * image list.
     */
    private List<MemberDetailBean.MemberInfoBean.ImagesBean> mAlbums = new ArrayList<>();
    private Context mContext;
    /**
     * Banner height in pixels, used as the scroll threshold for the top bar. It stays 0 until
     * initBanner or onPageSelected sets it, so with no banner the threshold is negative and the
     * bar stays white.
     */
    private int imgHeight;
    /**
     * screenWidth and screeHeight are set in initParams and scale every banner image. statusHeight
     * is set in initViews.
     */
    private int screeHeight, screenWidth, statusHeight;
    /**
     * Id of the profile being viewed. Every member-specific request sends it.
     */
    private String member_id = "";
    private Handler mHandler = new Handler();
    /**
     * Both are filled from the member detail. user_no identifies the member to postUserImInfo, and
     * user_name becomes the conversation title in startPrivate.
     */
    private String user_name, user_no;
    /**
     * Viewer's membership flag. Only the exact value "0" blocks chat and WeChat swap, so any other
     * value the server sends, null included, lets them through.
     */
    private String is_member = "0";

    /**
     * 创建Runnable
     */
    Runnable runnableForViewPager = new Runnable() {
        @Override
        public void run() {
            // The runnable re-posts itself before doing any work, so the five-second loop keeps
            // going even when the page change below throws.
            mHandler.postDelayed(this, 5 * 1000);
            // isPause is set by touches on the pager and by scrolling the banner under the top
            // bar, so the pager only advances while the user is not interacting with it and it is
            // visible.
            if (!isPause) {
                try {
                    itemPosition++;
                    // itemPosition only grows, and the modulo wraps it. With 3 banners,
                    // itemPosition 7 selects page 1. With 0 banners the modulo throws
                    // ArithmeticException, which the catch below swallows.
                    mVpImg.setCurrentItem(itemPosition % banners.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Counter used only by runnableForViewPager. It is never reset, so the modulo keeps it within
     * the page range.
     */
    private int itemPosition;
    /**
     * Scaled height of each banner page once its bitmap has loaded. A 0 means not loaded yet, and
     * the page listeners then use initViewPager's defaultHeight instead.
     */
    private int[] imgHeights;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
        member_id = params.getString("member_id");
        screenWidth = Utils.getWindowWidth(this);
        screeHeight = Utils.getWindowHeight(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_detail;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The window draws under the status bar (see fullLightScreen), so this placeholder view is
        // sized to the status bar height to push the top bar's content below it.
        LinearLayout.LayoutParams statusLp = (LinearLayout.LayoutParams) mStatusBarView.getLayoutParams();
        statusHeight = Utils.getStatusBarHeight(this);
        statusLp.height = statusHeight;
        mStatusBarView.setLayoutParams(statusLp);
        mStatusBarView.setVisibility(View.VISIBLE);
        fullLightScreen(this);
        mScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Worked example: with imgHeight 900, 46 dp at density 3 (138 px) and a 72 px
                // status bar, the threshold is 690, so scrolling past 690 px turns the bar white.
                int maxHeight = imgHeight - Utils.dip2px(mContext, 46) - statusHeight;
                if (scrollY > maxHeight) {
                    mLayoutTopBar.setBackgroundColor(Color.parseColor("#ffffff"));

                    // setSystemUiVisibility replaces all flags. LAYOUT_FULLSCREEN is repeated so
                    // content stays under the status bar, and the light-status-bar flag asks for
                    // dark status icons over the white bar.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                    mIvHeaderBack.setVisibility(View.GONE);
                    mIvHeaderBack1.setVisibility(View.VISIBLE);
                    mIvHeaderMore.setVisibility(View.GONE);
                    mIvHeaderMore1.setVisibility(View.VISIBLE);

                    mTvHeaderTitle.setVisibility(View.VISIBLE);
                } else {
                    mLayoutTopBar.setBackgroundColor(Color.parseColor("#00000000"));
                    // Returning to the transparent bar re-applies the full-screen flags without
                    // the light-status-bar flag, which clears it.
                    fullLightScreen(((Activity) mContext));

                    mIvHeaderBack.setVisibility(View.VISIBLE);
                    mIvHeaderBack1.setVisibility(View.GONE);
                    mIvHeaderMore.setVisibility(View.VISIBLE);
                    mIvHeaderMore1.setVisibility(View.GONE);

                    mTvHeaderTitle.setVisibility(View.GONE);
                }


                // Pauses auto-advance once the top of mLayoutTop reaches the bottom edge of the
                // top bar, meaning the banner has scrolled under it. The touch listener in
                // initViewPager writes the same flag, and the most recent write wins.
                int[] vpLocation = new int[2];
                mLayoutTop.getLocationInWindow(vpLocation);
                isPause = vpLocation[1] - Utils.dip2px(mContext, 46) - statusHeight > 0 ? false : true;

            }
        });

        // Hands the pager a MyScroller configured with 1200 so page changes use that scroller's
        // duration.
        MyScroller myScroller = new MyScroller(this);
        myScroller.setmDuration(1200);
        myScroller.acttchToViewPager(mVpImg);
    }

    /**
     * 沉浸式状态栏
     *
     * @param activity
     */
    private void fullLightScreen(Activity activity) {
        // Below API 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {

            if (Build.VERSION.SDK_INT >= 21) {

                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                //两个 flag 要结合使用，表示让应用主题内容占用系统状态栏的空间，
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // setStatusBarColor only takes effect when the window draws the system bar
                // backgrounds, so this flag must be added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {

                // On API 19 and 20 there is no status bar colour, so a translucent status bar is
                // used instead.
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    protected void doBusiness(Context mContext) {
        RetrofitHelper.jsonApi()
                .getMemberDetail(user_id, user_token, member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<MemberDetailBean>() {

                    @Override
                    protected void onSuc(String msg, MemberDetailBean memberDetailBean) {
                        setData(memberDetailBean);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext, msg);
                        // The page cannot be shown without member data, so both a server failure
                        // and a network error close the activity.
                        finish();
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        showError();
                        finish();
                    }
                });

        getVip();
    }

    private void getVip() {
        // When logged out, no request is made and is_member stays "0". The VIP prompt and online
        // status keep their layout-defined visibility.
        if (!XqwApplication.getInstance().isLogin()) {
            return;
        }
        RetrofitHelper.jsonApi()
                .getUserInfo(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<UserDetailBean>() {

                    @Override
                    protected void onSuc(String msg, UserDetailBean userDetailBean) {
                        if (userDetailBean.getUser_info() != null) {
                            // Members see the online status. Non-members see the open-VIP prompt
                            // in its place. A failed request leaves both as they were.
                            is_member = userDetailBean.getUser_info().getIs_member();
                            if ("1".equals(is_member)) {
                                mLayoutOpenVip.setVisibility(View.GONE);
                                mTvOnlineStatus.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutOpenVip.setVisibility(View.VISIBLE);
                                mTvOnlineStatus.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                    }
                });
    }

    /**
     * When member_info is null nothing is rendered, and the loading overlay stays up because only
     * initBanner hides it.
     */
    private void setData(MemberDetailBean memberDetailBean) {
        MemberDetailBean.MemberInfoBean member_info = memberDetailBean.getMember_info();
        if (member_info != null) {
            //初始化心动状态
            if ("1".equals(member_info.getAttention_status())) {
                mIvXindong.setImageResource(R.drawable.icon_xindong_red);
            } else {
                mIvXindong.setImageResource(R.drawable.icon_dynamic_xindong);
            }
            //设置是否在线
            if (member_info.getOnline_status() == 1) {
                mTvOnlineStatus.setText("对方在线");
                mTvOnlineStatus.setTextColor(Color.parseColor("#F04A46"));
            } else {
                mTvOnlineStatus.setText("对方离线");
                mTvOnlineStatus.setTextColor(Color.parseColor("#8D94A0"));
            }
            user_no = member_info.getUser_no();
            user_name = member_info.getNickname();
            //初始化轮播图
            initBanner(member_info);

            mTvUserName.setText(member_info.getNickname());

            mTvHeaderTitle.setText(member_info.getNickname());

            mTvUserHope.setText(member_info.getMarriage());

            // Each non-empty part is prefixed with the 3-character separator " · ", and the
            // leading separator is cut off afterwards.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(member_info.getCurrent_city())) {
                sb.append(" · ").append(member_info.getCurrent_city());
            }
            if (!TextUtils.isEmpty(member_info.getAge())) {
                sb.append(" · ").append(member_info.getAge());
            }
            if (!TextUtils.isEmpty(member_info.getStandard_show())) {
                sb.append(" · ").append(member_info.getStandard_show());
            }
            if (!TextUtils.isEmpty(member_info.getConstellation())) {
                sb.append(" · ").append(member_info.getConstellation());
            }
            String info = sb.toString();
            // Worked example: city "A" and age "28" give " · A · 28", which becomes "A · 28". If
            // every part is empty, info stays "" and nothing is cut.
            if (info.length() > 3 && info.startsWith(" · ")) {
                info = info.substring(3, sb.toString().length());
            }
            mTvLayoutInfoMore.setText(info);

            // Icons start as the unverified variants. A status equal to "1" switches both the icon
            // and the label, and any other value keeps the layout's label text.
            mIvNameAuth.setImageResource(R.drawable.icon_mine_name);
            mIvHouseAuth.setImageResource(R.drawable.icon_mine_house);
            mIvCarAuth.setImageResource(R.drawable.icon_mine_car);
            mIvXueliAuth.setImageResource(R.drawable.icon_mine_xueli);

            if (member_info.getCitizen_status().equals("1")) {
                mIvNameAuth.setImageResource(R.drawable.icon_mine_nameed);
                mTvNameAuth.setText("实名已认证");
            }
            if (member_info.getHouse_status().equals("1")) {
                mIvHouseAuth.setImageResource(R.drawable.icon_mine_houseed);
                mTvHouseAuth.setText("房屋已认证");
            }
            if (member_info.getCar_status().equals("1")) {
                mIvCarAuth.setImageResource(R.drawable.icon_mine_cared);
                mTvCarAuth.setText("车辆已认证");
            }
            if (member_info.getEducation_status().equals("1")) {
                mIvXueliAuth.setImageResource(R.drawable.icon_mine_xuelied);
                mTvXueliAuth.setText("学历已认证");
            }

            if (TextUtils.isEmpty(member_info.getUser_description())) {
                mTvUserDesc.setText("暂无描述");
            } else {
                mTvUserDesc.setText(member_info.getUser_description());
            }

            // Removes any previous thumbnails before the album strip is rebuilt from getImages().
            mLayoutAlbums.removeAllViews();
            mAlbums = member_info.getImages();
            if (mAlbums == null) {
                mAlbums = new ArrayList<>();
            }

            // The count shown comes from the server's image_num, not from the list size, so it can
            // differ from the number of thumbnails.
            mTvPhotoCount.setText(String.format("相册（%s）", member_info.getImage_num()));

            if (mAlbums.size() > 0) {
                mHorizontalAlbum.setVisibility(View.VISIBLE);
                for (int i = 0; i < mAlbums.size(); i++) {
                    View album = LayoutInflater.from(mContext).inflate(R.layout.item_user_photo, null);
                    ImageView iv_photo = album.findViewById(R.id.iv_photo);
                    // The view id is reused as the photo's index in mAlbums. The click listener
                    // reads it back as the start index of the full-screen viewer.
                    iv_photo.setId(i);
                    ImageUtils.loadImage(mAlbums.get(i).getFile_name(), iv_photo);

                    iv_photo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Joins every album file name with commas, for example a, b, c gives
                            // "a,b,c". The empty-builder check keeps a comma out of the front.
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < mAlbums.size(); i++) {
                                if (TextUtils.isEmpty(sb.toString())) {
                                    sb.append(mAlbums.get(i).getFile_name());
                                } else {
                                    sb.append(",").append(mAlbums.get(i).getFile_name());
                                }
                            }
                            ImageUtils.watchBigImage(UserDetailActivity.this, sb.toString(), iv_photo.getId());
                        }
                    });
                    mLayoutAlbums.addView(album);
                }
            } else {
                mHorizontalAlbum.setVisibility(View.GONE);
            }

            List<MemberDetailBean.MemberInfoBean.EssayImagesBean> essay_images = member_info.getEssay_images();
            if (essay_images == null) {
                essay_images = new ArrayList<>();
            }

            // As with photos, the count comes from the server's essay_num rather than from the
            // thumbnails added below.
            mTvDynamicCount.setText(String.format("动态（%s条）", member_info.getEssay_num()));

            if (essay_images.isEmpty()) {
                mHorizontalDynamic.setVisibility(View.GONE);
            } else {
                mHorizontalDynamic.setVisibility(View.VISIBLE);
            }

            // Entries with an empty file name are skipped. Dynamic thumbnails get no click
            // listener.
            for (int i = 0; i < essay_images.size(); i++) {
                if (!TextUtils.isEmpty(essay_images.get(i).getFile_name())) {
                    View album = LayoutInflater.from(mContext).inflate(R.layout.item_user_photo, null);
                    ImageView iv_photo = album.findViewById(R.id.iv_photo);
                    try {
                        //加载图片
                        ImageUtils.loadImage(essay_images.get(i).getFile_name(), iv_photo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mLayoutDynamics.addView(album);

                }
            }
            // The four tag flows are built the same way: each item becomes an item_tag_show
            // TextView inflated against its own flow layout. Three show getValue(), and interests
            // show getInterest_title().
            List<MemberDetailBean.MemberInfoBean.BaseInfoBean> basicList = member_info.getBase_info();
            mIdBasicTag.setAdapter(new TagAdapter<MemberDetailBean.MemberInfoBean.BaseInfoBean>(basicList) {

                @Override
                public View getView(FlowLayout flowLayout, int i, MemberDetailBean.MemberInfoBean.BaseInfoBean baseInfoBean) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_show, mIdBasicTag, false);
                    tv.setText(baseInfoBean.getValue());
                    return tv;
                }
            });
            List<MemberDetailBean.MemberInfoBean.SmallArchivesBean> small_archives = member_info.getSmall_archives();
            mSmallTag.setAdapter(new TagAdapter<MemberDetailBean.MemberInfoBean.SmallArchivesBean>(small_archives) {

                @Override
                public View getView(FlowLayout flowLayout, int i, MemberDetailBean.MemberInfoBean.SmallArchivesBean smallArchivesBean) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_show, mSmallTag, false);
                    tv.setText(smallArchivesBean.getValue());
                    return tv;
                }
            });
            List<MemberDetailBean.MemberInfoBean.SpouseStandardBean> chooseList = member_info.getSpouse_standard();
            mIdChooseTag.setAdapter(new TagAdapter<MemberDetailBean.MemberInfoBean.SpouseStandardBean>(chooseList) {

                @Override
                public View getView(FlowLayout flowLayout, int i, MemberDetailBean.MemberInfoBean.SpouseStandardBean spouseStandardBean) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_show, mIdChooseTag, false);
                    tv.setText(spouseStandardBean.getValue());
                    return tv;
                }
            });
            List<MemberDetailBean.MemberInfoBean.InterestsBean> interests = member_info.getInterests();
            mIdInterestTag.setAdapter(new TagAdapter<MemberDetailBean.MemberInfoBean.InterestsBean>(interests) {

                @Override
                public View getView(FlowLayout flowLayout, int i, MemberDetailBean.MemberInfoBean.InterestsBean interestsBean) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_show, mIdInterestTag, false);
                    tv.setText(interestsBean.getInterest_title());
                    return tv;
                }
            });
        }
    }

    /**
     * Sizes the banner to the aspect ratio of the first image, either from the server's stored
     * dimensions or by downloading the bitmap to measure it, then builds the pager.
     */
    private void initBanner(MemberDetailBean.MemberInfoBean member_info) {
        banners = member_info.getImages();
        if (banners != null && banners.size() > 0) {
            // Indicator starts at page 1. onPageSelected updates it afterwards.
            mTvIndicator.setText(String.format("1/%s", String.valueOf(banners.size())));
            mLayoutBanner.setVisibility(View.VISIBLE);

            if (banners.get(0).getFile_height() > 0) {
                // Worked example: a 1080 px wide screen and an 800 x 1200 image give scale 1.5 and
                // height 1620. On a 1920 px tall screen this is capped to 1920 * 3 / 4 = 1440. A
                // stored width of 0 gives Infinity, which casts to Integer.MAX_VALUE and is then
                // capped the same way.
                float scale = ((float) banners.get(0).getFile_height()) / banners.get(0).getFile_width();
                int defaultHeight = (int) (screenWidth * scale);
                if (defaultHeight > (screeHeight * 3 / 4)) {
                    defaultHeight = screeHeight * 3 / 4;
                }

                ViewGroup.LayoutParams params = mVpImg.getLayoutParams();
                params.height = defaultHeight;
                imgHeight = defaultHeight;
                mVpImg.setLayoutParams(params);
                initViewPager(defaultHeight);
                mLayoutLoading.setVisibility(View.GONE);

            } else {
                // No stored height, so the first image is loaded as a bitmap only to measure it.
                // The pager is built once it arrives.
                String url = banners.get(0).getFile_name();
                // A name without an http or https scheme anywhere in it is treated as a relative
                // path under IMG_BASE_URL.
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = ImageUtils.IMG_BASE_URL + banners.get(0).getFile_name();
                }
                Glide.with(this)
                        .load(url)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                float scale = ((float) resource.getHeight()) / resource.getWidth();
                                int defaultHeight = (int) (screenWidth * scale);
                                if (defaultHeight > (screeHeight * 3 / 4)) {
                                    defaultHeight = screeHeight * 3 / 4;
                                }

                                ViewGroup.LayoutParams params = mVpImg.getLayoutParams();
                                params.height = defaultHeight;
                                imgHeight = defaultHeight;
                                mVpImg.setLayoutParams(params);
                                initViewPager(defaultHeight);
                                mLayoutLoading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                mLayoutLoading.setVisibility(View.GONE);
                            }
                        });
            }
        } else {
            // With no images the header behaves as if already scrolled: the white bar, dark icons
            // and title are shown at once. The scroll listener then keeps them, because imgHeight
            // is 0.
            mLayoutBanner.setVisibility(View.GONE);

            mLayoutTopBar.setBackgroundColor(Color.parseColor("#ffffff"));

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            mIvHeaderBack.setVisibility(View.GONE);
            mIvHeaderBack1.setVisibility(View.VISIBLE);
            mIvHeaderMore.setVisibility(View.GONE);
            mIvHeaderMore1.setVisibility(View.VISIBLE);

            mTvHeaderTitle.setVisibility(View.VISIBLE);

            // Moves the scroll view's content below the top bar's current height and leaves 52.5
            // dp free at the bottom.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollview.getLayoutParams();
            layoutParams.setMargins(0, mLayoutTopBar.getHeight(), 0, Utils.dip2px(mContext, 52.5f));

            mLayoutLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Shared pause flag for banner auto-advance. The scroll listener and the pager touch listener
     * write it, and runnableForViewPager reads it.
     */
    private boolean isPause = false;

    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager(int defaultHeight) {
        // A fresh array of zeros, one slot per page. Each slot is filled when that page's bitmap
        // loads.
        imgHeights = new int[banners.size()];

        mVpImg.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a new ImageView. Its bitmap loads through the application context,
                // and setResource runs once the bitmap is ready.
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String url = banners.get(position).getFile_name();
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = ImageUtils.IMG_BASE_URL + banners.get(position).getFile_name();
                }
                Glide.with(getApplicationContext())
                        .load(url)
                        .asBitmap()
                        .into(new ImageViewTarget<Bitmap>(imageView) {
                            @Override
                            protected void setResource(Bitmap loadedImage) {
                                // Uses the same 3/4-of-screen cap as initBanner. The height is
                                // stored per page so the pager can resize when the user swipes to
                                // it.
                                float scale = ((float) loadedImage.getHeight()) / loadedImage.getWidth();
                                int defaultHeight = (int) (screenWidth * scale);
                                if (defaultHeight > (screeHeight * 3 / 4)) {
                                    defaultHeight = screeHeight * 3 / 4;
                                }

                                imgHeights[position] = defaultHeight;
                                imageView.setImageBitmap(loadedImage);
                                // The click listener is attached only after the bitmap has loaded,
                                // so a tap on a page that is still loading does nothing. position
                                // is captured as the start index of the full-screen viewer.
                                imageView.setId(position);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        StringBuilder sb = new StringBuilder();
                                        for (int i = 0; i < banners.size(); i++) {
                                            if (TextUtils.isEmpty(sb.toString())) {
                                                sb.append(banners.get(i).getFile_name());
                                            } else {
                                                sb.append(",").append(banners.get(i).getFile_name());
                                            }
                                        }
                                        ImageUtils.watchBigImage(UserDetailActivity.this, sb.toString(), position);
                                    }
                                });
                            }
                        });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are removed when the pager drops them and rebuilt, with a new image load,
                // by instantiateItem.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });

        mVpImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends the pager height between the current page and the next one as the swipe
                // progresses. Worked example: heights 1200 and 800 at offset 0.25 give 0.75 * 1200
                // + 0.25 * 800 = 1100.
                int pos = position % banners.size();
                // The last page has no next page to blend with, so it is skipped. This check also
                // keeps pos + 1 inside imgHeights.
                if (pos != imgHeights.length - 1) {
                    float f = (1 - positionOffset) * (imgHeights[pos] == 0 ? defaultHeight : imgHeights[pos]);
                    int height = (int) (f + positionOffset * (imgHeights[pos + 1] == 0 ? defaultHeight : imgHeights[pos + 1]));
                    ViewGroup.LayoutParams params = mVpImg.getLayoutParams();
                    params.height = height;
                    mVpImg.setLayoutParams(params);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int pos = position % banners.size();
                // Shows the page as 1-based, for example page index 2 of 5 reads "3/5".
                mTvIndicator.setText((pos + 1) + "/" + banners.size());
                // Keeps the top bar's scroll threshold in line with the current page's height; an
                // unloaded page counts as defaultHeight. position and pos are the same because the
                // adapter count equals banners.size().
                imgHeight = imgHeights[position] == 0 ? defaultHeight : imgHeights[position];
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 按下或拖动时暂停轮播
        mVpImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move pause auto-advance and up resumes it. Other actions, such as
                // cancel, fall to default and leave the flag as it is.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isPause = true;
                        break;

                    case MotionEvent.ACTION_UP:
                        isPause = false;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        isPause = true;
                        break;

                    default:
                        break;
                }
                // Returning false leaves the touch unconsumed, so the pager still handles the
                // swipe itself.
                return false;
            }
        });
    }

    @OnClick({R.id.iv_header_back, R.id.iv_open_yinshen, R.id.iv_header_more, R.id.layout_flower,
            R.id.layout_comment, R.id.layout_xindong, R.id.tv_photo_count, R.id.tv_dynamic_count,
            R.id.layout_change_wechat, R.id.iv_header_back1, R.id.iv_header_more1, R.id.layout_open_vip})
    public void onViewClicked(View view) {
        // Created once for every click, but only the album and dynamic cases put extras in it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_header_back:
            case R.id.iv_header_back1:
                finish();
                break;
            case R.id.iv_open_yinshen://关闭隐身
                if (!XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    // Only swaps the switch icon when logged in. No request is sent.
                    mIvOpenYinshen.setImageResource(R.drawable.icon_switch_off);
                }
                break;
            case R.id.iv_header_more:
            case R.id.iv_header_more1: {
                // The dialog's callbacks are set right after show(). Each callback runs its action
                // and then dismisses the dialog.
                UserMoreDialogFragment userMoreDialogFragment = UserMoreDialogFragment.getInstance();
                userMoreDialogFragment.show(getSupportFragmentManager(), "user_more");
                userMoreDialogFragment.setOnUserMoreListener(new UserMoreDialogFragment.OnUserMoreListener() {
                    @Override
                    public void onUserJubao(UserMoreDialogFragment dialog) {
                        toJuBao();
                        dialog.dismiss();
                    }

                    @Override
                    public void onUserBlack(UserMoreDialogFragment dialog) {
                        toLahei();
                        dialog.dismiss();
                    }
                });
            }
            break;
            case R.id.layout_flower: //送花
                if (!XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    // Flower sending starts by fetching the viewer's recharge list, which
                    // getFlowers needs for the dialog.
                    getFlowers();
                }
                break;
            case R.id.layout_comment: //聊天
                if (!XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    // Non-members get a prompt instead of a chat. Its right button dismisses the
                    // prompt and opens VipCenterActivity, and its left button has an empty
                    // handler.
                    if ("0".equals(is_member)) {//未开通会员
                        DialogUtil.showDialog(mContext, "提示", "升级成为寻婚会员，享受所有会员特权", new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onLeftClick(Dialog dialog) {

                            }

                            @Override
                            public void onRightClick(Dialog dialog) {
                                dialog.dismiss();
                                startActivity(VipCenterActivity.class);

                            }
                        });
                    } else {
                        try {
                            // Chat takes two steps: the member's user_no is posted to
                            // postUserImInfo, and the returned IM user id and nickname open the
                            // RongIM private chat.
                            RongIM.getInstance().setMessageAttachedUserInfo(true);//发送方携带用户数据
                            LUtil.d("-------chat with user_id = " + user_no + " user_name = " + user_name);
                            //向聊天列表接口传递接收方信息
                            RetrofitHelper.jsonApi()
                                    .postUserImInfo(user_id, user_token, null, user_no)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseAction<UserImInfoBean>() {
                                        @Override
                                        protected void onSuc(String msg, UserImInfoBean userImInfoBean) {
                                            if (userImInfoBean != null) {
                                                //接收方携带用户数据
                                                RongIM.getInstance().startPrivateChat(mContext, userImInfoBean.getUserid(), userImInfoBean.getNickname());
                                            }
                                        }

                                        @Override
                                        protected void onFail(String msg) {
                                            ToastUtil.showShort(mContext, "用户信息获取失败");
                                        }
                                    }, new BaseThrowableAction() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            super.call(throwable);
                                            ToastUtil.showShort(mContext, "用户信息获取失败");
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.layout_xindong: //心动
                if (!XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    attentionSign();
                }
                break;
            case R.id.tv_photo_count://相册
                if (!XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    // The album screen receives the viewed member's id under MyAlbumActivity's
                    // extra key.
                    bundle.putString(MyAlbumActivity.ALBUM_USER_ID, member_id);
                    startActivity(MyAlbumActivity.class, bundle);
                }
                break;
            case R.id.tv_dynamic_count://动态
                // Unlike the album, the dynamics screen opens without a login check.
                bundle.putString(HisDynamicActivity.DYNAMIC_USER_ID, member_id);
                startActivity(HisDynamicActivity.class, bundle);
                break;
            case R.id.layout_change_wechat://换微信
                if (!XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    // Same membership gate as chat. Members go to toApplyWx, which opens the
                    // conversation once the swap request succeeds.
                    if ("0".equals(is_member)) {//未开通会员
                        DialogUtil.showDialog(mContext, "提示", "升级成为寻婚会员，享受所有会员特权", new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onLeftClick(Dialog dialog) {

                            }

                            @Override
                            public void onRightClick(Dialog dialog) {
                                dialog.dismiss();
                                startActivity(VipCenterActivity.class);

                            }
                        });
                    } else {
                        toApplyWx();
                    }
                }
                break;
            case R.id.layout_open_vip:
                if (!XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(VipCenterActivity.class);
                }
                break;
        }
    }

    /**
     * Fetches the viewer's available balance, then shows the send-flower dialog with the displayed
     * nickname and that balance. The count the user picks goes to sendFlower. A server failure is
     * ignored silently.
     */
    private void getFlowers() {
        RetrofitHelper.jsonApi()
                .getRechargeList(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<RechargeListBean>() {

                    @Override
                    protected void onSuc(String msg, RechargeListBean content) {
                        SendFlowerDialogFragment sendFlowerDialogFragment = SendFlowerDialogFragment.getInstance(mTvUserName.getText().toString(), content.getUser_available());
                        sendFlowerDialogFragment.show(getSupportFragmentManager(), "send_flower");
                        sendFlowerDialogFragment.setOnSendFlowerListener(new SendFlowerDialogFragment.OnSendFlowerListener() {
                            @Override
                            public void onSendFlower(SendFlowerDialogFragment dialog, int count) {
                                sendFlower(dialog, count);
                            }
                        });
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        showError();
                    }
                });
    }

    /**
     * Files a WeChat swap request for member_id. Only when it succeeds does startPrivate run, so
     * the conversation opens only after the server has accepted the request.
     */
    private void toApplyWx() {
        RetrofitHelper.jsonApi()
                .postWechatSwapApply(user_id, user_token, member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<WechatSwapBean>() {

                    @Override
                    protected void onSuc(String msg, WechatSwapBean content) {
                        startPrivate();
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

    /**
     * Resolves the member's IM id from user_no, then opens the private conversation through a VIEW
     * intent instead of RongIM.startPrivateChat, so extra query parameters can be passed.
     */
    private void startPrivate() {
        RetrofitHelper.jsonApi()
                .postUserImInfo(user_id, user_token, null, user_no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<UserImInfoBean>() {
                    @Override
                    protected void onSuc(String msg, UserImInfoBean userImInfoBean) {
                        ToastUtil.showShort(mContext, msg);
                        if (userImInfoBean != null) {
                            //打开私聊会话并带上换微信标记
                            Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                                    .appendPath("conversation")
                                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                    .appendQueryParameter("targetId", userImInfoBean.getUserid())
                                    .appendQueryParameter("title", user_name)
                                    .appendQueryParameter("change_wx", "1")
                                    .build();
                            startActivity(new Intent("android.intent.action.VIEW", uri));
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext, "用户信息获取失败");
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        ToastUtil.showShort(mContext, "用户信息获取失败");
                    }
                });
    }

    /**
     * 送花
     */
    private void sendFlower(SendFlowerDialogFragment dialogFragment, int num) {
        // Posts the chosen flower count for member_id. The dialog is closed only on success, so
        // after a failure it stays open for another try.
        RetrofitHelper.jsonApi()
                .postFlowerGive(user_id, user_token, member_id, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {

                    @Override
                    protected void onSuc(String msg, Object object) {
                        dialogFragment.dismiss();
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

    /**
     * 心动
     */
    private void attentionSign() {

        // Sends the attention action for member_id. The icon follows the status in the response: 0
        // shows the plain icon and any other value shows the red one.
        RetrofitHelper.jsonApi()
                .postAttentionSign(user_id, user_token, member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<AttentionSignBean>() {

                    @Override
                    protected void onSuc(String msg, AttentionSignBean attentionSignBean) {
                        if (attentionSignBean.getAttention_status() == 0) {
                            mIvXindong.setImageResource(R.drawable.icon_dynamic_xindong);
                        } else {
                            mIvXindong.setImageResource(R.drawable.icon_xindong_red);
                        }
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

    private void toJuBao() {
        // No report request is made. Only a toast is shown.
        ToastUtil.showShort(mContext, "开发中");
    }

    private void toLahei() {
        // Adds member_id to the viewer's blacklist and shows the server's message whether it
        // succeeds or fails. A network error only gets BaseThrowableAction's handling.
        RetrofitHelper.jsonApi()
                .postUserBlackList(user_id, user_token, member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {

                    @Override
                    protected void onSuc(String msg, Object content) {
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
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every callback and message posted to mHandler, including the
            // banner runnable, so nothing touches views after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * EventBus calls this for any event posted with the set_is_member tag, whatever its payload.
     * Only the flag changes; mLayoutOpenVip and the online status keep their current visibility.
     */
    @Subscriber(tag = "set_is_member")
    private void setIsMember(Object o) {
        is_member = "1";
    }
}
