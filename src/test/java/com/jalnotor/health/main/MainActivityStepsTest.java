/*
 * Tests the main screen's step counting: how raw step-counter readings become today's count, and
 * the timers that upload it, sample the cadence and save it. step(n) feeds a cumulative counter
 * reading, idleFor moves virtual time, and prefs() reads the stored day and counter base. The
 * first reading after start becomes the base, so today's count is the reading less that base. A
 * new day or a counter that restarted below the stored base changes this. count(path) gives how
 * many requests reached a server path, so uploads and polls are checked by number.
 */
package com.jalnotor.health.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.base.Constant;
import com.jalnotor.health.main.activity.MainActivity;
import com.jalnotor.health.main.service.CallingService;
import com.obridor.baselib.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivityStepsTest extends MainTestCase {

    static PreferenceUtil prefs() {
        return PreferenceUtil.getIntance(RuntimeEnvironment.getApplication());
    }

    /**
     * Formats now plus offset milliseconds as yyyyMMdd; -86400000 gives yesterday, in the form the
     * stored day key uses.
     */
    static String day(long offset) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + offset));
    }

    /** Today's record as the sport tab's history reads it back. */
    static JSONObject today() {
        // First entry of page 1 of the step history, read as today's record.
        return JSON.parseObject(send(AppCallManage.getStepList(1))).getJSONArray("datas").getJSONObject(0);
    }

    @Test
    public void stepsShowOnSportTabAndUploadEvery20Seconds() throws Exception {
        joinedOnline(); // b's application is an unread message for a
        MainActivity main = startMain(new Intent());
        // The first reading becomes the base, so 1000 shows 0 and 1250 shows 250.
        step(1000);
        assertEquals("0", text(main, R.id.tv_step));
        step(1250);
        assertEquals("250", text(main, R.id.tv_step));
        idleFor(20);
        TextView badge = main.findViewById(R.id.ll_bottom).findViewById(R.id.tv_unread_count);
        waitFor(() -> shown(badge));
        assertEquals("1", badge.getText().toString());
        step(1300);
        idleFor(20);
        // The record ends at 50, the 1300 reading less the 1250 sent at the previous upload.
        waitFor(() -> today().getIntValue("step_count") == 50);
        assertEquals(day(0), today().getString("day").replace("-", ""));
    }

    @Test
    public void newDayStartsTodaysCountFromTheCounter() {
        login();
        // A stored day of yesterday with base 500 makes the first reading today, 3000, the new
        // base, so 3120 shows 120.
        prefs().putString(Constant.UPDATE_YESTODAY, day(-86400000L));
        prefs().putInt(Constant.YESTODAY_STEPS, 500);
        MainActivity main = startMain(new Intent());
        step(3000);
        assertEquals("0", text(main, R.id.tv_step));
        assertEquals(day(0), prefs().getString(Constant.UPDATE_YESTODAY));
        assertEquals(3000, prefs().getInt(Constant.YESTODAY_STEPS));
        step(3120);
        assertEquals("120", text(main, R.id.tv_step));
    }

    @Test
    public void counterThatRestartedDuringTheDayKeepsCounting() {
        login();
        prefs().putString(Constant.UPDATE_YESTODAY, day(0));
        prefs().putInt(Constant.YESTODAY_STEPS, 5000); // the counter read 5000 this morning, then the phone restarted
        MainActivity main = startMain(new Intent());
        // A reading below the stored base, 200 under 5000, is taken as steps since the restart and
        // shown as is.
        step(200);
        assertEquals("200", text(main, R.id.tv_step));
        step(260);
        assertEquals("260", text(main, R.id.tv_step));
    }

    @Test
    public void firstCountAfterStartUploadsTodaysStepsOnce() {
        login();
        // The flag the splash screen sets; the first counts clear it and upload today's steps
        // exactly once.
        prefs().putBoolean("UPDATE_APP", true);
        startMain(new Intent());
        step(800);
        step(900);
        assertFalse(prefs().getBoolean("UPDATE_APP"));
        waitFor(() -> !JSON.parseObject(send(AppCallManage.getStepList(1))).getJSONArray("datas").isEmpty());
        assertEquals(1, count("walkHis/uploadTodaySteps"));
    }

    @Test
    public void unchangedCountIsNotResentDuringAnOfflineWalk() throws Exception {
        login();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        // An offline appointment that began ten minutes ago and ends in an hour, so a walk is in
        // progress.
        send(AppCallManage.addAppoint(2, f.format(new Date(now - 600000)), f.format(new Date(now + 3600000)), 2, "3", "公园", null));
        startMain(new Intent());
        step(1000);
        idleFor(20);
        waitFor(() -> count("systemMsg/unreadCount") == 1);
        idleFor(20);
        // Of the three 20-second ticks only two upload steps, since the tick with an unchanged
        // count sends nothing.
        step(1010);
        idleFor(20);
        waitFor(() -> count("systemMsg/unreadCount") == 2);
        assertEquals(2, count("walkHis/uploadSteps"));
    }

    @Test
    public void everyResumeAsksForTheCallState() {
        login();
        startMain(new Intent());
        waitFor(() -> count("appoint/calling") == 2); // the resume and the calling service's first look
        controller.pause().resume();
        waitFor(() -> count("appoint/calling") == 3);
    }

    @Test
    public void cadenceIsSampledEvery5SecondsWithinBounds() {
        login();
        MainActivity main = startMain(new Intent());
        step(1000);
        step(1050);
        // Ten steps since the last sample in 5 s gives 120 a minute (10 × 12).
        idleFor(5);
        step(1060);
        idleFor(5);
        assertEquals("120", text(main, R.id.tv_freq));
        step(1100); // 40 steps in 5 s would be 480 a minute
        idleFor(5);
        assertEquals("120", text(main, R.id.tv_freq));
        // A quiet interval samples 0, which is within bounds and shown.
        idleFor(5);
        assertEquals("0", text(main, R.id.tv_freq));
    }

    @Test
    public void todaysCountIsSavedEvery5Minutes() {
        login();
        startMain(new Intent());
        step(1000);
        step(1300);
        // At 299 s nothing is saved; the 300th second stores 300, the 1300 reading less the 1000
        // base.
        idleFor(299);
        assertEquals(0, prefs().getInt(Constant.LOCAL_STEP));
        idleFor(1);
        assertEquals(300, prefs().getInt(Constant.LOCAL_STEP));
    }

    @Test
    public void deviceWithoutStepSensorIsTold() {
        Robolectric.buildService(CallingService.class).create();
        // Built without startMain, the screen finds no step counter and shows the
        // unsupported-device toast.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("当前设备不支持计步器，请检查是否存在步行检测传感器和计步器", ShadowToast.getTextOfLatestToast());
    }
}
