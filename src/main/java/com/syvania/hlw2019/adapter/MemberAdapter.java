/*
 * Binds each member row with avatar, nickname and a joined profile line, and gives each row a chat
 * button. Tapping the button asks the server for the IM identity of that member's user_no, using
 * the current user's id and token. On success it starts a RongIM private chat with the returned
 * user id and nickname. If the request fails or throws, it shows a short toast instead.
 */
package com.syvania.hlw2019.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.base.ListBaseAdapter;
import com.syvania.hlw2019.base.SuperViewHolder;
import com.syvania.hlw2019.entity.MatchmakerAreaMemberBean;
import com.syvania.hlw2019.entity.UserImInfoBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberAdapter extends ListBaseAdapter<MatchmakerAreaMemberBean.ListBean> {
    public MemberAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_member;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        CircleImageView iv_circle_header = (CircleImageView) holder.getView(R.id.iv_circle_header);
        ImageUtils.loadImage(mDataList.get(position).getAvatar_url(), iv_circle_header);
        holder.setText(R.id.tv_user_name, mDataList.get(position).getNickname());
        // Appends each non-empty field among city, age, height and constellation after a
        // three-character " · " separator.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mDataList.get(position).getCurrent_city())) {
            sb.append(" · ").append(mDataList.get(position).getCurrent_city());
        }
        if (!TextUtils.isEmpty(mDataList.get(position).getAge())) {
            sb.append(" · ").append(mDataList.get(position).getAge());
        }
        if (!TextUtils.isEmpty(mDataList.get(position).getStature())) {
            sb.append(" · ").append(mDataList.get(position).getStature());
        }
        if (!TextUtils.isEmpty(mDataList.get(position).getConstellation())) {
            sb.append(" · ").append(mDataList.get(position).getConstellation());
        }
        String info = sb.toString();
        // Removes the first separator: city "A" and height "170" give " · A · 170", shown as "A ·
        // 170". An empty string fails the length check and is shown as is.
        if (info.length() > 3 && info.startsWith(" · ")) {
            info = info.substring(3, sb.toString().length());
        }
        holder.setText(R.id.tv_user_info, info);

        holder.getView(R.id.iv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取对方聊天信息后开始私聊
                String user_id = XqwApplication.getUserId_2();
                final String user_token = XqwApplication.getUserToken();

                // The request runs on the io scheduler and its callbacks on the main thread, where
                // the toast and the chat launch run.
                RetrofitHelper.jsonApi().postUserImInfo(user_id, user_token, null, mDataList.get(position).getUser_no())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseAction<UserImInfoBean>() {
                            @Override
                            protected void onSuc(String msg, UserImInfoBean bean) {
                                // A successful reply with a null bean does nothing and shows no
                                // toast.
                                if (bean != null) {
                                    RongIM.getInstance().startPrivateChat(mContext, bean.getUserid(), bean.getNickname());
                                }
                            }

                            @Override
                            protected void onFail(String msg) {
                                ToastUtil.showShort(mContext, "用户信息获取失败");
                            }
                        }, new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                                // The base handler runs first, then the same toast as onFail, so
                                // the user sees one message for both a failed reply and a thrown
                                // error.
                                super.call(throwable);
                                ToastUtil.showShort(mContext, "用户信息获取失败");
                            }
                        });
            }
        });
    }
}
