/*
 * Shows a full-screen, transparent-backed input dialog built from dialog_input, with a title, a
 * prefilled text field and two buttons. The left button closes it; the right one hands the dialog
 * and the typed text to the caller's listener and leaves closing to that caller. The last dialog
 * shown is kept in a static field, which the class's own onClick also dismisses.
 */
package com.syvania.hlw2019.utils.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syvania.hlw2019.R;

public class DialogEditUtil implements View.OnClickListener {
    /**
     * Replaced on each showDialog call, so only the most recent dialog is reachable here.
     */
    private static AlertDialog dialog;

    public static void showDialog(Context context, final String msg, String content, final OnDialogClickListener itemsOnClick) {
        try {
            dialog = new AlertDialog.Builder(context).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            // The layout is put on the window after show so it takes the place of the default
            // alert content.
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setContentView(R.layout.dialog_input);
                // Clearing this flag lets the text field bring up the soft keyboard inside the
                // alert window.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.findViewById(R.id.tv_dialog_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                final EditText et_content = (EditText) window.findViewById(R.id.et_content);
                TextView tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog_title);
                // Only the exact title "输入QQ" switches the field to digits.
                if ("输入QQ".equals(msg)) {
                    et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
                    et_content.setMaxLines(11);
                }
                tv_dialog_title.setText(msg); //设置弹窗标题
                et_content.setText(content);  //设置弹窗显示内容
                // The hint reuses the title, e.g. title "输入QQ" gives hint "请输入QQ".
                et_content.setHint("请" + msg);  //设置输入提示
                window.findViewById(R.id.tv_dialog_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener the right button does nothing, not even close the
                        // dialog.
                        if (itemsOnClick != null) {
                            itemsOnClick.onRightClick(dialog,et_content.getText().toString());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while building the dialog is only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    public interface OnDialogClickListener {
        void onRightClick(Dialog dialog, String content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_left:
                dialog.dismiss();
                break;
            case R.id.tv_dialog_right:
                dialog.dismiss();
                break;
        }
    }
}
