/*
 * Contract for Activities that publish their lifecycle events as an Observable and supply
 * transformers that end streams on a chosen or matching event.
 */
package com.nd.enaea.android.hermes.frame.lifecycle;

import rx.Observable;
import rx.Observable.Transformer;

/**
 * Activity 触发的 lifecycle 事件
 */
public interface ActivityLifecycleProvider {

    Observable<ActivityEvent> lifecycle();

    <T> Transformer<? super T, ? extends T> bindUntilEvent(ActivityEvent event);

    <T> Transformer<? super T, ? extends T> bindToLifecycle();
}
