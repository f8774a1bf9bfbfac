/*
 * Registered as an Application.ActivityLifecycleCallbacks, it forwards activity creation and
 * resume to ActivityStateTracker.onActive and activity pause to onPaused with the activity itself.
 * Start, save-state and destroy do nothing, and stop only makes a log call. All log calls go to
 * LogUtils, whose methods are empty, so they write nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifeCycleImpl";

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        LogUtils.logError(TAG, "onActivityCreated---" + activity.getClass().getName());
        // Creation and resume both report active, so a fresh launch calls onActive twice, once
        // here and again when the same activity resumes.
        ActivityStateTracker.getInstance().onActive();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        LogUtils.logError(TAG, "onActivityResumed---");
        ActivityStateTracker.getInstance().onActive();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        LogUtils.logError(TAG, "onActivityPaused---");
        // Pause is the only callback that passes the activity to the tracker.
        ActivityStateTracker.getInstance().onPaused(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        LogUtils.logError(TAG, "onActivityStopped---");

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
