/*
 * Drives the mine tab inside MainActivity, opened at tab index 2, against the test backend. mine
 * builds the activity, keeps it in main for later intent checks, and returns the MineFragment's
 * view. tap clicks a view and then drains the main looper so the click's work runs before the
 * assertions. The cases cover refreshing the stored profile, the unread badge, the logged-out
 * redirect to login, the screens each entry opens, the update check, and logging out or deleting
 * the account after the confirm dialog.
 */
package com.jalnotor.health.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.base.MApplication;
import com.jalnotor.health.login.LoginActivity;
import com.jalnotor.health.main.activity.MainActivity;
import com.jalnotor.health.main.fragment.MineFragment;
import com.jalnotor.health.mine.activity.*;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.net.bean.BaseResponseStringModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MineFragmentTest extends MineTestCase {

    /**
     * Set by mine; tests read the activities it started from here.
     */
    MainActivity main;

    View mine() {
        // The system creates the started service before it reports the binding.
        Robolectric.setupService(com.jalnotor.health.main.service.CallingService.class);
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 2)).setup().get();
        // Searches the activity's attached fragments for the MineFragment and fails the test if
        // none is found.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) return f.getView();
        throw new AssertionError("no mine tab");
    }

    static UserBean stored() {
        // The user record the app keeps locally, which the logout and delete cases expect to be
        // null afterwards.
        return UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
    }

    void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as starting an activity or
        // showing a dialog.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshesOwnProfile() {
        UserBean me = login();
        me.setNick_name("新名字");
        // The nickname changes only on the backend, so the tab must fetch the profile to show it.
        send(AppCallManage.updateUserInfo(me));
        View root = mine();
        waitFor(() -> "新名字".equals(((android.widget.TextView) root.findViewById(R.id.tv_name)).getText().toString()));
        // The refreshed profile is also written back to the locally stored user.
        assertEquals("新名字", stored().getNick_name());
    }

    @Test
    public void showsUnreadBadgeAfterStepUpload() {
        UserBean a = login();
        // a creates a team and a second user applies to it, which leaves one unread message for a.
        int team = team("消息队");
        as(login());
        send(AppCallManage.applyTeam(team));
        as(a);
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) MApplication.getIntance().getSystemService(android.content.Context.SENSOR_SERVICE);
        // Registers a step counter sensor with the shadow SensorManager so the step upload can
        // run.
        org.robolectric.Shadows.shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_STEP_COUNTER));
        View badge = mine().findViewById(R.id.tv_unread_count);
        assertFalse(badge.isShown());
        // Moves the main looper clock ahead 20 seconds so timed work fires; the badge must then
        // show the one unread application.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20));
        waitFor(() -> badge.isShown() && "1".equals(((android.widget.TextView) badge).getText().toString()));
    }

    @Test
    public void tabShownWhileLoggedOutOpensLogin() {
        Robolectric.setupService(com.jalnotor.health.main.service.CallingService.class);
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab is requested through a new intent after setup, with no user logged in.
        c.newIntent(new Intent().putExtra("index", 2));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Instead of showing the tab, the activity starts the login screen.
        assertEquals(LoginActivity.class.getName(), started(c.get()));
    }

    @Test
    public void opensItsScreens() {
        login();
        View root = mine();
        // ids and screens pair by index, so each click must start the class at the same position;
        // the null for auto_run means it opens the app details settings page rather than a screen.
        int[] ids = {R.id.rl_left, R.id.tv_publish, R.id.tv_apply, R.id.item_agreement, R.id.item_privacy,
                R.id.item_group, R.id.item_attention, R.id.rl, R.id.auto_run};
        Class<?>[] screens = {MsgListActivity.class, MyAppointActivity.class, MyAppointActivity.class, RuleActivity.class,
                RuleActivity.class, MyTeamListActivity.class, AttentionListActivity.class, EditUserActivity.class, null};
        for (int i = 0; i < ids.length; i++) {
            tap(root, ids[i]);
            Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            if (screens[i] == null) assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
            else assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // tv_publish and tv_apply both open MyAppointActivity; only the apply entry is checked
            // for type 2.
            if (ids[i] == R.id.tv_apply) assertEquals(2, next.getIntExtra("type", 0));
        }
    }

    @Test
    public void checksForUpdate() {
        login();
        tap(mine(), R.id.item_version);
        // Passes only if the update check ends in the already-latest toast carrying that version
        // number.
        waitForToast("已是最新版本 1.1.28");
    }

    @Test
    public void logsOutAfterConfirming() {
        login();
        View root = mine();
        tap(root, R.id.item_logout);
        assertEquals("确定要退出当前账号吗？", text(ShadowDialog.getLatestDialog(), R.id.tv_msg));
        // Cancelling the confirm dialog must leave the stored user in place.
        tapDialog(R.id.tv_cancel);
        assertTrue(stored() != null);
        tap(root, R.id.item_logout);
        tapDialog(R.id.tv_sure);
        waitForToast("退出登录成功");
        assertNull(stored());
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    @Test
    public void deletesAccountAfterConfirming() throws Exception {
        int id = login().getId();
        View root = mine();
        tap(root, R.id.item_del);
        assertEquals("确定要注销当前账号吗？", text(ShadowDialog.getLatestDialog(), R.id.tv_msg));
        tapDialog(R.id.tv_sure);
        waitForToast("注销成功");
        assertNull(stored());
        assertEquals(LoginActivity.class.getName(), started(main));
        // A raw call checks the backend itself: code 404 shows the account was removed there, not
        // only logged out on the device.
        BaseResponseStringModel r = (BaseResponseStringModel) AppCallManage.getUserInfo(id).execute().body();
        assertEquals(404, r.getCode());
    }
}
