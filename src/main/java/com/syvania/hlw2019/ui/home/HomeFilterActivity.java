/*
 * Lets the user set spouse-search filters (height and age ranges, income, current residence,
 * household registration, education, constellation, marital status) and hands them back to the
 * caller as an activity result. It also runs a fuzzy user search as the user types, and a tap on a
 * match opens UserDetailActivity. Earlier choices arrive in the launch bundle and are shown in
 * initViews. doBusiness loads the region list and the server config, and the config builds the
 * option popups. onResume refreshes membership, which gates most pickers. Each picker stores a key
 * and a display name, and confirm or reset packs all seventeen values into the result Intent and
 * finishes.
 */
package com.syvania.hlw2019.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.adapter.CommonWheelAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.ConfigBean;
import com.syvania.hlw2019.entity.RegionBean;
import com.syvania.hlw2019.entity.SearchVagueBean;
import com.syvania.hlw2019.entity.UserDetailBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.ui.mine.VipCenterActivity;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * initViews reads fields that initParams fills, so it depends on BaseActivity calling initParams
 * before it. The click handler and the popups share the filter fields below as the single record
 * of the current choices.
 */
public class HomeFilterActivity extends BaseActivity {

    /**
     * initViews and onViewClicked use these views directly, so ButterKnife binding must be done
     * before either of them runs.
     */
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.lv_search)
    ListView mLvSearch;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_live)
    TextView mTvLive;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_education)
    TextView mTvEducation;
    @BindView(R.id.tv_xingzuo)
    TextView mTvXingzuo;
    @BindView(R.id.tv_marriage_status)
    TextView mTvMarriageStatus;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.tv_open_vip)
    TextView mTvOpenVip;
    /**
     * The click handler, not the names, decides what these rows do: layout_home opens the
     * household-registration picker and layout_history opens the marital-status popup.
     */
    @BindView(R.id.layout_home)
    RelativeLayout mLayoutHome;
    @BindView(R.id.layout_history)
    RelativeLayout mLayoutHistory;
    @BindView(R.id.layout_live)
    RelativeLayout mLayoutLive;
    @BindView(R.id.layout_constellation)
    RelativeLayout mLayoutConstellation;
    @BindView(R.id.layout_education)
    RelativeLayout mLayoutEducation;
    @BindView(R.id.layout_show_vip)
    RelativeLayout mLayoutShowVip;
    @BindView(R.id.layout_height)
    RelativeLayout mLayoutHeight;
    @BindView(R.id.layout_age)
    RelativeLayout mLayoutAge;
    @BindView(R.id.layout_income)
    RelativeLayout mLayoutIncome;
    /**
     * Each popup stays null until the config response builds it, and stays null if its config
     * section is missing. showPop skips a null popup, so tapping its row then does nothing.
     */
    private PopupWindow agePopWindow, heightPopWindow, statusPopupWindow, incomePopWindow, xingzuoPopWindow, xueliPopWindow;
    /**
     * Saves the activity as the Context used by the adapter, the inflaters and the toasts,
     * including those inside anonymous listeners.
     */
    private Context mContext;
    private List<ConfigBean.Config.OptionsBean> mStatusList = new ArrayList<>();
    /**
     * Backing list of the current search adapter. It is null until the first search answer
     * arrives, and search() swaps a null or empty answer for an empty list.
     */
    private List<SearchVagueBean.ListBean> list;
    private List<ConfigBean.Config.OptionsBean> mMinStature_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mMaxStature_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mIncome_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mConstellationList = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mEducationList = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mAgeMinList = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mAgeMaxList = new ArrayList<>();
    /**
     * Most choices are kept twice: a key, which is returned, and a display name, which is shown.
     * min_stature_desc1 and min_stature_desc2 hold the names of the minimum and maximum heights. A
     * field the user never picks and that was not in the launch bundle stays null and is returned
     * as null on confirm.
     */
    private String min_stature, max_stature, min_age, max_age, income_require, current_province, current_city, register_province, register_city,
            education, constellation, marital_status, min_stature_desc1, min_stature_desc2, min_age_show, max_age_show, marital_status_desc;
    /**
     * Province list for the two-level region picker. options2Items is built to match it index by
     * index.
     */
    private List<RegionBean.ListBean> options1Items = new ArrayList<>();
    /**
     * City names grouped by province: entry i holds the city names of options1Items entry i. Both
     * pickers index the two lists with the same province index.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Membership flag used for gating. Only the exact value "0" blocks the pickers, and only "1"
     * hides the VIP banner.
     */
    private String is_member = "0";
    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // Bundle.getString returns null for a missing key, so each field below is null unless the
        // caller passed it. income_require, education, constellation and the register fields are
        // not read here, so they start as null.
        mContext = this;

        min_stature = params.getString("min_stature");
        max_stature = params.getString("max_stature");
        min_age = params.getString("min_age");
        max_age = params.getString("max_age");
        current_province = params.getString("current_province");
        current_city = params.getString("current_city");
        marital_status = params.getString("marital_status");
        min_stature_desc1 = params.getString("min_stature_desc1");
        min_stature_desc2 = params.getString("min_stature_desc2");
        min_age_show = params.getString("min_age_show");
        max_age_show = params.getString("max_age_show");
        marital_status_desc = params.getString("marital_status_desc");

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_home_filter;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        // The header button is given the confirm text but hidden. Its click still shares the
        // confirm branch in onViewClicked.
        mTvHeaderOption.setText("确认");
        mTvHeaderOption.setVisibility(View.GONE);
        mTvHeaderTitle.setText("筛选");
        mTvHeaderOption.setTextColor(Color.parseColor("#F04A46"));
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Each non-empty text starts its own request, and clearing
                // the field hides the list. A reply that comes back later for older text is
                // discarded by the check in search().
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    search(mEtSearch.getText().toString());
                } else {
                    mLvSearch.setVisibility(View.GONE);
                }
            }
        });
        mLvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list field, which backs the adapter currently set on
                // mLvSearch.
                Bundle bundle = new Bundle();
                bundle.putString("member_id", list.get(position).getUser_id());
                startActivity(UserDetailActivity.class, bundle);
            }
        });
        // Labels are filled only when the first of each pair is non-empty. The second value is
        // formatted as given.
        if (!TextUtils.isEmpty(min_stature_desc1)) {
            mTvHeight.setText(String.format("%s~%s", min_stature_desc1, min_stature_desc2));
        }
        if (!TextUtils.isEmpty(min_age_show)) {
            mTvAge.setText(String.format("%s~%s", min_age_show, max_age_show));
        }
        if (!TextUtils.isEmpty(current_province)) {
            mTvLive.setText(String.format("%s%s", current_province, current_city));
        }
        if (!TextUtils.isEmpty(marital_status_desc)) {
            mTvMarriageStatus.setText(marital_status_desc);
        }
    }


    /**
     * Uses user_id and user_token from the base class. Failure messages from the server are shown
     * as a toast, and throwables go to BaseThrowableAction and then showError.
     */
    private void search(final String s) {
        // Requests are not cancelled when the text changes again, so an answer for text that is
        // no longer in the field is dropped.
        RetrofitHelper.jsonApi().getSearchVague(user_id, user_token, s).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<SearchVagueBean>() {
                    @Override
                    protected void onSuc(String msg, SearchVagueBean content) {
                        if (!s.equals(mEtSearch.getText().toString())) {
                            return;
                        }
                        // The adapter is created before list may be swapped out, but it reads the
                        // list field on each call. So it sees the empty replacement, and getCount
                        // returns 0 without touching null.
                        list = content.getList();
                        SearchAdapter searchAdapter = new SearchAdapter();
                        if (list != null && !list.isEmpty()) {
                            mLvSearch.setVisibility(View.VISIBLE);
                        } else {
                            list = new ArrayList<>();
                            mLvSearch.setVisibility(View.GONE);
                        }
                        // A fresh adapter is set on each accepted answer, so the ListView rebuilds
                        // from the new list and does not reuse rows bound to the old one.
                        mLvSearch.setAdapter(searchAdapter);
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
     * Non-static inner adapter that reads the activity's list field on every call instead of
     * keeping its own copy. Changing list without setting an adapter again would leave the
     * ListView's view of the rows out of step with the data.
     */
    class SearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // ListView hands back recycled rows. Inflating only when none is given, and keeping
            // the looked-up children in a tag, avoids repeated inflation and findViewById on each
            // scroll.
            if (convertView == null) {
                // Passing a null parent means the root layout params from the item XML are not
                // applied. The SuppressLint on the method covers this.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);//绑定ViewHolder对象
            } else {
                holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象;
            }
            ImageUtils.loadImage(list.get(position).getAvatar_url(), holder.cv_img);
            holder.tv_name.setText(list.get(position).getNickname());
            // Shows the user number after a fixed label, for example "ID：1024" for user number
            // 1024.
            holder.tv_id.setText(String.format("ID：%s", list.get(position).getUser_no()));
            return convertView;
        }


        class ViewHolder {
            private TextView tv_name, tv_id;
            private CircleImageView cv_img;

            ViewHolder(View view) {
                tv_name = view.findViewById(R.id.tv_name);
                tv_id = view.findViewById(R.id.tv_id);
                cv_img = view.findViewById(R.id.cv_img);
            }
        }
    }

    @Override
    protected void doBusiness(Context mContext) {
        // The region list loads only for a logged-in user, while the config loads in every case.
        // Both requests run at the same time and their answers may come in either order.
        getCities();
        getConfigBean();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes back to the foreground, for example after
        // LoginActivity or VipCenterActivity closes. This keeps is_member and the VIP banner in
        // line with the latest account state.
        getVip();
    }

    private void getVip() {
        // When logged out, no request is made, so is_member keeps its last value ("0" at start)
        // and the banner keeps its layout visibility.
        if (XqwApplication.getInstance().isLogin()) {
            RetrofitHelper.jsonApi().getUserInfo(user_id, user_token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<UserDetailBean>() {
                        @Override
                        protected void onSuc(String msg, UserDetailBean userDetailBean) {
                            // If the server sends no user_info, the flag and the banner are left
                            // as they were.
                            if (userDetailBean.getUser_info() != null) {
                                is_member = userDetailBean.getUser_info().getIs_member();
                                if ("1".equals(is_member)) {
                                    mLayoutShowVip.setVisibility(View.GONE);
                                } else {
                                    mLayoutShowVip.setVisibility(View.VISIBLE);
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
    }

    private void getCities() {
        if (XqwApplication.getInstance().isLogin()) {
            // The dialog is shown only when a request is actually made. Each of the three outcomes
            // (success, server failure, throwable) cancels it, so it does not stay on screen.
            mProgressDialog.show();
            RetrofitHelper.jsonApi().getRegionList(user_id, user_token).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<RegionBean>() {
                @Override
                protected void onSuc(String msg, RegionBean regionBean) {
                    // Builds options2Items in the same order as options1Items. For example, if
                    // province 0 has cities A and B, options2Items.get(0) becomes [A, B]. The
                    // pickers' onOptionsSelect depends on this alignment when it looks up the
                    // city.
                    options1Items = regionBean.getList();
                    for (int i = 0; i < options1Items.size(); i++) {
                        ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                        for (int c = 0; c < options1Items.get(i).getCity().size(); c++) {
                            String city_name = options1Items.get(i).getCity().get(c).getRegion_name();
                            CityList.add(city_name);
                        }
                        // Entries are appended to the existing list, not a new one, so this loop
                        // assumes it runs once per activity.
                        options2Items.add(CityList);
                    }
                    mProgressDialog.cancel();
                }

                @Override
                protected void onFail(String msg) {
                    mProgressDialog.cancel();
                }
            }, new BaseThrowableAction() {
                @Override
                public void call(Throwable throwable) {
                    super.call(throwable);
                    mProgressDialog.cancel();
                }
            });
        }
    }

    private void getConfigBean() {
        // Needs no login. Server failures and throwables are ignored silently, which leaves every
        // popup null, so their rows do nothing when tapped.
        RetrofitHelper.jsonApi().getConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<ConfigBean>() {
                    @Override
                    protected void onSuc(String msg, ConfigBean configBean) {
                        // Each config section is optional. A popup is built only when its section
                        // is present, and the list behind it is replaced as a whole.
                        ConfigBean.Config.StatureSpouseStandardBean stature_spouse_standard = configBean.getConfig().getStature_spouse_standard();
                        if (stature_spouse_standard != null) {
                            mMinStature_list = stature_spouse_standard.getMin_options();
                            mMaxStature_list = stature_spouse_standard.getMax_options();
                            // The popup is built after the lists are assigned, because
                            // initHeightPop hands the current list objects to the wheel adapters.
                            initHeightPop();
                        }
                        ConfigBean.Config.IncomeSpouseStandardBean income_spouse_standard = configBean.getConfig().getIncome_spouse_standard();
                        if (income_spouse_standard != null) {
                            mIncome_list = income_spouse_standard.getOptions();
                            initIncomePop();
                        }
                        ConfigBean.Config.MaritalSpouseStandardBean marital_spouse_standard = configBean.getConfig().getMarital_spouse_standard();
                        if (marital_spouse_standard != null) {
                            mStatusList = marital_spouse_standard.getOptions();
                            initStatusPop();
                        }
                        ConfigBean.Config.ConstellationBean constellationBean = configBean.getConfig().getConstellation();
                        if (constellationBean != null) {
                            mConstellationList = constellationBean.getOptions();
                            initXingzuoList();
                        }
                        ConfigBean.Config.AgeSpouseStandardBean ageSpouseStandardBean = configBean.getConfig().getAge_spouse_standard();
                        // The age popup is built only when the section and its min options exist.
                        // Both wheels are then fed from the min and max lists of the same section.
                        if (ageSpouseStandardBean != null && ageSpouseStandardBean.getMin_options() != null) {
                            mAgeMinList = ageSpouseStandardBean.getMin_options();
                            mAgeMaxList = ageSpouseStandardBean.getMax_options();
                            initAgePop();
                        }
                        // Unlike the sections above, education is read without a presence check
                        // before its popup is built.
                        mEducationList = configBean.getConfig().getEducation().getOptions();
                        initXueList();
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * Builds a two-wheel popup: the left wheel lists minimum ages and the right wheel maximum
     * ages. The confirm button reads both wheels by index into the same lists given to the
     * adapters at the end.
     */
    private void initAgePop() {
        agePopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_double_wheel, null);
        final WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheelView1);
        final WheelView wheelView2 = (WheelView) view.findViewById(R.id.wheelView2);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择年龄");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agePopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The key is what the caller gets back, and the name is what the label shows. For
                // example, if the entry's name is "25" and the max entry's name is "30", the label
                // reads "25~30".
                min_age = mAgeMinList.get(wheelView1.getCurrentItem()).getKey();
                max_age = mAgeMaxList.get(wheelView2.getCurrentItem()).getKey();
                min_age_show = mAgeMinList.get(wheelView1.getCurrentItem()).getName();
                max_age_show = mAgeMaxList.get(wheelView2.getCurrentItem()).getName();
                mTvAge.setText(String.format("%s~%s", min_age_show, max_age_show));
                agePopWindow.dismiss();
            }
        });
        // Keeps the maximum wheel at or past the minimum. If the max wheel is at index 3 and the
        // user settles the min wheel at 5, the max wheel jumps to 5. This compares indices, not
        // values, so it keeps min ≤ max only when the two option lists are ordered alike and line
        // up.
        wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (wheelView2.getCurrentItem() < index) {
                    wheelView2.setCurrentItem(index);
                }
            }
        });
        // Mirror rule: if the max wheel is set below the current min index, the min wheel moves
        // down to match it.
        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (wheelView1.getCurrentItem() > index) {
                    wheelView1.setCurrentItem(index);
                }
            }
        });
        wheelView1.setCyclic(false);
        wheelView2.setCyclic(false);
        // showPop later replaces this background and sets focus and outside touch again each time
        // the popup is shown.
        agePopWindow.setOutsideTouchable(true);
        agePopWindow.setTouchable(true);
        agePopWindow.setContentView(view);
        agePopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        agePopWindow.setBackgroundDrawable(dw);
        // Adapters wrap the lists assigned in getConfigBean. The confirm handler indexes those
        // same lists, so wheel positions and list entries match.
        wheelView1.setAdapter(new CommonWheelAdapter(mAgeMinList));//设置显示数据
        wheelView2.setAdapter(new CommonWheelAdapter(mAgeMaxList));//设置显示数据
    }

    /**
     * Single-wheel education popup: confirm stores the entry's key in education and shows its
     * name.
     */
    private void initXueList() {
        xueliPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择学历");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xueliPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheel's current position at confirm time. Scrolling without
                // confirming, or cancelling, leaves education and the label unchanged.
                String name = mEducationList.get(wheelView.getCurrentItem()).getName();
                education = mEducationList.get(wheelView.getCurrentItem()).getKey();
                mTvEducation.setText(name);
                xueliPopWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        xueliPopWindow.setOutsideTouchable(true);
        xueliPopWindow.setTouchable(true);
        xueliPopWindow.setContentView(view);
        xueliPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        xueliPopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mEducationList));//设置显示数据

    }


    /**
     * Constellation popup, built like the education one: confirm stores the key in constellation
     * and shows the name in mTvXingzuo.
     */
    private void initXingzuoList() {
        xingzuoPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择星座");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xingzuoPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mConstellationList.get(wheelView.getCurrentItem()).getName();
                constellation = mConstellationList.get(wheelView.getCurrentItem()).getKey();
                mTvXingzuo.setText(name);
                xingzuoPopWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        xingzuoPopWindow.setOutsideTouchable(true);
        xingzuoPopWindow.setTouchable(true);
        xingzuoPopWindow.setContentView(view);
        xingzuoPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        xingzuoPopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mConstellationList));//设置显示数据

    }


    /**
     * Height range popup with the same min and max wheel coupling as the age popup. Confirm stores
     * both names for the label and both keys for the result.
     */
    private void initHeightPop() {
        heightPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_double_wheel, null);
        final WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheelView1);
        final WheelView wheelView2 = (WheelView) view.findViewById(R.id.wheelView2);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择身高");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heightPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // desc1 and desc2 take the names of the minimum and maximum entries. initViews
                // uses them to rebuild the label when the activity is opened again with the
                // returned values.
                min_stature_desc1 = mMinStature_list.get(wheelView1.getCurrentItem()).getName();
                min_stature_desc2 = mMaxStature_list.get(wheelView2.getCurrentItem()).getName();
                min_stature = mMinStature_list.get(wheelView1.getCurrentItem()).getKey();
                max_stature = mMaxStature_list.get(wheelView2.getCurrentItem()).getKey();

                mTvHeight.setText(String.format("%s~%s", min_stature_desc1, min_stature_desc2));
                heightPopWindow.dismiss();
            }
        });
        // Pushes the max wheel up to the min index when the min passes it, so the confirmed index
        // pair never has max below min.
        wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (wheelView2.getCurrentItem() < index) {
                    wheelView2.setCurrentItem(index);
                }
            }
        });
        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (wheelView1.getCurrentItem() > index) {
                    wheelView1.setCurrentItem(index);
                }
            }
        });
        wheelView1.setCyclic(false);
        wheelView2.setCyclic(false);
        heightPopWindow.setOutsideTouchable(true);
        heightPopWindow.setTouchable(true);
        heightPopWindow.setContentView(view);
        heightPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        heightPopWindow.setBackgroundDrawable(dw);
        wheelView1.setAdapter(new CommonWheelAdapter(mMinStature_list));//设置显示数据
        wheelView2.setAdapter(new CommonWheelAdapter(mMaxStature_list));//设置显示数据
    }

    /**
     * Marital status popup. Confirm stores both the name (marital_status_desc) and the key,
     * because the caller passes the name back in to label the row on the next launch.
     */
    private void initStatusPop() {
        statusPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择婚姻状态");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marital_status_desc = mStatusList.get(wheelView.getCurrentItem()).getName();
                marital_status = mStatusList.get(wheelView.getCurrentItem()).getKey();
                mTvMarriageStatus.setText(marital_status_desc);
                statusPopupWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        statusPopupWindow.setOutsideTouchable(true);
        statusPopupWindow.setTouchable(true);
        statusPopupWindow.setContentView(view);
        statusPopupWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        statusPopupWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mStatusList));//设置显示数据

    }

    /**
     * Income popup. Only the key is kept in a field, so the chosen income name is not part of the
     * result and is not restored on the next launch.
     */
    private void initIncomePop() {
        incomePopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择年收入");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incomePopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                income_require = mIncome_list.get(wheelView.getCurrentItem()).getKey();
                String name = mIncome_list.get(wheelView.getCurrentItem()).getName();
                mTvIncome.setText(name);
                incomePopWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        incomePopWindow.setOutsideTouchable(true);
        incomePopWindow.setTouchable(true);
        incomePopWindow.setContentView(view);
        incomePopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        incomePopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mIncome_list));//设置显示数据
    }


    /**
     * One handler for all rows and buttons. Reset and confirm both return RESULT_OK with the
     * seventeen extras and finish. Back finishes without a result, so the caller sees
     * RESULT_CANCELED.
     */
    @OnClick({R.id.iv_header_back, R.id.tv_header_option, R.id.layout_height, R.id.layout_age, R.id.tv_open_vip, R.id.layout_live, R.id.layout_home, R.id.layout_education, R.id.layout_income, R.id.layout_constellation,R.id.layout_history, R.id.tv_reset,R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clears every label and field to "" (not null) and returns at once. The caller
            // receives an all-empty filter, and the user does not stay on this screen to pick
            // again.
            case R.id.tv_reset:
                mTvHeight.setText("");
                mTvAge.setText("");
                mTvIncome.setText("");
                mTvLive.setText("");
                mTvRegister.setText("");
                mTvEducation.setText("");
                mTvXingzuo.setText("");
                mTvMarriageStatus.setText("");
                min_stature = "";
                max_stature = "";
                min_age = "";
                max_age = "";
                income_require = "";
                current_province = "";
                current_city = "";
                register_province = "";
                register_city = "";
                education = "";
                constellation = "";
                marital_status = "";
                min_stature_desc1 = "";
                min_stature_desc2 = "";
                min_age_show = "";
                max_age_show = "";
                marital_status_desc = "";
                Intent intent = new Intent();
                intent.putExtra("min_stature", min_stature);
                intent.putExtra("max_stature", max_stature);
                intent.putExtra("min_age", min_age);
                intent.putExtra("max_age", max_age);
                intent.putExtra("income_require", income_require);
                intent.putExtra("current_province", current_province);
                intent.putExtra("current_city", current_city);
                intent.putExtra("register_province", register_province);
                intent.putExtra("register_city", register_city);
                intent.putExtra("education", education);
                intent.putExtra("marital_status", marital_status);
                intent.putExtra("constellation", constellation);
                intent.putExtra("min_stature_desc1", min_stature_desc1);
                intent.putExtra("min_stature_desc2", min_stature_desc2);
                intent.putExtra("min_age_show", min_age_show);
                intent.putExtra("max_age_show", max_age_show);
                intent.putExtra("marital_status_desc", marital_status_desc);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Income, height and age are open to every user with no login or membership check.
            case R.id.layout_income:
                showPop(incomePopWindow);
                break;
            case R.id.layout_height:
                showPop(heightPopWindow);
                break;
            case R.id.layout_age:
                showPop(agePopWindow);
                break;
            // Falls through from tv_confirm so the hidden header button gives the same result.
            // Fields never picked and absent from the launch bundle go out as null.
            case R.id.tv_confirm:
            case R.id.tv_header_option:
                Intent intent1 = new Intent();
                intent1.putExtra("min_stature", min_stature);
                intent1.putExtra("max_stature", max_stature);
                intent1.putExtra("min_age", min_age);
                intent1.putExtra("max_age", max_age);
                intent1.putExtra("income_require", income_require);
                intent1.putExtra("current_province", current_province);
                intent1.putExtra("current_city", current_city);
                intent1.putExtra("register_province", register_province);
                intent1.putExtra("register_city", register_city);
                intent1.putExtra("education", education);
                intent1.putExtra("marital_status", marital_status);
                intent1.putExtra("constellation", constellation);
                intent1.putExtra("min_stature_desc1", min_stature_desc1);
                intent1.putExtra("min_stature_desc2", min_stature_desc2);
                intent1.putExtra("min_age_show", min_age_show);
                intent1.putExtra("max_age_show", max_age_show);
                intent1.putExtra("marital_status_desc", marital_status_desc);
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.iv_header_back:
                finish();

                break;
            // Logged-out users are sent to log in first. Otherwise the VIP center opens, and
            // onResume refreshes membership when the user comes back.
            case R.id.tv_open_vip:
                if (!XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(VipCenterActivity.class);
                }
                break;
            // Three-step gate: login first, then membership, then the residence picker. The picker
            // needs options1Items, which getCities loads only for a logged-in user.
            case R.id.layout_live:
                if (!XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    if ("0".equals(is_member)) {
                        ToastUtil.showShort(mContext, "请先开通会员");
                    } else {
                        showLive();
                    }
                }
                break;
            // Opens the household-registration picker, which writes register_province and
            // register_city.
            case R.id.layout_home:
                if (!XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    if ("0".equals(is_member)) {
                        ToastUtil.showShort(mContext, "请先开通会员");
                    } else {
                        showRegister();
                    }
                }
                break;
            case R.id.layout_education:
                if (!XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    if ("0".equals(is_member)) {
                        ToastUtil.showShort(mContext, "请先开通会员");
                    } else {
                        showPop(xueliPopWindow);
                    }
                }
                break;
            // No login check comes before this membership test. A logged-out user keeps is_member
            // at "0", because getVip does not request it, and so gets the membership toast.
            case R.id.layout_constellation:
                if ("0".equals(is_member)) {
                    ToastUtil.showShort(mContext, "请先开通会员");
                } else {
                    showPop(xingzuoPopWindow);
                }
                break;
            // Opens the marital status popup under the same login and membership gate.
            case R.id.layout_history:
                if (!XqwApplication.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    if ("0".equals(is_member)) {
                        ToastUtil.showShort(mContext, "请先开通会员");
                    } else {
                        showPop(statusPopupWindow);
                    }
                }

                break;

        }
    }

    /**
     * Builds a new two-level picker on each call. Only the province wheel scrolls cyclically, and
     * the third level is unused (null).
     */
    private void showRegister() {//显示地区选择器
        OptionsPickerView optionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 and options2 index the province and its city. This relies on
                        // options2Items being built in the same order as options1Items.
                        register_province = options1Items.get(options1).getPickerViewText();
                        register_city = options2Items.get(options1).get(options2);
                        // Province and city are joined with no separator. Province "X" and city
                        // "Y" show as "XY".
                        String text = register_province + register_city;
                        mTvRegister.setText(text);
                    }
                }).setTitleText("请选择户籍")//标题
                .setTitleColor(Color.parseColor("#131D2E"))//标题文字颜色
                .setTitleBgColor(Color.parseColor("#ffffff"))//标题背景颜色
                .setSubmitText("确定")//确定按钮文字
                .setCancelColor(Color.parseColor("#9B9B9B"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#F04A46"))//确定按钮文字颜色
                .setTextColorOut(Color.parseColor("#A9A9A9"))//滚轮文字颜色
                .setDividerColor(Color.parseColor("#EEEEEE"))//设置分割线的颜色
                .setTextColorCenter(Color.parseColor("#131D2E"))//设置选中项的颜色
                .setContentTextSize(17)//滚轮文字大小
                .setOutSideCancelable(true)//点击外部dismiss
                .setCyclic(true, false, false)//循环与否
                .build();
        optionPicker.setPicker(options1Items, options2Items, null);
        optionPicker.show();

    }

    /**
     * Same picker as showRegister, but the choice goes to current_province, current_city and the
     * residence label. initViews rebuilds that label from the same two fields.
     */
    private void showLive() {//显示地区选择器
        OptionsPickerView optionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        current_province = options1Items.get(options1).getPickerViewText();
                        current_city = options2Items.get(options1).get(options2);
                        String text = current_province + current_city;
                        mTvLive.setText(text);
                    }
                }).setTitleText("请选择现在居住地")//标题
                .setTitleColor(Color.parseColor("#131D2E"))//标题文字颜色
                .setTitleBgColor(Color.parseColor("#ffffff"))//标题背景颜色
                .setSubmitText("确定")//确定按钮文字
                .setCancelColor(Color.parseColor("#9B9B9B"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#F04A46"))//确定按钮文字颜色
                .setTextColorOut(Color.parseColor("#A9A9A9"))//滚轮文字颜色
                .setDividerColor(Color.parseColor("#EEEEEE"))//设置分割线的颜色
                .setTextColorCenter(Color.parseColor("#131D2E"))//设置选中项的颜色
                .setContentTextSize(17)//滚轮文字大小
                .setOutSideCancelable(true)//点击外部dismiss
                .setCyclic(true, false, false)//循环与否
                .build();
        optionPicker.setPicker(options1Items, options2Items, null);
        optionPicker.show();

    }


    /**
     * 注释： 显示popupwindow
     **/
    private void showPop(PopupWindow popupWindow) {
        // Null when the config has not arrived or its section was missing, in which case the tap
        // is ignored.
        if (popupWindow != null) {
            // Focus is set so the popup takes key and touch input. Together with a non-null
            // background, this lets a touch outside the popup close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Anchors the popup to the root view of the activity's content. Only the window token
            // and the bottom gravity matter for placement.
            View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // The listener is set again on each show. It restores full opacity however the popup
            // closes: cancel, confirm or an outside touch.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    darkenBackground(1f);
                }
            });
            // Dims after showing, so a popup that is null or fails to show never leaves the screen
            // dimmed.
            darkenBackground(0.5f);
        }

    }


    /**
     * 注释：设置添加屏幕的背景透明度
     **/

    private void darkenBackground(Float alpha) {
        // Changes the alpha of the whole activity window: 0.5f while a popup is open and 1f when
        // it closes. setAttributes is needed because changing the copy of the attributes alone has
        // no effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
}
