/*
 * Contract for Fragments that publish their lifecycle events as an Observable and supply
 * transformers that end streams on a chosen or matching event.
 */
package com.nd.enaea.android.hermes.frame.lifecycle;

import rx.Observable;
import rx.Observable.Transformer;

/**
 * 支持Fragment触发的 lifecycle 事件
 */
public interface FragmentLifecycleProvider {

    Observable<FragmentEvent> lifecycle();

    <T> Transformer<? super T, ? extends T> bindUntilEvent(FragmentEvent event);

    <T> Transformer<? super T, ? extends T> bindToLifecycle();
}
