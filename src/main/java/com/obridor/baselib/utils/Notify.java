package com.obridor.baselib.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's notifications.
 */
public class Notify {

    /**
     * Removes every notification the app shows (used at logout).
     */
    public void cancelNotify(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null; cancelAll removes only this app's notifications.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
