/*
 * Builds and shows a full-screen AlertDialog with a transparent background whose content is the
 * dialog_common layout. It fills in the title and message text and attaches the two button
 * handlers. Any exception along the way is printed and swallowed, so a failure leaves the caller
 * with no dialog and no error.
 */
package com.syvania.hlw2019.utils.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvania.hlw2019.R;

/**
 * Two-button confirm dialog. The left button closes it and then tells the listener; the right
 * button only tells the listener, which closes it itself.
 */
public class DialogUtil {

    public static void showDialog(Context context, String title, String content, final OnDialogClickListener listener) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            // Called before show, while the window feature can still be requested.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Taps outside do not close it; the back key is not blocked here.
            dialog.setCanceledOnTouchOutside(false);
            // Shown before setContentView because AlertDialog installs its own content during
            // show. Setting the content afterwards replaces it with dialog_common.
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // MATCH_PARENT with a transparent background lets dialog_common alone decide what
                // is drawn across the whole screen.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setContentView(R.layout.dialog_common);
                ((TextView) window.findViewById(R.id.tv_dialog_title)).setText(title);
                ((TextView) window.findViewById(R.id.tv_dialog_content)).setText(content);
                window.findViewById(R.id.tv_dialog_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onLeftClick(dialog);
                        }
                    }
                });
                window.findViewById(R.id.tv_dialog_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRightClick(dialog);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnDialogClickListener {
        void onLeftClick(Dialog dialog);

        void onRightClick(Dialog dialog);
    }
}
