package com.nd.enaea.android.hermes.frame.lifecycle;

import rx.a;
import rx.a.m0;

/**
 * 支持Fragment触发的 lifecycle 事件
 */
public interface FragmentLifecycleProvider {

    /**
     * Its result is the type that LifecycleUtils.bindFragmentLifecycle and bindFragmentEvent take.
     */
    a<FragmentEvent> lifecycle();

    <T> m0<? super T, ? extends T> bindUntilEvent(FragmentEvent event);

    <T> m0<? super T, ? extends T> bindToLifecycle();
}
