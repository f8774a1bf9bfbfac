/*
 * Records in one shared instance whether an app activity is in front: onActive sets the flag, and
 * onPaused clears it and keeps the paused activity's class name, both locking the instance.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.app.Activity;

/**
 * Whether one of the app's activities is in front, fed by ActivityLifecycleLogger.
 */
public class ActivityStateTracker {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final ActivityStateTracker INSTANCE = new ActivityStateTracker();

    private boolean active;
    private String lastPausedActivity;

    public static ActivityStateTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onActive() {
        active = true;
    }

    public synchronized void onPaused(Activity activity) {
        active = false;
        lastPausedActivity = activity.getClass().getName();
    }
}
