/*
 * Wraps one private SharedPreferences file as a typed key-value store. put picks the stored type
 * from the runtime class of the value and writes in the background with apply; get picks the read
 * type from the class of the default, so a key must be read with a default of the same type it was
 * written with.
 */
package com.renrania.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储(一个 SharedPreferences 文件)
 */
public class SpUtils {
    private static final String FILE_NAME = "app_data";

    /**
     * Opens the same named file on every call; the platform caches the instance, so repeated calls
     * are cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types, such as Double, are stored as their toString text, and a null value
            // removes the key, since putString(key, null) acts as remove.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply returns at once and writes to disk in the background; the new value is visible to
        // reads right away.
        editor.apply();
    }

    /**
     * 按默认值的类型读取; 没有该 key 时返回默认值本身
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // A missing key returns the default as is, even when the default is null.
        if (!sp.contains(key)) {
            return defaultObject;
        }
        // Reading with a default of another type than was stored throws ClassCastException, for
        // example an Integer stored and a Long default.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A String or null default, or any other type, reads the key as a String.
        return sp.getString(key, null);
    }

    public static String getString(Context context, String key) {
        // Returns an empty string, not null, for a missing key.
        return sp(context).getString(key, "");
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
