package com.jalnotor.health.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helper. Requests go through ActivityCompat, so the answer arrives in the
 * activity's onRequestPermissionsResult with the given request code.
 */
public class PermissionUtil {

    /**
     * Returns true if the permission is already granted; otherwise requests it and returns false.
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: false only means "not granted now". Use the permission only
        // after the result callback.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Requests, in one go, those of the permissions that are not granted yet; does nothing when all
     * are granted.
     */
    public static void checkMultiPermission(Activity activity, String[] permissions, int requestCode) {
        // Only the missing permissions are requested, so the result callback lists those, not the
        // whole input array. An empty array requests nothing.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
