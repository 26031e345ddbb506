/*
 * Shows and edits the phone, QQ and WeChat accounts bound to the signed-in user. The phone number
 * from shared preferences is shown first. doBusiness then fetches the account list and overwrites
 * whichever values the server returns non-empty. Tapping the QQ or WeChat row opens an edit dialog
 * filled with the last known account; confirming sends it to the server, and only a successful
 * reply updates the stored string and its label. qq_account and wechat_account are the state
 * shared by the fetch, the dialogs and the bind request.
 */
package com.syvania.hlw2019.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.AccountListBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.DialogEditUtil;
import com.syvania.hlw2019.utils.common.SPUtil;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.widget.SuperTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 绑定账号
 */

public class AccountActivity extends BaseActivity {
	/**
	 * Set to this in initParams and used for preference reads and toasts.
	 */
	private Context mContext;
	/**
	 * Fills the QQ dialog; stays empty until the fetch or a bind request succeeds.
	 */
	private String qq_account = "";
	private String wechat_account = "";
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
	@BindView(R.id.tv_phone)
	TextView mTvPhone;
	@BindView(R.id.tv_change_phone)
	SuperTextView mTvChangePhone;
	@BindView(R.id.tv_qq_text)
	TextView mTvQqText;
	@BindView(R.id.tv_wechat_text)
	TextView mTvWechatText;

	@Override
	protected void initParams(Bundle params, Bundle savedInstanceState) {
		mContext = this;
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_account;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mIvHeaderBack.setVisibility(View.VISIBLE);
		mTvHeaderTitle.setText("账号绑定");

		// Gives the saved phone, or the empty string if none was saved, so the label is filled
		// before the network reply arrives.
		String user_phone = (String) SPUtil.get(mContext, "sp_user_phone", "");
		mTvPhone.setText(user_phone);
	}

	@Override
	protected void doBusiness(Context mContext) {
		getAccount();
	}

	/**
	 * 获取
	 */
	private void getAccount() {
		// Runs the request on the IO scheduler and delivers the result on the main thread, where
		// the views may be changed.
		RetrofitHelper.jsonApi().getThirdParyAccountList(user_id, user_token)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseAction<AccountListBean>() {
					@Override
					protected void onSuc(String msg, AccountListBean accountListBean) {
						// Each value is applied only when non-empty, so a blank server field keeps
						// the locally saved phone and the previous account text and dialog value.
						if (!TextUtils.isEmpty(accountListBean.getPhone())) {
							mTvPhone.setText(accountListBean.getPhone());
						}
						if (!TextUtils.isEmpty(accountListBean.getQq_account())){
							qq_account = accountListBean.getQq_account();
							mTvQqText.setText(accountListBean.getQq_account());
						}
						if (!TextUtils.isEmpty(accountListBean.getWechat_account())){
							wechat_account = accountListBean.getWechat_account();
							mTvWechatText.setText(accountListBean.getWechat_account());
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

	@OnClick({R.id.iv_header_back, R.id.layout_qq, R.id.layout_wechat, R.id.tv_change_phone})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_qq:
				// The dialog's content is sent as typed, even when empty, and the dialog closes as
				// soon as the request starts, before any reply.
				DialogEditUtil.showDialog(this, "输入QQ", qq_account, new DialogEditUtil.OnDialogClickListener() {
					@Override
					public void onRightClick(Dialog dialog, String content) {
						toBindAccount("qq", content);
						dialog.dismiss();
					}
				});
				break;
			case R.id.layout_wechat:
				DialogEditUtil.showDialog(this, "输入微信", wechat_account, new DialogEditUtil.OnDialogClickListener() {
					@Override
					public void onRightClick(Dialog dialog, String content) {
						toBindAccount("wechat", content);
						dialog.dismiss();
					}
				});
				break;
			case R.id.iv_header_back:
				finish();
				break;
			default:
				break;
		}
	}

	private void toBindAccount(final String type, final String content) {
		// Sends the account type and the typed text; the labels and stored strings change only in
		// onSuc, so a failed request leaves the old account shown.
		RetrofitHelper.jsonApi().postThirdPartyAccountReco(user_id, user_token, type, content)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseAction<Object>() {
					@Override
					protected void onSuc(String msg, Object object) {
						// Any type other than "qq" updates the WeChat side; onClick passes only
						// "qq" or "wechat". Because content is captured, the value stored is
						// exactly the one sent.
						if ("qq".equals(type)){
							qq_account = content;
							mTvQqText.setText(qq_account);
						}else {
							wechat_account = content;
							mTvWechatText.setText(wechat_account);
						}
						ToastUtil.showShort(mContext, msg);
					}

					@Override
					protected void onFail(String msg) {
						ToastUtil.showShort(mContext, msg);
					}
				}, new BaseThrowableAction() {
					// A thrown error shows the generic error through showError, while a server
					// rejection in onFail toasts the server's message instead.
					@Override
					public void call(Throwable throwable) {
						super.call(throwable);
						showError();
					}
				});
	}
}
