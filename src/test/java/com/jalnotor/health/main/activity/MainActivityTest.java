/*
 * Tests MainActivity's own behaviour without CallingService or a step sensor. It covers tab
 * switching with its login gate and tap throttle, the notification prompt shown before runtime
 * permissions, and the missing-sensor toast with the two-press back exit. shownTab reports whether
 * a fragment of a class is added and not hidden. later advances the main looper past the window in
 * which a repeated tab tap is ignored.
 */
package com.jalnotor.health.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;
import com.jalnotor.health.login.LoginActivity;
import com.jalnotor.health.main.fragment.HomeFragment;
import com.jalnotor.health.main.fragment.MineFragment;
import com.jalnotor.health.main.fragment.SportFragment;
import com.obridor.baselib.common.utils.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class MainActivityTest extends AppTestCase {

    private static boolean shownTab(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the first fragment of the class is checked; a fragment that was never added
            // counts as not shown.
            if (tab.isInstance(f)) return !f.isHidden();
        }
        return false;
    }

    private static void later() {
        // 600 ms is past the 500 ms tap window that tabsNeedLoginExceptHall checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void tabsNeedLoginExceptHall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        shadow.clearNextStartedActivities();    // the permission prompt of onResume
        assertTrue(shownTab(main, HomeFragment.class));
        assertTrue(main.findViewById(R.id.tv_home).isSelected());
        // While logged out, tapping the sport tab starts LoginActivity and the tab does not
        // switch.
        click(main, R.id.tv_order);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertFalse(shownTab(main, SportFragment.class));

        login();
        click(main, R.id.tv_order);    // a second tap within 500 ms is ignored
        assertFalse(shownTab(main, SportFragment.class));
        later();
        click(main, R.id.tv_order);
        assertTrue(shownTab(main, SportFragment.class));
        assertFalse(shownTab(main, HomeFragment.class));
        assertTrue(main.findViewById(R.id.tv_order).isSelected());
        // Logged in, the mine tab shows without starting any screen, as the null below confirms.
        click(main, R.id.tv_mine);
        assertTrue(shownTab(main, MineFragment.class));
        assertNull(shadow.getNextStartedActivity());

        UserManager.sharedInstance(main).logout();   // the hall shown again nags a logged-out user
        click(main, R.id.tv_home);
        assertTrue(shownTab(main, HomeFragment.class));
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsOffAskThenPermissionsArePrompted() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notifications are off before setup, so onResume shows the dialog and holds back the
        // permission request until the dialog is answered.
        shadowOf(nm).setNotificationsEnabled(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还未开启通知权限，若不开启，您可能会错过语音通话", text(dialog, R.id.tv_msg));
        assertNull(shadowOf(main).getLastRequestedPermission());
        // Sure opens the app's notification settings page with the package extra and closes the
        // dialog.
        dialog.findViewById(R.id.tv_sure).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertFalse(dialog.isShowing());

        // Coming back with notifications still off shows the dialog again. Only after cancel does
        // the request with code 10 go out, asking at least for storage writing and audio
        // recording.
        controller.pause().resume();
        assertTrue(dialog.isShowing());
        assertEquals("暂不开启", text(dialog, R.id.tv_cancel));
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)));
    }

    @Test
    public void noStepSensorIsToldAndBackTwiceExits() throws InterruptedException {
        // No step counter is added in this class, so setup shows the unsupported-sensor toast and
        // still requests permissions with code 10.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("当前设备不支持计步器，请检查是否存在步行检测传感器和计步器", ShadowToast.getTextOfLatestToast());
        assertEquals(10, shadowOf(main).getLastRequestedPermission().requestCode);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);    // the window is wall-clock time
        ShadowToast.reset();
        // Once the window has lapsed, the first press only warns again, and a second press inside
        // the new window finishes the activity.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
