/*
 * Stores and reads typed values in one private preference file. put and get both branch on the
 * runtime type, so a value must be read with a default of the same type it was written with.
 */
package com.syvania.hlw2019.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preference file for the whole app. put and get choose the typed call from the value's type;
 * a Double is kept as its text.
 */
public class SPUtil {
    private static final String FILE_NAME = "hlw_sp";

    private static SharedPreferences sp(Context context) {
        // The application context is used so that a short-lived Activity passed in is not kept.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, a Double included, is stored as String.valueOf(value). A null value
            // writes a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk in the background and returns at once; the in-memory value is
        // visible to get straight away.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A Double default comes back as a String: a default of 1.5 returns "1.5" when the key is
        // absent.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
