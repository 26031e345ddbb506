/*
 * Edits the user's self-introduction, starting from the text under the desc key of the launch
 * bundle. A TextWatcher copies each edit into user_description and refreshes the character
 * counter. The save header option calls submit, which rejects empty text and posts the text with
 * user_id and user_token while a progress dialog shows. The screen closes only on success.
 */
package com.syvania.hlw2019.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDescActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    private Context mContext;
    /**
     * Mirrors the editor text; submit reads this field rather than the EditText.
     */
    private String user_description;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
        user_description = params.getString("desc");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_desc;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("自我介绍");

        mTvHeaderOption.setText("保存");
        mTvHeaderOption.setVisibility(View.VISIBLE);
        // The header option acts as the save button and is tinted a fixed red.
        mTvHeaderOption.setTextColor(Color.parseColor("#F04A46"));

        mEtDesc.setText(user_description);
        // Puts the cursor after the preloaded text.
        mEtDesc.setSelection(mEtDesc.length());
        // The counter shows the length over a fixed 500; for example, a 12-character text reads
        // 12/500. The same format is reused after each edit.
        mTvCount.setText(String.format("%s/500", user_description.length()));
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged is the only callback used, and it fires once per change with
                // the final text.
                user_description = mEtDesc.getText().toString();
                mTvCount.setText(String.format("%s/500", user_description.length()));
            }
        });
    }

    @Override
    protected void doBusiness(Context mContext) {
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_option})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_option:
                submit();
                break;
        }
    }

    private void submit() {
        // TextUtils.isEmpty treats null and "" alike, so clearing the box and saving shows a toast
        // and sends nothing.
        if (TextUtils.isEmpty(user_description)) {
            ToastUtil.showShort(mContext, "请输入自我介绍");
            return;
        }
        // Each of the three outcomes below cancels the dialog, so it does not stay up after the
        // request ends.
        mProgressDialog.show();
        RetrofitHelper.jsonApi().postUserDescriptionEdit(user_id, user_token, user_description)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                    @Override
                    protected void onSuc(String msg, Object object) {
                        mProgressDialog.cancel();
                        // Success closes the screen silently. A server failure toasts its message
                        // and keeps the editor open for another try.
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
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
