/*
 * Binds one conversation-list row per MessageBean and picks its look and behavior from the bean's
 * type, compared against the MsgFragment type constants. Tapping a system row opens a web page of
 * notices, built from the API base URL plus the current user id and token. Tapping a user row
 * first asks the server for the peer's chat identity and then opens a private chat. The swipe-out
 * delete menu is enabled only on user rows. A delete first removes the private conversation from
 * the RongIM SDK, and only when that succeeds is the row dropped from mDataList and the list
 * refreshed.
 */
package com.syvania.hlw2019.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.base.ListBaseAdapter;
import com.syvania.hlw2019.base.SuperViewHolder;
import com.syvania.hlw2019.entity.MessageBean;
import com.syvania.hlw2019.entity.UserImInfoBean;
import com.syvania.hlw2019.fragment.MsgFragment;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.common.WebViewActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.widget.SuperTextView;
import com.syvania.hlw2019.widget.SwipeMenuView;
import com.syvania.hlw2019.BuildConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgAdapter extends ListBaseAdapter<MessageBean> {

    public MsgAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_msg_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        // The delete listener reads the send id from this bean as captured at bind time, while the
        // row and avatar clicks look up mDataList.get(position) again when the click happens.
        final MessageBean messageBean = mDataList.get(position);
        CircleImageView iv_msg_header = (CircleImageView) holder.getView(R.id.iv_msg_header);
        RelativeLayout swipe_content = (RelativeLayout) holder.getView(R.id.swipe_content);
        Button btn_delete = (Button) holder.getView(R.id.btn_delete);
        TextView tv_msg_title = (TextView) holder.getView(R.id.tv_msg_title);
        SuperTextView tv_unread_count = (SuperTextView) holder.getView(R.id.tv_unread_count);
        TextView tv_msg_content = (TextView) holder.getView(R.id.tv_msg_content);
        ImageView iv_msg_lock = (ImageView) holder.getView(R.id.iv_msg_lock);
        TextView tv_msg_date = (TextView) holder.getView(R.id.tv_msg_date);

        // The count text is set on every row, but the badge is shown only for a count above zero;
        // a count of 0 or below hides it, and the default type branch below hides it again
        // whatever the count.
        tv_unread_count.setText(String.valueOf(mDataList.get(position).getUn_read_count()));
        if (mDataList.get(position).getUn_read_count() > 0) {
            tv_unread_count.setVisibility(View.VISIBLE);
        } else {
            tv_unread_count.setVisibility(View.GONE);
        }


        // A tap on the row routes by the item's type as read at click time; types other than
        // system and user fall to default and do nothing.
        swipe_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", mDataList.get(position).getType());
                switch (mDataList.get(position).getType()) {
                    case MsgFragment.MSG_TYPE_SYS:
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        // The notices page URL is the API base plus a fixed path, with user_id and
                        // user_token appended as query parameters taken from the application's
                        // current session.
                        intent.putExtra("param_url", BuildConfig.API_BASE_URL + "client/notices-public?user_id=" + XqwApplication.getUserId_2() + "&user_token=" + XqwApplication.getUserToken());
                        mContext.startActivity(intent);
                        break;
                    case MsgFragment.MSG_TYPE_USER:

                        try {
                            // Attaches the local user's info to outgoing chat messages before the
                            // chat screen is opened.
                            RongIM.getInstance().setMessageAttachedUserInfo(true);

                            //获取对方用户Id(别人的id)
                            String user_no = mDataList.get(position).getSend_id();
                            //获取自己的id
                            String user_id = XqwApplication.getUserId_2();
                            //获取自己的用户令牌
                            String user_token = XqwApplication.getUserToken();
                            // Fetches the peer's chat identity on the io scheduler and handles the
                            // reply on the main thread, because the callbacks show toasts and
                            // start an activity. The chat opens with the userid and nickname
                            // returned by the server, not with the send id. If the data comes back
                            // null, nothing happens.
                            RetrofitHelper.jsonApi()
                                    .postUserImInfo(user_id, user_token, user_no, null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseAction<UserImInfoBean>() {
                                        @Override
                                        protected void onSuc(String msg, UserImInfoBean data) {
                                            if (data != null) {
                                                RongIM.getInstance().startPrivateChat(mContext, data.getUserid(), data.getNickname());
                                            }
                                        }

                                        @Override
                                        protected void onFail(String msg) {
                                            // A server-reported failure and a thrown error both
                                            // end in the same short toast; on the throwable path
                                            // the base action's own handling runs first.
                                            ToastUtil.showShort(mContext, "用户信息获取失败");
                                        }
                                    }, new BaseThrowableAction() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            super.call(throwable);
                                            ToastUtil.showShort(mContext, "用户信息获取失败");
                                        }
                                    });

                        } catch (Exception e) {
                            // Only exceptions thrown while building or subscribing to the request
                            // land here and are just printed; errors from the request itself
                            // arrive in the throwable action above.
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the conversation as a private conversation keyed by the sender id. The
                // list changes only in onSuccess, so on an SDK error the row stays as it is.
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, messageBean.getSend_id(), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Uses the position captured at bind time; notifyDataSetChanged then
                        // rebinds every row, so the remaining rows get fresh positions and
                        // listeners.
                        mDataList.remove(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        });

        // Clears any avatar listener left on a recycled row; only user rows set a new one below.
        iv_msg_header.setOnClickListener(null);

        ((SwipeMenuView) holder.itemView).setSwipeEnable(false);

        // Swipe was turned off above for every row and is turned back on only for user rows;
        // MSG_TYPE_HONGNIANG rows get the left-swipe style but stay disabled.
        switch (messageBean.getType()) {
            case MsgFragment.MSG_TYPE_SYS://系统消息
                iv_msg_lock.setVisibility(View.GONE);

                // System rows use a fixed icon and title and show sys_time exactly as the bean
                // holds it.
                iv_msg_header.setImageResource(R.drawable.icon_msg_sys);
                tv_msg_title.setText("系统消息");
                tv_msg_content.setText(mDataList.get(position).getContent());
                tv_msg_date.setText(mDataList.get(position).getSys_time());

                break;
            case MsgFragment.MSG_TYPE_HONGNIANG://红娘消息
                ((SwipeMenuView) holder.itemView).setIos(false).setLeftSwipe(true);

                iv_msg_lock.setVisibility(View.GONE);
                // MSG_TYPE_HONGNIANG rows show a fixed icon, title and content line, with an empty
                // date.
                iv_msg_header.setImageResource(R.drawable.icon_msg_hongniang);
                tv_msg_title.setText("红娘消息");
                tv_msg_content.setText("ball，84年，上海，年收入20w～30w的");
                tv_msg_date.setText("");

                break;
            case MsgFragment.MSG_TYPE_USER:
                ((SwipeMenuView) holder.itemView).setSwipeEnable(true);
                ((SwipeMenuView) holder.itemView).setIos(false).setLeftSwipe(true);

                iv_msg_lock.setVisibility(View.GONE);
                tv_msg_title.setText(mDataList.get(position).getTitle());
                // User message content is parsed as HTML so its markup renders as styled text; the
                // title is set as plain text.
                Spanned spanned = Html.fromHtml(mDataList.get(position).getContent());
                tv_msg_content.setText(spanned);
                // Glide loads the avatar from the item's image URL and shows the launcher icon if
                // the load fails.
                Glide.with(mContext).load(mDataList.get(position).getImg_url()).error(R.mipmap.ic_launcher).into(iv_msg_header);
                // The date is shown as a time span relative to now, worked out by Utils from
                // getTime.
                tv_msg_date.setText(Utils.getFriendlyTimeSpanByNow(mDataList.get(position).getTime()));

                // Tapping the avatar opens the user detail screen, passing the item's user id as
                // member_id.
                iv_msg_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserDetailActivity.class);
                        intent.putExtra("member_id", mDataList.get(position).getUser_id());
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                // Unknown types change only the lock icon and the badge; the other views keep what
                // they were last bound with.
                iv_msg_lock.setVisibility(View.VISIBLE);
                tv_unread_count.setVisibility(View.GONE);
                break;
        }

    }
}
