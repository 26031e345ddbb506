/*
 * Runs a privacy screen with a single switch for the user's visit status. doBusiness loads the
 * stored status and draws the switch on or off. A tap sends the opposite value, and only a
 * successful reply stores it in visit_status and redraws the switch. Until the first load succeeds
 * visit_status is null, which counts as off, so a tap then sends "1".
 */
package com.syvania.hlw2019.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.UserVisitStatusBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YinsiActivity extends BaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.iv_open_yinshen)
    ImageView mIvOpenYinshen;

    /**
     * "1" means the switch is on; any other value, null included, is treated as off.
     */
    private String visit_status;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_yinsi;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("隐私设置");
    }

    @Override
    protected void doBusiness(Context mContext) {
        getStatus();
    }

    private void getStatus() {
        RetrofitHelper.jsonApi().getUserVisitStatus(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseAction<UserVisitStatusBean>() {
                            @Override
                            protected void onSuc(String msg, UserVisitStatusBean content) {
                                // Any value except "1" draws the switch off.
                                visit_status = content.getVisit_status();
                                if ("1".equals(visit_status)) {
                                    mIvOpenYinshen.setImageResource(R.drawable.icon_switch_on);
                                } else {
                                    mIvOpenYinshen.setImageResource(R.drawable.icon_switch_off);
                                }
                            }

                            @Override
                            protected void onFail(String msg) {
                            }
                        },
                        new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                showError();
                            }
                        });
    }

    @OnClick({R.id.iv_header_back, R.id.iv_open_yinshen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.iv_open_yinshen:
                // Sends the opposite of the current state, so visit_status "1" sends "0" and
                // anything else sends "1". The field is left alone until the reply, so a failed
                // request keeps the old image.
                String status;
                if ("1".equals(visit_status)) {
                    status = "0";
                } else {
                    status = "1";
                }
                RetrofitHelper.jsonApi().postUserVisitStatusEdit(user_id, user_token, status)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new BaseAction<Object>() {
                                    @Override
                                    protected void onSuc(String msg, Object content) {
                                        ToastUtil.showShort(YinsiActivity.this, msg);
                                        // visit_status is taken from the value that was sent, not
                                        // from the response; only the response message is used,
                                        // for the toast.
                                        if ("0".equals(status)) {
                                            visit_status = "0";
                                            mIvOpenYinshen.setImageResource(R.drawable.icon_switch_off);
                                        } else {
                                            visit_status = "1";
                                            mIvOpenYinshen.setImageResource(R.drawable.icon_switch_on);
                                        }
                                    }

                                    @Override
                                    protected void onFail(String msg) {
                                        // A refused change shows the server message and leaves
                                        // both visit_status and the switch image as they were.
                                        ToastUtil.showShort(YinsiActivity.this, msg);
                                    }
                                },
                                new BaseThrowableAction() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // On a network or parsing error the state is left
                                        // unchanged as well, and showError handles the notice.
                                        super.call(throwable);
                                        showError();
                                    }
                                });
                break;
        }
    }
}
