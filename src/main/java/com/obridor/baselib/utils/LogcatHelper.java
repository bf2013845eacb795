package com.obridor.baselib.utils;

import android.content.Context;

/**
 * Logcat-to-file capture. Only stopping is used by the app, and nothing in it starts a capture, so
 * stop() has a capture to end only if one was started.
 */
public class LogcatHelper {

    private static LogcatHelper instance;

    private Process logcatProcess;

    private LogcatHelper() {
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper();
        }
        return instance;
    }

    /**
     * Ends the running capture, if any.
     */
    public synchronized void stop() {
        if (logcatProcess != null) {
            logcatProcess.destroy();
            logcatProcess = null;
        }
    }
}
