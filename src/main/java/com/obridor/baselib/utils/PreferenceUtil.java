/*
 * Wraps one SharedPreferences file in a per-application singleton. getIntance rebuilds the wrapper
 * when it is handed a different application context. Every put is applied asynchronously, and
 * every get passes a default value.
 */
package com.obridor.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obridor.baselib.common.base.BaseConfig;

/**
 * The app's SharedPreferences file (BaseConfig.SHAREDPREFERENCES_NAME). A missing key reads as
 * false, 0 or "".
 */
public class PreferenceUtil {

    /**
     * Shared between calls, and replaced rather than reused when the application context changes.
     */
    private static PreferenceUtil instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private PreferenceUtil(Context appContext) {
        this.appContext = appContext;
        // MODE_PRIVATE limits the file to this app.
        preferences = appContext.getSharedPreferences(BaseConfig.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application (a new application context gets a new one).
     */
    public static synchronized PreferenceUtil getIntance(Context context) {
        // Comparing application contexts means any Activity or Service context of the same app
        // maps to the same instance.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new PreferenceUtil(appContext);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once, so a get right after a put sees the new
        // value; the disk write happens later.
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
