package com.obridor.baselib.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities added to it, so that the app can be closed at once.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // An activity is kept only once, however often it is added.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every kept activity that is still open and forgets them all.
     */
    public synchronized void finishAllActivity() {
        for (Activity activity : activities) {
            // Activities that are already closing are skipped, so finish() is not called on them
            // twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Afterwards the list is empty, so activities opened later must be added again.
        activities.clear();
    }
}
