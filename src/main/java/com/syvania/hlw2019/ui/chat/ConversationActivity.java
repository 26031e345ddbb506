package com.syvania.hlw2019.ui.chat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseModel;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.UserImInfoBean;
import com.syvania.hlw2019.entity.WechatSwapBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The private chat opened by rong://<package>/conversation/private?targetId=&title=[&change_wx=1]:
 * the title over DiyChatFragment. It sends the WeChat-exchange request when the URI asks for it or
 * the panel's WeChat card is tapped, and reports the answer to a received request (wechat-swap-handle).
 */
public class ConversationActivity extends BaseActivity {
    private String targetId;
    private String title;
    private boolean changeWx;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        targetId = uri.getQueryParameter("targetId");
        title = uri.getQueryParameter("title");
        // Sent once per opening, not again when the screen is recreated.
        changeWx = savedInstanceState == null && "1".equals(uri.getQueryParameter("change_wx"));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView back = (ImageView) findViewById(R.id.iv_header_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_header_title)).setText(title);
        RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
        RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
        RongIM.getInstance().registerConversationTemplate(new MyPrivateConversationProvider());
    }

    @Override
    protected void doBusiness(Context mContext) {
        if (changeWx) {
            sendWxApply();
        }
    }

    /**
     * The message list then shows what was read and sent here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(new Object(), "refresh_msg");
    }

    /**
     * Posted by WechatPlugin.
     */
    @Subscriber(tag = "change_wx")
    private void onChangeWx(Object event) {
        sendWxApply();
    }

    /**
     * Posted by WxMessageItemProvider with "pass" or "notpass" once the answer is kept in the
     * message. The applicant is the target, whose user_id user-iminfo gives; wechat-swap-apply hands out no apply id.
     */
    @Subscriber(tag = "change_wx_apply")
    private void onWxApplyAnswered(final String handle) {
        RetrofitHelper.jsonApi()
                .postUserImInfo(user_id, user_token, targetId, null)
                .flatMap(new Func1<BaseModel<UserImInfoBean>, Observable<BaseModel<WechatSwapBean>>>() {
                    @Override
                    public Observable<BaseModel<WechatSwapBean>> call(BaseModel<UserImInfoBean> model) {
                        String member_id = model.getContent() == null ? "" : model.getContent().getUser_id();
                        return RetrofitHelper.jsonApi().postWechatSwapHandle(user_id, user_token, "", member_id, handle);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<WechatSwapBean>() {
                    @Override
                    protected void onSuc(String msg, WechatSwapBean content) {
                        ToastUtil.showShort(ConversationActivity.this, msg);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.showShort(ConversationActivity.this, msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        showError();
                    }
                });
    }

    private void sendWxApply() {
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, new CustomizeMessage(), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                // The message list shows it at its next reload.
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastUtil.showShort(ConversationActivity.this, "发送失败");
            }
        });
    }
}
