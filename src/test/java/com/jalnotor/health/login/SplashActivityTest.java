/*
 * Tests how the splash screen gates on the activity recognition permission. With it granted and a
 * user logged in, the screen starts the main screen, finishes and sets the UPDATE_APP preference.
 * With it denied, a dialog explains the need. After the user comes back from settings with the
 * permission granted, the restart path opens the main screen.
 */
package com.jalnotor.health.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;
import com.jalnotor.health.main.activity.MainActivity;
import com.obridor.baselib.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void grantedRecognitionOpensMainAndFlagsTodayUpload() {
        login();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // This flag is what the main screen's first step count clears when it uploads today's
        // steps once.
        assertTrue(PreferenceUtil.getIntance(app).getBoolean("UPDATE_APP"));
    }

    @Test
    public void deniedRecognitionAsksToOpenSettings() {
        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = screen.get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The denial is answered with the same request code the screen used.
        assertEquals(4096, request.requestCode);
        splash.onRequestPermissionsResult(4096, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(splash.isFinishing());
        assertEquals("需要允许健身运动权限才能使用软件噢", text(ShadowDialog.getLatestDialog(), R.id.tv_msg));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Pausing and stopping, then granting and clearing earlier intents, imitates a trip to
        // system settings, so only the restart path can produce the main screen intent checked
        // below.
        screen.pause().stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf(splash).clearNextStartedActivities();
        screen.restart().start().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
