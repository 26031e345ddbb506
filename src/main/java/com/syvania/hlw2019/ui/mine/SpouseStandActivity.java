/*
 * Lets the user view and edit the spouse-standard preferences: the current standard comes in as
 * JSON, each row shows its description, and the user changes it in bottom popups with one or two
 * wheels, or in a two-level province/city picker. Each confirm stores a value in a field (the
 * option key; the plain number for age; the name for places) and updates the row text, and save()
 * posts all of these fields and closes the screen on success. The age popup is built as soon as
 * the views exist. The other wheel popups are built only once the config request returns their
 * option lists, and the place pickers wait for the region list; until then those rows do nothing
 * when tapped. initViews reads the bean that initParams creates, so initParams must have run
 * first.
 */
package com.syvania.hlw2019.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Relies on mProgressDialog, user_id, user_token and showError from BaseActivity for the request
 * dialogs, the credentials sent with each call, and the shared error display.
 */
public class SpouseStandActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.tv_user_weight)
    TextView mTvUserWeight;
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
    @BindView(R.id.tv_belif)
    TextView mTvBelif;
    @BindView(R.id.tv_drink)
    TextView mTvDrink;
    @BindView(R.id.tv_smoking)
    TextView mTvSmoking;
    @BindView(R.id.tv_has_children)
    TextView mTvHasChildren;
    @BindView(R.id.tv_marriage_status)
    TextView mTvMarriageStatus;

    /**
     * The activity itself, set in initParams; used to inflate the popup layouts and to show
     * toasts.
     */
    private Context mContext;

    /**
     * Built in initViews, so unlike the other popups it exists before any request returns.
     */
    private PopupWindow agePopWindow;
    /**
     * Static, so every instance shares one list, filled once by the static block below when the
     * class loads.
     */
    private static List<String> ageList = new ArrayList<>();
    /**
     * Each list starts empty and is replaced by the server's list in getConfigBean; a confirm
     * handler reads its list at the wheel's current position, so the list must be the one its
     * wheel adapter was built from.
     */
    private List<ConfigBean.Config.OptionsBean> mStatusList = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mMinWeight_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mMaxWeight_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mBelief_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mHaveChildeList = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mSmokeList = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mDrinkList = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mMinStature_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mMaxStature_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mIncome_list = new ArrayList<>();
    /**
     * Province entries from the region request; entry i pairs with the city-name list at index i
     * of options2Items.
     */
    private List<RegionBean.ListBean> options1Items = new ArrayList<>();
    /**
     * City names per province, built in getCities in the same order as options1Items so both
     * pickers can index it by the province position.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Null until the config request returns their section; showPop ignores a null window, so the
     * matching row stays inert.
     */
    private PopupWindow heightPopWindow;
    private PopupWindow incomePopWindow;
    private PopupWindow smokePopWindow;
    private PopupWindow childrenPopWindow;
    private PopupWindow statusPopupWindow;
    private PopupWindow userWeightPopWindow;
    private PopupWindow beliefPopWindow;
    private PopupWindow drinkPopWindow;

    // spouse standard values sent on save
    private String min_age;
    private String max_age;
    private String min_stature;
    private String max_stature;
    private String income_require;
    private String current_province;
    private String current_city;
    private String register_province;
    private String register_city;
    private String marital_status;
    private String has_children;
    private String drink_status;
    private String smoke_status;
    private String belief;
    private String min_weight;
    private String max_weight;

    // display names of the selected options
    private String income_require_description;
    private String smoke_status_description;
    private String has_children_description;
    private String marital_status_description;
    private String drink_status_description;
    private String belief_description;

    /**
     * Non-null after initParams, so the getters in initViews and initData can be called without
     * checks.
     */
    private UserDetailBean.SpouseStandardBean mSpouseStandardBean;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // If the key is absent this is null, and Gson returns null for null input; the next check
        // covers that case.
        String spouse_info = params.getString("spouse_info");
        mSpouseStandardBean = new Gson().fromJson(spouse_info, UserDetailBean.SpouseStandardBean.class);
        if (mSpouseStandardBean == null) {
            // An empty bean makes every getter below return its default, so rows start empty and
            // save() sends those defaults back.
            mSpouseStandardBean = new UserDetailBean.SpouseStandardBean();
        }
        mContext = this;
    }

    static {
        // Ages 18 to 80 inclusive, 63 labels; wheel position p means age 18 + p, so position 7 is
        // "25岁".
        for (int i = 18; i < 81; i++) {
            ageList.add(i + "岁");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_spouse_stand;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("择偶标准");
        mTvHeaderOption.setText("保存");
        mTvHeaderOption.setVisibility(View.VISIBLE);
        mTvHeaderOption.setTextColor(Color.parseColor("#F04A46"));

        // Rows show the description strings sent by the server as they are; nothing here rebuilds
        // them from the keys.
        mTvAge.setText(mSpouseStandardBean.getAge_description());
        mTvHeight.setText(mSpouseStandardBean.getStature_description());
        mTvIncome.setText(mSpouseStandardBean.getIncome_require_description());
        mTvLive.setText(mSpouseStandardBean.getNow_living_requirement());
        mTvRegister.setText(mSpouseStandardBean.getHousehold_register_requirement());
        mTvBelif.setText(mSpouseStandardBean.getBelief_description());
        mTvDrink.setText(mSpouseStandardBean.getDrink_status_description());
        mTvSmoking.setText(mSpouseStandardBean.getSmoke_status_description());
        mTvHasChildren.setText(mSpouseStandardBean.getHas_children_description());
        mTvUserWeight.setText(mSpouseStandardBean.getWeight_description());
        mTvMarriageStatus.setText(mSpouseStandardBean.getMarital_status_description());

        // initData copies the stored keys so that save() sends unchanged values for rows the user
        // never touches. The age popup can be built now because its list needs no network data.
        initData();
        initAgePop();
    }

    private void initData() {
        // Raw keys, not descriptions: these are what the server expects back in save().
        min_age = mSpouseStandardBean.getMin_age();
        max_age = mSpouseStandardBean.getMax_age();
        min_stature = mSpouseStandardBean.getMin_stature();
        max_stature = mSpouseStandardBean.getMax_stature();
        income_require = mSpouseStandardBean.getIncome_require();
        current_province = mSpouseStandardBean.getCurrent_province();
        current_city = mSpouseStandardBean.getCurrent_city();
        register_province = mSpouseStandardBean.getRegister_province();
        register_city = mSpouseStandardBean.getRegister_city();
        marital_status = mSpouseStandardBean.getMarital_status();
        has_children = mSpouseStandardBean.getHas_children();
        drink_status = mSpouseStandardBean.getDrink_status();
        smoke_status = mSpouseStandardBean.getSmoke_status();
        belief = mSpouseStandardBean.getBelief();
        min_weight = mSpouseStandardBean.getMin_weight();
        max_weight = mSpouseStandardBean.getMax_weight();
    }

    private void initAgePop() {
        // Full screen width and only as tall as its content; showPop pins it to the bottom.
        agePopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The double-wheel layout is shared by the age, height and weight popups; only the title
        // and adapters differ.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_double_wheel, null);
        final WheelView wheelView1 = view.findViewById(R.id.wheelView1);
        final WheelView wheelView2 = view.findViewById(R.id.wheelView2);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择年龄");
        // Cancel only closes the window; the fields and row text keep their previous values.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> agePopWindow.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The age is stored as the number of its label, like the loaded value, and that number
            // is what save() sends. For example, wheel positions 0 and 7 give "18" and "25", shown
            // as "18岁-25岁".
            min_age = ageList.get(wheelView1.getCurrentItem()).replace("岁", "");
            max_age = ageList.get(wheelView2.getCurrentItem()).replace("岁", "");
            mTvAge.setText(String.format("%s岁-%s岁", min_age, max_age));
            agePopWindow.dismiss();
        });
        // keep the minimum wheel from passing the maximum wheel
        wheelView1.setOnItemSelectedListener(index -> {
            // Positions are compared, not labels. With the max wheel at position 5 (23岁), moving
            // the min wheel to position 10 (28岁) also moves the max wheel to 10.
            if (wheelView2.getCurrentItem() < index) {
                wheelView2.setCurrentItem(index);
            }
        });
        // The mirror rule: moving the max wheel below the min wheel pulls the min wheel down to
        // the same position.
        wheelView2.setOnItemSelectedListener(index -> {
            if (wheelView1.getCurrentItem() > index) {
                wheelView1.setCurrentItem(index);
            }

        });
        // Non-cyclic, so the first and last ages are hard ends and the position comparisons above
        // stay meaningful.
        wheelView1.setCyclic(false);
        wheelView2.setCyclic(false);
        // With an outside-touchable window and the background drawable set below, a tap outside
        // the popup dismisses it, which also fires the dismiss listener from showPop.
        agePopWindow.setOutsideTouchable(true);
        agePopWindow.setTouchable(true);
        agePopWindow.setContentView(view);
        // Style 0 turns off the window's show and hide animation.
        agePopWindow.setAnimationStyle(0);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        agePopWindow.setBackgroundDrawable(dw);
        // Both wheels use the same list, so keeping the positions ordered also keeps the minimum
        // age no higher than the maximum.
        wheelView1.setAdapter(new ArrayWheelAdapter<>(ageList));
        wheelView2.setAdapter(new ArrayWheelAdapter<>(ageList));
    }

    private void initHeightPop() {
        heightPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_double_wheel, null);
        final WheelView wheelView1 = view.findViewById(R.id.wheelView1);
        final WheelView wheelView2 = view.findViewById(R.id.wheelView2);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择身高");
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> heightPopWindow.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The option names are used only for the row text; the keys below are what gets saved.
            String name1 = mMinStature_list.get(wheelView1.getCurrentItem()).getName();
            String name2 = mMaxStature_list.get(wheelView2.getCurrentItem()).getName();

            min_stature = mMinStature_list.get(wheelView1.getCurrentItem()).getKey();
            max_stature = mMaxStature_list.get(wheelView2.getCurrentItem()).getKey();

            // The row shows "min-max" made from the two option names, for example "160cm-175cm" if
            // those are the names.
            mTvHeight.setText(String.format("%s-%s", name1, name2));
            heightPopWindow.dismiss();
        });
        // The min and max lists are separate, so this rule keeps positions ordered; the values are
        // ordered only as far as the two lists line up position by position.
        wheelView1.setOnItemSelectedListener(index -> {
            if (wheelView2.getCurrentItem() < index) {
                wheelView2.setCurrentItem(index);
            }
        });
        wheelView2.setOnItemSelectedListener(index -> {
            if (wheelView1.getCurrentItem() > index) {
                wheelView1.setCurrentItem(index);
            }
        });
        wheelView1.setCyclic(false);
        wheelView2.setCyclic(false);
        heightPopWindow.setOutsideTouchable(true);
        heightPopWindow.setTouchable(true);
        heightPopWindow.setContentView(view);
        heightPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0);
        heightPopWindow.setBackgroundDrawable(dw);
        // Each adapter gets the list the field holds right now, so initHeightPop must run after
        // getConfigBean assigns the two stature lists.
        wheelView1.setAdapter(new CommonWheelAdapter(mMinStature_list));
        wheelView2.setAdapter(new CommonWheelAdapter(mMaxStature_list));
    }

    private void initSmokingPop() {
        smokePopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = view.findViewById(R.id.wheelView);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择吸烟情况");
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> smokePopWindow.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The same pattern for every single wheel: the name is shown in the row and the key is
            // kept for save().
            smoke_status_description = mSmokeList.get(wheelView.getCurrentItem()).getName();
            smoke_status = mSmokeList.get(wheelView.getCurrentItem()).getKey();

            mTvSmoking.setText(smoke_status_description);

            smokePopWindow.dismiss();
        });

        wheelView.setCyclic(false);
        smokePopWindow.setOutsideTouchable(true);
        smokePopWindow.setTouchable(true);
        smokePopWindow.setContentView(view);
        smokePopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0);
        smokePopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mSmokeList));
    }

    private void initChildrenPop() {
        childrenPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = view.findViewById(R.id.wheelView);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择有无子女");
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> childrenPopWindow.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Reads the list that getConfigBean took from the has-children config section.
            has_children_description = mHaveChildeList.get(wheelView.getCurrentItem()).getName();
            has_children = mHaveChildeList.get(wheelView.getCurrentItem()).getKey();

            mTvHasChildren.setText(has_children_description);
            childrenPopWindow.dismiss();
        });

        // The smoking, children, drink, marital, income and belief popups all follow this setup
        // and differ only in list, title, fields and row.
        wheelView.setCyclic(false);
        childrenPopWindow.setOutsideTouchable(true);
        childrenPopWindow.setTouchable(true);
        childrenPopWindow.setContentView(view);
        childrenPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0);
        childrenPopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mHaveChildeList));
    }

    private void initDrinkPop() {
        drinkPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = view.findViewById(R.id.wheelView);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择饮酒情况");
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> drinkPopWindow.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            drink_status_description = mDrinkList.get(wheelView.getCurrentItem()).getName();
            drink_status = mDrinkList.get(wheelView.getCurrentItem()).getKey();

            mTvDrink.setText(drink_status_description);
            drinkPopWindow.dismiss();
        });
        wheelView.setCyclic(false);
        drinkPopWindow.setOutsideTouchable(true);
        drinkPopWindow.setTouchable(true);
        drinkPopWindow.setContentView(view);
        drinkPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0);
        drinkPopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mDrinkList));
    }

    private void initStatusPop() {
        statusPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = view.findViewById(R.id.wheelView);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择婚姻状态");
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> statusPopupWindow.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The name goes into the row text and the key into marital_status, which save() sends.
            marital_status_description = mStatusList.get(wheelView.getCurrentItem()).getName();
            marital_status = mStatusList.get(wheelView.getCurrentItem()).getKey();

            mTvMarriageStatus.setText(marital_status_description);
            statusPopupWindow.dismiss();
        });
        wheelView.setCyclic(false);
        statusPopupWindow.setOutsideTouchable(true);
        statusPopupWindow.setTouchable(true);
        statusPopupWindow.setContentView(view);
        statusPopupWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0);
        statusPopupWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mStatusList));

    }

    @Override
    protected void doBusiness(Context mContext) {
        // Both requests run at the same time; the progress dialog belongs to the region request,
        // and the config request opens none.
        getCities();
        getConfigBean();
    }

    private void getConfigBean() {
        RetrofitHelper.jsonApi().getConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<ConfigBean>() {
                    @Override
                    protected void onSuc(String msg, ConfigBean configBean) {
                        // Each config section is optional: a missing one leaves its list empty and
                        // its popup null, and the other sections still load.
                        ConfigBean.Config.StatureSpouseStandardBean stature_spouse_standard = configBean.getConfig().getStature_spouse_standard();
                        if (stature_spouse_standard != null) {
                            // The lists are assigned before the matching init call because the
                            // wheel adapters are built from these fields.
                            mMinStature_list = stature_spouse_standard.getMin_options();
                            mMaxStature_list = stature_spouse_standard.getMax_options();
                            initHeightPop();
                        }

                        ConfigBean.Config.IncomeSpouseStandardBean income_spouse_standard = configBean.getConfig().getIncome_spouse_standard();
                        if (income_spouse_standard != null) {
                            mIncome_list = income_spouse_standard.getOptions();
                            initIncomePop();
                        }

                        ConfigBean.Config.HasChildrenUserBean hasChildrenUserBean = configBean.getConfig().getHas_children_user();
                        if (hasChildrenUserBean != null) {
                            mHaveChildeList = hasChildrenUserBean.getOptions();
                            initChildrenPop();
                        }

                        ConfigBean.Config.MaritalSpouseStandardBean marital_spouse_standard = configBean.getConfig().getMarital_spouse_standard();
                        if (marital_spouse_standard != null) {
                            mStatusList = marital_spouse_standard.getOptions();
                            initStatusPop();
                        }

                        ConfigBean.Config.SmokeSpouseStandardBean smoke_user = configBean.getConfig().getSmoke_spouse_standard();
                        if (smoke_user != null) {
                            mSmokeList = smoke_user.getOptions();
                            initSmokingPop();
                        }

                        ConfigBean.Config.DrinkSpouseStandardBean drink_user = configBean.getConfig().getDrink_spouse_standard();
                        if (drink_user != null) {
                            mDrinkList = drink_user.getOptions();
                            initDrinkPop();
                        }

                        // Belief and weight come last here; the order of the sections does not
                        // matter, since each one only touches its own fields and popup.
                        ConfigBean.Config.BeliefSpouseStandardBean beliefUserBean = configBean.getConfig().getBelief_spouse_standard();
                        if (beliefUserBean != null) {
                            mBelief_list = beliefUserBean.getOptions();
                            initBeliefPop();
                        }

                        ConfigBean.Config.WeightSpouseStandardBean weightUserBean = configBean.getConfig().getWeight_spouse_standard();
                        if (weightUserBean != null) {
                            mMinWeight_list = weightUserBean.getMin_options();
                            mMaxWeight_list = weightUserBean.getMax_options();
                            initWeightPop();
                        }

                    }

                    // On failure or error no popups besides age are built, and those rows stay
                    // unresponsive; the user is told why.
                    @Override
                    protected void onFail(String msg) {
                        // The message comes from the server reply as BaseAction passes it on.
                        ToastUtil.showShort(mContext, msg);
                    }

                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        // Runs the base error handling first, then the activity's shared error
                        // display.
                        super.call(throwable);
                        showError();
                    }
                });
    }

    private void getCities() {
        // Shown before the request; each of the three outcomes below cancels it, so it never stays
        // up after a reply or an error.
        mProgressDialog.show();
        RetrofitHelper.jsonApi().getRegionList(user_id, user_token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<RegionBean>() {
            @Override
            protected void onSuc(String msg, RegionBean regionBean) {
                options1Items = regionBean.getList();
                // Builds the city-name list for each province. A province with cities X, Y and Z
                // adds the list [X, Y, Z] at the same index as the province.
                for (int i = 0; i < options1Items.size(); i++) {
                    ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                    for (int c = 0; c < options1Items.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                        String city_name = options1Items.get(i).getCity().get(c).getRegion_name();
                        CityList.add(city_name);//添加城市
                    }
                    // Appended, not set, so index i lines up with options1Items only if
                    // options2Items starts empty; it does on the first call.
                    options2Items.add(CityList);
                }
                mProgressDialog.cancel();
            }

            @Override
            protected void onFail(String msg) {
                // On failure both region lists stay empty, so onClick ignores taps on the two
                // place rows.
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

    private void initIncomePop() {
        incomePopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = view.findViewById(R.id.wheelView);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择年收入");
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> incomePopWindow.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The key is saved and the name shown, as in the other single-wheel popups.
            income_require = mIncome_list.get(wheelView.getCurrentItem()).getKey();
            income_require_description = mIncome_list.get(wheelView.getCurrentItem()).getName();

            mTvIncome.setText(income_require_description);

            incomePopWindow.dismiss();
        });
        wheelView.setCyclic(false);
        incomePopWindow.setOutsideTouchable(true);
        incomePopWindow.setTouchable(true);
        incomePopWindow.setContentView(view);
        incomePopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0);
        incomePopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mIncome_list));
    }

    private void initWeightPop() {
        userWeightPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_double_wheel, null);
        final WheelView wheelView1 = view.findViewById(R.id.wheelView1);
        final WheelView wheelView2 = view.findViewById(R.id.wheelView2);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择体重");
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> userWeightPopWindow.dismiss());
        // The minimum comes from the first wheel and the maximum from the second; both keys are
        // sent in save().
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String name1 = mMinWeight_list.get(wheelView1.getCurrentItem()).getName();
            min_weight = mMinWeight_list.get(wheelView1.getCurrentItem()).getKey();

            String name2 = mMaxWeight_list.get(wheelView2.getCurrentItem()).getName();
            max_weight = mMaxWeight_list.get(wheelView2.getCurrentItem()).getKey();

            mTvUserWeight.setText(String.format("%s-%s", name1, name2));
            userWeightPopWindow.dismiss();
        });
        wheelView1.setOnItemSelectedListener(index -> {
            if (wheelView2.getCurrentItem() < index) {
                wheelView2.setCurrentItem(index);
            }
        });
        wheelView2.setOnItemSelectedListener(index -> {
            if (wheelView1.getCurrentItem() > index) {
                wheelView1.setCurrentItem(index);
            }
        });
        wheelView1.setCyclic(false);
        wheelView2.setCyclic(false);
        userWeightPopWindow.setOutsideTouchable(true);
        userWeightPopWindow.setTouchable(true);
        userWeightPopWindow.setContentView(view);
        userWeightPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0);
        userWeightPopWindow.setBackgroundDrawable(dw);
        wheelView1.setAdapter(new CommonWheelAdapter(mMinWeight_list));
        wheelView2.setAdapter(new CommonWheelAdapter(mMaxWeight_list));
    }

    private void initBeliefPop() {
        beliefPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        final WheelView wheelView = view.findViewById(R.id.wheelView);
        ((TextView) view.findViewById(R.id.tv_title)).setText("选择信仰");
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> beliefPopWindow.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            belief = mBelief_list.get(wheelView.getCurrentItem()).getKey();
            belief_description = mBelief_list.get(wheelView.getCurrentItem()).getName();

            mTvBelif.setText(belief_description);

            beliefPopWindow.dismiss();
        });

        wheelView.setCyclic(false);
        beliefPopWindow.setOutsideTouchable(true);
        beliefPopWindow.setTouchable(true);
        beliefPopWindow.setContentView(view);
        beliefPopWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0);
        beliefPopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mBelief_list));
    }

    /**
     * A single handler for every tappable row and both header controls; each wheel row just opens
     * its popup.
     */
    @OnClick({R.id.iv_header_back, R.id.tv_user_weight, R.id.tv_height, R.id.tv_age, R.id.tv_income, R.id.tv_live,
            R.id.tv_register, R.id.tv_marriage_status, R.id.tv_has_children, R.id.tv_drink, R.id.tv_smoking,
            R.id.tv_belif, R.id.tv_header_option})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_user_weight:
                showPop(userWeightPopWindow);
                break;
            case R.id.tv_height:
                showPop(heightPopWindow);
                break;
            case R.id.tv_age:
                showPop(agePopWindow);
                break;
            case R.id.tv_income:
                showPop(incomePopWindow);
                break;
            case R.id.tv_live:
                // Without region data the picker would have nothing to index, so the tap is
                // ignored until getCities has filled both lists.
                if (options1Items.isEmpty() || options2Items.isEmpty()) {
                    return;
                }
                showLive();
                break;
            case R.id.tv_register:
                if (options1Items.isEmpty() || options2Items.isEmpty()) {
                    return;
                }
                showRegister();
                break;
            case R.id.tv_marriage_status:
                showPop(statusPopupWindow);
                break;
            case R.id.tv_has_children:
                showPop(childrenPopWindow);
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
                // The header option text, set to the save label in initViews, sends the current
                // values.
                save();
                break;
        }
    }

    /**
     * Opens a province/city picker for the household register place and stores the chosen names,
     * not codes, in register_province and register_city.
     */
    private void showRegister() {
        //条件选择器
        OptionsPickerView optionPicker = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            register_province = options1Items.get(options1).getPickerViewText();
            register_city = options2Items.get(options1).get(options2);
            // Joined with no separator, so province "A" and city "B" show as "AB"; the two fields
            // keep the parts separate for save().
            String text = register_province + register_city;
            mTvRegister.setText(text);
        })
                .setTitleText("请选择户籍")
                .setTitleColor(Color.parseColor("#131D2E"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setSubmitText("确定")//确定按钮文字
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitColor(Color.parseColor("#F04A46"))//确定按钮文字颜色
                .setTextColorOut(Color.parseColor("#A9A9A9"))
                .setDividerColor(Color.parseColor("#EEEEEE"))//分割线的颜色
                .setTextColorCenter(Color.parseColor("#131D2E"))
                .setContentTextSize(17)
                .setOutSideCancelable(true)
                .setCyclic(true, false, false)
                .build();
        // A null third list gives a two-column picker; the province column shows each RegionBean
        // entry's picker text.
        optionPicker.setPicker(options1Items, options2Items, null);
        optionPicker.show();
    }

    /**
     * Same as showRegister, but the choice goes to current_province, current_city and the
     * current-living row.
     */
    private void showLive() {
        //条件选择器
        OptionsPickerView optionPicker = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            current_province = options1Items.get(options1).getPickerViewText();
            current_city = options2Items.get(options1).get(options2);
            String text = current_province + current_city;
            mTvLive.setText(text);
        })
                .setTitleText("请选择现在居住地")
                .setTitleColor(Color.parseColor("#131D2E"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setSubmitText("确定")//确定按钮文字
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitColor(Color.parseColor("#F04A46"))//确定按钮文字颜色
                .setTextColorOut(Color.parseColor("#A9A9A9"))
                .setDividerColor(Color.parseColor("#EEEEEE"))//分割线的颜色
                .setTextColorCenter(Color.parseColor("#131D2E"))
                .setContentTextSize(17)
                .setOutSideCancelable(true)
                .setCyclic(true, false, false)
                .build();
        optionPicker.setPicker(options1Items, options2Items, null);
        optionPicker.show();
    }

    /**
     * Does nothing for a null window, which is how rows whose config section never arrived stay
     * inert.
     */
    private void showPop(PopupWindow popupWindow) {
        if (popupWindow != null) {
            // The first child of the content frame serves only as the anchor that places the popup
            // in this activity's window.
            View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            // Bottom gravity with zero offsets places the popup flush against the bottom edge.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // Every way of closing, including cancel, confirm and an outside tap, restores the
            // window to full opacity.
            popupWindow.setOnDismissListener(() -> darkenBackground(1f));
            //设置背景半透明
            darkenBackground(0.5f);
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while a popup is open and 1 after it
     * closes.
     */
    private void darkenBackground(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // Dim-behind is added on each call and stays set; the visible change comes from the alpha
        // value.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Sends every stored field, whether the user changed it or it was copied from the loaded bean.
     */
    private void save() {
        mProgressDialog.show();
        // Any field that was neither loaded nor chosen is passed as it stands, which may be null.
        RetrofitHelper.jsonApi().postUserSpouseStandardEdit(user_id, user_token, min_age, max_age, min_stature, max_stature, income_require, current_province, current_city, register_province,
                register_city, marital_status, has_children, drink_status, smoke_status, belief, min_weight, max_weight).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                    @Override
                    protected void onSuc(String msg, Object object) {
                        mProgressDialog.cancel();
                        // On success the screen closes and the user goes back to the previous
                        // screen.
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On failure the screen stays open with all choices kept, so the user can
                        // retry the save.
                        ToastUtil.showShort(mContext, msg);
                        mProgressDialog.cancel();
                    }

                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // The dialog is cancelled before the shared error display, as in the other
                        // request handlers.
                        mProgressDialog.cancel();
                        showError();
                    }
                });

    }

}
