/*
 * Stateless helpers for screen sizes in pixels, package version info, API-level names, phone
 * number checks and Chinese relative-time labels.
 */
package com.syvania.hlw2019.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具
 */
public class Utils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system has no such dimen, the identifier is 0 and the height is reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * The Android version of an API level, e.g. 28 gives "9"; an unknown level gives "API n".
     */
    public static String getDeviceVersion(int sdkInt) {
        String[] names = {"4.4", "4.4W", "5.0", "5.1", "6.0", "7.0", "7.1", "8.0", "8.1", "9", "10", "11", "12", "12L", "13", "14", "15"};
        // names[0] is API 19, so 19 gives "4.4" and 28 gives index 9, "9". Below 19 or above 35
        // the text is "API n".
        int index = sdkInt - 19;
        return index >= 0 && index < names.length ? names[index] : "API " + sdkInt;
    }

    /**
     * 大陆手机号: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 刚刚 within a minute, n分钟前 within an hour, HH:mm today, 昨天 HH:mm, else yyyy-MM-dd.
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long span = System.currentTimeMillis() - millis;
        // A negative span, meaning a time in the future, skips both relative labels and is shown
        // by date or clock time.
        if (span >= 0 && span < 60 * 1000) {
            return "刚刚";
        }
        if (span >= 0 && span < 60 * 60 * 1000) {
            // Integer division drops seconds: 150000 ms gives "2分钟前".
            return span / (60 * 1000) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        // Moving the calendar to local midnight makes start the beginning of today, so "today" and
        // "yesterday" follow calendar days, not 24-hour spans.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        Date date = new Date(millis);
        if (millis >= start) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        // Yesterday is the 24 hours before today's midnight. Anything older falls through to the
        // plain date.
        if (millis >= start - 24 * 60 * 60 * 1000) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
