package com.syvania.hlw2019.widget;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvania.hlw2019.R;

/**
 * Bottom sheet of 举报 (report) and 拉黑 (blacklist) for another user. The caller dismisses it after
 * either; 取消 dismisses it.
 */
public class UserMoreDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private OnUserMoreListener mOnUserMoreListener;

    public interface OnUserMoreListener {
        void onUserJubao(UserMoreDialogFragment dialog);

        void onUserBlack(UserMoreDialogFragment dialog);
    }

    public static UserMoreDialogFragment getInstance() {
        return new UserMoreDialogFragment();
    }

    /**
     * May come after show: the listener is read when a row is tapped.
     */
    public void setOnUserMoreListener(OnUserMoreListener listener) {
        mOnUserMoreListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_more, container, false);
        view.findViewById(R.id.tv_more_jubao).setOnClickListener(this);
        view.findViewById(R.id.tv_more_black).setOnClickListener(this);
        view.findViewById(R.id.tv_more_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more_cancel || mOnUserMoreListener == null) {
            dismiss();
        } else if (v.getId() == R.id.tv_more_jubao) {
            mOnUserMoreListener.onUserJubao(this);
        } else {
            mOnUserMoreListener.onUserBlack(this);
        }
    }
}
