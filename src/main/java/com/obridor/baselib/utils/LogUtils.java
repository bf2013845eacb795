package com.obridor.baselib.utils;

import android.util.Log;

/**
 * Logging under the tag "obridor".
 */
public class LogUtils {

    private static final String TAG = "obridor";

    public static void e(String msg) {
        // String.valueOf logs a null message as "null".
        Log.e(TAG, String.valueOf(msg));
    }
}
