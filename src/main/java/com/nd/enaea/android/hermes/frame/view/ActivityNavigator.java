/*
 * Builds an Intent toward a target activity class from settings collected through chained setters,
 * then starts it from the wrapped activity. The setters only record state, and nothing happens
 * until navigate or navigateForResult runs; both route into doNavigate. Extras, the clear-task
 * flags and finishing the source activity are all applied in that one place, so the order of
 * setter calls does not matter.
 */
package com.nd.enaea.android.hermes.frame.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.enaea.android.tracking.log.Logger;

public class ActivityNavigator {

    private Activity activity;

    private boolean finishAfterNavigate;
    private boolean clearTask;
    private Class<?> targetClass;

    private Bundle extras;

    public ActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    public static ActivityNavigator from(Activity activity) {
        return new ActivityNavigator(activity);
    }

    public void navigate() {
        doNavigate(false, 0);
    }

    /**
     * Logs and returns without starting anything when no activity or target class was set.
     * requestCode is used only when forResult is true. The source activity is finished after the
     * start call, so finishAfter does not prevent the navigation itself.
     */
    public void doNavigate(boolean forResult, int requestCode){
        if (activity == null || targetClass == null) {
            Logger.log("Navigator Fail", "Activity or Target is NULL!");
            return;
        }
        final Intent intent = new Intent(activity, targetClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        if (finishAfterNavigate) {
            activity.finish();
        }
    }

    public void navigateForResult(int requestCode) {
        doNavigate(true, requestCode);
    }

    @Deprecated
    public ActivityNavigator setTargetClassDeprecated(Class<?> clazz) {
        this.targetClass = clazz;
        return this;
    }
    public ActivityNavigator finishAfter() {
        this.finishAfterNavigate = true;
        return this;
    }

    /**
     * Starts the target as the only activity of a new task.
     */
    public ActivityNavigator clearTask() {
        this.clearTask = true;
        return this;
    }

    public ActivityNavigator setTargetClass(Class<?> clazz) {
        this.targetClass = clazz;
        return this;
    }

    public ActivityNavigator setExtras(Bundle args) {
        this.extras = args;
        return this;
    }

}
