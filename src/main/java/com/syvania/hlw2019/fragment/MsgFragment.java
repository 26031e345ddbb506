package com.syvania.hlw2019.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.adapter.MsgAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseFragment;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.CenterUserBean;
import com.syvania.hlw2019.entity.MessageBean;
import com.syvania.hlw2019.entity.NoticeNewBean;
import com.syvania.hlw2019.entity.UserDetailBean;
import com.syvania.hlw2019.entity.UserImInfoBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.chat.CustomizeMessage;
import com.syvania.hlw2019.ui.mine.MembersActivity;
import com.syvania.hlw2019.ui.mine.VipCenterActivity;
import com.syvania.hlw2019.utils.common.DialogUtil;
import com.syvania.hlw2019.utils.common.SPUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgFragment extends BaseFragment {


    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_like_me)
    TextView mTvLikeMe;
    @BindView(R.id.tv_i_like)
    TextView mTvILike;
    @BindView(R.id.tv_watch_me)
    TextView mTvWatchMe;
    @BindView(R.id.tv_msg_count)
    TextView mTvMsgCount;
    @BindView(R.id.recycler_msg)
    LRecyclerView mRecyclerMsg;
    @BindView(R.id.layout_like_me)
    RelativeLayout mLayoutLikeMe;
    @BindView(R.id.layout_i_like)
    RelativeLayout mLayoutILike;
    @BindView(R.id.layout_watch_me)
    RelativeLayout mLayoutWatchMe;
    @BindView(R.id.tv_like_me_count)
    TextView mTvLikeMeCount;

    private Context mContext;
    private MsgAdapter msgAdapter;
    /**
     * Rows shared with msgAdapter; after a rebuild, index 0 holds the system-notice row and
     * conversation rows follow in the order the IM client returned them.
     */
    private List<MessageBean> list = new ArrayList<>();
    /**
     * Both this and isInitView must be true for loadData to fetch, so the first fetch waits for
     * whichever of view setup or visibility arrives last.
     */
    private boolean mIsVisibleToUser = false;
    private boolean isInitView = false;
    /**
     * When true, getImList clears list before rebuilding, instead of appending a second system row
     * and repeated conversations; every caller of getMessages in this class sets it first.
     */
    private boolean isRefresh;
    /**
     * Starts as "0", so the two gated counters show the upgrade dialog until getUserInfo or the
     * set_is_member event changes it. Only exactly "0" blocks, so any other value, including null
     * from the server, lets the user through.
     */
    private String is_member = "0";//是否为vip vip=1 其他0

    //消息类型 1 系统通知  2 红娘 3对话消息
    public static final int MSG_TYPE_SYS = 1;
    public static final int MSG_TYPE_HONGNIANG = 2;
    public static final int MSG_TYPE_USER = 3;

    @SuppressLint("StaticFieldLeak")
    private static MsgFragment sMsgFragment;

    /**
     * Returns one shared instance, created on the first call and reused afterwards, so its fields
     * and list persist across uses of the tab.
     */
    public static MsgFragment getInstance() {
        if (sMsgFragment == null) {
            sMsgFragment = new MsgFragment();
        }
        return sMsgFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void finishCreateView() {
        mTvHeaderTitle.setText("消息");
        msgAdapter = new MsgAdapter(getActivity());
        msgAdapter.setDataList(list);
        mRecyclerMsg.refreshComplete(0);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(msgAdapter);
        mRecyclerMsg.setAdapter(lRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(mContext)
                .setHeight(R.dimen.recyclerview_divider_padding_0dp)
                .setPadding(R.dimen.recyclerview_divider_padding_0dp).setColor(Color.parseColor("#E5E5E5")).build();
        mRecyclerMsg.setHasFixedSize(true);
        mRecyclerMsg.addItemDecoration(divider);
        mRecyclerMsg.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh reloads both the list and the top counters, while the first automatic
        // load in loadData reloads only the list.
        mRecyclerMsg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getMessages();
                getTopInfo();
            }
        });
        // Set before loadData so that a visibility hint that arrived earlier triggers the first
        // fetch here.
        isInitView = true;

        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 对用户可见时
        mIsVisibleToUser = isVisibleToUser;
        loadData();
    }

    @Override
    protected void doBusiness() {
        loadData();
    }

    private void loadData() {
        // 对用户可见时触发请求数据的操作
        if (mIsVisibleToUser && isInitView) {
            isRefresh = true;

            getMessages();

            mIsVisibleToUser = false;
            isInitView = false;
        }
    }


    /**
     * EventBus handler that reloads only the top counters and leaves the list as it is.
     */
    @Subscriber(tag = "refresh_like")
    private void refreshLike(Object obj) {
        //刷新中心顶部喜欢数 我喜欢和喜欢我的
        getTopInfo();
    }

    @Subscriber(tag = "refresh_msg")
    private void refreshMsg(Object obj) {
        //刷新消息列表 如聊天界面读取了消息
        isRefresh = true;

        getMessages();
    }

    @Subscriber(tag = "receive_msg")
    private void receiveMsg(Message message) {
        isRefresh = true;
        getMessages();
    }


    @OnClick({R.id.layout_like_me, R.id.layout_i_like, R.id.layout_watch_me})
    public void onClick(View view) {
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.layout_like_me:
                if ("0".equals(is_member)) {
                    DialogUtil.showDialog(mContext, "提示", "升级成为寻婚会员，享受所有会员特权", new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onLeftClick(Dialog dialog) {
                        }

                        @Override
                        public void onRightClick(Dialog dialog) {
                            dialog.dismiss();
                            startActivity(VipCenterActivity.class);
                        }
                    });

                    return;
                }

                //喜欢我（谁喜欢我）
                bundle.putInt("type", 1);
                startActivity(MembersActivity.class, bundle);
                break;
            case R.id.layout_i_like:
                //我喜欢
                bundle.putInt("type", 2);
                startActivity(MembersActivity.class, bundle);
                break;
            case R.id.layout_watch_me:
                if ("0".equals(is_member)) {
                    DialogUtil.showDialog(mContext, "提示", "升级成为寻婚会员，享受所有会员特权", new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onLeftClick(Dialog dialog) {
                        }

                        @Override
                        public void onRightClick(Dialog dialog) {
                            dialog.dismiss();
                            startActivity(VipCenterActivity.class);
                        }
                    });
                    return;
                }

                //看过我（谁看过我）
                bundle.putInt("type", 3);
                startActivity(MembersActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void getMessages() {
        // Starts two independent requests whose replies can arrive in either order: the latest
        // notice feeds getImList, and the user profile updates is_member.
        RetrofitHelper.jsonApi().getNoticeNew(XqwApplication.getUserId_2(), XqwApplication.getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<NoticeNewBean>() {
                    @Override
                    protected void onSuc(String msg, NoticeNewBean content) {

                        getImList(content);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failed notice still builds the list, with an empty system row, so
                        // conversations still show when the notice call fails or throws.
                        getImList(null);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        getImList(null);
                    }
                });

        RetrofitHelper.jsonApi().getUserInfo(XqwApplication.getUserId_2(), XqwApplication.getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<UserDetailBean>() {
                    @Override
                    protected void onSuc(String msg, UserDetailBean userDetailBean) {
                        // Keeps the previous is_member when the profile block is missing.
                        if (userDetailBean.getUser_info() != null) {
                            is_member = userDetailBean.getUser_info().getIs_member();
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

    private void getImList(final NoticeNewBean noticeNewBean) {
        //移除自己的消息
        String user_no = XqwApplication.getUserNo();
        // Drops the conversation keyed by the user's own number so it does not appear as a row.
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, user_no, null);

        // Only private conversations are requested, as set by the type argument after the
        // callback.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                //加载系统消息 显示为最新一条
                MessageBean sysMessage = new MessageBean(MSG_TYPE_SYS);

                // Without a notice the row keeps the system type with empty content and zero
                // unread, so index 0 is still occupied.
                if (noticeNewBean != null && noticeNewBean.getNotice() != null) {
                    sysMessage.setContent(noticeNewBean.getNotice().getTitle());
                    sysMessage.setUn_read_count(noticeNewBean.getNotice_new());
                    sysMessage.setSend_id(noticeNewBean.getNotice().getNotice_id());
                    sysMessage.setSys_time(noticeNewBean.getNotice().getTime_show());
                } else {
                    sysMessage.setContent("");
                    sysMessage.setUn_read_count(0);
                }

                if (isRefresh) {
                    list.clear();
                }
                list.add(sysMessage);

                // For example, two conversations give three rows with the system row first, and
                // start two getImUserInfo requests, one per target id.
                if (conversations != null && conversations.size() > 0) {
                    for (int i = 0; i < conversations.size(); i++) {
                        // An exception while reading one conversation skips only that row; the
                        // others are still added.
                        try {
                            MessageBean messageBean = new MessageBean(MSG_TYPE_USER);
                            messageBean.setSend_id(conversations.get(i).getTargetId());
                            messageBean.setUn_read_count(conversations.get(i).getUnreadMessageCount());
                            messageBean.setTime(conversations.get(i).getSentTime());

                            MessageContent messageContent = conversations.get(i).getLatestMessage();
                            if (messageContent instanceof TextMessage) {
                                // A pending draft replaces the last text as the preview; the
                                // content then holds font tags with a red draft label.
                                if (TextUtils.isEmpty(conversations.get(i).getDraft())) {
                                    messageBean.setContent(((TextMessage) messageContent).getContent());
                                } else {
                                    messageBean.setContent("<font color='#ff0000'>[草稿]</font><font color='#414957'>" + conversations.get(i).getDraft() + "</font>");
                                }
                            } else if (messageContent instanceof CustomizeMessage) {
                                // Other message kinds get fixed labels, and any kind not listed
                                // gets a generic label.
                                messageBean.setContent("[交换微信]");
                            } else if (messageContent instanceof ImageMessage) {
                                messageBean.setContent("[图片]");
                            } else if (messageContent instanceof VoiceMessage) {
                                messageBean.setContent("[语音]");
                            } else {
                                messageBean.setContent("[收到一条消息]");
                            }

                            list.add(messageBean);

                            // Title and avatar stay empty here and are filled later by this
                            // request or from the cache.
                            getImUserInfo(conversations.get(i).getTargetId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The rebuilt list is handed to the adapter again; load-more is switched off
                // because the whole set arrives at once.
                msgAdapter.setDataList(list);
                mRecyclerMsg.refreshComplete(0);
                mRecyclerMsg.setLoadMoreEnabled(false);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On an IM error the previous rows stay and the refresh indicator stops.
                showError();
                mRecyclerMsg.refreshComplete(0);
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    //获取对方的头像、昵称 user_id
    private void getImUserInfo(final String user_no) {
        // Looks up the other side's profile by IM id. On success it is cached as JSON under
        // "ry_user_" plus that id, and the first row with that send_id gets nickname, avatar and
        // user id.
        String user_id = XqwApplication.getUserId_2();
        String user_token = XqwApplication.getUserToken();

        RetrofitHelper.jsonApi().postUserImInfo(user_id, user_token, user_no, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<UserImInfoBean>() {
                    @Override
                    protected void onSuc(String msg, UserImInfoBean userImInfoBean) {
                        //保存到缓存
                        SPUtil.put(mContext, "ry_user_" + user_no, new Gson().toJson(userImInfoBean));

                        //更新列表
                        int pos = 0;

                        for (int i = 0; i < list.size(); i++) {
                            if (user_no.equals(list.get(i).getSend_id())) {
                                list.get(i).setTitle(userImInfoBean.getNickname());
                                list.get(i).setImg_url(userImInfoBean.getAvatar());
                                list.get(i).setUser_id(userImInfoBean.getUser_id());
                                pos = i;
                                break;
                            }
                        }

                        // pos stays 0 when no row matched; index 0 is the system row, so a match
                        // there also skips the redraw, and only a conversation row triggers
                        // notifyDataSetChanged.
                        if (pos > 0) {
                            msgAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Falls back to the last cached profile on a server failure or a network
                        // error.
                        setInfoFromCache(user_no);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        setInfoFromCache(user_no);
                    }
                });
    }

    private void setInfoFromCache(String user_no) {
        // Reads the profile saved by getImUserInfo; the empty default means nothing was cached,
        // and the row is left without title or avatar.
        String strJson = (String) SPUtil.get(mContext, "ry_user_" + user_no, "");
        if (!TextUtils.isEmpty(strJson)) {
            UserImInfoBean userImInfoBean = new Gson().fromJson(strJson, UserImInfoBean.class);
            if (userImInfoBean != null) {
                // Unlike the network path, this sets only title and avatar and leaves the row's
                // user id as it was.
                int pos = 0;
                // index 0 holds the system message, conversations follow it
                for (int i = 1; i < list.size(); i++) {
                    if (user_no.equals(list.get(i).getSend_id())) {
                        list.get(i).setTitle(userImInfoBean.getNickname());
                        list.get(i).setImg_url(userImInfoBean.getAvatar());
                        pos = i;
                        break;
                    }
                }

                if (pos > 0) {
                    msgAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Fetches the centre summary: views, likes given and likes received fill the three counters,
     * and the two new-item counts drive badges.
     */
    private void getTopInfo() {
        String user_id = XqwApplication.getUserId_2();
        String user_token = XqwApplication.getUserToken();
        RetrofitHelper.jsonApi().getMyCenter(user_id, user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<CenterUserBean>() {
                    @Override
                    protected void onSuc(String msg, CenterUserBean centerUserBean) {
                        // A failure while filling the views is caught so the event below is still
                        // posted.
                        try {
                            mTvWatchMe.setText(String.valueOf(centerUserBean.getPage_view_quantity()));
                            mTvILike.setText(String.valueOf(centerUserBean.getAttention_user_quantity()));
                            mTvLikeMe.setText(String.valueOf(centerUserBean.getBe_attention_user_quantity()));
                            // A badge shows only for a positive count; for example, 3 new views
                            // show "3", while 0 hides the badge with GONE so it takes no space.
                            if (centerUserBean.getNew_page_view_quantity() > 0) {
                                mTvMsgCount.setVisibility(View.VISIBLE);
                                mTvMsgCount.setText(String.format("%s", String.valueOf(centerUserBean.getNew_page_view_quantity())));
                            } else {
                                mTvMsgCount.setVisibility(View.GONE);
                            }

                            if (centerUserBean.getNew_be_attention_user_quantity() > 0) {
                                mTvLikeMeCount.setVisibility(View.VISIBLE);
                                mTvLikeMeCount.setText(String.format("%s", String.valueOf(centerUserBean.getNew_be_attention_user_quantity())));
                            } else {
                                mTvLikeMeCount.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Shares the same summary with subscribers of refresh_mine_top, even when
                        // updating this screen failed.
                        EventBus.getDefault().post(centerUserBean, "refresh_mine_top");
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

    @Subscriber(tag = "set_is_member")
    private void setIsMember(Object obj) {
        this.is_member = "1";
    }
}
