package com.jalnotor.health.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.base.MApplication;
import com.jalnotor.health.main.activity.MainActivity;
import com.jalnotor.health.main.service.CallingService;
import com.obridor.baselib.common.base.net.manager.HttpManager;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.UserManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zhy.mediaplayer_exo.playermanager.manager.MediaManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * MainActivity on a device with a step counter, CallingService started as the system would, two users joined in one
 * online appointment, and a record of what the app asked the backend stand-in.
 */
public abstract class MainTestCase extends AppTestCase {

    /** Requests (address and body) the backend stand-in has had since this test began. */
    protected static final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    /**
     * The backend object whose handler is already wrapped. A restarted backend is a new object, so
     * it is wrapped again, and the same one is never wrapped twice.
     */
    static Object recordedServer;

    protected Sensor counter;
    protected ActivityController<MainActivity> controller;
    protected UserBean a, b;
    protected int appointId;

    /** A service left by an earlier test is not this test's; the backend's requests are recorded. */
    @Before
    public void freshProcess() {
        CallingService.sInstance = null;
        asked.clear();
        Object server = ReflectionHelpers.getStaticField(AppTestCase.class, "server");
        if (recordedServer != server) {
            recordedServer = server;
            HttpServer http = ReflectionHelpers.getField(server, "http");
            // HttpServer.createContext throws if "/" is already bound, so the backend's own
            // context must go first.
            http.removeContext("/");
            http.createContext("/", ex -> {
                // The body can be read only once, so it is kept for the record.
                byte[] body = ex.getRequestBody().readAllBytes();
                asked.add(ex.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8));
                // The backend's handler is given a fresh copy of the body to read. A null output
                // stream leaves the response stream as it was.
                ex.setStreams(new ByteArrayInputStream(body), null);
                // The call goes through reflection with the parameter typed as HttpExchange, so it
                // resolves to the backend's own handle method.
                ReflectionHelpers.callInstanceMethod(server, "handle", ReflectionHelpers.ClassParameter.from(HttpExchange.class, ex));
            });
        }
    }

    /** Lets the answers still on their way reach this test's screens, not the next test's. */
    @After
    public void settle() {
        // The app's shared client counts as idle only when it has no running and no queued calls.
        okhttp3.Dispatcher network = ReflectionHelpers.<okhttp3.OkHttpClient>getStaticField(HttpManager.class, "CLIENT").dispatcher();
        waitFor(() -> network.runningCallsCount() + network.queuedCallsCount() == 0);
    }

    /** How often the logged-in user's app has asked for this path in this test. */
    protected static long count(String path) {
        // Matches user_id=12, "user_id":12 and "user_id": "12 (one to three non-word characters
        // between). The \b keeps id 12 from matching 123.
        Pattern me = Pattern.compile("user_id\\W{1,3}" + UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser().getId() + "\\b");
        // Iterating a synchronized list needs its lock, since the server thread may add a request
        // meanwhile.
        synchronized (asked) {
            return asked.stream().filter(p -> p.contains(path) && me.matcher(p).find()).count();
        }
    }

    /** Gives the device a step counter, starts CallingService as the system would, then MainActivity. */
    protected MainActivity startMain(Intent intent) {
        // The sensor is added once per test. A second startMain reuses it, so the device does not
        // list two step counters.
        if (counter == null) {
            counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
            shadowOf(sensors()).addSensor(counter);
        }
        // The service exists before MainActivity starts, as on a real device.
        Robolectric.buildService(CallingService.class).create();
        MediaManager.INSTANCE.stop(); // a new process has no player yet
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /** Waits for the app to start a screen of this class, passing over others. */
    protected static Intent nextStarted(Class<?> screen) {
        Intent[] next = new Intent[1];
        // Each poll takes one started intent off the queue. Intents without a component, or for
        // another class, are dropped.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    protected static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    protected void step(int total) {
        // A step counter reports the running total, not the steps since the last event.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
        // Runs the listener work the event posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Switches the phone in use: the user logged in, and the calling service watching for that user. */
    protected static UserBean as(UserBean user) {
        AppTestCase.as(user);
        if (CallingService.sInstance != null) {
            // The service keeps its own user id and does not follow the login, so it is told here.
            CallingService.sInstance.setUserId(user.getId());
        }
        return user;
    }

    /** a publishes an online appointment running now, b applies and a agrees; a stays logged in. */
    protected void joinedOnline() throws Exception {
        b = login();
        a = login();
        // Minute precision. The appointment started 600000 ms (10 min) ago and ends 3600000 ms (1
        // h) from now, so it is running.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        appointId = new JSONObject(send(AppCallManage.addAppoint(1, f.format(new Date(now - 600000)),
                f.format(new Date(now + 3600000)), 7, "2", "", null))).getInt("id");
        // Each request is sent as the user who makes it: b applies, then a deals with b's
        // application.
        as(b);
        int apply = new JSONObject(send(AppCallManage.applyAppoint(appointId))).getInt("apply_id");
        as(a);
        send(AppCallManage.dealApply(apply, 1));
    }
}
