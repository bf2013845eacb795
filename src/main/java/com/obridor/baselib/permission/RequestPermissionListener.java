package com.obridor.baselib.permission;

/**
 * Result of RootActivity.requestPermission: the granted and the refused permissions.
 */
public interface RequestPermissionListener {

    void onPass(String... permissions);

    /**
     * The refused ones; PermissionPageManagement.goToSetting opens the page where they can be
     * granted.
     */
    void onUnPass(String... permissions);
}
