/*
 * Message list adapter that lets the kit bind each row first and then adjusts a read-receipt label
 * on it. The label is hidden on received messages. On sent messages it shows unread or read text,
 * in different colours, depending on the send status. DiyChatFragment installs it through
 * onResolveAdapter.
 */
package com.syvania.hlw2019.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvania.hlw2019.R;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;

public class MyMessageListAdapter extends MessageListAdapter {

    /**
     * Points at the label of whichever row was created or bound most recently, because both
     * newView and bindView reassign it, so it never stays tied to one row.
     */
    private TextView rc_read_receipt1;

    MyMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View result = super.newView(context, position, group);
        rc_read_receipt1 = (TextView) result.findViewById(R.id.rc_read_receipt1);
        return result;
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        super.bindView(v, position, data);
        // The super call runs first so the kit's binding is complete before the label is changed.
        // Null data or a row without a ViewHolder tag leaves the row exactly as the kit bound it.
        if (data == null)
            return;

        final ViewHolder holder = (ViewHolder) v.getTag();
        if (null == holder)
            return;

        // 列表项会被复用，需取当前绑定视图中的已读标志
        rc_read_receipt1 = (TextView) v.findViewById(R.id.rc_read_receipt1);

        //触发已读标志的消息如果不是自己发送的就不进行显示
        if (data.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
            rc_read_receipt1.setVisibility(View.GONE);
        } else {
            rc_read_receipt1.setVisibility(View.VISIBLE);
            // Statuses other than SENT and READ, such as sending or failed, leave the text and
            // colour the recycled label last had and change only its visibility.
            if (data.getSentStatus() == Message.SentStatus.SENT) {
                rc_read_receipt1.setTextColor(Color.parseColor("#FCBC30"));
                rc_read_receipt1.setText("未读");
            } else if (data.getSentStatus() == Message.SentStatus.READ) {
                rc_read_receipt1.setTextColor(Color.parseColor("#8D94A0"));
                rc_read_receipt1.setText("已读");
            }
        }

    }

}
