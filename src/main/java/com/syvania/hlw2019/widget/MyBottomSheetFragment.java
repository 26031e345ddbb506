/*
 * A bottom sheet that acts on a post at a given list position. The position travels in the
 * fragment arguments, so the sheet must be made with getInstance. Delete posts an EventBus event
 * tagged "remove_position"; any other click only dismisses the sheet.
 */
package com.syvania.hlw2019.widget;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvania.hlw2019.R;

import org.simple.eventbus.EventBus;

/**
 * Bottom sheet for one of the user's own posts. 删除 posts the post's position under
 * "remove_position" and stays open until the caller dismisses it; 取消 dismisses it.
 */
public class MyBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String POSITION = "position";

    public static MyBottomSheetFragment getInstance(int position) {
        MyBottomSheetFragment fragment = new MyBottomSheetFragment();
        Bundle args = new Bundle();
        // Arguments survive the fragment being recreated, unlike a field set in the constructor.
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_sheet_more, container, false);
        view.findViewById(R.id.tv_more_delete).setOnClickListener(this);
        view.findViewById(R.id.tv_more_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more_delete) {
            // Only subscribers tagged "remove_position" receive the Integer position. The sheet
            // itself stays open.
            EventBus.getDefault().post(getArguments().getInt(POSITION), "remove_position");
        } else {
            // Every other clickable view, here only the cancel text, just closes the sheet.
            dismiss();
        }
    }
}
