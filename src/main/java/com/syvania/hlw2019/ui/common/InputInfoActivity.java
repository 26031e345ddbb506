/*
 * Profile-completion screen: it loads the user's saved profile and the server's option lists, lets
 * the user set avatar, nickname, sex, birthday, occupation and marital status, and sends them all
 * in one update request. doBusiness starts two independent requests. The user-info reply pre-fills
 * both the submitted keys and their display labels. The config reply builds the occupation and
 * marital-status wheel popups, which cannot open until it arrives. The avatar path runs through
 * picking, compressing and uploading, and stores the server's returned name, which the final
 * submit requires; after a successful save, isExit decides between starting MainActivity and
 * finishing.
 */
package com.syvania.hlw2019.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.adapter.CommonWheelAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.ConfigBean;
import com.syvania.hlw2019.entity.UploadImgBean;
import com.syvania.hlw2019.entity.UserDetailBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.KeyBoardUtil;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.luban.OnCompressListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fields are the single source for submission: the pickers, the user-info reply and the upload
 * callback all write the same fields that userInfoUpdate checks and sends.
 */
public class InputInfoActivity extends BaseActivity {

    @BindView(R.id.iv_login_close)
    ImageView mIvLoginClose;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.vb_header_img)
    CircleImageView mVbHeaderImg;
    @BindView(R.id.et_nick_name)
    EditText mEtNickName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_work)
    TextView mTvWork;
    @BindView(R.id.tv_status)
    TextView mTvStatus;


    /**
     * Request code handed to the image picker and matched in onActivityResult to recognise its
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    private Context mContext;
    /**
     * When true, the close button, back and a successful save all start MainActivity instead of
     * leaving the screen by finishing.
     */
    private boolean isExit;
    /**
     * Key fields (sex, occupation, marital_status) hold the values sent to the server, and the
     * _show fields hold the labels shown. avatar holds the server's image name, not a URL. All
     * stay null until the server or a picker fills them, and userInfoUpdate rejects any that are
     * empty.
     */
    private String avatar, nickname, sex, sex_show, birthday, occupation, marital_status;
    private String marital_status_show;
    /**
     * Replaced by the config reply; the work wheel's confirm handler reads it by the wheel's
     * current index.
     */
    private List<ConfigBean.Config.OptionsBean> mOccupation_list = new ArrayList<>();
    private PopupWindow sexPopupWindow;
    /**
     * Fixed options; initSexPop maps the chosen index to the submitted code.
     */
    private List<String> sexList = Arrays.asList("男", "女");
    private PopupWindow workPopupWindow;
    private PopupWindow statusPopupWindow;
    /**
     * Replaced by the config reply; the status wheel's confirm handler reads it by the wheel's
     * current index.
     */
    private List<ConfigBean.Config.OptionsBean> statusList = new ArrayList<>();

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
        // Bundle.getBoolean returns false when the key is missing, so a launch without this extra
        // behaves as a normal screen.
        isExit = params.getBoolean("isExit");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_input_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Posts an empty payload under the "finish_login" tag as soon as the views exist;
        // subscribers match on the tag, not on the object.
        EventBus.getDefault().post(new Object(), "finish_login");
        // The sex options are fixed, so this popup is built at once; the work and status popups
        // wait for config data.
        initSexPop();
    }

    @Override
    protected void doBusiness(Context mContext) {
        // The two requests may complete in either order, since each writes only its own fields and
        // views.
        getUserInfo();
        getConfigBean();
    }

    private void getConfigBean() {
        RetrofitHelper.jsonApi()
                .getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<ConfigBean>() {
                    @Override
                    protected void onSuc(String msg, ConfigBean configBean) {
                        // Each section is optional: a null section leaves its popup unbuilt, so
                        // the matching row ignores taps.
                        ConfigBean.Config.OccupationUserBean occupation_user = configBean.getConfig().getOccupation_user();
                        if (occupation_user != null) {
                            // The list is assigned before initWorkPop so that the adapter and the
                            // confirm handler both see the new options.
                            mOccupation_list = occupation_user.getOptions();
                            initWorkPop();
                        }
                        ConfigBean.Config.MaritalUserBean marital_user = configBean.getConfig().getMarital_user();
                        if (marital_user != null) {
                            statusList = marital_user.getOptions();
                            initStatusPop();
                        }
                    }

                    // On failure neither popup is built, and the null checks in onViewClicked keep
                    // the work and status rows inert.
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
     * Pre-fills the form so a returning user can submit without reopening every picker: both the
     * key and the label of each choice are taken from the reply.
     */
    private void getUserInfo() {
        RetrofitHelper.jsonApi()
                .getUserInfo(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<UserDetailBean>() {
                    @Override
                    protected void onSuc(String msg, UserDetailBean userDetailBean) {
                        UserDetailBean.UserInfoBean user_info = userDetailBean.getUser_info();
                        if (user_info != null) {
                            // user_no is set only here; userInfoUpdate later uses it as the id for
                            // the chat user cache.
                            user_no = user_info.getUser_no();
                            avatar = user_info.getAvatar_url();
                            if (!TextUtils.isEmpty(avatar)) {
                                ImageUtils.loadImage(avatar, mVbHeaderImg);
                            } else
                                mVbHeaderImg.setImageResource(R.mipmap.ic_launcher);

                            nickname = user_info.getNickname();
                            if (!TextUtils.isEmpty(nickname)) {
                                mEtNickName.setText(nickname);
                                // Moves the cursor to the end of the pre-filled name, e.g. after
                                // "Amy" it sits at position 3.
                                mEtNickName.setSelection(mEtNickName.length());
                            } else
                                mEtNickName.requestFocus();


                            sex = user_info.getSex();
                            sex_show = user_info.getSex_show();
                            if (!TextUtils.isEmpty(sex_show))
                                mTvSex.setText(sex_show);

                            birthday = user_info.getBirthday();
                            if (!TextUtils.isEmpty(birthday))
                                mTvBirthday.setText(birthday);

                            occupation = user_info.getOccupation();
                            // Only the description is shown; the occupation key read above is what
                            // gets submitted.
                            String occupation_description = user_info.getOccupation_description();
                            if (!TextUtils.isEmpty(occupation_description))
                                mTvWork.setText(occupation_description);

                            marital_status = user_info.getMarital_status();
                            marital_status_show = user_info.getMarital_status_description();
                            if (!TextUtils.isEmpty(marital_status_show))
                                mTvStatus.setText(marital_status_show);
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        // On a failed reply the form stays empty and only the nickname field
                        // receives focus.
                        mEtNickName.requestFocus();
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mEtNickName.requestFocus();
                        showError();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // With isExit set, back opens MainActivity instead of the default back handling.
        if (isExit) startActivity(MainActivity.class);
        else super.onBackPressed();
    }

    @OnClick({R.id.iv_login_close, R.id.vb_header_img, R.id.tv_work, R.id.tv_status, R.id.tv_birthday, R.id.tv_sex, R.id.tv_next})
    public void onViewClicked(View view) {
        // The first child of the content frame is the root of this screen's layout; the popups
        // below are shown at the bottom of its window.
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        switch (view.getId()) {
            case R.id.iv_login_close:
                if (isExit) startActivity(MainActivity.class);
                else finish();
                break;
            case R.id.vb_header_img:
                // Storage permissions are requested at runtime only from Android 6.0 (API 23) on;
                // older versions grant them at install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    new RxPermissions(this)
                            .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    // RxPermissions emits true only when every requested
                                    // permission is granted; if any is refused, the tips dialog is
                                    // shown instead of the picker.
                                    if (granted) {
                                        startPicker();
                                    } else {
                                        showTipsDialog();
                                    }
                                }
                            });
                else startPicker();
                break;
            case R.id.tv_sex:
                // The keyboard is closed first and the popup shown 100 ms later, giving the
                // keyboard time to go away before the bottom popup appears; the other rows follow
                // the same pattern.
                KeyBoardUtil.closeKeyboard(mEtNickName, this);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // No null check is needed, because initViews builds this popup before any
                        // click can arrive.
                        sexPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                    }
                }, 100);
                break;
            case R.id.tv_birthday:
                KeyBoardUtil.closeKeyboard(mEtNickName, this);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The birthday picker is created anew on each tap.
                        initBirthdayPop();
                    }
                }, 100);
                break;
            case R.id.tv_work:
                KeyBoardUtil.closeKeyboard(mEtNickName, this);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // workPopupWindow is only created once the config request returns
                        // occupation options. Until then the tap does nothing.
                        if (workPopupWindow != null) workPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                    }
                }, 100);
                break;
            case R.id.tv_status:
                KeyBoardUtil.closeKeyboard(mEtNickName, this);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Null until the config reply supplies marital options, so taps before
                        // then do nothing.
                        if (statusPopupWindow != null) statusPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                    }
                }, 100);
                break;
            case R.id.tv_next:
                KeyBoardUtil.closeKeyboard(mEtNickName, this);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The nickname is read from the field inside userInfoUpdate, after the
                        // keyboard has been closed.
                        userInfoUpdate();
                    }
                }, 100);
                break;
        }
    }

    private void initSexPop() {
        sexPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        WheelView wheelView = view.findViewById(R.id.wheelView);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("选择性别");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label and code come from the same wheel index.
                sex_show = sexList.get(wheelView.getCurrentItem());
                // Index 0 ("男") maps to "1", and any other choice, i.e. index 1 ("女"), maps to
                // "2"; e.g. picking the second row sends sex "2".
                sex = sex_show.equals("男") ? "1" : "2";
                mTvSex.setText(sex_show);
                sexPopupWindow.dismiss();
            }
        });
        // Non-cyclic, so the wheel stops at the first and last options instead of wrapping.
        wheelView.setCyclic(false);
        sexPopupWindow.setOutsideTouchable(true);
        sexPopupWindow.setTouchable(true);
        sexPopupWindow.setContentView(view);
        sexPopupWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他点击消失窗口
        sexPopupWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new ArrayWheelAdapter<String>(sexList));
    }

    /**
     * Called once per successful config reply that has occupation options; the wheel shows
     * mOccupation_list through CommonWheelAdapter.
     */
    private void initWorkPop() {
        workPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        WheelView wheelView = view.findViewById(R.id.wheelView);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("选择工作");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String occupation_show = mOccupation_list.get(wheelView.getCurrentItem()).getName();
                // The option key is what gets submitted; the name read above is only shown. Both
                // are read from the same wheel index, so they always belong to the same option.
                occupation = mOccupation_list.get(wheelView.getCurrentItem()).getKey();
                mTvWork.setText(occupation_show);
                workPopupWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        workPopupWindow.setOutsideTouchable(true);
        workPopupWindow.setTouchable(true);
        workPopupWindow.setContentView(view);
        workPopupWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他点击消失窗口
        workPopupWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(mOccupation_list));
    }

    /**
     * Same structure as initWorkPop, over statusList; confirm writes the marital key and label
     * from the same wheel index.
     */
    private void initStatusPop() {
        statusPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel, null);
        WheelView wheelView = view.findViewById(R.id.wheelView);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("选择婚姻状态");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marital_status_show = statusList.get(wheelView.getCurrentItem()).getName();
                marital_status = statusList.get(wheelView.getCurrentItem()).getKey();
                mTvStatus.setText(marital_status_show);
                statusPopupWindow.dismiss();
            }
        });
        wheelView.setCyclic(false);
        statusPopupWindow.setOutsideTouchable(true);
        statusPopupWindow.setTouchable(true);
        statusPopupWindow.setContentView(view);
        statusPopupWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他点击消失窗口
        statusPopupWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new CommonWheelAdapter(statusList));
    }

    private void initBirthdayPop() {
        // The picker always opens on today's date; an earlier choice held in birthday is not used
        // as the starting point.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 23 January 1900, and endDate below is 28
        // December 2100.
        startDate.set(1900, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 28);

        // setType shows only the year, month and day wheels; the three false entries hide hour,
        // minute and second.
        TimePickerView pvTime = new TimePickerView.Builder(InputInfoActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                // The formatter outputs date and time, and the first ten characters keep only the
                // date, e.g. "1990-05-03 14:20:00" becomes "1990-05-03".
                birthday = sdf.format(date).substring(0, 10);
                mTvBirthday.setText(birthday);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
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
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .build();
        pvTime.show(mTvBirthday);
    }


    /**
     * Checks the six values in a fixed order; the first empty one gets a toast and stops the
     * submit, so each tap shows at most one message.
     */
    private void userInfoUpdate() {
        nickname = mEtNickName.getText().toString();
        // avatar is non-empty only after getUserInfo returned an avatar or an upload returned a
        // name.
        if (TextUtils.isEmpty(avatar)) {
            ToastUtil.showShort(mContext, "请上传头像");
            return;
        }

        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showShort(mContext, "请输入昵称");
            return;
        }

        if (TextUtils.isEmpty(sex)) {
            ToastUtil.showShort(mContext, "请选择性别");
            return;
        }

        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showShort(mContext, "请选择出生日期");
            return;
        }

        if (TextUtils.isEmpty(occupation)) {
            ToastUtil.showShort(mContext, "请选择工作");
            return;
        }

        if (TextUtils.isEmpty(marital_status)) {
            ToastUtil.showShort(mContext, "请选择婚姻状态");
            return;
        }

        // Keys, not labels, are sent for sex, occupation and marital status.
        RetrofitHelper.jsonApi()
                .userInfoUpdate(user_id, user_token, nickname, avatar, sex, birthday, occupation, marital_status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                    @Override
                    protected void onSuc(String msg, Object content) {
                        // The chat library's cache for user_no is updated with the new name and
                        // avatar (an uploaded name made a full URL). user_no is only set by getUserInfo,
                        // so it stays unset if that request never succeeded.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(user_no, nickname, Uri.parse(ImageUtils.fullUrl(avatar))));
                        ToastUtil.showShort(mContext, msg);
                        // The avatar name is stored app-wide, then an empty payload is posted
                        // under the "refresh_info" tag, and only after that does the screen leave.
                        XqwApplication.getInstance().saveAvatar(avatar);
                        EventBus.getDefault().post(new Object(), "refresh_info");
                        if (isExit) startActivity(MainActivity.class);
                        else finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // The server's message is shown and the form is kept as it is, so the user
                        // can retry.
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
     * 图片选择
     */
    private void startPicker() {
        // Only one image may be chosen, and camera capture is offered; captured photos are stored
        // through the FileProvider authority given to CaptureStrategy, and the result comes back
        // to onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(InputInfoActivity.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.syvania.hlw2019.fileprovider"))
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (resultCode not RESULT_OK) is ignored. Since maxSelectable is 1, index
        // 0 holds the single chosen image.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> pathResult = Matisse.obtainPathResult(data);
            compressImg(pathResult.get(0));
        }
    }

    /**
     * The progress dialog opened in onStart stays up through the upload; it is closed by
     * uploadImg's callbacks, or here on a compression error.
     */
    private void compressImg(String uri) {
        getLuban(uri).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(File file) {
                uploadImg(file);
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.cancel();
                ToastUtil.showShort(mContext, "图片上传失败");
            }
        }).launch();
    }

    private void uploadImg(File file) {
        // Text fields go in as separate request bodies keyed by part name.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("user_id", toRequestBody(user_id));
        params.put("user_token", toRequestBody(user_token));
        params.put("file_use", toRequestBody("2"));
        // The key closes the quoted part name and appends a filename attribute, so when it is
        // written into a form-data header the file part reads like name="image"; filename="a.jpg".
        params.put("image\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        RetrofitHelper.jsonApi()
                .uploadHeadPic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImgBean>() {
                    @Override
                    public void call(UploadImgBean uploadImgBean) {
                        // Closes the dialog opened by compression, whatever the upload returned.
                        mProgressDialog.cancel();
                        // The returned name becomes avatar and is what userInfoUpdate sends; the
                        // URL is used only to display the image. An empty name clears avatar, so
                        // submit asks for an avatar again until a later upload succeeds.
                        avatar = uploadImgBean.getName();
                        if (TextUtils.isEmpty(avatar))
                            ToastUtil.showShort(mContext, "上传失败，请重新上传");
                        else
                            ImageUtils.loadImage(uploadImgBean.getImg_url(), mVbHeaderImg);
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
