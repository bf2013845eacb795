package com.jalnotor.health.base;

import com.obridor.baselib.BaseApplication;

/**
 * The app's Application (named in the manifest). It keeps itself as a static instance so that code
 * without a Context of its own, such as AppCallManage, can reach the user session and preferences.
 */
public class MApplication extends BaseApplication {

    private static MApplication instance;

    /**
     * Null until onCreate has run, so this returns null before that.
     */
    public static MApplication getIntance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
