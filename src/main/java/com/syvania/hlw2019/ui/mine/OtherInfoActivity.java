/*
 * Edits a user's profile attributes and posts them to the server in one request. The activity
 * parses the user JSON into mUserInfoBean in initParams, and initViews copies each saved value
 * into a string field and its row. doBusiness then loads the region list, flattened into three
 * parallel lists for a province/city/county picker, and the config option lists, each of which
 * gets its own bottom wheel popup. Confirming a popup overwrites the matching key and description
 * fields and the row text. save() sends the current fields, posts a "refresh_info" event on
 * success and closes the screen, so those fields are the only state the upload reads.
 */
package com.syvania.hlw2019.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.Gson;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.CommonWheelAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.ConfigBean;
import com.syvania.hlw2019.entity.RegionBean;
import com.syvania.hlw2019.entity.UserDetailBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mProgressDialog, user_id, user_token and showError() are used below but not declared in this
 * class, so they come from BaseActivity.
 */
public class OtherInfoActivity extends BaseActivity {
    /**
     * Header views are shared with other screens; here only the back icon, the title and the text
     * option (used as the save button) are set up.
     */
    @BindView(R.id.iv_header_back) ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_left) TextView mTvHeaderLeft;
    @BindView(R.id.iv_header_option) ImageView mIvHeaderOption;
    @BindView(R.id.tv_header_title) TextView mTvHeaderTitle;
    /**
     * Each of these rows shows a description and is also a click target in onClick, which opens
     * the matching picker.
     */
    @BindView(R.id.tv_nation) TextView mTvNation;           // 民族
    @BindView(R.id.tv_register) TextView mTvRegister;           // 户籍
    @BindView(R.id.tv_zhiye) TextView mTvZhiye;                 // 职业
    @BindView(R.id.tv_marriage_status) TextView mTvMarriageStatus;   // 婚姻状况
    @BindView(R.id.tv_has_children) TextView mTvHasChildren; // 有子女
    @BindView(R.id.tv_home_rank) TextView mTvHomeRank;   // 家中排行
    @BindView(R.id.tv_drink) TextView mTvDrink;      // 饮酒
    @BindView(R.id.tv_smoking) TextView mTvSmoking;      // 吸烟
    @BindView(R.id.tv_belif) TextView mTvBelif;          // 信仰
    @BindView(R.id.tv_user_weight) TextView mTvUserWeight;          //   体重
    @BindView(R.id.tv_header_option) TextView mTvHeaderOption;          //   保存
    /**
     * Set in initParams and used afterwards to inflate popups and show toasts; it stays null until
     * initParams runs.
     */
    private Context mContext;

    /**
     * These lists start empty and getConfigBean replaces each one with the server's options before
     * building its popup. A confirm listener reads the list field at click time, while the wheel
     * adapter keeps the list it was given. The field must therefore be assigned before its init
     * method runs so both refer to the same list.
     */
    private List<ConfigBean.Config.OptionsBean> mNation_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mOccupation_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> statusList = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mHaveChildList = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mHome_ranking_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mWeight_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mBelief_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mSmokeList = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mDrinkList = new ArrayList<>();
    /**
     * Three parallel lists for the region picker: options2Items.get(i) holds the city names of
     * province i, and options3Items.get(i).get(c) holds the county names of city c in that
     * province.
     */
    private List<RegionBean.ListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Each popup stays null until its section of the config arrives, and showPop ignores null
     * windows, so a row tapped before then does nothing.
     */
    private PopupWindow mNationPopWindow;    // 民族
    private PopupWindow statusPopupWindow;   // 婚姻状况
    private PopupWindow workPopupWindow;     // 职业
    private PopupWindow childrenPopWindow;   // 有子女
    private PopupWindow mHomeRankPopWindow;  // 家内排行
    private PopupWindow userWeightPopWindow;  // 体重
    private PopupWindow beliefPopWindow;  // 信仰
    private PopupWindow smokePopWindow;      // 吸烟
    private PopupWindow drinkPopWindow;      // 饮酒
    /**
     * Parsed from the "user_info" extra; never null once initParams has run, because an empty bean
     * replaces a missing one.
     */
    private UserDetailBean.UserInfoBean mUserInfoBean;
    /**
     * Most attributes are held as a pair: the key is what save() uploads, and the description is
     * what the row displays.
     */
    private String occupation_description; // 职业
    private String occupation; // 职业
    private String nation; // 民族
    private String nation_show; // 民族
    /**
     * Region values are names taken from the region list, not keys, and are uploaded as names.
     */
    private String register_province; // 户籍
    private String register_city;
    private String register_county;
    private String marital_status; // 婚姻状况
    private String marital_status_description; // 婚姻状况
    private String has_children; // 有子女
    private String has_children_description; // 有子女
    private String home_ranking; // 家内排行
    private String home_ranking_description; // 家内排行
    private String drink_status; // 饮酒
    private String drink_status_description; // 饮酒
    private String smoke_status; // 吸烟
    private String smoke_status_description; // 吸烟
    private String belief; // 信仰
    private String belief_description; // 信仰
    /**
     * Weight keeps a single value, which is both displayed and uploaded.
     */
    private String user_weight; // 体重

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // Must run before initViews, which reads mUserInfoBean without a null check.
        mContext = this;
        String user_info = params.getString("user_info");
        // Gson returns null for a null or empty JSON string, so an absent extra falls through to
        // the empty-bean branch below.
        mUserInfoBean = new Gson().fromJson(user_info, UserDetailBean.UserInfoBean.class);
        if (mUserInfoBean == null) {
            mUserInfoBean = new UserDetailBean.UserInfoBean();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_other_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Only the back icon and the text option are made visible; the left text and option icon
        // keep their layout defaults.
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("\u5c0f\u6863\u6848");
        mTvHeaderOption.setText("\u4fdd\u5b58");
        mTvHeaderOption.setVisibility(View.VISIBLE);
        // Same colour as the submit button of the region picker in showRegister.
        mTvHeaderOption.setTextColor(Color.parseColor("#F04A46"));
        // Copying every saved value up front means a save that leaves a row untouched resends the
        // value the user already had, not null.
        nation = mUserInfoBean.getNation();
        nation_show = mUserInfoBean.getNation_show();
        register_province = mUserInfoBean.getRegister_province();
        register_city = mUserInfoBean.getRegister_city();
        register_county = mUserInfoBean.getRegister_county();
        occupation = mUserInfoBean.getOccupation();
        occupation_description = mUserInfoBean.getOccupation_description();
        marital_status = mUserInfoBean.getMarital_status();
        marital_status_description = mUserInfoBean.getMarital_status_description();
        has_children = mUserInfoBean.getHas_children();
        has_children_description = mUserInfoBean.getHas_children_description();
        home_ranking = mUserInfoBean.getHome_ranking();
        home_ranking_description = mUserInfoBean.getHome_ranking_description();
        drink_status = mUserInfoBean.getDrink_status();
        drink_status_description = mUserInfoBean.getDrink_status_description();
        smoke_status = mUserInfoBean.getSmoke_status();
        smoke_status_description = mUserInfoBean.getSmoke_status_description();
        belief = mUserInfoBean.getBelief();
        belief_description = mUserInfoBean.getBelief_description();
        user_weight = mUserInfoBean.getUser_weight();
        mTvNation.setText(nation_show);
        // The region row is filled only when a province exists; it shows "province-city" and
        // leaves the county out.
        if (!TextUtils.isEmpty(register_province)) {
            mTvRegister.setText(String.format("%s-%s", register_province, register_city));
        }
        mTvZhiye.setText(occupation_description);
        mTvMarriageStatus.setText(marital_status_description);
        mTvHasChildren.setText(has_children_description);
        mTvHomeRank.setText(home_ranking_description);
        mTvDrink.setText(drink_status_description);
        mTvSmoking.setText(smoke_status_description);
        mTvBelif.setText(belief_description);
        // Weight is shown exactly as stored, with no unit added.
        mTvUserWeight.setText(user_weight);
    }

    // 吸烟
    private void initSmokingPop() {
        // Full-width popup whose height wraps its content; showPop later anchors it to the bottom
        // of the screen.
        smokePopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        // Declared final because the anonymous confirm listener reads it when the user taps
        // confirm.
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("\u9009\u62e9\u5438\u70df\u60c5\u51b5");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smokePopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position indexes mSmokeList directly, because the wheel's adapter was
                // built from that same list at the end of this method.
                smoke_status_description = mSmokeList.get(wheelView.getCurrentItem()).getName();
                // The key is what save() uploads; the name set just above goes to the row.
                smoke_status = mSmokeList.get(wheelView.getCurrentItem()).getKey();
                mTvSmoking.setText(smoke_status_description);
                smokePopWindow.dismiss();
            }
        });
        // Non-cyclic, so scrolling stops at the first and last option instead of wrapping.
        wheelView.setCyclic(false);
        // Together with the non-null background set below, this lets a touch outside the popup
        // dismiss it, which older platform versions only do when a background drawable is present.
        smokePopWindow.setOutsideTouchable(true);
        smokePopWindow.setTouchable(true);
        smokePopWindow.setContentView(view);
        // Style 0 shows and hides the popup with no animation.
        smokePopWindow.setAnimationStyle(0);
        // Fully transparent, so the background only serves for outside-touch handling and draws
        // nothing.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        smokePopWindow.setBackgroundDrawable(dw);
        // The adapter is built from whatever mSmokeList holds now, which is why getConfigBean
        // assigns the list before calling this method.
        wheelView.setAdapter(new CommonWheelAdapter(mSmokeList));
    }

    // 有无子女
    private void initChildrenPop() {
        // Same single-wheel popup as the smoking picker, backed by mHaveChildList.
        childrenPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("\u9009\u62e9\u6709\u65e0\u5b50\u5973");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childrenPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the name and the key come from the same wheel position, so the pair stays
                // consistent.
                has_children_description = mHaveChildList.get(wheelView.getCurrentItem()).getName();
                has_children = mHaveChildList.get(wheelView.getCurrentItem()).getKey();
                mTvHasChildren.setText(has_children_description);
                childrenPopWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        childrenPopWindow.setOutsideTouchable(true);
        childrenPopWindow.setTouchable(true);
        childrenPopWindow.setContentView(view);
        childrenPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        childrenPopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mHaveChildList));
    }

    // 饮酒
    private void initDrinkPop() {
        // Same single-wheel popup, backed by mDrinkList.
        drinkPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("\u9009\u62e9\u996e\u9152\u60c5\u51b5");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drinkPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name for the row, key for the upload, both read from the current wheel position.
                drink_status_description = mDrinkList.get(wheelView.getCurrentItem()).getName();
                drink_status = mDrinkList.get(wheelView.getCurrentItem()).getKey();
                mTvDrink.setText(drink_status_description);
                drinkPopWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        drinkPopWindow.setOutsideTouchable(true);
        drinkPopWindow.setTouchable(true);
        drinkPopWindow.setContentView(view);
        drinkPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        drinkPopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mDrinkList));
    }

    /**
     * Marital-status picker, backed by statusList; it follows the same popup pattern as the
     * others.
     */
    private void initStatusPop() {
        statusPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("\u9009\u62e9\u5a5a\u59fb\u72b6\u6001");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read before the name here, but both come from the same index, so the
                // order has no effect.
                marital_status = statusList.get(wheelView.getCurrentItem()).getKey();
                marital_status_description = statusList.get(wheelView.getCurrentItem()).getName();
                mTvMarriageStatus.setText(marital_status_description);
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
        wheelView.setAdapter(new CommonWheelAdapter(statusList));
    }

    @Override
    protected void doBusiness(Context mContext) {
        // Both requests start at once and complete independently, so config popups and region data
        // can become ready in either order.
        getCities();
        getConfigBean();
    }

    private void getConfigBean() {
        // Loads the option lists for every single-wheel picker; responses are handled on the main
        // thread because the handlers build views.
        RetrofitHelper.jsonApi().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<ConfigBean>() {
                    @Override
                    protected void onSuc(String msg, ConfigBean configBean) {
                        // Each config section is optional: a null section skips both its list and
                        // its popup, leaving that row inert.
                        ConfigBean.Config.NationBean nationBean = configBean.getConfig().getNation();
                        if (nationBean != null) {
                            // Assigned before initNationPopWindow so the popup's adapter and
                            // confirm listener use the same list.
                            mNation_list = nationBean.getOptions();
                            initNationPopWindow();
                        }

                        ConfigBean.Config.OccupationUserBean occupation_user = configBean.getConfig().getOccupation_user();
                        if (occupation_user != null) {
                            mOccupation_list = occupation_user.getOptions();
                            initWorkPop();
                        }

                        ConfigBean.Config.MaritalUserBean marital_user = configBean.getConfig().getMarital_user();
                        if (marital_user != null) {
                            // statusList feeds the marital-status popup built by initStatusPop.
                            statusList = marital_user.getOptions();
                            initStatusPop();
                        }

                        ConfigBean.Config.HasChildrenUserBean hasChildrenUserBean = configBean.getConfig().getHas_children_user();
                        if (hasChildrenUserBean != null) {
                            mHaveChildList = hasChildrenUserBean.getOptions();
                            initChildrenPop();
                        }

                        ConfigBean.Config.HomeRankingUserBean homeRankingUserBean = configBean.getConfig().getHome_ranking_user();
                        if (homeRankingUserBean != null) {
                            mHome_ranking_list = homeRankingUserBean.getOptions();
                            initHomeRank();
                        }

                        ConfigBean.Config.SmokeUserBean smoke_user = configBean.getConfig().getSmoke_user();
                        if (smoke_user != null) {
                            mSmokeList = smoke_user.getOptions();
                            initSmokingPop();
                        }

                        ConfigBean.Config.DrinkUserBean drink_user = configBean.getConfig().getDrink_user();
                        if (drink_user != null) {
                            mDrinkList = drink_user.getOptions();
                            initDrinkPop();
                        }

                        ConfigBean.Config.BeliefUserBean beliefUserBean = configBean.getConfig().getBelief_user();
                        if (beliefUserBean != null) {
                            mBelief_list = beliefUserBean.getOptions();
                            initBeliefPop();
                        }

                        ConfigBean.Config.WeightUserBean weightUserBean = configBean.getConfig().getWeight_user();
                        if (weightUserBean != null) {
                            // Weight options feed a popup that stores the option name, not the
                            // key.
                            mWeight_list = weightUserBean.getOptions();
                            initWeightPop();
                        }

                    }

                    // Config failures and errors show their message. The affected popups stay
                    // null, so their rows never open.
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

    private void getCities() {
        // The dialog is cancelled on every outcome below: success, server failure and thrown
        // error.
        mProgressDialog.show();
        // The request is authenticated with the inherited user_id and user_token.
        RetrofitHelper.jsonApi().getRegionList(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<RegionBean>() {
                    @Override
                    protected void onSuc(String msg, RegionBean regionBean) {
                        // Province entries are kept as objects for the first picker column, while
                        // cities and counties are flattened into name strings.
                        options1Items = regionBean.getList();
                        for (int i = 0; i < options1Items.size(); i++) {
                            // Built fresh for each province so that options2Items.get(i) lines up
                            // with options1Items.get(i).
                            ArrayList<String> CityList = new ArrayList<>();      // 该省的城市列表（第二级）
                            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();   // 该省的所有地区列表（第三级）

                            for (int c = 0; c < options1Items.get(i).getCity().size(); c++) {
                                String city_name = options1Items.get(i).getCity().get(c).getRegion_name();
                                CityList.add(city_name);
                                ArrayList<String> City_AreaList = new ArrayList<>();
                                // A city with no counties still gets one empty-string entry. For
                                // example, a province whose second city has no counties yields
                                // options3Items.get(i) = [[countyA, countyB], [""]], so the picker
                                // can still select index 0 in the third column.
                                if (options1Items.get(i).getCity().get(c).getCounty() == null
                                        || options1Items.get(i).getCity().get(c).getCounty().size()==0 ) {
                                    City_AreaList.add("");
                                } else {
                                    List<RegionBean.ListBean.CityBean.CountyBean> county = options1Items.get(i).getCity().get(c).getCounty();
                                    for (int j = 0; j < county.size(); j++) {
                                        City_AreaList.add(county.get(j).getRegion_name());
                                    }
                                }
                                Province_AreaList.add(City_AreaList);
                            }
                            // Both lists receive entry i in the same iteration, which keeps all
                            // three lists aligned by province index.
                            options2Items.add(CityList);
                            options3Items.add(Province_AreaList);
                        }
                        mProgressDialog.cancel();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A server failure only closes the dialog; the region lists stay empty, so
                        // onClick never opens the region picker.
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

    // 家中排行
    private void initHomeRank() {
        // Home-ranking picker, backed by mHome_ranking_list; same popup pattern as the others.
        mHomeRankPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("\u9009\u62e9\u5bb6\u4e2d\u6392\u884c");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeRankPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is kept for upload, and the name is kept both in a field and in the row.
                home_ranking = mHome_ranking_list.get(wheelView.getCurrentItem()).getKey();
                home_ranking_description = mHome_ranking_list.get(wheelView.getCurrentItem()).getName();
                mTvHomeRank.setText(home_ranking_description);
                mHomeRankPopWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        mHomeRankPopWindow.setOutsideTouchable(true);
        mHomeRankPopWindow.setTouchable(true);
        mHomeRankPopWindow.setContentView(view);
        mHomeRankPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mHomeRankPopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mHome_ranking_list));

    }

    // 职业选择
    private void initWorkPop() {
        // Occupation picker, backed by mOccupation_list.
        workPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("\u9009\u62e9\u804c\u4e1a");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the key is stored in a field here; the chosen name goes straight to the row
                // text.
                occupation = mOccupation_list.get(wheelView.getCurrentItem()).getKey();
                String name = mOccupation_list.get(wheelView.getCurrentItem()).getName();
                mTvZhiye.setText(name);
                workPopupWindow.dismiss();
            }
        });

        wheelView.setCyclic(false);
        workPopupWindow.setOutsideTouchable(true);
        workPopupWindow.setTouchable(true);
        workPopupWindow.setContentView(view);
        workPopupWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        workPopupWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mOccupation_list));
    }

    // 选择体重
    private void initWeightPop() {
        // Weight picker, backed by mWeight_list.
        userWeightPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("\u9009\u62e9\u4f53\u91cd");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userWeightPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option's name, not its key, becomes user_weight, so the uploaded value is
                // the displayed text.
                user_weight = mWeight_list.get(wheelView.getCurrentItem()).getName();
                mTvUserWeight.setText(user_weight);
                userWeightPopWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        userWeightPopWindow.setOutsideTouchable(true);
        userWeightPopWindow.setTouchable(true);
        userWeightPopWindow.setContentView(view);
        userWeightPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        userWeightPopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mWeight_list));
    }

    // 信仰
    private void initBeliefPop() {
        // Belief picker, backed by mBelief_list.
        beliefPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("\u9009\u62e9\u4fe1\u4ef0");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beliefPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belief = mBelief_list.get(wheelView.getCurrentItem()).getKey();
                belief_description = mBelief_list.get(wheelView.getCurrentItem()).getName();
                mTvBelif.setText(belief_description);
                beliefPopWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        beliefPopWindow.setOutsideTouchable(true);
        beliefPopWindow.setTouchable(true);
        beliefPopWindow.setContentView(view);
        beliefPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        beliefPopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mBelief_list));
    }

    // 民族选择
    private void initNationPopWindow() {
        // Nation picker, backed by mNation_list.
        mNationPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("\u9009\u62e9\u6c11\u65cf");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNationPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is stored for upload; the display name is written only to the row, and
                // nation_show keeps its loaded value.
                nation = mNation_list.get(wheelView.getCurrentItem()).getKey();
                String name = mNation_list.get(wheelView.getCurrentItem()).getName();
                mTvNation.setText(name);
                mNationPopWindow.dismiss();
            }
        });

        wheelView.setCyclic(false);
        mNationPopWindow.setOutsideTouchable(true);
        mNationPopWindow.setTouchable(true);
        mNationPopWindow.setContentView(view);
        mNationPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mNationPopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mNation_list));
    }

    /**
     * ButterKnife routes clicks on all listed views to this single handler, which dispatches on
     * the view id.
     */
    @OnClick({R.id.iv_header_back, R.id.tv_nation, R.id.tv_register, R.id.tv_zhiye, R.id.tv_marriage_status,
            R.id.tv_has_children, R.id.tv_home_rank, R.id.tv_drink,
            R.id.tv_smoking, R.id.tv_belif, R.id.tv_header_option, R.id.tv_user_weight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_nation:
                showPop(mNationPopWindow);
                break;
            case R.id.tv_user_weight:
                showPop(userWeightPopWindow);
                break;
            case R.id.tv_register:
                // The region picker opens only once getCities has filled all three lists; a tap
                // before then, or after a failed load, is ignored silently.
                if (!options1Items.isEmpty() && !options2Items.isEmpty() && !options3Items.isEmpty()) {
                    showRegister();
                }
                break;
            case R.id.tv_marriage_status:
                showPop(statusPopupWindow);
                break;
            case R.id.tv_zhiye:
                showPop(workPopupWindow);
                break;
            case R.id.tv_has_children:
                showPop(childrenPopWindow);
                break;
            case R.id.tv_home_rank:
                showPop(mHomeRankPopWindow);
                break;
            case R.id.tv_drink:
                showPop(drinkPopWindow);
                break;
            case R.id.tv_smoking:
                showPop(smokePopWindow);
                break;
            case R.id.tv_belif:
                showPop(beliefPopWindow);
                break;
            case R.id.tv_header_option:
                // Uploads whatever the fields hold right now, whether loaded in initViews or
                // changed through a picker.
                save();
                break;
        }
    }

    private void showRegister() {
        // A new picker is built on every tap, so it always reflects the current contents of the
        // three region lists.
        OptionsPickerView optionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three indexes address the parallel lists built in getCities: options1
                // selects the province, options2 a city within it and options3 a county within
                // that city.
                register_province = options1Items.get(options1).getPickerViewText();
                register_city = options2Items.get(options1).get(options2);
                register_county = options3Items.get(options1).get(options2).get(options3);
                // Names are joined with no separator. For a city whose only county entry is "",
                // the text reduces to province plus city.
                String text = register_province + register_city + register_county;
                mTvRegister.setText(text);
            }
        }).setTitleText("\u8bf7\u9009\u62e9\u6237\u7c4d")
                .setTitleColor(Color.parseColor("#131D2E"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setSubmitText("\u786e\u5b9a").setCancelColor(Color.parseColor("#9B9B9B")).setSubmitColor(Color.parseColor("#F04A46"))
                .setTextColorOut(Color.parseColor("#A9A9A9"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTextColorCenter(Color.parseColor("#131D2E")).setContentTextSize(17)
                .setOutSideCancelable(true)
                .setCyclic(true, false, false)
                .build();
        // setPicker relies on the lists being aligned by index, which is how getCities builds
        // them.
        optionPicker.setPicker(options1Items, options2Items, options3Items);
        optionPicker.show();
    }

    private void showPop(PopupWindow popupWindow) {
        if (popupWindow != null) {
            // The first child of android.R.id.content is the root of this activity's own layout,
            // used only as the anchor for showAtLocation.
            final View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            // Gravity.BOTTOM with zero offsets pins the full-width popup to the bottom edge of the
            // window.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // Setting the dismiss listener on every show restores the window when the popup closes
            // by cancel, confirm or an outside touch.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    darkenBackground(1f);
                }
            });
            // Dimming happens after the popup is shown, so the listener above is already in place
            // to undo it.
            darkenBackground(0.5f);
        }
    }

    private void darkenBackground(Float alpha) {
        // Changes the alpha of the activity's own window: 0.5 makes it translucent while a popup
        // is up, and 1 makes it opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // The dim-behind flag is added on every call and never cleared here; only the alpha value
        // changes between calls.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void save() {
        mProgressDialog.show();
        // Sends keys for the option fields, names for the region fields and the displayed text for
        // weight, in the argument order the API method declares.
        RetrofitHelper.jsonApi().postUserRecordEdit(user_id, user_token, nation, register_province, register_city,
                register_county, occupation, marital_status, has_children, home_ranking, drink_status, smoke_status, belief, user_weight)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                    @Override
                    protected void onSuc(String msg, Object object) {
                        // Subscribers registered under the "refresh_info" tag receive this empty
                        // object as a signal to reload; the payload carries no data.
                        EventBus.getDefault().post(new Object(), "refresh_info");
                        ToastUtil.showShort(mContext, msg);
                        mProgressDialog.cancel();
                        // The dialog is cancelled before the activity finishes, and the screen
                        // closes only after a successful save.
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On a server failure the screen stays open with every edit intact, so the
                        // user can tap save again.
                        ToastUtil.showShort(mContext, msg);
                        mProgressDialog.cancel();
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mProgressDialog.cancel();
                        showError();
                    }
                });
    }
}
