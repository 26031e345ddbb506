package com.syvania.hlw2019.widget;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.utils.common.ToastUtil;

/**
 * Bottom sheet to give flowers to a user: it shows the user's name and the sender's balance and
 * asks how many. 赠送 hands a count from 1 to the balance to the listener and stays open; the
 * caller dismisses it once the gift went through.
 */
public class SendFlowerDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String NICKNAME = "nickname";
    private static final String AVAILABLE = "available";
    private OnSendFlowerListener mOnSendFlowerListener;
    private EditText mEtCount;

    public interface OnSendFlowerListener {
        void onSendFlower(SendFlowerDialogFragment dialog, int count);
    }

    public static SendFlowerDialogFragment getInstance(String nickname, int available) {
        SendFlowerDialogFragment fragment = new SendFlowerDialogFragment();
        Bundle args = new Bundle();
        args.putString(NICKNAME, nickname);
        args.putInt(AVAILABLE, available);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * May come after show: the listener is read when 赠送 is tapped.
     */
    public void setOnSendFlowerListener(OnSendFlowerListener listener) {
        mOnSendFlowerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_send_flower, container, false);
        ((TextView) view.findViewById(R.id.tv_flower_title)).setText(String.format("送花给 %s", getArguments().getString(NICKNAME)));
        ((TextView) view.findViewById(R.id.tv_flower_available)).setText(String.format("可用鲜花：%s朵", getArguments().getInt(AVAILABLE)));
        mEtCount = (EditText) view.findViewById(R.id.et_flower_count);
        view.findViewById(R.id.tv_flower_send).setOnClickListener(this);
        view.findViewById(R.id.tv_flower_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_flower_cancel) {
            dismiss();
            return;
        }
        String text = mEtCount.getText().toString();
        int count = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        if (count <= 0) {
            ToastUtil.showShort(getContext(), "请输入赠送数量");
        } else if (count > getArguments().getInt(AVAILABLE)) {
            ToastUtil.showShort(getContext(), "鲜花余额不足");
        } else if (mOnSendFlowerListener != null) {
            mOnSendFlowerListener.onSendFlower(this, count);
        }
    }
}
