package com.telrilix.mcpecentermods.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the app's preferences file, so they survive a restart.
 */
public class SharedPrefsUtils {
    private static SharedPrefsUtils instance;
    private final SharedPreferences preferences;

    private SharedPrefsUtils(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPrefsUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns "" for a key that was never set.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
