/*
 * A poll runnable on the main-thread handler asks the server for the call state every two seconds
 * while a user id is set. Each reply comes back to onSuc with the CALLING tag, where a key built
 * from user, call id and event drops repeats. Placing a call is a two-step chain through onSuc:
 * TO_CALL stores the reply in placing and requests a token, then CALL_TOKEN opens the caller's
 * screen with it. floatView is the only window state; poll replies and the connect broadcast show
 * or update it, and hangup, call end or onDestroy remove it.
 */
package com.jalnotor.health.main.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.home.bean.ApplyBean;
import com.jalnotor.health.main.activity.VoiceDialogActivity;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.net.netlisenter.NetBeanListener;

/**
 * Background voice-call service. It watches the server's call state (appoint/calling) for its user
 * and turns each change into the my.broadcast.voice broadcast, opens the call screen for an
 * incoming call, places calls, and shows a small floating window while a call rings or runs.
 */
public class CallingService extends Service implements NetBeanListener {

    /**
     * Set in onCreate and cleared in onDestroy, so callers must check for null while the service
     * is not running.
     */
    public static CallingService sInstance;

    static final String CALL_EVENT = "App\\Events\\CallEvent";
    static final long POLL_MILLIS = 2000;

    /**
     * Request tags; onSuc and onSysErr tell the three kinds of reply apart by them.
     */
    final int CALLING = 1;
    final int TO_CALL = 2;
    final int CALL_TOKEN = 3;

    /**
     * The call part of the appoint/calling answer, and the answer of appoint/call.
     */
    static class CallState {
        int call_id;
        int appoint_id;
        int status;
        String event;
        int from_user_id;
        ApplyBean user;
    }

    AppImpl presenter;
    int userId;
    String lastSeen;
    CallState placing;
    TextView floatView;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself before any reply arrives, so polling goes on whatever the server answers,
     * and it stops at the first run after userId becomes 0.
     */
    final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (userId != 0) {
                presenter.getCalling(CALLING);
                handler.postDelayed(this, POLL_MILLIS);
            }
        }
    };

    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("my.broadcast.hangup".equals(intent.getAction())) {
                hideFloatWindow();
            } else {
                showFloatWindow("通话中");
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        presenter = new AppImpl(this);
        IntentFilter filter = new IntentFilter("my.broadcast.hangup");
        filter.addAction("my.broadcast.connect");
        // Not exported, so only broadcasts sent from inside the app can show or hide the window.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onDestroy() {
        // The poll is stopped first so that no new request is issued while the service is torn
        // down.
        handler.removeCallbacks(poll);
        unregisterReceiver(receiver);
        hideFloatWindow();
        presenter.cancelBiz();
        sInstance = null;
        super.onDestroy();
    }

    public void setUserId(int userId) {
        this.userId = userId;
        // Removing the pending run first keeps a single poll chain; without it, each call would
        // start another two-second loop.
        handler.removeCallbacks(poll);
        poll.run();
    }

    /**
     * Places a voice call for the appointment; the server rings the other participant. The call
     * screen opens as the caller once the room token is there.
     */
    public void call(int targetUserId, int appointId) {
        presenter.toCall(TO_CALL, appointId);
    }

    public void hideFloatWindow() {
        if (floatView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatView);
            floatView = null;
        }
    }

    void showFloatWindow(String text) {
        if (floatView != null) {
            floatView.setText(text);
            return;
        }
        // Without overlay permission on Android 6 and later nothing is shown, and floatView stays
        // null so a later call tries again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        floatView = new TextView(this);
        floatView.setText(text);
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(0xFF087F7B);
        floatView.setPadding(24, 16, 24, 16);
        // TYPE_APPLICATION_OVERLAY is required for overlays from Android 8 on; FLAG_NOT_FOCUSABLE
        // leaves key input with the window underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(floatView, params);
    }

    void openCallScreen(CallState call, int state, String token) {
        Intent intent = new Intent(this, VoiceDialogActivity.class);
        // Needed because the activity is started from a service context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("user", call.user);
        intent.putExtra("state", state);
        intent.putExtra("appointId", call.appoint_id);
        // token is null for an incoming call, because that screen is opened from the poll without
        // one.
        intent.putExtra("token", token);
        startActivity(intent);
    }

    @Override
    public void onSuc(int tag, Object data) {
        if (tag == CALLING) {
            CallState call = ToolUtils.returnObj(data, CallState.class);
            if (call == null || call.call_id == 0 || userId == 0) {
                return;
            }
            // Example: user 7 and call 42 with event App\Events\CallEvent give
            // 7:42App\Events\CallEvent. The same state polled again two seconds later matches
            // lastSeen and is skipped, while a new event on call 42 gives a new key.
            String seen = userId + ":" + call.call_id + call.event;
            if (seen.equals(lastSeen)) {
                return;
            }
            lastSeen = seen;
            if (CALL_EVENT.equals(call.event)) {
                // The user who placed the call sees 呼叫中, while the other side sees 来电 and gets the
                // call screen as the called party.
                showFloatWindow(call.from_user_id == userId ? "呼叫中" : "来电");
                if (call.from_user_id != userId) {
                    openCallScreen(call, VoiceDialogActivity.CALLED, null);
                }
            } else if (call.status == 0) {
                hideFloatWindow();
            }
            // Sent for every new key, not only for call events; setPackage keeps the broadcast
            // inside the app.
            Intent intent = new Intent("my.broadcast.voice");
            intent.setPackage(getPackageName());
            intent.putExtra("event", call.event);
            sendBroadcast(intent);
        } else if (tag == TO_CALL) {
            placing = ToolUtils.returnObj(data, CallState.class);
            // The token is fetched for the appointment the server returned, and its reply is
            // matched by CALL_TOKEN.
            presenter.getVoiceToken(CALL_TOKEN, placing.appoint_id);
        } else if (tag == CALL_TOKEN && placing != null) {
            openCallScreen(placing, VoiceDialogActivity.CALL, (String) data);
            // Cleared so that a token reply arriving without a new call is ignored.
            placing = null;
        }
    }

    @Override
    public void onSysErr(int tag, String msg) {
        // Poll errors are not shown, since a failing poll would otherwise toast every two seconds.
        if (tag != CALLING) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
