package com.dw.dianming.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class AppSharePreferenceMgr {

    /**
     * clear() empties this whole file, which is why MobileInfoUtil keeps its uuid in a different
     * file.
     */
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value under the type it has: String, Integer, Boolean, Float or Long.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type lands here. A null is cast without error, but any non-String throws
            // ClassCastException.
            editor.putString(key, (String) object);
        }
        // apply saves in the background, yet a get right afterwards already sees the new value.
        editor.apply();
    }

    /**
     * Reads the value as the type of the default, which is returned when the key is missing.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // The default's type must match the stored type or SharedPreferences throws
        // ClassCastException. For example, a port put as Integer 9985 must be read with an int
        // default like 0.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default reads the value as a String.
        return sp.getString(key, (String) defaultObject);
    }

    public static boolean contains(Context context, String key) {
        return getSp(context).contains(key);
    }

    public static void clear(Context context) {
        getSp(context).edit().clear().apply();
    }
}
