/*
 * Shows the matchmaker application screen in two modes chosen by the "type" parameter: 1 for the
 * network role and any other value for the area role. After the labels are set and the layout is
 * stretched under the status bar, doBusiness loads the matching price and introduction lines into
 * a list. In mode 1, tapping apply creates an order and lets the user pick Alipay or WeChat from a
 * sheet. The outcome comes back through mHandler or a String EventBus event, and success posts
 * "refresh_network" and closes the screen. In the other mode, apply opens ChooseCityActivity
 * instead, and a "close_this" event closes the screen.
 */
package com.syvania.hlw2019.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.MactchMakerNetworkRenewBean;
import com.syvania.hlw2019.entity.MatchmakerAreaIntroduceBean;
import com.syvania.hlw2019.entity.MatchmakerNetworkIntroduceBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.alipay.PayResult;
import com.syvania.hlw2019.utils.common.PayHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.widget.ListViewForScrollView;
import com.syvania.hlw2019.widget.PaySheetFragment;
import com.syvania.hlw2019.widget.SuperTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 申请红娘
 */

public class ApplyHongniangActivity extends BaseActivity {
	@BindView(R.id.iv_header_back)
	ImageView mIvHeaderBack;
	@BindView(R.id.tv_header_title)
	TextView mTvHeaderTitle;
	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.tv_money)
	TextView mTvMoney;
	@BindView(R.id.list_introduce)
	ListViewForScrollView mListIntroduce;
	@BindView(R.id.tv_apply)
	SuperTextView mTvApply;
	@BindView(R.id.status_bar_view)
	View mStatusBarView;
	@BindView(R.id.tv_desc)
	TextView mTvDesc;
	@BindView(R.id.tv_state)
	TextView mTvState;
	/**
	 * 1 selects the network mode; any other value, including the 0 getInt returns for a missing
	 * key, selects the area mode.
	 */
	private int type;
	/**
	 * Passed to the network introduction request and the order request; the area introduction
	 * request does not use it.
	 */
	private String temp_id;
	private Context mContext;
	private int statusHeight;
	/**
	 * Message.what value that mHandler matches to pick out the Alipay result.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Set by toPay from the server's order and then read by alipay and wechatPay, so a payment
	 * method can only be used after the order exists.
	 */
	private String mOrder_id;
	private List<String> introduce = new ArrayList<>();

	@Override
	protected void initParams(Bundle params, Bundle savedInstanceState) {
		type = params.getInt("type");
		temp_id = params.getString("temp_id");
		mContext = this;
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_apply_hongniang;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		if (type == 1) {
			mTvName.setText("网络红娘");
			mTvDesc.setVisibility(View.GONE);
			mTvState.setText("网络红娘说明：");
		} else {
			mTvName.setText("区域红娘");
			mTvDesc.setVisibility(View.VISIBLE);
			mTvState.setText("区域红娘说明：");
		}

		// The placeholder view takes the status bar's height, so the content below it is not drawn
		// under the bar that fullScreen makes transparent.
		LinearLayout.LayoutParams statusLp = (LinearLayout.LayoutParams)
				mStatusBarView.getLayoutParams();
		statusHeight = Utils.getStatusBarHeight(this);
		statusLp.height = statusHeight;
		mStatusBarView.setLayoutParams(statusLp);
		fullScreen(this);
	}

	/**
	 * On Lollipop and later the content is laid out behind a transparent status bar; on KitKat the
	 * bar is only made translucent; older versions are left unchanged.
	 */
	private void fullScreen(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = activity.getWindow();
				View decorView = window.getDecorView();
				int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				decorView.setSystemUiVisibility(option);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else {
				Window window = activity.getWindow();
				WindowManager.LayoutParams attributes = window.getAttributes();
				int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				attributes.flags |= flagTranslucentStatus;
				window.setAttributes(attributes);
			}
		}
	}

	@Override
	protected void doBusiness(Context mContext) {
		if (type == 1) {
			getOnlineInfo();
		} else {
			getAreaInfo();
		}
	}

	/**
	 * 获取网络红娘说明
	 */
	private void getOnlineInfo() {
		RetrofitHelper.jsonApi().getMatchMakerNetworkIntroduce(user_id, user_token, temp_id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseAction<MatchmakerNetworkIntroduceBean>() {
					@Override
					protected void onSuc(String msg, MatchmakerNetworkIntroduceBean content) {
						if (content != null) {
							// Joins price and unit with no separator: a price of 99 with unit "U"
							// shows "99U".
							mTvMoney.setText(String.format("%s%s",
									String.valueOf(content.getPrice()),
									content.getPrice_unit()));
							// The adapter keeps this same list object, so the rows shown are the
							// list received in this reply.
							introduce = content.getIntroduce();
							IntroduceAdapter introduceAdapter = new IntroduceAdapter(mContext, introduce);
							mListIntroduce.setAdapter(introduceAdapter);
						}
					}

					@Override
					protected void onFail(String msg) {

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
	 * 获取区域红娘说明
	 */
	private void getAreaInfo() {
		// Handled the same way as getOnlineInfo, but this request carries no temp_id.
		RetrofitHelper.jsonApi().getMatchMakerareaIntroduce(user_id, user_token)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseAction<MatchmakerAreaIntroduceBean>() {
					@Override
					protected void onSuc(String msg, MatchmakerAreaIntroduceBean content) {
						if (content != null) {
							mTvMoney.setText(String.format("%s%s",
									String.valueOf(content.getPrice()),
									content.getPrice_unit()));
							introduce = content.getIntroduce();
							IntroduceAdapter introduceAdapter = new IntroduceAdapter(mContext, introduce);
							mListIntroduce.setAdapter(introduceAdapter);
						}
					}

					@Override
					protected void onFail(String msg) {

					}
				}, new BaseThrowableAction() {
					@Override
					public void call(Throwable throwable) {
						super.call(throwable);
						showError();
					}
				});
	}

	@OnClick({R.id.iv_header_back, R.id.tv_apply})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_apply:
				if (type == 1) {
					toPay();
				} else {
					startActivity(ChooseCityActivity.class);
				}
				break;
			case R.id.iv_header_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Created with no looper argument while the activity is being built, so it handles the Alipay
	 * result message on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						ToastUtil.showShort(mContext, "付款成功");

						// Posted before finish so subscribers to "refresh_network" learn of the
						// payment; the pending and failure branches keep this screen open.
						EventBus.getDefault().post(new Object(), "refresh_network");
						finish();

					} else {
						// "8000"代表支付结果确认中
						if (TextUtils.equals(resultStatus, "8000")) {
							ToastUtil.showShort(mContext, "付款结果确认中");
						} else {
							// 其他值判断为支付失败
							ToastUtil.showShort(mContext, "付款失败");
						}
					}
					break;
				}
				default:
					break;
			}
		}
	};

	// 支付宝支付
	private void alipay() {
		// These locals, read from XqwApplication, shadow the user_id and user_token fields that
		// the other requests use.
		String user_id = XqwApplication.getUserId_2();
		String user_token = XqwApplication.getUserToken();

		// The string reply is handed to the Alipay helper as the order info, and the payment
		// result comes back later as an SDK_PAY_FLAG message to mHandler.
		RetrofitHelper.stringApi().getAlipayInfo(user_id, user_token, mOrder_id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String orderinfo) {
						PayHelper.alipay(ApplyHongniangActivity.this, orderinfo, mHandler, SDK_PAY_FLAG);
					}
				}, new BaseThrowableAction() {
					@Override
					public void call(Throwable throwable) {
						super.call(throwable);
						// Only the failure path cancels the progress dialog in this method.
						mProgressDialog.cancel();
						showError();
					}
				});
	}

	// 微信支付
	private void wechatPay() {
		RetrofitHelper.stringApi().getWechatInfo(user_id, user_token, mOrder_id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String orderinfo) {
						// The dialog is cancelled before parsing, so a malformed reply just prints
						// the JSON error and shows the user no message.
						mProgressDialog.cancel();
						try {
							JSONObject json = new JSONObject(orderinfo);
							PayHelper.wxpay(mContext, json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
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

	/**
	 * Receives String events on EventBus's default tag; any value other than "wechat_pay_success"
	 * is treated as a failed payment.
	 */
	@Subscriber
	private void wechatPaySuccess(String result) {
		if (result.equals("wechat_pay_success")) {
			ToastUtil.showShort(mContext, "付款成功");
			EventBus.getDefault().post(new Object(), "refresh_network");
			finish();
		} else {
			ToastUtil.showShort(mContext, "付款失败");
		}
	}

	/**
	 * List adapter over the introduction strings, with one string per row.
	 */
	class IntroduceAdapter extends BaseAdapter {
		Context mContext;
		List<String> mIntroduce;

		IntroduceAdapter(Context context, List<String> introduce) {
			mContext = context;
			mIntroduce = introduce;
		}

		@Override
		public int getCount() {
			return mIntroduce.size();
		}

		@Override
		public Object getItem(int position) {
			return mIntroduce.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder as a tag, so the text view lookup runs
			// only when a row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_introduce, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_text.setText(mIntroduce.get(position));
			return convertView;
		}

		class ViewHolder {
			@SuppressLint("WrongViewCast")
			ViewHolder(View view) {
				tv_text = (TextView) view.findViewById(R.id.tv_text);
			}

			TextView tv_text;

		}
	}

	private void toPay() {
		RetrofitHelper.jsonApi().postMatchMakerNetworkRenew(user_id, user_token, temp_id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseAction<MactchMakerNetworkRenewBean>() {
					@Override
					protected void onSuc(String msg, MactchMakerNetworkRenewBean rechargeBean) {
						// The order id is kept for whichever payment the user picks next; an empty
						// id shows no sheet and no message.
						mOrder_id = rechargeBean.getOrder_id();

						if (!TextUtils.isEmpty(mOrder_id)) {
							PaySheetFragment paySheetFragment = PaySheetFragment.getInstance();
							paySheetFragment.setOnPayListener(new PaySheetFragment.OnPayListener() {
								@Override
								public void onPayListener(int type) {
									// This type is the sheet's choice, 1 for Alipay and anything
									// else for WeChat, and it shadows the activity's type field.
									if (type == 1) {
										alipay();
									} else {
										wechatPay();
									}
								}
							});
							paySheetFragment.show(getSupportFragmentManager(), "pay");
						}
					}

					@Override
					protected void onFail(String msg) {
						// A server rejection shows the server's message as an error toast.
						ToastUtil.showError(mContext, msg);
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
	 * Any object posted with the "close_this" tag finishes this screen; the object itself is
	 * ignored.
	 */
	@Subscriber(tag = "close_this")
	private void closeThis(Object object) {
		finish();
	}
}
