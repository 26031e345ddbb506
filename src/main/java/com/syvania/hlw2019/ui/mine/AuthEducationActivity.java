/*
 * Drives an education-certification screen where the user enters a school, picks a degree from a
 * wheel popup and uploads a certificate photo, then pays a fee before the data is submitted.
 * doBusiness starts three independent requests: saved info, which prefills fields and sets the
 * submit button's state; the degree list, which builds the popup; and the fee config. Tapping
 * submit validates the three fields, creates an order, shows a payment sheet and routes to Alipay
 * or WeChat. A successful payment from either path calls toAuth, which posts the data and closes
 * the screen. The fields school, education, education_cert and mOrder_id are written by earlier
 * steps and read by later ones.
 */
package com.syvania.hlw2019.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.ConfigBean;
import com.syvania.hlw2019.entity.ConfigDataBean;
import com.syvania.hlw2019.entity.EducationInfoBean;
import com.syvania.hlw2019.entity.RechargeBean;
import com.syvania.hlw2019.entity.UploadImgBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.alipay.PayResult;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.PayHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.luban.OnCompressListener;
import com.syvania.hlw2019.widget.PaySheetFragment;
import com.syvania.hlw2019.widget.SuperTextView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AuthEducationActivity extends BaseActivity
{
    @BindView(R.id.et_school)
    EditText mEtSchool;
    @BindView(R.id.iv_card_fan)
    ImageView mIvCardFan;
    @BindView(R.id.layout_card_fan)
    RelativeLayout mLayoutCardFan;
    @BindView(R.id.tv_xueli)
    TextView mTvXueli;
    @BindView(R.id.tv_to_auth)
    SuperTextView mTvToAuth;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;

    /**
     * Request code for the certificate photo; it is the only code passed to pickPhoto and the only
     * one onActivityResult acts on.
     */
    private static final int REQUEST_FAN = 2;
    /**
     * No click path here passes this code; uploadImg stores the upload as the certificate for any
     * type other than this one.
     */
    private static final int REQUEST_ZHENG = 1;
    /**
     * Shares the value 1 with REQUEST_ZHENG without conflict, because it is used as a Message.what
     * and never as an activity request code.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.iv_card_zheng)
    ImageView mIvCardZheng;
    @BindView(R.id.layout_card_zheng)
    RelativeLayout mLayoutCardZheng;
    @BindView(R.id.tv_auth_fee)
    TextView mTvAuthFee;


    private Context mContext;
    private PopupWindow mPopupWindow;
    /**
     * Starts empty and is replaced wholesale by getEducation. The wheel adapter and the confirm
     * button both index into whichever list is current, so wheel positions and list positions
     * always match.
     */
    private List<ConfigDataBean.EductionBean> mEductionBeans = new ArrayList<>();
    private String school;
    private String education;
    /**
     * Server-side name of the uploaded certificate, not its URL. It is set by prefill or by a
     * successful upload and sent as-is by toAuth.
     */
    private String education_cert;
    /**
     * Key of the first fee option; it is stored here but nothing in this class reads it.
     */
    private String mPrice;
    /**
     * Order id from generateOrder; both payment-info requests need it, so it must be set before
     * either payment method is picked.
     */
    private String mOrder_id;

    /**
     * Built as a field on the main thread, so the no-arg Handler binds to the main looper and
     * handleMessage can touch views directly. PayHelper.alipay reports its result here.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SDK_PAY_FLAG:
                {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The return value is not used; only the status code below decides the
                    // outcome.
                    payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        // Payment is confirmed only at this point, so the certification data is
                        // submitted from here rather than when the order is created.
                        toAuth();
                    }
                    else if(TextUtils.equals(resultStatus, "8000"))
                    {
                        // 判断resultStatus 为8000则代表支付结果确认中
                        ToastUtil.showShort(AuthEducationActivity.this.mContext , "付款结果确认中");
                    }
                    else
                    {
                        ToastUtil.showShort(AuthEducationActivity.this.mContext , "付款失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void initParams(Bundle params , Bundle savedInstanceState)
    {
        mContext = this;
    }

    @Override
    protected int setLayoutId()
    {
        return R.layout.activity_auth_education;
    }

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("学历认证");
    }

    @Override
    protected void doBusiness(Context mContext)
    {
        // The three requests run in parallel and their results may arrive in any order, since each
        // one only touches its own views and fields.
        getInfo();
        getEducation();
        getPrice();
    }

    /**
     * Loads the fee from the app config. If the request fails or no option exists, the fee line
     * keeps its layout visibility and the user can still submit.
     */
    private void getPrice()
    {
        RetrofitHelper.jsonApi()
                .getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<ConfigBean>()
                {
                    @Override
                    protected void onSuc(String msg , ConfigBean configBean)
                    {
                        // Assumes the config always contains an auth_education block. Only its
                        // first option is used.
                        ConfigBean.Config.AuthEducationBean auth_education = configBean.getConfig().getAuth_education();
                        List<ConfigBean.Config.OptionsBean> options = auth_education.getOptions();
                        if (options != null && !options.isEmpty())
                        {
                            String name = options.get(0).getName();
                            mPrice = options.get(0).getKey();
                            mTvAuthFee.setVisibility(View.VISIBLE);
                            // Two colored spans: a dark label for the fee and the option's name in
                            // red, so a name such as "10 yuan" appears as label followed by the
                            // red amount.
                            Spanned spanned = Html.fromHtml("<font color='#131D2E'>认证费用：</font>" +
                                    "<font color='#F04A46'>" + name + "</font>");
                            mTvAuthFee.setText(spanned);
                        }
                    }

                    @Override
                    protected void onFail(String msg)
                    {
                    }
                }, new BaseThrowableAction()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                    }
                });
    }

    private void getEducation()
    {
        RetrofitHelper.jsonApi()
                .getConf()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<ConfigDataBean>()
                {
                    @Override
                    protected void onSuc(String msg , ConfigDataBean configDataBean)
                    {
                        // The popup is built only after the list arrives, so mPopupWindow stays
                        // null until then. A load failure shows the error view and leaves the
                        // degree field unpickable.
                        mEductionBeans = configDataBean.getEduction();
                        initPop();
                    }

                    @Override
                    protected void onFail(String msg)
                    {
                    }
                }, new BaseThrowableAction()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        super.call(throwable);
                        showError();
                    }
                });
    }

    /**
     * Builds the single-wheel degree picker once per successful load. Cancel only dismisses it;
     * confirm writes the highlighted name into education and onto the degree label.
     */
    private void initPop()
    {
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_single_wheel , null);
        final WheelView wheelView = view.findViewById(R.id.wheelView);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The wheel's current index maps directly to the list index because the adapter
                // below serves the same list.
                education = mEductionBeans.get(wheelView.getCurrentItem()).getName();
                mTvXueli.setText(education);
                mPopupWindow.dismiss();
            }
        });
        // Non-cyclic, so the wheel stops at the first and last degree instead of wrapping around.
        wheelView.setCyclic(false);
        // Outside touch is paired with a background drawable so taps outside the popup dismiss it;
        // the color 0x0000000 has zero alpha and draws nothing.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setContentView(view);
        // Style 0 disables the popup's enter and exit animation.
        mPopupWindow.setAnimationStyle(0);
        ColorDrawable dw = new ColorDrawable(0x0000000);
        mPopupWindow.setBackgroundDrawable(dw);
        wheelView.setAdapter(new WheelAdapter()
        {
            @Override
            public int getItemsCount()
            {
                return mEductionBeans.size();
            }

            @Override
            public Object getItem(int index)
            {
                return mEductionBeans.get(index).getName();
            }

            @Override
            public int indexOf(Object o)
            {
                // Linear search by name. A non-string argument or an unknown name falls back to
                // index 0, so the wheel settles on the first degree rather than failing.
                if (o instanceof String)
                {
                    String name = (String) o;
                    for (int i = 0; i < mEductionBeans.size(); i++)
                    {
                        if (mEductionBeans.get(i).getName().equals(name))
                        {
                            return i;
                        }
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Fetches any earlier submission and its review status, which decides whether the form is
     * editable and the submit button usable.
     */
    private void getInfo()
    {
        // The button starts grey and inert, so a tap before the status arrives does nothing; only
        // status 1 or 4 turns it red and clickable.
        mTvToAuth.setClickable(false);
        mTvToAuth.setSolid(Color.parseColor("#8D94A0"));
        RetrofitHelper.jsonApi()
                .postEducationInfo(user_id , user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<EducationInfoBean>()
                {
                    @Override
                    protected void onSuc(String msg , EducationInfoBean educationInfoBean)
                    {
                        // Status codes: 1 allows submitting, 2 marks it under review, 3 marks it
                        // approved, 4 asks for re-certification. Any other value leaves the button
                        // grey and inert.
                        int job_result = educationInfoBean.getJob_result();
                        if (educationInfoBean.getInfo() != null)
                        {
                            school = educationInfoBean.getInfo().getSchool();
                            education = educationInfoBean.getInfo().getEducation();
                            // Keeping the saved certificate name means a re-certification can pass
                            // validation without a new upload.
                            education_cert = educationInfoBean.getInfo().getEducation_cert();
                            if (!TextUtils.isEmpty(school))
                            {
                                mEtSchool.setText(school);
                            }
                            if (!TextUtils.isEmpty(education))
                            {
                                mTvXueli.setText(education);
                            }
                            if (!TextUtils.isEmpty(education_cert))
                            {
                                ImageUtils.loadImage(education_cert , mIvCardFan);
                                mIvCardFan.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                        // The earlier setClickable(false) leaves the button inert, and the same
                        // grey covers any status not handled below.
                        if (job_result == 1)
                        {
                            mTvToAuth.setClickable(true);
                            mTvToAuth.setSolid(Color.parseColor("#F04A46"));
                        }
                        else if (job_result == 2)
                        {
                            // Under review: the label changes and the inputs and photo area are
                            // disabled, so their click handlers no longer fire and the form is
                            // read-only.
                            mTvToAuth.setText("审核中");
                            mTvToAuth.setClickable(false);
                            mEtSchool.setCursorVisible(false);
                            mEtSchool.setEnabled(false);
                            mLayoutCardFan.setEnabled(false);
                            mLayoutCardZheng.setEnabled(false);
                            mTvXueli.setEnabled(false);
                        }
                        else if (job_result == 3)
                        {
                            // Approved: the same lock as under review, with a different label.
                            mTvToAuth.setText("已通过");
                            mTvToAuth.setClickable(false);
                            mEtSchool.setCursorVisible(false);
                            mEtSchool.setEnabled(false);
                            mLayoutCardFan.setEnabled(false);
                            mLayoutCardZheng.setEnabled(false);
                            mTvXueli.setEnabled(false);
                        }
                        else if (job_result == 4)
                        {
                            // Re-certification: the button is re-enabled, but the inputs were
                            // never disabled on this path, so they stay editable.
                            mTvToAuth.setText("重新认证");
                            mTvToAuth.setClickable(true);
                            mTvToAuth.setSolid(Color.parseColor("#F04A46"));
                        }
                    }

                    @Override
                    protected void onFail(String msg)
                    {
                        // A business failure shows only the server message, and the button stays
                        // grey and inert.
                        ToastUtil.showShort(mContext , msg);
                    }
                }, new BaseThrowableAction()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        super.call(throwable);
                        showError();
                    }
                });
    }

    /**
     * Dispatches every clickable view in the layout. Disabled views set by getInfo never reach
     * here.
     */
    @OnClick({R.id.iv_header_back , R.id.tv_to_auth , R.id.layout_card_fan , R.id.tv_xueli})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_to_auth:
                // The school is read from the text box at submit time, while education and
                // education_cert come only from the picker, the upload or the prefill.
                school = mEtSchool.getText().toString();
                if (TextUtils.isEmpty(school))
                {
                    ToastUtil.showShort(mContext , "请输入毕业院校");
                    return;
                }
                if (TextUtils.isEmpty(education))
                {
                    ToastUtil.showShort(mContext , "请选择学历");
                    return;
                }
                if (TextUtils.isEmpty(education_cert))
                {
                    ToastUtil.showShort(mContext , "请上传毕业证书");
                    return;
                }
                // All three fields are non-empty here. The order is created first, and the
                // certification is sent only after payment succeeds.
                generateOrder();
                break;
            case R.id.layout_card_fan:
                pickPhoto(REQUEST_FAN);
                break;
            case R.id.tv_xueli:
                // the picker is only built once the education list has loaded
                if (mPopupWindow == null)
                {
                    break;
                }
                // Anchors the popup to the first child of the content frame and aligns it to the
                // bottom of the window.
                ViewGroup rootView = findViewById(android.R.id.content);
                View parent = rootView.getChildAt(0);
                mPopupWindow.showAtLocation(parent , Gravity.BOTTOM , 0 , 0);
                break;
            default:
                break;
        }
    }

    /**
     * Creates a paid order for this certification; the "8" argument is passed through unchanged.
     * An empty order id counts as failure and shows the server message instead of the payment
     * sheet.
     */
    private void generateOrder()
    {
        RetrofitHelper.jsonApi()
                .postOrderAuth(user_id , user_token, "8")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<RechargeBean>()
                {
                    @Override
                    protected void onSuc(String msg , RechargeBean o)
                    {
                        mOrder_id = o.getOrder_id();
                        if (TextUtils.isEmpty(mOrder_id))
                        {
                            ToastUtil.showShort(mContext , msg);
                            return;
                        }

                        // The sheet reports the chosen method: type 1 goes to Alipay and any other
                        // value goes to WeChat.
                        PaySheetFragment paySheetFragment = PaySheetFragment.getInstance();
                        paySheetFragment.setOnPayListener(new PaySheetFragment.OnPayListener()
                        {
                            @Override
                            public void onPayListener(int type)
                            {
                                if (type == 1)
                                {
                                    //支付宝支付
                                    alipay();
                                }
                                else
                                {
                                    wechatPay();
                                }
                            }
                        });
                        paySheetFragment.show(getSupportFragmentManager() , "pay");
                    }

                    @Override
                    protected void onFail(String msg)
                    {
                        ToastUtil.showShort(mContext , msg);

                    }
                }, new BaseThrowableAction()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        super.call(throwable);
                        showError();
                    }
                });
    }

    /**
     * Fetches WeChat payment parameters for mOrder_id and hands the parsed JSON to
     * PayHelper.wxpay. A parse failure is only printed, and the outcome arrives later through
     * wechatPaySuccess.
     */
    private void wechatPay()
    {
        RetrofitHelper.stringApi()
                .getWechatInfo(user_id , user_token , mOrder_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>()
                {
                    @Override
                    public void call(String s)
                    {
                        mProgressDialog.cancel();
                        try
                        {
                            JSONObject json = new JSONObject(s);
                            PayHelper.wxpay(mContext , json);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new BaseThrowableAction()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        super.call(throwable);
                        mProgressDialog.cancel();
                        showError();
                    }
                });
    }

    private void alipay()
    {
        // These locals shadow the user_id and user_token used by every other request here, so
        // Alipay sends the values from XqwApplication instead.
        String user_id = XqwApplication.getUserId_2();
        String user_token = XqwApplication.getUserToken();
        RetrofitHelper.stringApi()
                .getAlipayInfo(user_id , user_token , mOrder_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>()
                {
                    @Override
                    public void call(String s)
                    {
                        // Passes the handler and flag so the Alipay outcome comes back as an
                        // SDK_PAY_FLAG message on the main thread.
                        PayHelper.alipay(AuthEducationActivity.this , s , mHandler , SDK_PAY_FLAG);
                    }
                }, new BaseThrowableAction()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        super.call(throwable);
                        mProgressDialog.cancel();
                        showError();
                    }
                });
    }

    /**
     * Receives String events posted on the EventBus. Only the exact text "wechat_pay_success"
     * triggers submission; any other string shows a payment-failed toast.
     */
    @Subscriber
    private void wechatPaySuccess(String result)
    {
        if (result.equals("wechat_pay_success"))
        {
            toAuth();
        }
        else
        {
            ToastUtil.showShort(mContext , "付款失败");
        }
    }

    /**
     * Sends the stored school, degree and certificate name. On success it posts an event tagged
     * "refresh_info" so subscribers can reload, then finishes the screen; on failure it keeps the
     * screen open with the server message.
     */
    private void toAuth()
    {
        RetrofitHelper.jsonApi()
                .postAuthEducation(user_id , user_token , school , education , education_cert)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>()
                {
                    @Override
                    protected void onSuc(String msg , Object content)
                    {
                        EventBus.getDefault().post(new Object() , "refresh_info");
                        ToastUtil.showShort(mContext , msg);
                        finish();
                    }

                    @Override
                    protected void onFail(String msg)
                    {
                        ToastUtil.showShort(mContext , msg);
                    }
                }, new BaseThrowableAction()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        super.call(throwable);
                        showError();
                    }
                });
    }

    /**
     * Storage permissions are requested at runtime only on Android 6.0 and above; older versions
     * grant them at install time, so the picker opens directly.
     */
    private void pickPhoto(final int requestCode)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            RxPermissions permissions = new RxPermissions(this);

            permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE ,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>()
                    {
                        @Override
                        public void call(Boolean granted)
                        {
                            if (granted)
                            {
                                startPicker(requestCode);
                            }
                            else
                            {
                                // A denial shows the tips dialog instead of the picker, and no
                                // request code is started.
                                showTipsDialog();
                            }
                        }
                    });
        }
        else
        {
            startPicker(requestCode);
        }
    }

    private void startPicker(int requestCode)
    {
        // Opens the Matisse picker for a single image, with camera capture through the app's file
        // provider authority. The chosen path comes back to onActivityResult under the given
        // request code.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true , "com.syvania.hlw2019.fileprovider"))
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent data)
    {
        super.onActivityResult(requestCode , resultCode , data);
        // Cancelled picks are ignored. With maxSelectable(1), the first path is the only
        // selection.
        if (resultCode == RESULT_OK)
        {
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (requestCode == REQUEST_FAN)
            {
                compressImg(mSelected.get(0) , REQUEST_FAN);
            }
        }
    }

    /**
     * Compresses the chosen image with the compressor from getLuban before uploading. The progress
     * dialog opens when compression starts and is closed on compression error or after the upload
     * ends, so the two steps read as one operation.
     */
    private void compressImg(String uri , final int request)
    {
        getLuban(uri)
                .setCompressListener(new OnCompressListener()
                {
                    @Override
                    public void onStart()
                    {
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(File file)
                    {
                        uploadImg(file , request);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        mProgressDialog.cancel();
                        ToastUtil.showShort(mContext , "图片上传失败");
                    }
                })
                .launch();
    }

    private void uploadImg(final File file , final int type)
    {
        // The multipart form carries the user credentials, a file-use tag of "8" and the image
        // file itself.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("user_id" , toRequestBody(user_id));
        params.put("user_token" , toRequestBody(user_token));
        params.put("file_use" , toRequestBody("8"));
        // The part key embeds quotes so that, once written into the Content-Disposition name, it
        // closes the name and adds a filename attribute taken from the compressed file.
        params.put("image\"; filename=\"" + file.getName() , RequestBody.create(MediaType.parse("image/jpeg") , file));
        RetrofitHelper.jsonApi()
                .uploadHeadPic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImgBean>()
                {
                    @Override
                    public void call(UploadImgBean uploadImgBean)
                    {
                        // Stores the upload under its server name and shows it from the returned
                        // URL. Any type other than REQUEST_ZHENG is treated as the certificate,
                        // which covers REQUEST_FAN.
                        if (type != REQUEST_ZHENG)
                        {
                            education_cert = uploadImgBean.getName();
                            mIvCardFan.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageUtils.loadImage(uploadImgBean.getImg_url() , mIvCardFan);
                        }
                        mProgressDialog.cancel();
                    }
                }, new BaseThrowableAction()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // A failed upload leaves education_cert as it was, so validation still
                        // rejects a submit if no certificate was stored before.
                        super.call(throwable);
                        mProgressDialog.cancel();
                    }
                });
    }
}
