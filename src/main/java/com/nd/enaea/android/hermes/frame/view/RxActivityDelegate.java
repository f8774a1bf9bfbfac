/*
 * BasePresenter that keeps the last ActivityEvent in a BehaviorSubject and builds RxJava
 * transformers from it through LifecycleUtils. Each lifecycle hook pushes a fixed event: onSaved
 * pushes CREATE, attach START, onDestroy RESUME, onStop PAUSE, detach STOP, and onResume DESTROY.
 * Hooks that open a phase call super before emitting, and hooks that close one emit before calling
 * super. The activity bases above call these hooks from their own callbacks, and bindLifecycle and
 * bindUntilStop hand the STOP-bound operator to subclasses.
 */
package com.nd.enaea.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.enaea.android.hermes.frame.lifecycle.ActivityEvent;
import com.nd.enaea.android.hermes.frame.lifecycle.ActivityLifecycleProvider;
import com.nd.enaea.android.hermes.frame.lifecycle.LifecycleUtils;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Activity 生命周期事件委托
 *
 */
public class RxActivityDelegate extends BasePresenter implements ActivityLifecycleProvider {

    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a stream bound late
     * still sees the current phase.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public RxActivityDelegate(Object owner, ValueConsumer<Bundle> readyCallback) {
        super(owner, readyCallback);
    }

    @Override
    public Observable<ActivityEvent> lifecycle() {
        // asObservable hides the subject, so callers can subscribe but cannot push events.
        return lifecycleSubject.asObservable();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> Observable.Transformer<? super T, ? extends T> bindToLifecycle() {
        // The transformer is built from the live subject and follows whatever events come later.
        return LifecycleUtils.bindActivityLifecycle(lifecycleSubject);
    }

    @Override
    public <T> Observable.Transformer<? super T, ? extends T> bindUntilEvent(ActivityEvent event) {
        return LifecycleUtils.bindActivityEvent(lifecycleSubject, event);
    }

    @Override
    protected <T> Observable<T> transform(Observable<T> source) {
        // compose applies the STOP-bound operator; a new transformer is made on each call.
        return source.compose(this.<T>getOperator());
    }

    @Override
    public <T> Observable.Transformer<? super T, ? extends T> getOperator() {
        // Fixed to ActivityEvent.STOP regardless of which phase is current.
        return LifecycleUtils.bindActivityEvent(lifecycleSubject, ActivityEvent.STOP);
    }

    @Override
    public void onSaved() {
        super.onSaved();
        // CREATE is pushed after super.onSaved has run.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onResume() {
        // Emits DESTROY before super, so bound streams see it before the base class handles this
        // call.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onResume();
    }

    @Override
    public void onStop() {
        // PAUSE is pushed before super.onStop.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // RESUME is pushed after super.onDestroy.
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void attach() {
        super.attach();
        // START is pushed only after super.attach has finished.
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void detach() {
        // STOP is pushed before super.detach, while the presenter is still attached.
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.detach();
    }
}
