package com.nd.enaea.android.hermes.frame.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 页面管理: keeps the created activities so that all of them, or all but one class, can be
 * finished at once.
 */
public enum PageManager {
    INSTANCE;

    private final List<WeakReference<Activity>> pages = new ArrayList<>();

    public synchronized void registerActivity(Activity activity) {
        prune();
        pages.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every open activity.
     */
    public void destroy() {
        destroyExcept(null);
    }

    /**
     * Finishes every open activity whose class is not the given one.
     */
    public synchronized void destroyExcept(Class<? extends Activity> keep) {
        prune();
        for (WeakReference<Activity> ref : new ArrayList<>(pages)) {
            Activity activity = ref.get();
            if (activity != null && activity.getClass() != keep) {
                activity.finish();
            }
        }
        prune();
    }

    private void prune() {
        Iterator<WeakReference<Activity>> it = pages.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing()) {
                it.remove();
            }
        }
    }
}
