package com.obridor.baselib.utils;

import android.content.Context;

/**
 * Logcat-to-file capture. The app only stops it on exit, and nothing in the app starts a capture,
 * so there is never one to end.
 */
public class LogcatHelper {

    private static LogcatHelper instance;

    private LogcatHelper() {
    }

    /**
     * context is not used; every caller gets the same instance, whatever context it passes.
     */
    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper();
        }
        return instance;
    }

    /**
     * Ends the running capture; none is ever started.
     */
    public synchronized void stop() {
    }
}
