/*
 * Tests voice calls between users a and b, who share the online appointment set up by
 * joinedOnline() from MainTestCase as appointId. Calls go through CallingService, started directly
 * or by the main screen: it opens the voice dialog screen in caller or callee state and shows a
 * floating view for an incoming call. Either side's server actions are sent with send after
 * switching the acting user with as, and idleFor lets virtual time pass so the service's updates
 * show. The tests cover placing a call, its preconditions, ringing on the main screen and the
 * login broadcast.
 */
package com.jalnotor.health.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerImpl;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.home.activity.AppointDetailActivity;
import com.jalnotor.health.home.bean.ApplyBean;
import com.jalnotor.health.main.activity.VoiceDialogActivity;
import com.jalnotor.health.main.service.CallingService;
import com.obridor.baselib.common.utils.UserManager;
import com.zhy.mediaplayer_exo.playermanager.manager.MediaManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class CallingServiceTest extends MainTestCase {

    static Intent nextScreen() {
        return nextStarted(VoiceDialogActivity.class);
    }

    /**
     * Kept so the permission test can read the request this screen made.
     */
    AppointDetailActivity detail;

    /** The call button of b's row in the joiner list of the appointment, as a sees it. */
    TextView voiceButton() {
        detail = Robolectric.buildActivity(AppointDetailActivity.class, new Intent().putExtra("appointId", appointId)).setup().get();
        RecyclerView joiners = detail.findViewById(R.id.rv_join);
        // Two joiner rows are expected; the first row's call button is hidden, so calls are placed
        // from the second.
        waitFor(() -> joiners.getChildCount() == 2);
        assertFalse(joiners.getChildAt(0).findViewById(R.id.tv_voice).isShown());
        return joiners.getChildAt(1).findViewById(R.id.tv_voice);
    }

    @Test
    public void callFromAppointmentOpensCallerScreen() throws Exception {
        joinedOnline();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildService(CallingService.class).create();
        TextView voice = voiceButton();
        voice.performClick();
        // The label changes right on the tap, before any answer from the other side.
        assertEquals("等待接听…", voice.getText().toString());
        Intent call = nextScreen();
        assertEquals(VoiceDialogActivity.CALL, call.getIntExtra("state", -1));
        assertEquals(appointId, call.getIntExtra("appointId", 0));
        assertEquals(b.getNick_name(), ((ApplyBean) call.getSerializableExtra("user")).getNick_name());
        // The dialog is given the appointment, the callee and a non-empty token.
        assertTrue(call.getStringExtra("token").length() > 0);

        as(b);
        // After b sends operation 1 the caller's label changes; after a sends operation 2 and two
        // seconds pass it returns to its starting label.
        send(AppCallManage.operateCall(appointId, 1));
        as(a);
        waitFor(() -> "通话中".equals(voice.getText().toString()));
        send(AppCallManage.operateCall(appointId, 2));
        idleFor(2);
        waitFor(() -> "语音".equals(voice.getText().toString()));
    }

    @Test
    public void callNeedsMicrophoneRunningServiceAndFreeCallee() throws Exception {
        joinedOnline();
        TextView voice = voiceButton();
        voice.performClick();
        // Without the microphone, the tap only asks for RECORD_AUDIO and the label is left
        // unchanged.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("语音", voice.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        voice.performClick();
        // With the microphone granted but no service created yet, the tap gives a toast instead of
        // calling.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Robolectric.buildService(CallingService.class).create();
        // A call already placed on this appointment makes the callee busy, so the next tap is
        // refused with a toast that arrives after the server answers.
        send(AppCallManage.toCall(appointId));
        voice.performClick();
        waitForToast("对方正在通话中");
    }

    /**
     * Returns the text of the first TextView added straight to the window manager, or null if none
     * is there, which is how the floating incoming-call view is seen.
     */
    static String floatText() {
        WindowManagerImpl wm = (WindowManagerImpl) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof TextView) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void mainActivityKeepsServiceRingingForItsUser() throws Exception {
        joinedOnline();
        // Overlay drawing is allowed so the service can add its floating view.
        ShadowSettings.setCanDrawOverlays(true);
        AppTestCase.as(b);
        // The main screen started as b must start CallingService, checked through the next started
        // service.
        startMain(new Intent());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CallingService.class.getName(), started.getComponent().getClassName());
        ExoPlayer music = MediaManager.INSTANCE.getSimpleExoPlayer();
        // Music is playing before the ring so the test can show that the ring stops it, seen as
        // play-when-ready being false.
        music.play();
        AppTestCase.as(a);
        send(AppCallManage.toCall(appointId));
        AppTestCase.as(b);
        idleFor(2);
        Intent ring = nextScreen();
        assertEquals(VoiceDialogActivity.CALLED, ring.getIntExtra("state", -1));
        assertEquals(a.getNick_name(), ((ApplyBean) ring.getSerializableExtra("user")).getNick_name());
        assertEquals("来电", floatText());
        assertFalse(music.getPlayWhenReady());

        AppTestCase.as(a);
        send(AppCallManage.cancelCall(appointId));
        AppTestCase.as(b);
        idleFor(2);
        // Once a cancels, the floating view must be removed.
        waitFor(() -> floatText() == null);
    }

    @Test
    public void loginBroadcastHandsTheUserToTheService() throws Exception {
        joinedOnline();
        send(AppCallManage.toCall(appointId));
        // With nobody logged in, the pending call must not open the dialog; every activity started
        // so far is drained and checked.
        UserManager.sharedInstance(RuntimeEnvironment.getApplication()).logout();
        startMain(new Intent());
        idleFor(4);
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(i.getComponent()).contains("VoiceDialog"));
        }
        AppTestCase.as(b);
        // The login broadcast carrying b's id hands the user to the service, which then opens the
        // callee dialog without further idling.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("my.broadcast.login").putExtra("userId", b.getId()));
        assertEquals(VoiceDialogActivity.CALLED, nextScreen().getIntExtra("state", -1));
    }
}
