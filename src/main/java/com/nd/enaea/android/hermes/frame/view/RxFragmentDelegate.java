/*
 * BasePresenter that records FragmentEvent values in a BehaviorSubject and exposes LifecycleUtils
 * transformers built on it. Each hook emits a fixed event: onCreate emits ATTACH, onSaved CREATE,
 * onClear CREATE_VIEW, attach START, onDestroy RESUME, onStop PAUSE, detach STOP, onPause
 * DESTROY_VIEW, onStart DETACH, and onResume DESTROY. Hooks that begin a phase call super first
 * and then emit, while hooks that end one emit first. The Rx fragment bases call these hooks from
 * their callbacks and use getOperator for bindLifecycle and bindUntilStop.
 */
package com.nd.enaea.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.enaea.android.hermes.frame.lifecycle.FragmentEvent;
import com.nd.enaea.android.hermes.frame.lifecycle.FragmentLifecycleProvider;
import com.nd.enaea.android.hermes.frame.lifecycle.LifecycleUtils;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Fragment 生命周期事件委托
 *
 */
public class RxFragmentDelegate extends BasePresenter implements FragmentLifecycleProvider {

    /**
     * Holds only the latest FragmentEvent and replays it to each new subscriber.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public RxFragmentDelegate(Object owner, ValueConsumer<Bundle> readyCallback) {
        super(owner, readyCallback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> Observable.Transformer<? super T, ? extends T> bindToLifecycle() {
        // Built from the live subject, so it follows all later events.
        return LifecycleUtils.bindFragmentLifecycle(lifecycleSubject);
    }

    @Override
    protected <T> Observable<T> transform(Observable<T> source) {
        // Composes source with the STOP-bound operator; a new transformer is built on every call.
        return source.compose(this.<T>getOperator());
    }

    @Override
    public <T> Observable.Transformer<? super T, ? extends T> getOperator() {
        // Always bound to FragmentEvent.STOP, whatever the current phase.
        return LifecycleUtils.bindFragmentEvent(lifecycleSubject, FragmentEvent.STOP);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ATTACH is pushed after super.onCreate.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onSaved() {
        super.onSaved();
        // CREATE is pushed after super.onSaved.
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onResume() {
        // DESTROY is emitted before super.onResume runs.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onResume();
    }

    @Override
    public void onPause() {
        // DESTROY_VIEW is emitted before super.onPause.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onPause();
    }

    @Override
    public void onStart() {
        // DETACH is emitted before super.onStart.
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onStart();
    }

    @Override
    public void onStop() {
        // PAUSE is emitted before super.onStop.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // RESUME is emitted after super.onDestroy.
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void attach() {
        super.attach();
        // START is emitted once super.attach has completed.
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void detach() {
        // STOP is emitted while still attached, before super.detach.
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.detach();
    }

    @Override
    public void onClear() {
        super.onClear();
        // CREATE_VIEW is emitted after super.onClear.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public Observable<FragmentEvent> lifecycle() {
        return null;
    }

    @Override
    public <T> Observable.Transformer<? super T, ? extends T> bindUntilEvent(FragmentEvent event) {
        return null;
    }
}
