/*
 * This is the "mine" tab screen. It shows the signed-in user's avatar, name, ID, visit and follow
 * counters, verification badges and profile-completion percentage, and turns taps into navigation
 * to other screens. Data comes from getCenter, which sends two independent requests: the center
 * request fills the views through setData and ends pull-to-refresh, and the user-info request only
 * updates is_member, which gates two counter entries. getCenter runs once when both view setup and
 * visibility have happened, on pull-to-refresh, and on two event-bus tags. Other tags patch
 * counters, the avatar or membership directly, without any request.
 */
package com.syvania.hlw2019.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseFragment;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.CenterUserBean;
import com.syvania.hlw2019.entity.UserDetailBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.mine.AreaHongNiangActivity;
import com.syvania.hlw2019.ui.mine.AuthCarActivity;
import com.syvania.hlw2019.ui.mine.AuthEducationActivity;
import com.syvania.hlw2019.ui.mine.AuthHouseActivity;
import com.syvania.hlw2019.ui.mine.AuthRealNameActivity;
import com.syvania.hlw2019.ui.mine.EditInfoActivity;
import com.syvania.hlw2019.ui.mine.MembersActivity;
import com.syvania.hlw2019.ui.mine.MyAlbumActivity;
import com.syvania.hlw2019.ui.mine.MyDynamicActivity;
import com.syvania.hlw2019.ui.mine.MyFlowerActivity;
import com.syvania.hlw2019.ui.mine.OnlineHongNiangActivity;
import com.syvania.hlw2019.ui.mine.SettingActivity;
import com.syvania.hlw2019.ui.mine.VipCenterActivity;
import com.syvania.hlw2019.utils.common.DialogUtil;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.SPUtil;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.PullScrollView;

import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_user_img)
    ImageView mIvUserImg;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @BindView(R.id.iv_user_vip)
    ImageView mIvUserVip;
    @BindView(R.id.tv_user_no)
    TextView mTvUserNo;
    @BindView(R.id.tv_watch_me)
    TextView mTvWatchMe;
    @BindView(R.id.layout_watch_me)
    RelativeLayout mLayoutWatchMe;
    @BindView(R.id.tv_i_like)
    TextView mTvILike;
    @BindView(R.id.layout_i_like)
    RelativeLayout mLayoutILike;
    @BindView(R.id.tv_like_me)
    TextView mTvLikeMe;
    @BindView(R.id.layout_like_me)
    RelativeLayout mLayoutLikeMe;
    @BindView(R.id.iv_name_auth)
    ImageView mIvNameAuth;
    @BindView(R.id.tv_name_auth)
    TextView mTvNameAuth;
    @BindView(R.id.iv_house_auth)
    ImageView mIvHouseAuth;
    @BindView(R.id.tv_house_auth)
    TextView mTvHouseAuth;
    @BindView(R.id.iv_car_auth)
    ImageView mIvCarAuth;
    @BindView(R.id.tv_car_auth)
    TextView mTvCarAuth;
    @BindView(R.id.iv_xueli_auth)
    ImageView mIvXueliAuth;
    @BindView(R.id.tv_xueli_auth)
    TextView mTvXueliAuth;
    @BindView(R.id.tv_info_percent)
    TextView mTvInfoPercent;
    @BindView(R.id.layout_album)
    RelativeLayout mLayoutAlbum;
    @BindView(R.id.layout_vip)
    RelativeLayout mLayoutVip;
    @BindView(R.id.layout_dynamic)
    RelativeLayout mLayoutDynamic;
    @BindView(R.id.layout_flower)
    RelativeLayout mLayoutFlower;
    @BindView(R.id.layout_setting)
    RelativeLayout mLayoutSetting;
    @BindView(R.id.layout_auth_name)
    LinearLayout mLayoutAuthName;
    @BindView(R.id.layout_auth_house)
    LinearLayout mLayoutAuthHouse;
    @BindView(R.id.layout_auth_car)
    LinearLayout mLayoutAuthCar;
    @BindView(R.id.layout_auth_xueli)
    LinearLayout mLayoutAuthXueli;
    @BindView(R.id.layout_info)
    LinearLayout mLayoutInfo;
    @BindView(R.id.pull_scroll)
    PullScrollView mPullScroll;
    @BindView(R.id.layout_match)
    RelativeLayout mLayoutMatch;
    @BindView(R.id.layout_area_match)
    RelativeLayout mLayoutAreaMatch;
    @BindView(R.id.tv_msg_count)
    TextView mTvMsgCount;
    @BindView(R.id.tv_like_me_count)
    TextView mTvLikeMeCount;

    /**
     * Set in onAttach and used for preferences, toasts and dialogs, so those calls need the
     * fragment to be attached.
     */
    private Context mContext;

    /**
     * Both flags must be true for loadData to request. Each one is set by a different lifecycle
     * path, so the first load waits until the later of the two arrives.
     */
    private boolean mIsVisibleToUser = false;
    private boolean isInitView = false;
    /**
     * getInstance creates this lazily and then keeps returning the same fragment. Fields such as
     * is_member therefore carry over between uses.
     */
    private static MineFragment sMineFragment;
    /**
     * Starts as "0", so member-only entries are blocked until the user-info request or the
     * "set_is_member" event changes it. Only the exact string "0" blocks them.
     */
    private String is_member = "0"; //是否会员：1是，0否

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void finishCreateView() {
        // Starts every badge as unverified. setData later swaps in the verified icons only for
        // statuses equal to "1".
        mIvNameAuth.setImageResource(R.drawable.icon_mine_name);
        mIvHouseAuth.setImageResource(R.drawable.icon_mine_house);
        mIvCarAuth.setImageResource(R.drawable.icon_mine_car);
        mIvXueliAuth.setImageResource(R.drawable.icon_mine_xueli);

        // Shows the avatar URL cached in preferences right away, before any network result
        // arrives. If nothing is cached, the launcher icon is shown instead.
        String avatar = (String) SPUtil.get(mContext, "sp_user_avatar_url", "");
        if (!TextUtils.isEmpty(avatar)) {
            ImageUtils.loadImage(avatar, mIvUserImg);
        } else {
            mIvUserImg.setImageResource(R.mipmap.ic_launcher);
        }
        // Pull-to-refresh always calls getCenter directly and bypasses loadData's one-shot flags,
        // so the user can reload at any time.
        mPullScroll.setRefreshListener(new PullScrollView.RefreshListener() {
            @Override
            public void onRefresh() {
                getCenter();
            }
        });
        // Marks the views as ready, then retries the load. This covers the case where the
        // visibility hint arrived before the views existed.
        isInitView = true;
        loadData();
    }

    @Override
    protected void doBusiness() {
        // Also goes through loadData, so it cannot cause a second request once the first load has
        // cleared the flags.
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before the views are bound. Recording the flag lets loadData wait until
        // finishCreateView sets isInitView. For example, hint true first gives no request, and the
        // request is then sent from finishCreateView.
        mIsVisibleToUser = isVisibleToUser;
        loadData();
    }

    /**
     * One-shot load: both flags are cleared after the request. A later setUserVisibleHint(true)
     * sets only mIsVisibleToUser, so it loads nothing. After that, reloads come only from
     * pull-to-refresh and events.
     */
    private void loadData() {
        if (mIsVisibleToUser && isInitView) {
            getCenter();
            mIsVisibleToUser = false;
            isInitView = false;
        }
    }

    //刷新我的资料页
    @Subscriber(tag = "refresh_info")
    private void refreshInfo(Object o) {
        // The posted object is ignored. Both requests are sent again, just as for a
        // pull-to-refresh.
        getCenter();
    }

    //刷新点赞数
    @Subscriber(tag = "refresh_like")
    private void refreshLike(Object o) {
        // Same full reload as "refresh_info", even though only the counters are meant to change.
        getCenter();
    }

    /**
     * Sends two requests that run in parallel on the io scheduler and deliver on the main thread.
     * Neither waits for the other, and their results can arrive in either order.
     */
    private void getCenter() {
        // The id and token come from the application object. Both requests send the same pair.
        String user_id = XqwApplication.getUserId_2();
        String user_token = XqwApplication.getUserToken();
        // Every outcome of this request (success, server failure, or thrown error) ends the
        // refresh spinner, so a pull never stays stuck.
        RetrofitHelper.jsonApi().getMyCenter(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<CenterUserBean>() {
                    @Override
                    protected void onSuc(String msg, CenterUserBean centerUserBean) {
                        // The spinner is stopped before setData runs, so an exception thrown while
                        // filling the views would not leave it spinning.
                        mPullScroll.setRefreshCompleted();
                        setData(centerUserBean);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(mContext, msg);
                        mPullScroll.setRefreshCompleted();
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        showError();
                        mPullScroll.setRefreshCompleted();
                    }
                });
        // This response only sets is_member. Failures are silent, and is_member keeps whatever
        // value it had before.
        RetrofitHelper.jsonApi().getUserInfo(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<UserDetailBean>() {
                    @Override
                    protected void onSuc(String msg, UserDetailBean userDetailBean) {
                        // A response without user info leaves is_member unchanged, so the default
                        // "0" or a value set earlier stays in place.
                        if (userDetailBean.getUser_info() != null) {
                            is_member = userDetailBean.getUser_info().getIs_member();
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
     * Unlike the "refresh_like" handler, this one takes the counters straight from the posted bean
     * and makes no request. Any exception, such as a null bean, is printed and the views are left
     * as they were.
     */
    @Subscriber(tag = "refresh_mine_top")
    private void refreshMineTop(CenterUserBean centerUserBean) {
        try {
            mTvWatchMe.setText(String.valueOf(centerUserBean.getPage_view_quantity()));
            mTvILike.setText(String.valueOf(centerUserBean.getAttention_user_quantity()));
            mTvLikeMe.setText(String.valueOf(centerUserBean.getBe_attention_user_quantity()));

            // The new-visits badge shows only for positive counts. A count of 0 or less hides it
            // with GONE, so it takes no space.
            if (centerUserBean.getNew_page_view_quantity() > 0) {
                mTvMsgCount.setVisibility(View.VISIBLE);
                // Formatting with "%s" produces the same text as String.valueOf, e.g. 7 becomes
                // "7".
                mTvMsgCount.setText(String.format("%s", String.valueOf(centerUserBean.getNew_page_view_quantity())));
            } else {
                mTvMsgCount.setVisibility(View.GONE);
            }
            if (centerUserBean.getNew_be_attention_user_quantity() > 0) {
                mTvLikeMeCount.setVisibility(View.VISIBLE);
                mTvLikeMeCount.setText(String.format("%s", String.valueOf(centerUserBean.getNew_be_attention_user_quantity())));
            } else {
                mTvLikeMeCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every view from a center response. It also updates the preference cache (nickname and
     * user number) and the application's avatar cache, which finishCreateView and other screens
     * may read later.
     */
    private void setData(CenterUserBean centerUserBean) {
        String avatar = centerUserBean.getAvatar();
        // Missing user info gives an empty nickname. The name view then shows the "暂无昵称"
        // placeholder and nothing is saved to preferences.
        String nickname = centerUserBean.getUser_info() == null ? "" : centerUserBean.getUser_info().getNickname();
        // The phone number comes from preferences, not from this response, so it only changes once
        // something else stores it.
        String phone = (String) SPUtil.get(mContext, "sp_user_phone", "");
        mTvUserPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);

        if (!TextUtils.isEmpty(avatar)) {
            ImageUtils.loadImage(avatar, mIvUserImg);
        } else {
            mIvUserImg.setImageResource(R.mipmap.ic_launcher);
        }

        //缓存头像
        if (!TextUtils.isEmpty(avatar))
            XqwApplication.getInstance().saveAvatar(avatar);
        // The nickname is stored only when non-empty. The user number below is always stored, even
        // if empty, when the response has user info.
        if (!TextUtils.isEmpty(nickname))
            SPUtil.put(mContext, "sp_user_name", nickname);
        // The placeholder is shown but never stored, so an earlier cached nickname survives an
        // empty one.
        mTvUserName.setText(TextUtils.isEmpty(nickname) ? "暂无昵称" : nickname);
        if (centerUserBean.getUser_info() != null) {
            SPUtil.put(mContext, "sp_user_no", centerUserBean.getUser_info().getUser_no());
            // Shown as "ID:" plus the number, e.g. user number 10086 gives "ID:10086".
            mTvUserNo.setText(String.format("ID:%s", centerUserBean.getUser_info().getUser_no()));
        }
        mTvWatchMe.setText(String.valueOf(centerUserBean.getPage_view_quantity()));
        mTvILike.setText(String.valueOf(centerUserBean.getAttention_user_quantity()));
        mTvLikeMe.setText(String.valueOf(centerUserBean.getBe_attention_user_quantity()));

        if (centerUserBean.getNew_page_view_quantity() > 0) {
            mTvMsgCount.setVisibility(View.VISIBLE);
            mTvMsgCount.setText(String.format("%s", String.valueOf(centerUserBean.getNew_page_view_quantity())));
        } else {
            mTvMsgCount.setVisibility(View.GONE);
        }

        if (centerUserBean.getNew_be_attention_user_quantity() > 0) {
            mTvLikeMeCount.setVisibility(View.VISIBLE);
            mTvLikeMeCount.setText(String.format("%s", String.valueOf(centerUserBean.getNew_be_attention_user_quantity())));
        } else {
            mTvLikeMeCount.setVisibility(View.GONE);
        }

        // Only the exact string "100%" gets the grey color, and any other value such as "85%" gets
        // blue. The label then reads "完善资料85%".
        if (centerUserBean.getUser_info_full_scale().equals("100%")) {
            mTvInfoPercent.setTextColor(Color.parseColor("#BBBFC6"));
        } else {
            mTvInfoPercent.setTextColor(Color.parseColor("#46B2F0"));
        }
        mTvInfoPercent.setText(String.format("完善资料%s", centerUserBean.getUser_info_full_scale()));

        CenterUserBean.UserInfoBean user_info = centerUserBean.getUser_info();
        // The icons are first reset to the unverified images, because the fragment is reused
        // across refreshes. A status that dropped from "1" then shows the unverified icon again.
        if (user_info != null) {
            mIvNameAuth.setImageResource(R.drawable.icon_mine_name);
            mIvHouseAuth.setImageResource(R.drawable.icon_mine_house);
            mIvCarAuth.setImageResource(R.drawable.icon_mine_car);
            mIvXueliAuth.setImageResource(R.drawable.icon_mine_xueli);

            // Only the string "1" counts as verified. Any other status keeps the unverified icon
            // set just above.
            if (user_info.getCitizen_status().equals("1")) {
                mIvNameAuth.setImageResource(R.drawable.icon_mine_nameed);
                mTvNameAuth.setText("实名已认证");
            }
            if (user_info.getHouse_status().equals("1")) {
                mIvHouseAuth.setImageResource(R.drawable.icon_mine_houseed);
                mTvHouseAuth.setText("房屋已认证");
            }
            if (user_info.getCar_status().equals("1")) {
                mIvCarAuth.setImageResource(R.drawable.icon_mine_cared);
                mTvCarAuth.setText("车辆已认证");
            }
            if (user_info.getEducation_status().equals("1")) {
                mIvXueliAuth.setImageResource(R.drawable.icon_mine_xuelied);
                mTvXueliAuth.setText("学历已认证");
            }
        }
    }

    /**
     * 更新头像
     */
    @Subscriber(tag = "update_avatar")
    private void updateAvatar(String avatar) {
        // Loads the posted URL straight into the header image. It writes neither to preferences
        // nor to the application avatar cache, so setData's next response can replace it.
        ImageUtils.loadImage(avatar, mIvUserImg);
    }

    /**
     * Returns the shared instance. The first caller creates it, and every later caller gets the
     * same object with its flags and is_member intact.
     */
    public static MineFragment getInstance() {
        if (sMineFragment == null) {
            sMineFragment = new MineFragment();
        }
        return sMineFragment;
    }

    @OnClick({R.id.layout_flower, R.id.iv_user_img, R.id.layout_album, R.id.layout_vip,
            R.id.layout_dynamic, R.id.layout_setting, R.id.tv_info_percent, R.id.layout_top_info,
            R.id.layout_like_me, R.id.layout_i_like, R.id.layout_watch_me, R.id.layout_match, R.id.layout_area_match})
    public void onClick(View view) {
        // Only the member-list cases put a "type" into this bundle. The edit-info screen receives
        // it empty.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.layout_top_info:
            case R.id.iv_user_img:
            case R.id.tv_info_percent:
                startActivity(EditInfoActivity.class, bundle);      //我的资料
                break;
            case R.id.layout_album:
                startActivity(MyAlbumActivity.class);       //我的相册
                break;
            case R.id.layout_vip:
                startActivity(VipCenterActivity.class);
                break;
            case R.id.layout_dynamic:
                startActivity(MyDynamicActivity.class);
                break;
            case R.id.layout_flower:
                startActivity(MyFlowerActivity.class);
                break;
            case R.id.layout_setting:
                startActivity(SettingActivity.class);       //设置
                break;
            case R.id.layout_watch_me:
                // A non-member ("0") gets an upgrade dialog instead of the list, and the return
                // skips navigation. The right button dismisses the dialog and opens the VIP
                // center; the left button's handler does nothing.
                if ("0".equals(is_member)) {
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
                    return;
                }
                bundle.putInt("type", 3);
                startActivity(MembersActivity.class, bundle);       //我的人气
                break;
            case R.id.layout_i_like:
                bundle.putInt("type", 2);
                startActivity(MembersActivity.class, bundle);       //我关注的
                break;
            case R.id.layout_like_me:
                if ("0".equals(is_member)) {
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
                    return;
                }
                bundle.putInt("type", 1);
                startActivity(MembersActivity.class, bundle);       //关注我的
                break;
            case R.id.layout_match:
                startActivity(OnlineHongNiangActivity.class);
                break;
            case R.id.layout_area_match:
                startActivity(AreaHongNiangActivity.class);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.layout_auth_name, R.id.layout_auth_house, R.id.layout_auth_car, R.id.layout_auth_xueli})
    public void onViewClicked(View view) {
        // All four verification screens receive "param_url" set to an empty string.
        Bundle bundle = new Bundle();
        bundle.putString("param_url", "");
        switch (view.getId()) {
            case R.id.layout_auth_name:
                startActivity(AuthRealNameActivity.class, bundle);
                break;
            case R.id.layout_auth_house:
                startActivity(AuthHouseActivity.class, bundle);
                break;
            case R.id.layout_auth_car:
                startActivity(AuthCarActivity.class, bundle);
                break;
            case R.id.layout_auth_xueli:
                startActivity(AuthEducationActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "set_is_member")
    private void setIsMember(Object o) {
        // Sets membership locally so the gated lists open right away, without waiting for a
        // request. The next successful user-info response overwrites it with the server's value.
        is_member = "1";
    }
}
