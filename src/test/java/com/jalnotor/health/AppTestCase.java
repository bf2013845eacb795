package com.jalnotor.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.base.MApplication;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.net.bean.BaseResponseStringModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import retrofit2.Call;

/**
 * Runs the app under Robolectric against the backend stand-in, started once on a free port of
 * 127.0.0.1 that the app's host setting (system property server.host) is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * The null check keeps later test classes that see this field from starting a second backend.
     */
    static BackendServer server;
    /**
     * The seed differs from run to run, and each login takes the next number; 123456 gives first
     * 13900123457.
     */
    static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1000000));

    @BeforeClass
    public static void startBackend() {
        if (server == null) {
            int port;
            // Port 0 makes the system pick a free port; the socket is closed before the backend
            // binds it.
            try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
                port = socket.getLocalPort();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            server = BackendServer.start(port);
            // Set only after the backend is listening, so the app never reaches an empty port.
            System.setProperty("server.host", "http://127.0.0.1:" + port + "/");
        }
    }

    /** Replaces the backend stand-in by a new one without data on the same port (an empty hall). */
    protected static void restartBackend() {
        server.stop();
        // The port is taken from the host setting, so the app's host stays valid.
        server = BackendServer.start(java.net.URI.create(System.getProperty("server.host")).getPort());
    }

    /**
     * ButterKnife's click guard and the picture picker's are statics that a main-looper post or the
     * clock re-opens; Robolectric drops pending posts and rewinds the clock between tests, so each
     * test starts with them open, as on a running device.
     */
    @Before
    public void openClickGuards() throws Exception {
        // A missing field throws NoSuchFieldException and fails every test of these classes.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
        f = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        // Ten minutes before clock zero, so any interval since the last click has passed.
        f.setLong(null, -600_000);
    }

    /** Runs the main looper, with real time passing for the network, until done holds. */
    protected static void waitFor(BooleanSupplier done) {
        // Ten seconds of wall time, since network answers come from real threads.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs what the network callbacks posted, then sleeps so the threads can move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs what the last posted callback left queued before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Sends a request built by the app's own AppCallManage and answers its payload. */
    protected static String send(Call call) {
        try {
            // Runs on the test thread; a code other than 200 fails with the server's message.
            BaseResponseStringModel r = (BaseResponseStringModel) call.execute().body();
            assertEquals(r.getMsg(), 200, r.getCode());
            return r.getData();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs a new user in with the SMS code the backend sent, and stores it as LoginActivity does. */
    protected static UserBean login() {
        // 139 and eight digits make an 11-digit phone number.
        String phone = "139" + String.format("%08d", phones.incrementAndGet());
        send(AppCallManage.getCode(phone));
        // The code comes from what the backend recorded for this phone.
        UserBean user = ToolUtils.returnObj(send(AppCallManage.login(phone, BackendServer.lastCode(phone))), UserBean.class);
        UserManager.sharedInstance(MApplication.getIntance()).updateLoginUser(user);
        return user;
    }

    /** Switches the logged-in user, as a login on that phone would store it. */
    protected static UserBean as(UserBean user) {
        UserManager.sharedInstance(MApplication.getIntance()).updateLoginUser(user);
        return user;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /** The texts of the shown, non-empty TextViews under root, in the order of the view tree. */
    protected static java.util.List<String> texts(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Empty and hidden TextViews are left out.
        if (root instanceof TextView && shown(root) && ((TextView) root).length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        // Children follow their parent, depth first.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** Drags a finger over the view by dy pixels and lets go (down from the top, up from the bottom). */
    protected static void drag(View view, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        // Starts far enough from the end it moves towards to leave room for the drag.
        int y = dy > 0 ? 50 : 450;
        int[] steps = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < steps.length; i++) {
            // For dy 300 the finger is at y 50, 200, 350, 350, 50 ms apart, at x 100.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * i, steps[i], 100, y + dy * Math.min(i, 2) / 2, 0));
        }
        // Runs the scroll or refresh callbacks the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
