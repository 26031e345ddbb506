/*
 * Shows the signed-in user's profile for editing. Each time the screen resumes it fetches the user
 * detail from the server, fills the user, spouse-standard and interest views, and keeps those
 * three parts in fields. Tapping a section hands the stored data, as bundle strings or Gson JSON,
 * to a separate editing screen, and coming back triggers a fresh fetch. Tapping the avatar runs a
 * chain: the storage permission on API 23 and up, a one-image picker, compression, a multipart
 * upload, then a second call that sets the uploaded name as the avatar. After that call the chat
 * SDK cache, the app's saved avatar and an "update_avatar" event are updated, and the progress
 * dialog shown when compression starts is cancelled.
 */
package com.syvania.hlw2019.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.UploadImgBean;
import com.syvania.hlw2019.entity.UserDetailBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.luban.OnCompressListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EditInfoActivity extends BaseActivity {


    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;

    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.cv_img)
    CircleImageView mCvImg;
    @BindView(R.id.tv_user_nickname)
    TextView mTvUserNickName;
    @BindView(R.id.tv_ziwo_jieshao)
    TextView mTvZiwoJieshao;
    @BindView(R.id.tag_flow)
    TagFlowLayout mTagFlow;

    @BindView(R.id.tv_user_id)
    TextView mTvUserId;
    @BindView(R.id.tv_user_birthday)
    TextView mTvUserBirthday;
    @BindView(R.id.tv_user_xingzuo)
    TextView mTvUserXingzuo;
    @BindView(R.id.tv_user_height)
    TextView mTvUserHeight;
    @BindView(R.id.tv_user_income)
    TextView mTvUserIncome;
    @BindView(R.id.tv_user_live)
    TextView mTvUserLive;
    @BindView(R.id.tv_user_hope)
    TextView mTvUserHope;
    @BindView(R.id.tv_user_wechat)
    TextView mTvUserWechat;
    @BindView(R.id.tv_occupation)
    TextView mTvOccupation;
    @BindView(R.id.marital_status_description)
    TextView mMaritalStatusDescription;
    @BindView(R.id.has_children_description)
    TextView mHasChildrenDescription;
    @BindView(R.id.tv_user_weight)
    TextView mTvUserWeight;
    @BindView(R.id.home_ranking_description)
    TextView mHomeRankingDescription;
    @BindView(R.id.drink_status_description)
    TextView mDrinkStatusDescription;
    @BindView(R.id.smoke_status_description)
    TextView mSmokeStatusDescription;
    @BindView(R.id.belief)
    TextView mBelief;
    @BindView(R.id.tv_nation)
    TextView mTvNation;
    @BindView(R.id.register_address)
    TextView mRegisterAddress;

    @BindView(R.id.tv_spouse_age)
    TextView mTvSpouseAge;
    @BindView(R.id.tv_spouse_height)
    TextView mTvSpouseHeight;
    @BindView(R.id.tv_spouse_income)
    TextView mTvSpouseIncome;
    @BindView(R.id.tv_spouse_register)
    TextView mTvSpouseRegister;
    @BindView(R.id.tv_spouse_live)
    TextView mTvSpouseLive;
    @BindView(R.id.tv_spouse_status)
    TextView mTvSpouseStatus;
    @BindView(R.id.tv_spouse_have_child)
    TextView mTvSpouseHaveChild;
    @BindView(R.id.tv_spouse_weight)
    TextView mTvSpouseWeight;

    @BindView(R.id.tv_spouse_drink)
    TextView mTvSpouseDrink;
    @BindView(R.id.tv_spouse_smoke)
    TextView mTvSpouseSmoke;
    @BindView(R.id.tv_spouse_belief)
    TextView mTvSpouseBelief;

    @BindView(R.id.layout_desc)
    RelativeLayout mLayoutDesc;
    @BindView(R.id.layout_basic)
    RelativeLayout mLayoutBasic;
    @BindView(R.id.layout_other)
    RelativeLayout mLayoutOther;
    @BindView(R.id.layout_spouse)
    RelativeLayout mLayoutSpouse;
    @BindView(R.id.layout_interest)
    RelativeLayout mLayoutInterest;


    /**
     * Set to this in initParams and used as the context for toasts and for inflating interest
     * tags.
     */
    private Context mContext;
    /**
     * Null until getUserInfo succeeds with a user_info; onClick checks it before opening the
     * description, basic and other screens.
     */
    private UserDetailBean.UserInfoBean mUser_info;
    /**
     * Starts as an empty list, so tapping interests before the first load sends "[]". Each load
     * replaces it with the server list, which may be null.
     */
    private List<UserDetailBean.UserInterestListBean> mUser_interest_list = new ArrayList<>();
    /**
     * Cached by setUserData so updateImg can reuse it when refreshing the chat user cache.
     */
    private String nickname;
    /**
     * Avatar URL from the last load, passed on to BasicInfoActivity; updateImg's parameter of the
     * same name shadows it and does not change it.
     */
    private String avatar;
    /**
     * Spouse standard from the last load. It may be null, and Gson then serializes it as the
     * string "null" for SpouseStandActivity.
     */
    private UserDetailBean.SpouseStandardBean mSpouseStandardBean;


    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The back arrow is made visible here because onClick finishes the activity when it is
        // tapped.
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("编辑资料");
    }

    /**
     * Left empty because loading happens in onResume instead, so the data is fetched again each
     * time the screen becomes visible.
     */
    @Override
    protected void doBusiness(Context mContext) {
    }

    /**
     * Refetching on every resume means changes saved in the child editing screens appear as soon
     * as the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread, because the
     * views are written there. onSuc stores all three parts before drawing any of them. A part
     * that comes back null is skipped, so its views keep their earlier text. A server-reported
     * failure shows the message as a toast, and a thrown error goes to showError.
     */
    private void getUserInfo() {
        RetrofitHelper.jsonApi().getUserInfo(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<UserDetailBean>() {
                    @Override
                    protected void onSuc(String msg, UserDetailBean userDetailBean) {
                        mUser_info = userDetailBean.getUser_info();
                        mSpouseStandardBean = userDetailBean.getSpouse_standard();
                        mUser_interest_list = userDetailBean.getUser_interest_list();

                        // A missing user_info leaves both the profile views and the onClick guard
                        // as they were.
                        if (mUser_info != null) {
                            setUserData(mUser_info);
                        }
                        if (mSpouseStandardBean != null) {
                            setSpouseData(mSpouseStandardBean);
                        }

                        // The tags are set on every load, so that removed interests disappear too.
                        if (mUser_interest_list != null) {
                            setInterest();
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

    private void setInterest() {
        // A new adapter is set on each call, which replaces the whole tag set instead of adding to
        // it.
        mTagFlow.setAdapter(new TagAdapter<UserDetailBean.UserInterestListBean>(mUser_interest_list) {

            @Override
            public View getView(FlowLayout flowLayout, int position, UserDetailBean.UserInterestListBean interestsBean) {
                // Inflated with mTagFlow as parent only for layout params. attachToRoot is false
                // because the flow layout adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_show, mTagFlow, false);
                tv.setText(interestsBean.getInterest_title());
                return tv;
            }
        });

    }

    /**
     * Each text field falls back to an empty string when the server value is empty, so values from
     * an earlier load are cleared. The nickname instead falls back to the placeholder "暂无昵称". The
     * avatar is loaded only when its URL is non-empty, so an empty URL keeps the previous image.
     */
    private void setUserData(UserDetailBean.UserInfoBean user_info) {
        avatar = user_info.getAvatar_url();
        if (!TextUtils.isEmpty(avatar)) {
            ImageUtils.loadImage(avatar, mCvImg);
        }

        nickname = user_info.getNickname();
        mTvUserNickName.setText(!TextUtils.isEmpty(nickname) ? nickname : "暂无昵称");
        String desc = user_info.getUser_description();
        mTvZiwoJieshao.setText(TextUtils.isEmpty(desc) ? "" : desc);
        // user_no is a field this class does not declare. It is written here and later read by
        // updateImg as the chat user id.
        user_no = user_info.getUser_no();
        mTvUserId.setText(user_no);
        mTvUserBirthday.setText(!TextUtils.isEmpty(user_info.getBirthday())?user_info.getBirthday():"");

        mTvUserXingzuo.setText(!TextUtils.isEmpty(user_info.getConstellation())?user_info.getConstellation():"");
        mTvUserHeight.setText(!TextUtils.isEmpty(user_info.getStature_show())?user_info.getStature_show():"");
        mTvUserIncome.setText(!TextUtils.isEmpty(user_info.getIncome_require_show())?user_info.getIncome_require_show():"");
        // Only a non-empty province is checked. For example, province "P" and city "C" show as
        // "P-C", with a dash.
        mTvUserLive.setText(!TextUtils.isEmpty(user_info.getCurrent_province())?user_info.getCurrent_province()+"-"+user_info.getCurrent_city():"");

        mTvUserHope.setText(!TextUtils.isEmpty(user_info.getMarriage_expect_show())?user_info.getMarriage_expect_show():"");
        mTvUserWechat.setText(!TextUtils.isEmpty(user_info.getWechat_account_show())?user_info.getWechat_account_show():"");
        mTvNation.setText(!TextUtils.isEmpty(user_info.getNation_show())?user_info.getNation_show():"");
        String register_province = user_info.getRegister_province();
        String register_city = user_info.getRegister_city();
        // Unlike the current residence, the registered address joins province and city without a
        // separator, so "P" and "C" give "PC".
        mRegisterAddress.setText(!TextUtils.isEmpty(register_province)?register_province+register_city:"");

        mTvOccupation.setText(!TextUtils.isEmpty(user_info.getOccupation_description())?user_info.getOccupation_description():"");
        mMaritalStatusDescription.setText(!TextUtils.isEmpty(user_info.getMarital_status_description())?user_info.getMarital_status_description():"");
        mHasChildrenDescription.setText(!TextUtils.isEmpty(user_info.getHas_children_description())?user_info.getHas_children_description():"");
        mHomeRankingDescription.setText(!TextUtils.isEmpty(user_info.getHome_ranking_description())?user_info.getHome_ranking_description():"");
        mDrinkStatusDescription.setText(!TextUtils.isEmpty(user_info.getDrink_status_description())?user_info.getDrink_status_description():"");
        mSmokeStatusDescription.setText(!TextUtils.isEmpty(user_info.getSmoke_status_description())?user_info.getSmoke_status_description():"");
        mBelief.setText(!TextUtils.isEmpty(user_info.getBelief_description())?user_info.getBelief_description():"");
        mTvUserWeight.setText(!TextUtils.isEmpty(user_info.getUser_weight())?user_info.getUser_weight():"");
    }

    /**
     * Mirrors setUserData for the partner requirements. Every field falls back to an empty string
     * when empty, and both addresses depend only on the province being non-empty.
     */
    private void setSpouseData(UserDetailBean.SpouseStandardBean spouseStandardBean) {
        mTvSpouseAge.setText(!TextUtils.isEmpty(spouseStandardBean.getAge_description())?spouseStandardBean.getAge_description():"");
        mTvSpouseHeight.setText(!TextUtils.isEmpty(spouseStandardBean.getStature_description())?spouseStandardBean.getStature_description():"");
        mTvSpouseIncome.setText(!TextUtils.isEmpty(spouseStandardBean.getIncome_require_description())?spouseStandardBean.getIncome_require_description():"");
        String register_province = spouseStandardBean.getRegister_province();
        String register_city = spouseStandardBean.getRegister_city();
        // Registered and current addresses here are shown as province followed directly by city,
        // with no separator.
        mTvSpouseRegister.setText(!TextUtils.isEmpty(register_province)?register_province+register_city:"");

        String current_province = spouseStandardBean.getCurrent_province();
        String current_city = spouseStandardBean.getCurrent_city();

        mTvSpouseLive.setText(!TextUtils.isEmpty(current_province)?current_province+current_city:"");
        mTvSpouseStatus.setText(!TextUtils.isEmpty(spouseStandardBean.getMarital_status_description())?spouseStandardBean.getMarital_status_description():"");
        mTvSpouseHaveChild.setText(!TextUtils.isEmpty(spouseStandardBean.getHas_children_description())?spouseStandardBean.getHas_children_description():"");

        mTvSpouseDrink.setText(!TextUtils.isEmpty(spouseStandardBean.getDrink_status_description())?spouseStandardBean.getDrink_status_description():"");
        mTvSpouseSmoke.setText(!TextUtils.isEmpty(spouseStandardBean.getSmoke_status_description())?spouseStandardBean.getSmoke_status_description():"");
        mTvSpouseBelief.setText(!TextUtils.isEmpty(spouseStandardBean.getBelief_description())?spouseStandardBean.getBelief_description():"");
        mTvSpouseWeight.setText(!TextUtils.isEmpty(spouseStandardBean.getWeight_description())?spouseStandardBean.getWeight_description():"");

    }


    /**
     * The description, basic and other sections read mUser_info, which is only set after
     * getUserInfo has succeeded with a user_info; until then their taps do nothing.
     */
    @OnClick({R.id.iv_header_back, R.id.cv_img, R.id.layout_desc, R.id.layout_basic, R.id.layout_other, R.id.layout_spouse, R.id.layout_interest})
    public void onClick(View view) {
        // Created for every tap; the back and avatar taps leave it empty.
        Bundle bundle = new Bundle();
        // Only the three sections that read mUser_info are guarded. The spouse and interest taps
        // serialize whatever is held, which before a load is "null" and "[]".
        if (mUser_info == null && (view.getId() == R.id.layout_desc || view.getId() == R.id.layout_basic || view.getId() == R.id.layout_other)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.cv_img:
                pickPhoto();
                break;
            case R.id.layout_desc:
                // The description screen receives only the current text, which may be null.
                bundle.putString("desc", mUser_info.getUser_description());
                startActivity(UserDescActivity.class, bundle);
                break;
            case R.id.layout_basic:
                // Both raw values (stature, income_require, marriage_expect) and their display
                // forms (the _show keys) are passed, along with the county, city, province and the
                // avatar URL.
                bundle.putString("user_no", mUser_info.getUser_no());
                bundle.putString("user_nickname", mUser_info.getNickname());
                bundle.putString("user_birthday", mUser_info.getBirthday());
                bundle.putString("user_constellation", mUser_info.getConstellation());
                bundle.putString("user_stature_show", mUser_info.getStature_show());
                bundle.putString("user_stature", mUser_info.getStature());
                bundle.putString("income_require", mUser_info.getIncome_require());
                bundle.putString("income_require_show", mUser_info.getIncome_require_show());
                bundle.putString("marriage_expect", mUser_info.getMarriage_expect());
                bundle.putString("marriage_expect_show", mUser_info.getMarriage_expect_show());
                bundle.putString("wechat_account_show", mUser_info.getWechat_account_show());
                bundle.putString("current_county", mUser_info.getCurrent_county());
                bundle.putString("current_city", mUser_info.getCurrent_city());
                bundle.putString("current_province", mUser_info.getCurrent_province());
                bundle.putString("avatar", avatar);

                startActivity(BasicInfoActivity.class, bundle);
                break;
            case R.id.layout_other:
                // The whole user bean is sent as one JSON string, so OtherInfoActivity gets every
                // field without separate keys.
                String user_info = new Gson().toJson(mUser_info);
                bundle.putString("user_info", user_info);
                startActivity(OtherInfoActivity.class, bundle);

                break;
            case R.id.layout_spouse:
                // Serializes the spouse bean as is, including null, in which case the string
                // "null" is sent.
                String spouse_info = new Gson().toJson(mSpouseStandardBean);
                bundle.putString("spouse_info", spouse_info);
                startActivity(SpouseStandActivity.class, bundle);
                break;
            case R.id.layout_interest:
                // The current interest list goes out as a JSON array.
                String interest_list = new Gson().toJson(mUser_interest_list);
                bundle.putString("interest_list", interest_list);
                startActivity(InterestActivity.class, bundle);
                break;
        }
    }

    /**
     * On API 23 and up both storage permissions are requested together, and RxPermissions' request
     * emits a single Boolean that is true only when all of them are granted. A refusal shows the
     * tips dialog. Older versions grant permissions at install time, so the picker opens directly.
     */
    private void pickPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                startPicker();
                            } else {
                                showTipsDialog();
                            }
                        }
                    });
        } else {//SDK < 23
            startPicker();
        }

    }

    /**
     * Opens the picker for images only, with at most one choice and camera capture enabled.
     * Captured photos are stored through the app's FileProvider authority. Request code 1 is what
     * onActivityResult checks for.
     */
    private void startPicker() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.syvania.hlw2019.fileprovider"))
                .imageEngine(new GlideEngine())
                .forResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled pick is ignored. The first path is enough because
        // maxSelectable(1) allows only one image.
        if (resultCode == RESULT_OK && requestCode == 1) {
            List<String> pathList = Matisse.obtainPathResult(data);
            String uri = pathList.get(0);
            compressImg(uri);
        }
    }

    /**
     * The Luban-style compressor comes from getLuban. onStart opens the progress dialog, and the
     * success path keeps it open while the file is uploaded. A compression error closes the dialog
     * and shows an upload-failed toast.
     */
    private void compressImg(String uri) {
        getLuban(uri)
                .setCompressListener(new OnCompressListener() {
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


    /**
     * Builds the multipart parts as a map. user_id and user_token go through toRequestBody,
     * file_use is sent as "2", and the compressed file is sent as image/jpeg.
     */
    private void uploadImg(File file) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("user_id", toRequestBody(user_id));
        params.put("user_token", toRequestBody(user_token));
        params.put("file_use", toRequestBody("2"));
        // The key closes the part name's quote and adds a filename. For a file named a.jpg, a
        // disposition written as name="<key>" becomes name="image"; filename="a.jpg".
        params.put("image\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));

        RetrofitHelper.jsonApi().uploadHeadPic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImgBean>() {

                    // Shows the returned image URL right away, then registers the returned name as
                    // the avatar. The dialog stays open until updateImg finishes.
                    @Override
                    public void call(final UploadImgBean uploadImgBean) {
                        ImageUtils.loadImage(uploadImgBean.getImg_url(), mCvImg);
                        updateImg(uploadImgBean.getName());
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // The success path has no failure callback of its own, so only thrown
                        // errors reach here and close the dialog.
                        mProgressDialog.cancel();
                    }
                });

    }

    /**
     * Takes the uploaded file name rather than a URL. On the success path only this call closes
     * the progress dialog that compressImg opened.
     */
    private void updateImg(final String avatar) {
        RetrofitHelper.jsonApi().postAvatarSet(user_id, user_token, avatar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                    @Override
                    protected void onSuc(String msg, Object object) {
                        // Refreshes the chat SDK's cached user info so conversations show the new
                        // avatar (the uploaded name made a full URL). It is keyed by user_no and
                        // reuses the nickname last loaded in setUserData.
                        UserInfo userInfo = new UserInfo(user_no, nickname, Uri.parse(ImageUtils.fullUrl(avatar)));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        mProgressDialog.cancel();
                        // Stores the new name at app level so later reads of the saved avatar get
                        // it.
                        XqwApplication.getInstance().saveAvatar(avatar);
                        // Posted with the tag "update_avatar" so any subscribers registered for
                        // that tag receive the new name.
                        EventBus.getDefault().post(avatar,"update_avatar");
                        ToastUtil.showShort(mContext, msg);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // The server message is shown and the dialog closed. The image already
                        // displayed from the upload stays in place.
                        ToastUtil.showShort(mContext, msg);
                        mProgressDialog.cancel();
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // A thrown error only closes the dialog, with no extra toast here beyond
                        // what the base action does.
                        mProgressDialog.cancel();
                    }
                });
    }


}
