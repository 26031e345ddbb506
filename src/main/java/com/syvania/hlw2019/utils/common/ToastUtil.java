/*
 * Shows short and long plain toasts through one shared Toast, and styled success or error toasts
 * built from toast_layout. Reusing the shared Toast makes a new message replace the one on screen
 * instead of queuing behind it. The styled path drops a repeat of the same text within two seconds
 * and, when a success toast leaves the screen, posts an EventBus event tagged "success_cancel".
 */
package com.syvania.hlw2019.utils.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.hlw2019.R;

import org.simple.eventbus.EventBus;

/**
 * Toast工具类
 */
public class ToastUtil {

    /**
     * Milliseconds within which the same styled text is not shown again.
     */
    private static final int OFFSET = 2000;
    private static String last_text;
    private static long last_show_time = 0;
    private static Toast toast;

    public static void showShort(final Context context, final String message) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            try {
                if (toast == null) {
                    // The application context is held so the static Toast does not keep an
                    // Activity alive.
                    toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(message);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showLong(final Context context, final String message) {
        if (!TextUtils.isEmpty(message)) {
            try {
                if (toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
                } else {
                    toast.setText(message);
                    toast.setDuration(Toast.LENGTH_LONG);
                }
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showSuccess(Context context, String text) {
        showByType(context, text, 1);
    }

    public static void showError(Context context, String text) {
        showByType(context, text, 2);
    }

    private static void showByType(Context context, String text, final int type) {
        if (context == null || text == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // E.g. "Saved" at 0 ms shows, again at 1500 ms is skipped, at 2500 ms shows; a different
        // text always shows. Exactly 2000 ms later is still skipped because the test is strict.
        if (!text.equals(last_text) || (currentTime - last_show_time) > OFFSET) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.toast_layout, null);

            TextView textView = (TextView) layout.findViewById(R.id.tv_text);
            LinearLayout layout_toast = (LinearLayout) layout.findViewById(R.id.layout_toast);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            // Success colours the inner layout_toast, while error colours the root view.
            if (type == 1) {
                layout_toast.setBackgroundResource(R.drawable.icon_success_bg);
            } else {
                layout.setBackgroundResource(R.drawable.icon_error_bg);
            }

            textView.setText(text);

            // A new local instance, separate from the shared static one, so it does not replace a
            // plain toast.
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();

            // Recorded only when a toast is shown, so a skipped repeat does not extend the
            // two-second window.
            last_text = text;
            last_show_time = currentTime;

            layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                    LUtil.d("show");
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Only success toasts post the event when their view is detached.
                    if (type == 1) {
                        EventBus.getDefault().post(new Object(), "success_cancel");
                    }
                }
            });

        }
    }
}
