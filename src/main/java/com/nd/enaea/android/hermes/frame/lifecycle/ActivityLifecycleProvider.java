package com.nd.enaea.android.hermes.frame.lifecycle;

import rx.a;
import rx.a.m0;

/**
 * Activity 触发的 lifecycle 事件
 */
public interface ActivityLifecycleProvider {

    /**
     * Its result is the type that LifecycleUtils.bindActivityLifecycle and bindActivityEvent take.
     */
    a<ActivityEvent> lifecycle();

    <T> m0<? super T, ? extends T> bindUntilEvent(ActivityEvent event);

    <T> m0<? super T, ? extends T> bindToLifecycle();
}
