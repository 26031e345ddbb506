/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A list of options in a dialog; a tap closes it and reports the option's index.
 */
public class OptionsPopupDialog {
    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }

    private final Context context;
    private final String[] items;
    private OnOptionsItemClickedListener listener;

    private OptionsPopupDialog(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public static OptionsPopupDialog newInstance(Context context, String[] items) {
        return new OptionsPopupDialog(context, items);
    }

    public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onOptionsItemClicked(which);
                }
            }
        }).show();
    }
}
