/*
 * A bottom sheet offering Alipay, WeChat or cancel. A click first dismisses the sheet, then,
 * unless it was cancel, reports the choice through OnPayListener as a number.
 */
package com.syvania.hlw2019.widget;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvania.hlw2019.R;

/**
 * Bottom sheet to choose how to pay: Alipay answers 1, WeChat 2. It closes on any choice.
 */
public class PaySheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private OnPayListener mOnPayListener;

    public interface OnPayListener {
        /** @param type 1 Alipay, 2 WeChat */
        void onPayListener(int type);
    }

    public static PaySheetFragment getInstance() {
        return new PaySheetFragment();
    }

    public void setOnPayListener(OnPayListener listener) {
        mOnPayListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_sheet, container, false);
        view.findViewById(R.id.tv_pay_alipay).setOnClickListener(this);
        view.findViewById(R.id.tv_pay_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_pay_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes before the listener runs, so the listener never sees it open.
        dismiss();
        if (mOnPayListener != null && v.getId() != R.id.tv_pay_cancel) {
            // Any clicked id other than the Alipay one maps to 2. Only the two pay views reach
            // this line, since cancel is filtered out above.
            mOnPayListener.onPayListener(v.getId() == R.id.tv_pay_alipay ? 1 : 2);
        }
    }
}
