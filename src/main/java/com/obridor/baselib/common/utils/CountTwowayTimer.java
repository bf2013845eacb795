package com.obridor.baselib.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Timer that counts both ways, ticking on the main thread every countDownInterval ms with
 * millisInFuture minus the time passed. With a positive millisInFuture it counts down and stops
 * after the tick with 0; with 0 it counts up for ever, so the ticks are -interval, -2 * interval ...
 * (callers show -millis as the elapsed time).
 */
public abstract class CountTwowayTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    /**
     * onTick always runs on the main thread, whichever thread called start().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startUptime;
    private long ticks;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticks++;
            // Example: 2500 and 1000 give 1500, then 500, then -500 clamped to 0, and the timer
            // stops.
            long left = millisInFuture - ticks * countDownInterval;
            if (millisInFuture > 0 && left < 0) {
                left = 0;
            }
            onTick(left);
            if (millisInFuture <= 0 || left > 0) {
                // Each tick is scheduled from the start time, not from the last tick, so delivery
                // delays do not add up.
                handler.postAtTime(this, startUptime + (ticks + 1) * countDownInterval);
            }
        }
    };

    public CountTwowayTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    /**
     * Starts from the beginning, also when already running.
     */
    public synchronized CountTwowayTimer start() {
        handler.removeCallbacks(tick);
        ticks = 0;
        // uptimeMillis stops during deep sleep, so the ticks pause while the device sleeps.
        startUptime = SystemClock.uptimeMillis();
        handler.postAtTime(tick, startUptime + countDownInterval);
        return this;
    }

    public synchronized void cancel() {
        handler.removeCallbacks(tick);
    }
}
