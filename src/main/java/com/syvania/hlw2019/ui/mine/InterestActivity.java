/*
 * Lets the user pick interests. On start it fetches the user's interest categories from the JSON
 * API and shows them in a ListView through InterestAdapter. On Save it joins the ids of interests
 * whose has_interest flag is 1 into a comma-separated string, posts it back and closes the screen
 * on success. The list the adapter receives is the same object save() later reads. Both calls run
 * on an io scheduler, deliver on the main thread and keep the progress dialog up until a result or
 * error arrives.
 */
package com.syvania.hlw2019.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.InterestAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.UserInterestBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InterestActivity extends BaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.lv_interest)
    ListView mLvInterest;
    private Context mContext;
    private InterestAdapter mInterestAdapter;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // Kept so the adapter and the toasts inside the Rx callbacks have a context without
        // reaching past the anonymous classes' own this.
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_interest;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The shared header shows the back arrow and a red text option, which onClick routes to
        // save().
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("兴趣爱好");
        mTvHeaderOption.setText("保存");
        mTvHeaderOption.setVisibility(View.VISIBLE);
        mTvHeaderOption.setTextColor(Color.parseColor("#F04A46"));
    }

    @Override
    protected void doBusiness(Context mContext) {
        // This is the only load, so the list reflects the server state at the time the screen
        // opened.
        getInterest();
    }

    /**
     * Starts empty; save() sends nothing until a successful load has replaced the whole list, so
     * the interests are not cleared when the list never arrived.
     */
    private List<UserInterestBean.CategoryInterestListBean> mCategory_interest_list = new ArrayList<>();

    private void getInterest() {
        mProgressDialog.show();
        // subscribeOn moves the request off the main thread and observeOn brings the callbacks
        // back, which they need because they touch views and the dialog.
        RetrofitHelper.jsonApi().getUserInterestList(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<UserInterestBean>() {
                    @Override
                    protected void onSuc(String msg, UserInterestBean userInterestBean) {
                        mProgressDialog.cancel();
                        // Replaces the initial empty list with the server's list, which save()
                        // iterates from now on.
                        mCategory_interest_list = userInterestBean.getCategory_interest_list();
                        // The adapter is created only here, so a non-null adapter is what save()
                        // takes as proof that a list was loaded.
                        mInterestAdapter = new InterestAdapter(mContext, mCategory_interest_list);
                        mLvInterest.setAdapter(mInterestAdapter);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On a failed response the adapter stays null, so Save does nothing.
                        mProgressDialog.cancel();
                        ToastUtil.showShort(mContext, msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        // The base handling runs first; closing the dialog afterwards keeps it
                        // from staying on screen after a transport error.
                        super.call(throwable);
                        mProgressDialog.cancel();
                        showError();
                    }
                });
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_option})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_option:
                save();
                break;
        }
    }

    private void save() {
        // When the list never loaded, no dialog is shown and no request is sent.
        if (mInterestAdapter == null) {
            return;
        }
        mProgressDialog.show();
        // Example: category A with interests 3 (has_interest 1) and 5 (0), and category B with
        // interest 7 (1), yield "3,7"; with nothing selected, the empty string is posted.
        String interest_id_set = "";
        for (int i = 0; i < mCategory_interest_list.size(); i++) {
            List<UserInterestBean.CategoryInterestListBean.InterestListBean> interest_list = mCategory_interest_list.get(i).getInterest_list();
            for (int j = 0; j < interest_list.size(); j++) {
                if (interest_list.get(j).getHas_interest() == 1) {
                    // The first selected id starts the string and each later one is appended after
                    // a comma, so there is no leading or trailing comma.
                    if (TextUtils.isEmpty(interest_id_set)) {
                        interest_id_set = interest_list.get(j).getInterest_id();
                    } else {
                        interest_id_set = interest_id_set + "," + interest_list.get(j).getInterest_id();
                    }
                }
            }
        }
        RetrofitHelper.jsonApi().postUserInterestEdit(user_id, user_token, interest_id_set)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                    @Override
                    protected void onSuc(String msg, Object object) {
                        mProgressDialog.cancel();
                        ToastUtil.showShort(mContext, msg);
                        // The screen closes only on success; on failure it stays open with the
                        // selection intact.
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        mProgressDialog.cancel();
                        ToastUtil.showShort(mContext, msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        mProgressDialog.cancel();
                        // As in the load, a transport error here calls showError().
                        showError();
                    }
                });

    }
}
