/*
 * Tests the voice call screen between two users of one online appointment, with both phones
 * simulated in one process. ring sets up the joined appointment and starts CallingService. It then
 * has user a call b and opens one VoiceDialogActivity per phone from the intents the service
 * started, switching the logged-in user with as before each one. Each test clicks accept or cancel
 * on one side, advances the main looper so the other side's polling sees the change, and reads the
 * backend's call status through callStatus.
 */
package com.jalnotor.health.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.home.bean.ApplyBean;
import com.jalnotor.health.main.activity.VoiceDialogActivity;
import com.jalnotor.health.main.service.CallingService;

import com.alibaba.fastjson.JSON;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class VoiceDialogActivityTest extends MainTestCase {

    ActivityController<VoiceDialogActivity> callerScreen, calleeScreen;
    VoiceDialogActivity caller, callee;

    /** The screen has finished; it goes, as the system lets a finished screen go, so it polls no more. */
    static void assertClosed(ActivityController<VoiceDialogActivity> screen) {
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    /** The device can play the ring tone (1 s of 8 kHz PCM). */
    static void ringTone() {
        // Registers the raw calling resource with ShadowMediaPlayer, with a duration of 1000 ms
        // and no preparation delay, so preparing and playing it succeeds instead of raising an
        // error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.jalnotor.health/" + R.raw.calling),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** a calls b from the appointment; both call screens open, each on its user's phone. */
    void ring() throws Exception {
        ringTone();
        joinedOnline();
        // The service is built again after joinedOnline because freshProcess cleared sInstance,
        // and call needs a live instance.
        Robolectric.buildService(CallingService.class).create();
        as(a);
        CallingService.sInstance.call(b.getId(), appointId);
        callerScreen = Robolectric.buildActivity(VoiceDialogActivity.class, CallingServiceTest.nextScreen()).setup();
        caller = callerScreen.get();
        as(b);
        // The second intent the service started belongs to b's phone, so it is opened only after
        // switching to b.
        calleeScreen = Robolectric.buildActivity(VoiceDialogActivity.class, CallingServiceTest.nextScreen()).setup();
        callee = calleeScreen.get();
    }

    int callStatus() {
        // A connected call reads 2 here, and a call that was hung up or refused reads 0, as the
        // asserts below expect.
        return JSON.parseObject(send(AppCallManage.getCallInfo(appointId))).getIntValue("status");
    }

    @Test
    public void acceptedCallConnectsBothAndHangUpEndsIt() throws Exception {
        ring();
        assertEquals(b.getNick_name(), text(caller, R.id.tv_name));
        assertEquals("等待对方接受邀请", text(caller, R.id.tv_tip));
        assertEquals(a.getNick_name(), text(callee, R.id.tv_name));
        assertEquals("邀请你语音通话...", text(callee, R.id.tv_tip));
        MediaPlayer ring = ReflectionHelpers.getField(callee, "mediaPlayer");
        // The callee rings in a loop until answered; on the caller's side the same private field
        // is null once the call connects.
        assertTrue(ring.isPlaying() && ring.isLooping());

        click(callee, R.id.tv_sure);
        waitFor(() -> shown(caller.findViewById(R.id.tv_time)) && "挂断".equals(text(caller, R.id.tv_cancel)));
        assertNull(ReflectionHelpers.getField(caller, "mediaPlayer"));
        assertTrue(shown(callee.findViewById(R.id.tv_time)));
        assertEquals(2, callStatus());

        // The callee hangs up, the caller is told and finishes, and the wait covers the status
        // update that travels over the network.
        click(callee, R.id.tv_cancel);
        waitForToast("对方已挂断");
        assertTrue(caller.isFinishing());
        waitFor(() -> callStatus() == 0);
        assertTrue(callee.isFinishing());
    }

    @Test
    public void pollsDuringACallLeaveTheScreenFree() throws Exception {
        ring();
        click(callee, R.id.tv_sure);
        waitFor(() -> "挂断".equals(text(caller, R.id.tv_cancel)) && callStatus() == 2);
        // Wall-clock time is taken across five seconds of simulated time plus settle: all the
        // polls made and their answers must finish in under 1.5 s of real time, and neither screen
        // may close.
        long start = System.currentTimeMillis();
        idleFor(5); // both screens ask for the call state
        settle();
        assertTrue(System.currentTimeMillis() - start < 1500);
        assertTrue(!caller.isFinishing() && !callee.isFinishing());
    }

    @Test
    public void rejectedCallShowsUnansweredToCaller() throws Exception {
        ring();
        click(callee, R.id.tv_cancel);
        waitFor(() -> callStatus() == 0);
        assertClosed(calleeScreen);
        // Back on a's phone, five seconds of looper time let the caller's screen poll, see status
        // 0 and close with the unanswered toast.
        as(a);
        idleFor(5);
        waitForToast("对方未应答");
        assertTrue(caller.isFinishing());
    }

    @Test
    public void cancelledCallStopsRingingOnBothSides() throws Exception {
        ring();
        as(a);
        // each phone has its own copy of the screen's static call state
        ReflectionHelpers.setStaticField(VoiceDialogActivity.class, "state", VoiceDialogActivity.CALL);
        click(caller, R.id.tv_cancel);
        waitFor(() -> callStatus() == 0);
        assertClosed(callerScreen);
        as(b);
        idleFor(5);
        waitForToast("对方未应答");
        assertTrue(callee.isFinishing());
    }

    @Test
    public void screenWithoutACallClosesAsUnanswered() throws Exception {
        ringTone();
        joinedOnline();
        // The screen is opened with an empty ApplyBean and an empty token for an appointment on
        // which no call was ever started.
        caller = Robolectric.buildActivity(VoiceDialogActivity.class, new Intent().putExtra("user", new ApplyBean())
                .putExtra("appointId", appointId).putExtra("token", "")).setup().get();
        idleFor(5);
        waitForToast("对方未应答");
        assertTrue(caller.isFinishing());
    }
}
