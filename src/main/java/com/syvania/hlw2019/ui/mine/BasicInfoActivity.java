/*
 * Edits the signed-in user's basic profile: nickname, birthday, constellation, height, income,
 * current residence, expected marriage time and WeChat account. initParams reads the starting
 * values from the launch Bundle, initViews shows them, and doBusiness then loads the region tree
 * and the config option lists from which the pickers are built. Each picker's confirm handler
 * writes the chosen value into the matching field and its label into that row's TextView. Tapping
 * the header save text copies the two editable fields and posts every field to the edit endpoint;
 * on success it broadcasts a refresh event, updates the RongIM user cache and closes the screen.
 */
package com.syvania.hlw2019.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.ConfigBean;
import com.syvania.hlw2019.entity.ConstellationBean;
import com.syvania.hlw2019.entity.RegionBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基本资料
 */

public class BasicInfoActivity extends BaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.tv_choose_birthday)
    TextView mTvChooseBirthday;
    @BindView(R.id.tv_choose_xingzuo)
    TextView mTvChooseXingzuo;
    @BindView(R.id.tv_choose_height)
    TextView mTvChooseHeight;
    @BindView(R.id.tv_choose_income)
    TextView mTvChooseIncome;
    @BindView(R.id.tv_choose_live)
    TextView mTvChooseLive;
    @BindView(R.id.tv_choose_merry_date)
    TextView mTvChooseMerryDate;
    @BindView(R.id.et_user_nickname)
    TextView mEtUserNickname;
    @BindView(R.id.et_wechat_no)
    EditText mEtWechatNo;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;
    private Context mContext;
    private PopupWindow staturePopWindow;
    /**
     * Starts empty and is replaced by the config response; the height wheel adapter and confirm
     * handler index into whatever list is here when they run.
     */
    private List<ConfigBean.Config.OptionsBean> mStature_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mIncome_list = new ArrayList<>();
    private List<ConfigBean.Config.OptionsBean> mMarriage_time_list = new ArrayList<>();
    /**
     * Filled from the config response's constellation options, holding only each option's name.
     */
    private List<ConstellationBean.ConstellationListBean> mConstellation_list = new ArrayList<>();
    /**
     * Shown as the user ID and used as the RongIM user id when the chat cache is refreshed after
     * saving.
     */
    private String user_no;
    private String nickname;
    private String birthday;
    private String constellation;
    /**
     * Holds the option key sent to the server, while stature_show holds the label shown on screen;
     * marriage_expect and income_require pair with their *_show fields the same way.
     */
    private String stature;
    private String stature_show;
    private String current_province;
    private String current_city;
    private String current_county;
    private String wechat_account;
    private String marriage_expect;
    private String marriage_expect_show;
    private String income_require;
    private String income_require_show;
    /**
     * Not shown on this screen; it only feeds the RongIM UserInfo rebuilt after a successful save,
     * so the chat avatar stays unchanged.
     */
    private String avatar;
    private PopupWindow constellationPopWindow;
    private PopupWindow incomePopWindow;
    private PopupWindow mMarriagePopWindow;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // Kept for inflating popup layouts and showing toasts from inside the anonymous callbacks.
        mContext = this;
        user_no = params.getString("user_no");
        nickname = params.getString("user_nickname");
        birthday = params.getString("user_birthday");
        constellation = params.getString("user_constellation");
        stature = params.getString("user_stature");
        stature_show = params.getString("user_stature_show");
        current_province = params.getString("current_province");
        current_city = params.getString("current_city");
        current_county = params.getString("current_county");
        // The WeChat value is read from the "wechat_account_show" key, not "wechat_account", and
        // is what gets sent back unless the user edits it.
        wechat_account = params.getString("wechat_account_show");
        marriage_expect = params.getString("marriage_expect");
        marriage_expect_show = params.getString("marriage_expect_show");
        income_require = params.getString("income_require");
        income_require_show = params.getString("income_require_show");
        avatar = params.getString("avatar");

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_basic_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("基本资料");
        mTvHeaderOption.setText("保存");
        mTvHeaderOption.setVisibility(View.VISIBLE);
        mTvHeaderOption.setTextColor(Color.parseColor("#F04A46"));

        mTvUserId.setText(user_no);
        // An empty or missing nickname leaves the field empty, so its hint shows and no
        // placeholder text is saved as the nickname.
        mEtUserNickname.setText(!TextUtils.isEmpty(nickname) ? nickname : "");
        mTvChooseBirthday.setText(birthday);
        mTvChooseXingzuo.setText(constellation);
        mTvChooseHeight.setText(stature_show);
        mTvChooseIncome.setText(income_require_show);
        // The three parts are joined with no separator, the same way showLive joins them. With
        // "%s", a missing Bundle value prints as the text "null".
        mTvChooseLive.setText(String.format("%s%s%s", current_province, current_city, current_county));
        mTvChooseMerryDate.setText(marriage_expect_show);
        mEtWechatNo.setText(wechat_account);
    }

    @Override
    protected void doBusiness(Context mContext) {
        // Both requests start together and finish in any order. Until getConfigBean succeeds, the
        // option popups stay null and their rows ignore taps; until getCities succeeds, the
        // residence row ignores taps.
        getCities();
        getConfigBean();
    }

    /**
     * Loads the height, income, marriage-time and constellation option lists and builds a
     * single-wheel popup for each section present in the response.
     */
    private void getConfigBean() {
        // Each config section is handled on its own: a section missing from the response leaves
        // its popup null, and showPop then skips it.
        RetrofitHelper.jsonApi().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<ConfigBean>() {
                               @Override
                               protected void onSuc(String msg, ConfigBean configBean) {
                                   //身高
                                   ConfigBean.Config.StatureUserBean stature_user = configBean.getConfig().getStature_user();
                                   if (stature_user != null) {
                                       mStature_list = stature_user.getOptions();
                                       initStaturePop();
                                   }
                                   //年收入配置
                                   ConfigBean.Config.IncomeUserBean income_user = configBean.getConfig().getIncome_user();
                                   if (income_user != null) {
                                       mIncome_list = income_user.getOptions();
                                       initIncomePop();
                                   }
                                   //期望结婚时间
                                   ConfigBean.Config.MarriageExpectUser marriage_expect_user = configBean.getConfig().getMarriage_expect_user();
                                   if (marriage_expect_user != null) {
                                       mMarriage_time_list = marriage_expect_user.getOptions();
                                       initMarriagePop();
                                   }
                                   //星座
                                   ConfigBean.Config.ConstellationBean constellation_config = configBean.getConfig().getConstellation();
                                   if (constellation_config != null) {
                                       // Only the option's name is copied, so the constellation
                                       // sent on save is the name itself rather than a key.
                                       for (ConfigBean.Config.OptionsBean option : constellation_config.getOptions()) {
                                           ConstellationBean.ConstellationListBean constellationListBean = new ConstellationBean.ConstellationListBean();
                                           constellationListBean.setConstellation_name(option.getName());
                                           mConstellation_list.add(constellationListBean);
                                       }
                                       initConstellationPop();
                                   }
                               }

                               // A failure or error here builds no popups, so the height, income,
                               // marriage-time and constellation rows do nothing when tapped.
                               @Override
                               protected void onFail(String msg) {

                               }
                           }
                        , new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });

    }

    /**
     * 获取城市
     */
    private List<RegionBean.ListBean> options1Items = new ArrayList<>();
    /**
     * Parallel to options1Items: options2Items.get(i) lists the city names of province i, and
     * options3Items.get(i).get(c) lists the county names of city c in province i. The picker's
     * three selected indexes can therefore address all three lists directly.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private void getCities() {
        // The dialog is cancelled in every outcome path below (success, server failure and thrown
        // error), so it never stays on screen.
        mProgressDialog.show();
        RetrofitHelper.jsonApi().getRegionList(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<RegionBean>() {
                    @Override
                    protected void onSuc(String msg, RegionBean regionBean) {
                        options1Items = regionBean.getList();
                        /**
                         * 添加城市数据
                         */
                        for (int i = 0; i < options1Items.size(); i++) {
                            ArrayList<String> CityList = new ArrayList<>();
                            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
                            for (int c = 0; c < options1Items.get(i).getCity().size(); c++) {
                                String city_name = options1Items.get(i).getCity().get(c).getRegion_name();
                                CityList.add(city_name);
                                ArrayList<String> City_AreaList = new ArrayList<>();
                                // A city with no counties gets a single empty-string entry so the
                                // third wheel still has an item. Choosing it sets current_county
                                // to "", so the residence text becomes just province plus city.
                                if (options1Items.get(i).getCity().get(c).getCounty() == null || options1Items.get(i).getCity().get(c).getCounty().size() == 0) {
                                    City_AreaList.add("");
                                } else {
                                    List<RegionBean.ListBean.CityBean.CountyBean> county = options1Items.get(i).getCity().get(c).getCounty();
                                    for (int j = 0; j < county.size(); j++) {
                                        City_AreaList.add(county.get(j).getRegion_name());
                                    }
                                }
                                Province_AreaList.add(City_AreaList);
                            }
                            options2Items.add(CityList);
                            options3Items.add(Province_AreaList);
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

    /**
     * Builds the annual-income popup: a full-width window of wrap-content height holding one
     * wheel, with a title, cancel and confirm. The wheel reads mIncome_list, so this runs only
     * after that list has been filled from the config response.
     */
    private void initIncomePop() {
        incomePopWindow = new PopupWindow(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.pop_single_wheel, null);

        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        tv_title.setText("选择年收入");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                incomePopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCurrentItem is the wheel index, which maps one-to-one to mIncome_list. The
                // label goes on screen and the key goes into income_require for saving.
                String name = mIncome_list.get(wheelView.getCurrentItem()).getName();
                income_require = mIncome_list.get(wheelView.getCurrentItem()).getKey();
                mTvChooseIncome.setText(name);
                incomePopWindow.dismiss();
            }
        });
        // The wheel stops at the first and last options instead of wrapping around.
        wheelView.setCyclic(false);
        incomePopWindow.setOutsideTouchable(true);
        incomePopWindow.setTouchable(true);
        incomePopWindow.setContentView(view);
        incomePopWindow.setAnimationStyle(0);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        incomePopWindow.setBackgroundDrawable(dw);
        // The wheel shows option names. indexOf maps a name back to its position and falls back to
        // 0 when nothing matches or the argument is not a String.
        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return mIncome_list.size();
            }

            @Override
            public Object getItem(int index) {
                return mIncome_list.get(index).getName();
            }

            @Override
            public int indexOf(Object o) {

                if (o instanceof String) {
                    String require = (String) o;
                    for (int i = 0; i < mIncome_list.size(); i++) {
                        String h = mIncome_list.get(i).getName();
                        if (h.equals(require)) {
                            return i;
                        }
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Same construction as the income popup, but over mMarriage_time_list. Confirming stores the
     * option key in marriage_expect and shows its name.
     */
    private void initMarriagePop() {
        mMarriagePopWindow = new PopupWindow(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.pop_single_wheel, null);

        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        tv_title.setText("选择期望结婚日期");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMarriagePopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                marriage_expect = mMarriage_time_list.get(wheelView.getCurrentItem()).getKey();
                String name = mMarriage_time_list.get(wheelView.getCurrentItem()).getName();

                mTvChooseMerryDate.setText(name);
                mMarriagePopWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        mMarriagePopWindow.setOutsideTouchable(true);
        mMarriagePopWindow.setTouchable(true);
        mMarriagePopWindow.setContentView(view);
        mMarriagePopWindow.setAnimationStyle(0);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mMarriagePopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return mMarriage_time_list.size();
            }

            @Override
            public Object getItem(int index) {
                return mMarriage_time_list.get(index).getName();
            }

            @Override
            public int indexOf(Object o) {

                if (o instanceof String) {
                    String name = (String) o;
                    for (int i = 0; i < mMarriage_time_list.size(); i++) {
                        String h = mMarriage_time_list.get(i).getName();
                        if (h.equals(name)) {
                            return i;
                        }
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Same construction as the income popup, over mStature_list. Confirming stores the option key
     * in stature and the option name in the height row.
     */
    private void initStaturePop() {
        staturePopWindow = new PopupWindow(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.pop_single_wheel, null);

        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        tv_title.setText("选择身高");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                staturePopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = mStature_list.get(wheelView.getCurrentItem()).getName();
                stature = mStature_list.get(wheelView.getCurrentItem()).getKey();
                mTvChooseHeight.setText(name);
                staturePopWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        staturePopWindow.setOutsideTouchable(true);
        staturePopWindow.setTouchable(true);
        staturePopWindow.setContentView(view);
        staturePopWindow.setAnimationStyle(0);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        staturePopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return mStature_list.size();
            }

            @Override
            public Object getItem(int index) {
                return mStature_list.get(index).getName();
            }

            // Matches by name and returns 0 when no option has that name.
            @Override
            public int indexOf(Object o) {
                int i;
                String string = (String) o;
                for (i = 0; i < mStature_list.size(); i++) {
                    String h = mStature_list.get(i).getName();
                    if (h.equals(string)) {
                        return i;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Same construction as the other single-wheel popups, over mConstellation_list. Because that
     * list carries only names, confirming stores the name itself in constellation.
     */
    private void initConstellationPop() {
        constellationPopWindow = new PopupWindow(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.pop_single_wheel, null);

        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        tv_title.setText("选择星座");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                constellationPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConstellationBean.ConstellationListBean constellationListBean = mConstellation_list.get(wheelView.getCurrentItem());
                constellation = constellationListBean.getConstellation_name();
                mTvChooseXingzuo.setText(constellation);
                constellationPopWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        constellationPopWindow.setOutsideTouchable(true);
        constellationPopWindow.setTouchable(true);
        constellationPopWindow.setContentView(view);
        constellationPopWindow.setAnimationStyle(0);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        constellationPopWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return mConstellation_list.size();
            }

            @Override
            public Object getItem(int index) {
                return mConstellation_list.get(index).getConstellation_name();
            }

            @Override
            public int indexOf(Object o) {
                int i;
                String name = (String) o;
                for (i = 0; i < mConstellation_list.size(); i++) {
                    String h = mConstellation_list.get(i).getConstellation_name();
                    if (h.equals(name)) {
                        return i;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Dispatches the header and row taps. The birthday and residence pickers are built fresh on
     * every tap, while the other rows reuse popups built once after the config load.
     */
    @OnClick({R.id.iv_header_back, R.id.tv_choose_birthday, R.id.tv_choose_xingzuo, R.id.tv_choose_height, R.id.tv_choose_income
            , R.id.tv_choose_live, R.id.tv_choose_merry_date, R.id.tv_header_option})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_choose_birthday://出生日期
                initBirthdayPop();
                break;
            case R.id.tv_choose_xingzuo://星座
                showPop(constellationPopWindow);

                break;
            case R.id.tv_choose_height://身高
                showPop(staturePopWindow);
                break;
            case R.id.tv_choose_income://年收入
                showPop(incomePopWindow);
                break;
            case R.id.tv_choose_live://居住地
                // The residence picker needs all three region lists. They are empty until
                // getCities succeeds, so tapping earlier or after a failed load does nothing.
                if (!options1Items.isEmpty() && !options2Items.isEmpty() && !options3Items.isEmpty()) {
                    showLive();
                }
                break;
            case R.id.tv_choose_merry_date://期望结婚日期
                showPop(mMarriagePopWindow);
                break;
            case R.id.tv_header_option:
                // Saving goes through judgeNull, which first reads the two text inputs and then
                // calls toSave.
                judgeNull();
                break;
        }
    }

    /**
     * Shows a prebuilt popup at the bottom of the screen and dims the activity while it is open. A
     * null window, meaning its options never loaded, is ignored.
     */
    private void showPop(PopupWindow popupWindow) {
        if (popupWindow != null) {
            // showAtLocation needs a view attached to this window. The first child of
            // android.R.id.content is the root of this activity's inflated layout.
            View parent = ((ViewGroup) (findViewById(android.R.id.content))).getChildAt(0);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // The listener is set again on every show. Dismissing by cancel, confirm or an outside
            // tap always restores full opacity.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    darkenBackground(1f);
                }
            });
            darkenBackground(0.5f);
        }
    }

    /**
     * 让背景变暗
     *
     * @param alpha 透明度
     */

    private void darkenBackground(Float alpha) {

        // Changes the alpha of the whole activity window behind the popup: 0.5f while a popup is
        // open, and 1f restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = alpha;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setAttributes(lp);

    }

    /**
     * Opens the three-level province, city and county picker over the lists built in getCities.
     * The selected indexes look up the names, which are stored in the three residence fields and
     * joined for display exactly as in initViews.
     */
    private void showLive() {
        OptionsPickerView optionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                current_province = options1Items.get(options1).getPickerViewText();
                current_city = options2Items.get(options1).get(options2);
                current_county = options3Items.get(options1).get(options2).get(options3);
                String text = current_province + current_city + current_county;
                mTvChooseLive.setText(text);
            }
        })
                .setTitleText("请选择现在居住地")
                .setTitleColor(Color.parseColor("#131D2E"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setSubmitText("确定")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitColor(Color.parseColor("#F04A46"))
                .setTextColorOut(Color.parseColor("#A9A9A9"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTextColorCenter(Color.parseColor("#131D2E"))
                .setContentTextSize(17)
                .setOutSideCancelable(true)
                .setCyclic(true, false, false)
                .build();

        // The three lists must have matching shapes, which is why getCities appends exactly one
        // city list and one county list per province.
        optionPicker.setPicker(options1Items, options2Items, options3Items);
        optionPicker.show();
    }

    /**
     * Opens a year-month-day picker that starts at today. Calendar months are zero-based, so the
     * range runs from 23 January 1900 to 28 December 2100.
     */
    private void initBirthdayPop() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 28);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The full timestamp is formatted and then cut to its first ten characters, for
                // example "1990-05-17 14:03:22" becomes "1990-05-17", which is the string shown
                // and saved.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                birthday = sdf.format(date).substring(0, 10);
                mTvChooseBirthday.setText(birthday);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setContentSize(16)
                .setCancelColor(Color.parseColor("#131D2E"))
                .setTitleText("选择出生日期")
                .setTitleColor(Color.parseColor("#131D2E"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#F04A46"))
                .setTextColorOut(Color.parseColor("#A9A9A9"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTextColorCenter(Color.parseColor("#3A3A3A"))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xffffff)
                .setDecorView(null)
                .build();
        pvTime.show(mTvChooseBirthday);
    }

    /**
     * Nickname and WeChat are the only free-text inputs, so they are read here, right before
     * saving. Every other field was already set by initParams or a picker's confirm handler.
     */
    private void judgeNull() {
        nickname = mEtUserNickname.getText().toString();
        wechat_account = mEtWechatNo.getText().toString();
        toSave();
    }

    /**
     * Sends all twelve values in one request; any field the user never changed keeps the value it
     * got from the Bundle. Whether the call succeeds, fails or throws, the progress dialog is
     * cancelled.
     */
    private void toSave() {
        mProgressDialog.show();
        RetrofitHelper.jsonApi().postUserBasicsEdit(user_id, user_token, nickname, birthday, constellation, stature
                , income_require, current_province, current_city, current_county, marriage_expect, wechat_account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                    @Override
                    protected void onSuc(String msg, Object content) {
                        /**
                         * 刷新个人信息
                         */
                        EventBus.getDefault().post(new Object(), "refresh_info");
                        /**
                         * 更新融云缓存用户信息
                         */
                        UserInfo userInfo = new UserInfo(user_no, nickname, Uri.parse(avatar));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);

                        mProgressDialog.cancel();
                        ToastUtil.showShort(mContext, msg);
                        // The screen closes only after a successful save, once the event has been
                        // posted and the cache refreshed.
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On failure the server message is shown and the screen stays open with
                        // its edits, so the user can retry.
                        ToastUtil.showShort(mContext, msg);
                        mProgressDialog.cancel();
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mProgressDialog.cancel();
                        // After a thrown error, the base action's handling runs first, then the
                        // dialog is cancelled and the base activity's error display is shown.
                        showError();
                    }
                });
    }


}
