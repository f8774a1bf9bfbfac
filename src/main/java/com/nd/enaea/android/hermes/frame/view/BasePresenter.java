/*
 * Base presenter that holds back a ready callback until the application context reports it is
 * initialized, and ties event-bus registration of its owner to attach and detach. initialize
 * either fires the callback at once or registers a one-shot listener for the application-ready
 * event. notifyReady and the ready flag keep the callback from running twice. attach re-checks
 * readiness in case the event was missed while detached. The remaining lifecycle hooks are empty
 * for subclasses to override.
 */
package com.nd.enaea.android.hermes.frame.view;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.nd.enaea.android.commons.bus.ann.EventHandler;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.commons.data.BundleUtils;
import com.nd.enaea.android.hermes.frame.base.AppContext;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BasePresenter {

    /**
     * Shared by all presenters in the process; nextId starts at 1 because addAndGet increments
     * before returning.
     */
    private static final AtomicInteger nextId = new AtomicInteger();

    protected Object owner;
    protected ValueConsumer<Bundle> readyCallback;
    private boolean ready = false;
    private EventHandler globalEventListener;

    public BasePresenter(Object owner, ValueConsumer<Bundle> readyCallback) {
        this.owner = owner;
        this.readyCallback = readyCallback;
    }

    /**
     * 获取对象 ID
     */
    public static int nextId() {
        return nextId.addAndGet(1);
    }

    @NonNull
    private Bundle mergeBundles(Bundle savedState, Bundle viewState) {
        Bundle merged = new Bundle();
        if (savedState != null) {
            merged.putAll(savedState);
        }
        if (viewState != null) {
            merged.putAll(viewState);
        }
        return merged;
    }

    public void onCreate() {}

    /**
     * The ready flag makes a late event a no-op once the callback has already run.
     */
    private void notifyReady(Bundle bundle) {
        if (!ready) {
            readyCallback.accept(bundle);
            ready = true;
        }
    }
    protected abstract <T> rx.Observable transform(rx.Observable<T> origin);

    public abstract <T> rx.Observable.Transformer<? super T, ? extends T> getOperator();

    private void waitForAppReady(final Bundle bundle) {
        if (!ready) {
            // The listener removes itself after the first event, so it acts only once.
            globalEventListener = new EventHandler<Object>() {
                @Override
                public void onEvent(String eventAction, Object data) {
                    notifyReady(bundle);
                    EventTracker.removeEventListener(this);
                }
            };
            EventTracker.addEventListener(globalEventListener, "sGlobalEventApplicationIsReady");
        }
    }

    public void initialize(Bundle bundle) {
        ready = AppContext.isInitialized();
        if (ready) {
            readyCallback.accept(bundle);
        } else {
            waitForAppReady(bundle);
        }
    }

    public void onSaved() {}

    public void saveInstanceState(Bundle originViewState, Bundle savedState) {
        Bundle bundle = mergeBundles(originViewState, savedState);
        if (!bundle.isEmpty()) {
            BundleUtils.restore(bundle, owner);
        }
        onSaved();
    }

    public void restoreInstanceState(Bundle bundle) {
        BundleUtils.save(bundle, owner);
    }

    public void onResume() {}

    public void onPause() {}

    public void onStart() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onClear() {}

    public void attach() {
        EventTracker.register(owner);
        // A listener exists only if initialize found the app not ready. If initialization finished
        // while detached, the event was missed, so the listener is invoked directly; otherwise it
        // is added back because detach removed it.
        if (!ready && globalEventListener != null) {
            if (AppContext.isInitialized()) {
                globalEventListener.onEvent("sGlobalEventApplicationIsReady", null);
            } else {
                EventTracker.removeEventListener(globalEventListener);
                EventTracker.addEventListener(globalEventListener, "sGlobalEventApplicationIsReady");
            }
        }
    }

    public void detach() {
        if (globalEventListener != null) {
            EventTracker.removeEventListener(globalEventListener);
        }
        EventTracker.unregister(owner);
    }
}
