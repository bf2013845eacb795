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
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.UserManager;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** MainActivity with its step counter and CallingService, and two users joined in one online appointment. */
public abstract class MainTestCase extends AppTestCase {

    protected Sensor counter;
    protected UserBean a, b;
    protected int appointId;

    /** A service left by an earlier test in this process is not this test's. */
    @Before
    public void forgetService() {
        CallingService.sInstance = null;
    }

    /** Gives the device a step counter, starts CallingService as the system would, then MainActivity. */
    protected MainActivity startMain(Intent intent) {
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors()).addSensor(counter);
        Robolectric.buildService(CallingService.class).create();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    protected static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    protected void step(int total) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Switches the phone in use: the user logged in, and the calling service watching for that user. */
    protected static void as(UserBean user) {
        UserManager.sharedInstance(MApplication.getIntance()).updateLoginUser(user);
        if (CallingService.sInstance != null) {
            CallingService.sInstance.setUserId(user.getId());
        }
    }

    /** a publishes an online appointment running now, b applies and a agrees; a stays logged in. */
    protected void joinedOnline() throws Exception {
        b = login();
        a = login();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        appointId = new JSONObject(send(AppCallManage.addAppoint(1, f.format(new Date(now - 600000)),
                f.format(new Date(now + 3600000)), 7, "2", "", null))).getInt("id");
        as(b);
        int apply = new JSONObject(send(AppCallManage.applyAppoint(appointId))).getInt("apply_id");
        as(a);
        send(AppCallManage.dealApply(apply, 1));
    }
}
