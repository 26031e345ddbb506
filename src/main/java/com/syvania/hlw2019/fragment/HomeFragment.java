/*
 * Shows a swipeable deck of user cards and handles swipe, like, chat, photo and filter actions on
 * them. loadData asks the index API for users using the stored filter values, then either replaces
 * the deck with a new InnerAdapter or appends to the current one. SwipeFlingAdapterView reports
 * each swipe through removeFirstObjectInAdapter and the card-exit callbacks, which push the swiped
 * card onto removeList so the header's left button can put it back on top. The is_member flag is
 * refreshed in onResume and by the set_is_member event, and it decides whether more pages load,
 * whether chat opens, and whether an empty deck shows the upgrade dialog. Filter values go to
 * HomeFilterActivity under request code 0x01, come back in onActivityResult and trigger a full
 * reload.
 */
package com.syvania.hlw2019.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseFragment;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.AttentionSignBean;
import com.syvania.hlw2019.entity.IndexDataBean;
import com.syvania.hlw2019.entity.UserDetailBean;
import com.syvania.hlw2019.entity.UserImInfoBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.ui.home.HomeFilterActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.ui.mine.VipCenterActivity;
import com.syvania.hlw2019.utils.common.DialogUtil;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.LUtil;
import com.syvania.hlw2019.utils.common.LocationUtils;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.widget.EmptyView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment implements SwipeFlingAdapterView.onFlingListener,
        SwipeFlingAdapterView.OnItemClickListener {

    /**
     * Single shared instance handed out by getInstance; it is created lazily on the first call and
     * reused after that.
     */
    private static HomeFragment sHomeFragment;

    /**
     * Host context saved in onAttach. It is cast to Activity when the card height is measured and
     * when the photo viewer opens, so the host must be an Activity.
     */
    private Context mContext;

    /**
     * Pixel height given to every card in initView, computed once in finishCreateView.
     */
    private int card_height;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.swipe_view)
    SwipeFlingAdapterView mSwipeView;

    /**
     * Current filter values sent to getIndex. They stay null until HomeFilterActivity returns a
     * result, and each result overwrites all of them, including with null for any key it leaves
     * out.
     */
    private String min_stature;
    private String max_stature;
    private String min_age;
    private String max_age;
    private String income_require;
    private String current_province;
    private String current_city;
    private String register_province;
    private String register_city;
    private String education;
    private String marital_status;
    private String constellation;

    /**
     * Display strings used only by the filter screen. They are stored here so they can be passed
     * back to it, and they are never sent to getIndex.
     */
    private String min_stature_desc1;
    private String min_stature_desc2;
    private String min_age_show;
    private String max_age_show;
    private String marital_status_desc;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Not thread-guarded. Calls from the main thread always get the same object.
     */
    public static HomeFragment getInstance() {
        if (sHomeFragment == null) {
            sHomeFragment = new HomeFragment();
        }
        return sHomeFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void finishCreateView() {

        mTvHeaderLeft.setText("上一个");
        mTvHeaderLeft.setVisibility(View.GONE);
        mIvHeaderOption.setImageResource(R.drawable.icon_home_filter);

        int padding = Utils.dip2px(mContext, 12);
        // Card height is the window height minus a 141 dp allowance and the status bar. For
        // example, with a 1920 px window, 423 px for 141 dp and a 72 px status bar, each card is
        // 1425 px tall.
        card_height = Utils.getWindowHeight((Activity) mContext) - Utils.dip2px(mContext, 141) - Utils.getStatusBarHeight(mContext);

        mIvHeaderOption.setPadding(padding, padding, padding, padding);
        mIvHeaderOption.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText(getString(R.string.app_name));

        // The swipe view is wired to this fragment both for fling callbacks and for taps on a
        // card.
        if (mSwipeView != null) {
            mSwipeView.setIsNeedSwipe(true);
            mSwipeView.setFlingListener(this);
            mSwipeView.setOnItemClickListener(this);
        }

        mEmptyView.setEmptyTitle("没有更多啦");
    }

    @Override
    protected void doBusiness() {
        // The first load starts from a clean state, with isEnd reset and the restore history
        // cleared.
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Membership is only refreshed for a logged-in user. A failed request leaves is_member at
        // its last value, which is "0" until a success says otherwise.
        if (XqwApplication.getInstance().isLogin()) {
            RetrofitHelper.jsonApi().getUserInfo(XqwApplication.getUserId_2(), XqwApplication.getUserToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<UserDetailBean>() {
                        @Override
                        protected void onSuc(String msg, UserDetailBean bean) {
                            if (bean.getUser_info() != null) {
                                // When user_info is null, is_member keeps its previous value.
                                is_member = bean.getUser_info().getIs_member();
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

    }

    /**
     * Any "refresh_index" event throws away the current deck and the restore history and reloads
     * from the start.
     */
    @Subscriber(tag = "refresh_index")
    private void refreshIndex(Object event) {
        loadData(true);
    }

    private int page = 1;
    private List<IndexDataBean.ListBean> mIndexList = new ArrayList<>();
    // Cards already swiped away, kept so the "previous" button can bring them back
    private LinkedList<IndexDataBean.ListBean> removeList = new LinkedList<>();
    /**
     * Membership flag compared as the string "1" or "0". It gates paging in onAdapterAboutToEmpty,
     * chat from a card, and the upgrade dialog when the deck runs out.
     */
    private String is_member = "0";
    /**
     * Set once a response brings no users and the deck is already empty. While it is true,
     * onAdapterAboutToEmpty stops asking for more.
     */
    private boolean isEnd = false;

    /**
     * isFirst true rebuilds the deck, and false appends to the current adapter. The append path
     * needs an adapter that an earlier first load has already created.
     */
    private void loadData(boolean isFirst) {

        // Restoring swiped cards only makes sense within one deck, so a fresh load drops the
        // history and hides the left button.
        if (isFirst) {
            isEnd = false;
            removeList.clear();
            mTvHeaderLeft.setVisibility(View.GONE);
        }

        String userId = XqwApplication.getUserId_2();
        String token = XqwApplication.getUserToken();

        // The location helper's default city is sent with every request along with the filter
        // fields.
        String default_city = LocationUtils.getInstance(getActivity().getApplication()).getDefaultCity();

        RetrofitHelper.jsonApi().getIndex(default_city, userId, token,
                min_stature,
                max_stature,
                min_age,
                max_age,
                income_require,
                current_province,
                current_city,
                register_province,
                register_city,
                education,
                constellation,
                marital_status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<IndexDataBean>() {
                    @Override
                    protected void onSuc(String msg, IndexDataBean bean) {

                        // A first load swaps in a new adapter, so cards from the earlier deck
                        // vanish even if the new response is empty.
                        if (isFirst) {
                            adapter = new InnerAdapter();
                            mSwipeView.setAdapter(adapter);
                        }

                        // mIndexList always holds just the latest page. The preload task below
                        // reads this field, not a copy of it.
                        mIndexList = bean.getList();

                        if (mIndexList != null) {
                            adapter.addAll(mIndexList);
                        }

                        // For example, a later page that comes back empty while two cards are
                        // still showing keeps the empty view hidden and leaves isEnd false.
                        if ((mIndexList != null && !mIndexList.isEmpty()) || !adapter.isEmpty()) {
                            mEmptyView.hideEmpty();
                        } else {
                            // Nothing came back and no cards remain, so paging stops until the
                            // next first load resets isEnd.
                            isEnd = true;
                            mEmptyView.showEmpty();
                        }

                        // Preload the first picture of each loaded user in the background
                        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
                        // A new single-thread executor is created for each response and shut down
                        // once its preload has run. Preloading the first image of every user off
                        // the main thread makes cards show their picture without waiting.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (mIndexList != null && !mIndexList.isEmpty()) {
                                    for (int i = 0; i < mIndexList.size(); i++) {
                                        List<IndexDataBean.ListBean.ImagesBean> images = mIndexList.get(i).getImages();
                                        if (images != null && !images.isEmpty()) {
                                            Glide.with(mContext).load(images.get(0).getFile_name())
                                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                                        }
                                    }
                                }
                            }
                        });
                        // shutdown lets the one queued preload task finish and then ends the
                        // executor's thread.
                        executor.shutdown();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Server-side failure: only its message is shown, and the deck is left as
                        // it was.
                        ToastUtil.showShort(mContext, msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // Network or parsing errors show the base fragment's error state rather
                        // than a toast.
                        showError();
                    }
                });

    }

    /**
     * Both header controls come through here. The right icon opens the filter screen, and the left
     * text restores the last swiped card.
     */
    @OnClick({R.id.tv_header_left, R.id.iv_header_option})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_option:
                Bundle bundle = new Bundle();

                // Keys must match exactly the ones read back in onActivityResult, or a filter
                // would be lost on the round trip.
                bundle.putString("min_stature", min_stature);
                bundle.putString("max_stature", max_stature);
                bundle.putString("min_age", min_age);
                bundle.putString("max_age", max_age);
                bundle.putString("income_require", income_require);
                bundle.putString("current_province", current_province);
                bundle.putString("current_city", current_city);
                bundle.putString("register_province", register_province);
                bundle.putString("register_city", register_city);
                bundle.putString("education", education);
                bundle.putString("marital_status", marital_status);
                bundle.putString("constellation", constellation);

                bundle.putString("min_stature_desc1", min_stature_desc1);
                bundle.putString("min_stature_desc2", min_stature_desc2);
                bundle.putString("min_age_show", min_age_show);
                bundle.putString("max_age_show", max_age_show);
                bundle.putString("marital_status_desc", marital_status_desc);

                // Request code 0x01 is the only code onActivityResult acts on.
                startActivityForResult(HomeFilterActivity.class, bundle, 0x01);
                break;

            case R.id.tv_header_left:
                // removeList works as a stack. If A and then B are swiped, the first tap brings
                // back B, the second brings back A, and then the button hides.
                if (!removeList.isEmpty()) {

                    IndexDataBean.ListBean listBean = removeList.getLast();
                    if (listBean != null) {

                        // getObjs returns the adapter's own list, not a copy.
                        ArrayList<IndexDataBean.ListBean> objs = adapter.getObjs();

                        // The copy is needed because adapter.clear() empties the very list getObjs
                        // returned. Index 0 is the top card, since swipes remove index 0.
                        final ArrayList<IndexDataBean.ListBean> copy = new ArrayList<>(objs);

                        copy.add(0, listBean);

                        // The deck is emptied at once and refilled 100 ms later through a new
                        // adapter holding the restored card first.
                        adapter.clear();

                        mSwipeView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter = new InnerAdapter();
                                mSwipeView.setAdapter(adapter);
                                adapter.addAll(copy);

                                mEmptyView.hideEmpty();

                                // The history entry is removed only when the refill runs, not when
                                // the button is tapped.
                                removeList.removeLast();
                                if (removeList.isEmpty()) {
                                    mTvHeaderLeft.setVisibility(View.GONE);
                                }
                            }
                        }, 100);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on HomeFilterActivity attaching a data Intent whenever it returns RESULT_OK.
        if (requestCode == 0x01 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {

                min_stature = bundle.getString("min_stature");
                max_stature = bundle.getString("max_stature");
                min_age = bundle.getString("min_age");
                max_age = bundle.getString("max_age");
                income_require = bundle.getString("income_require");
                current_province = bundle.getString("current_province");
                current_city = bundle.getString("current_city");
                register_province = bundle.getString("register_province");
                register_city = bundle.getString("register_city");
                education = bundle.getString("education");
                marital_status = bundle.getString("marital_status");
                constellation = bundle.getString("constellation");

                min_stature_desc1 = bundle.getString("min_stature_desc1");
                min_stature_desc2 = bundle.getString("min_stature_desc2");
                min_age_show = bundle.getString("min_age_show");
                max_age_show = bundle.getString("max_age_show");
                marital_status_desc = bundle.getString("marital_status_desc");

                // Highlight the filter icon while any filter is active
                if (TextUtils.isEmpty(min_age) && TextUtils.isEmpty(min_stature) && TextUtils.isEmpty(current_province) && TextUtils.isEmpty(marital_status)) {
                    // Only these four fields decide the tint. A result that sets just the
                    // education filter, for example, leaves the icon untinted even though
                    // education is still sent to getIndex.
                    mIvHeaderOption.setColorFilter(null);
                } else {
                    mIvHeaderOption.setColorFilter(Color.parseColor("#F04A46"));
                }

                // New filters always reload from the first page and discard the restore history.
                loadData(true);
            }
        }
    }

    /**
     * Null until the first successful load. Both the previous-button path and the first-load path
     * replace it.
     */
    private InnerAdapter adapter;

    @Override
    public void removeFirstObjectInAdapter() {
        // The swipe view has already animated the top card away. Removing index 0 keeps the
        // adapter in step with it.
        adapter.remove(0);

        if (adapter.getCount() == 0) {
            // An empty deck for a non-member also shows the upgrade dialog. Its right button opens
            // VipCenterActivity, and its left button does nothing here.
            if ("0".equals(is_member)) {
                mEmptyView.showEmpty();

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
                mEmptyView.showEmpty();
            }
        }
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
        // The item is recorded so the left button can restore it, whichever way it left.
        if (dataObject instanceof IndexDataBean.ListBean) {
            IndexDataBean.ListBean bean = (IndexDataBean.ListBean) dataObject;
            LUtil.d("onLeftCardExit" + bean.toString());

            removeList.add(bean);
            mTvHeaderLeft.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRightCardExit(Object dataObject) {

        if (dataObject instanceof IndexDataBean.ListBean) {
            IndexDataBean.ListBean bean = (IndexDataBean.ListBean) dataObject;
            LUtil.d("onRightCardExit" + bean.toString());

            // Same bookkeeping as a left swipe, before the like request goes out.
            removeList.add(bean);
            mTvHeaderLeft.setVisibility(View.VISIBLE);

            // Swiping right marks the user as liked unless already liked
            if (!bean.getAttention_status().equals("1")) {

                // The request does not hold up the swipe. The card's status is only updated once
                // the server replies.
                attentionSign(bean);

            }
        }
    }

    /**
     * Swipe path for the like request. Unlike the heart-icon overload, it shows no message,
     * touches no icon and ignores every failure.
     */
    private void attentionSign(final IndexDataBean.ListBean bean) {
        RetrofitHelper.jsonApi().postAttentionSign(XqwApplication.getUserId_2(), XqwApplication.getUserToken(), bean.getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<AttentionSignBean>() {
                    @Override
                    protected void onSuc(String msg, AttentionSignBean attentionSignBean) {
                        // On success other screens are told to refresh their like lists. Failures
                        // are silent, because this runs while the user is already swiping on. The
                        // card keeps its new state, so a card brought back and swiped again stays liked.
                        bean.setAttention_status(String.valueOf(attentionSignBean.getAttention_status()));
                        // Listeners for the "refresh_like" tag get a plain Object with no data.
                        EventBus.getDefault().post(new Object(), "refresh_like");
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

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {

        // Only members page further, and only while the last response was not empty with the deck
        // already exhausted. Non-members see just the first load.
        if (!isEnd && "1".equals(is_member)) {
            page++;
            LUtil.d("加载第" + page + "页");
            loadData(false);
        }
    }

    @Override
    public void onScroll(float progress, float scrollXProgress) {

    }

    @Override
    public void onItemClicked(MotionEvent event, View fv, Object dataObject) {
        // Non-card items are ignored. Logged-out users are sent to login instead of the profile.
        if (dataObject instanceof IndexDataBean.ListBean) {
            if (XqwApplication.getInstance().isLogin()) {
                IndexDataBean.ListBean bean = (IndexDataBean.ListBean) dataObject;

                Bundle bundle = new Bundle();
                // The detail screen receives the card's user id under the key "member_id".
                bundle.putString("member_id", bean.getUser_id());
                startActivity(UserDetailActivity.class, bundle);
            } else {
                startActivity(LoginActivity.class);
            }
        }
    }

    /**
     * Holds the deck's cards in objs, with index 0 on top. The swipe view reads the deck through
     * getCount, getItem and getView.
     */
    private class InnerAdapter extends BaseAdapter {

        ArrayList<IndexDataBean.ListBean> objs = new ArrayList<>();

        public ArrayList<IndexDataBean.ListBean> getObjs() {
            return objs;
        }

        /**
         * A collection added to an empty deck is shown at once. Added to a non-empty deck, it is
         * only stored, and the swipe view sees it at the next notifyDataSetChanged, such as after
         * the next remove.
         */
        public void addAll(Collection<IndexDataBean.ListBean> collection) {
            if (isEmpty()) {
                objs.addAll(collection);
                notifyDataSetChanged();
            } else {
                objs.addAll(collection);
            }
        }

        public void clear() {
            objs.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return objs.isEmpty();
        }

        /**
         * Out-of-range indexes are ignored, so removing from an empty deck does nothing.
         */
        public void remove(int index) {
            if (index > -1 && index < objs.size()) {
                objs.remove(index);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return objs.size();
        }

        @Override
        public Object getItem(int position) {
            // An empty deck yields null instead of an exception for any position.
            return objs != null && objs.size() != 0 ? objs.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change whenever the top card is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Card views are inflated once and reused, with their child views cached in a
            // ViewHolder tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_card, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initView(position, holder);
            return convertView;
        }

        private void initView(int position, ViewHolder holder) {

            // The height is set on every bind, because a reused view must still match card_height.
            holder.layout_card.getLayoutParams().height = card_height;

            final IndexDataBean.ListBean indexBean = objs.get(position);
            if (indexBean.getImages() != null && indexBean.getImages().size() > 0) {
                // The card image is loaded from the first file name. The album badge shows how
                // many images there are, for example "3" for three images.
                ImageUtils.loadImage(indexBean.getImages().get(0).getFile_name(), holder.iv_home_img);
                holder.layout_album.setVisibility(View.VISIBLE);
                holder.tv_photo_count.setText(String.valueOf(indexBean.getImages().size()));

                // A second Glide preload of the same first image, this time with
                // ImageUtils.IMG_BASE_URL prefixed to the file name and the application context
                // used.
                String url = ImageUtils.IMG_BASE_URL + indexBean.getImages().get(0).getFile_name();
                Glide.with(XqwApplication.getInstance().getApplicationContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
            } else {
                holder.layout_album.setVisibility(View.GONE);
            }

            holder.tv_user_name.setText(indexBean.getNickname());

            // An empty or null description hides the text line instead of leaving a blank gap.
            if (TextUtils.isEmpty(indexBean.getUser_description())) {
                holder.tv_desc.setVisibility(View.GONE);
            } else {
                holder.tv_desc.setVisibility(View.VISIBLE);
                holder.tv_desc.setText(indexBean.getUser_description());
            }

            holder.tv_user_hope.setText(indexBean.getMarriage());

            // Each present field is added with a " · " prefix. City "Wuhan" and age "28" build " ·
            // Wuhan · 28", which the trim below turns into "Wuhan · 28". With no fields, the text
            // stays empty.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(indexBean.getCurrent_city())) {
                builder.append(" · ").append(indexBean.getCurrent_city());
            }
            if (!TextUtils.isEmpty(indexBean.getAge())) {
                builder.append(" · ").append(indexBean.getAge());
            }
            if (!TextUtils.isEmpty(indexBean.getStature())) {
                builder.append(" · ").append(indexBean.getStature());
            }
            if (!TextUtils.isEmpty(indexBean.getConstellation())) {
                builder.append(" · ").append(indexBean.getConstellation());
            }

            // Drop the leading separator
            String info = builder.toString();
            if (info.length() > 3 && info.startsWith(" · ")) {
                info = info.substring(3, builder.toString().length());
            }

            holder.tv_user_info.setText(info);

            // Only the status "1" shows the red heart, and any other value shows the plain one.
            if (indexBean.getAttention_status().equals("1")) {
                holder.iv_home_love.setImageResource(R.drawable.icon_home_love_red);
            } else {
                holder.iv_home_love.setImageResource(R.drawable.icon_home_love);
            }

            // Listeners are set again on every bind, so a reused view always acts on the card now
            // bound to it.
            holder.iv_home_love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (XqwApplication.getInstance().isLogin()) {
                        attentionSign(holder.iv_home_love, indexBean);
                    } else {
                        startActivity(LoginActivity.class);
                    }

                }
            });

            // Giving a flower only shows a toast. Logged-out users are sent to login.
            holder.iv_home_flower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (XqwApplication.getInstance().isLogin()) {
                        ToastUtil.showShort(mContext, "赠花");
                    } else {
                        startActivity(LoginActivity.class);
                    }
                }
            });
            holder.iv_home_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (XqwApplication.getInstance().isLogin()) {
                        // Non-members get the same upgrade dialog used when the deck runs out, and
                        // no chat opens.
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
                        } else {

                            // This is set before any chat is opened from a card.
                            RongIM.getInstance().setMessageAttachedUserInfo(true);

                            // The card's user_no is needed to look up the chat identity. Without
                            // it, the request is skipped and the failure toast is shown.
                            if (!TextUtils.isEmpty(indexBean.getUser_no())) {

                                String userId = XqwApplication.getUserId_2();
                                String token = XqwApplication.getUserToken();

                                // The third argument is passed as null, and only the card's
                                // user_no identifies the target.
                                RetrofitHelper.jsonApi().postUserImInfo(userId, token, null, indexBean.getUser_no())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseAction<UserImInfoBean>() {
                                            @Override
                                            protected void onSuc(String msg, UserImInfoBean bean) {

                                                // The chat opens with the id and nickname the server
                                                // returns, not with the card's own fields.
                                                if (bean != null) {
                                                    RongIM.getInstance().startPrivateChat(mContext, bean.getUserid(), bean.getNickname());
                                                }
                                            }

                                            @Override
                                            protected void onFail(String msg) {
                                                // Server failure, network error and a missing
                                                // user_no all show this same message.
                                                ToastUtil.showShort(mContext, "用户信息获取失败");
                                            }
                                        }, new BaseThrowableAction() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                super.call(throwable);
                                                ToastUtil.showShort(mContext, "用户信息获取失败");
                                            }
                                        });
                            } else {
                                ToastUtil.showShort(mContext, "用户信息获取失败");
                            }
                        }
                    } else {
                        startActivity(LoginActivity.class);
                    }
                }
            });
            // Only reachable when the badge is visible, which means the card has at least one
            // image.
            holder.layout_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<IndexDataBean.ListBean.ImagesBean> beanList = indexBean.getImages();
                    StringBuilder url = new StringBuilder();
                    // File names are joined with commas. For example, a.jpg and b.jpg become
                    // "a.jpg,b.jpg", and the viewer opens at index 0.
                    for (int i = 0; i < beanList.size(); i++) {
                        if (TextUtils.isEmpty(url.toString())) {
                            url.append(beanList.get(i).getFile_name());
                        } else {
                            url.append(",").append(beanList.get(i).getFile_name());
                        }
                    }

                    ImageUtils.watchBigImage((Activity) mContext, url.toString(), 0);
                }
            });

        }
    }

    /**
     * Static, so it holds no reference to the fragment. It only caches child views of one inflated
     * card.
     */
    private static class ViewHolder {
        private LinearLayout layout_album;
        private CardView layout_card;
        private ImageView iv_home_img;
        private TextView tv_photo_count;
        private TextView tv_user_name;
        private TextView tv_user_hope;
        private TextView tv_user_info;
        private ImageView iv_home_love;
        private ImageView iv_home_flower;
        private ImageView iv_home_comment;
        private TextView tv_desc;

        /**
         * Each view is looked up once per inflation. Binding later reuses these references.
         */
        ViewHolder(View view) {
            layout_album = (LinearLayout) view.findViewById(R.id.layout_album);
            layout_card = (CardView) view.findViewById(R.id.layout_card);
            iv_home_img = (ImageView) view.findViewById(R.id.iv_home_img);
            tv_photo_count = (TextView) view.findViewById(R.id.tv_photo_count);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_user_hope = (TextView) view.findViewById(R.id.tv_user_hope);
            tv_user_info = (TextView) view.findViewById(R.id.tv_user_info);
            iv_home_love = (ImageView) view.findViewById(R.id.iv_home_love);
            iv_home_flower = (ImageView) view.findViewById(R.id.iv_home_flower);
            iv_home_comment = (ImageView) view.findViewById(R.id.iv_home_comment);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Heart-icon path. Unlike the swipe path, it shows the server message and updates the icon
     * from the returned status: 0 gives the plain heart, any other value the red one. The card
     * keeps the status, so a right swipe after it does not toggle the like back.
     */
    private void attentionSign(final ImageView mIvXindong, final IndexDataBean.ListBean bean) {
        String userId = XqwApplication.getUserId_2();
        String token = XqwApplication.getUserToken();
        RetrofitHelper.jsonApi().postAttentionSign(userId, token, bean.getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<AttentionSignBean>() {
                    @Override
                    protected void onSuc(String msg, AttentionSignBean attentionSignBean) {
                        ToastUtil.showShort(mContext, msg);
                        bean.setAttention_status(String.valueOf(attentionSignBean.getAttention_status()));

                        if (attentionSignBean.getAttention_status() == 0) {
                            mIvXindong.setImageResource(R.drawable.icon_home_love);
                        } else {
                            mIvXindong.setImageResource(R.drawable.icon_home_love_red);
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
                        // The error path here shows the error state, while the swipe path stays
                        // silent.
                        showError();
                    }
                });
    }

    /**
     * Sent when the user becomes a member. An empty deck, or none when the first load failed, is
     * rebuilt from scratch. A deck with one or two cards gets the next page appended right away.
     * Three or more cards wait for onAdapterAboutToEmpty.
     */
    @Subscriber(tag = "set_is_member")
    private void setIsMember(Object event) {
        // Set before loading, because loadData and onAdapterAboutToEmpty read is_member.
        is_member = "1";

        // For example, a deck with two cards left gets the next page appended at once, and a deck
        // with five waits until it runs low.
        if (adapter == null || adapter.isEmpty()) {
            loadData(true);
        } else if (adapter.getCount() < 3) {
            loadData(false);
        }
    }
}
