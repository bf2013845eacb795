package com.obridor.baselib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the page where the user can grant the app's permissions.
 */
public class PermissionPageManagement {

    /**
     * The app's details page in the system settings, or the settings themselves when that page
     * cannot be opened.
     */
    public static void goToSetting(Activity activity) {
        // The "package:" URI selects this app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // Reached when the details page cannot be started; the general settings page opens
            // instead.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
