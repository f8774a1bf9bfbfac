/*
 * Builds RxJava Transformers that end an upstream Observable when an Activity or Fragment
 * lifecycle reaches a certain event. bindActivityLifecycle and bindFragmentLifecycle pass the
 * lifecycle to bindEvents with a mapper that turns the first event seen into its closing event.
 * bindActivityEvent and bindFragmentEvent go through bindEventFilter and wait for one named event.
 * Every transformer works through takeUntil, so the upstream completes as soon as the stop signal
 * emits.
 */
package com.nd.enaea.android.hermes.frame.lifecycle;

import rx.Observable;
import rx.Observable.Transformer;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 生命周期工具类
 */
public class LifecycleUtils {

    /**
     * Static-only helper; the constructor throws, so no instance can exist even through
     * reflection.
     */
    private LifecycleUtils() {
        throw new AssertionError("No instances");
    }

    /**
     * An OutsideLifecycleException yields true, as if the closing event had already come. Any
     * other error is passed to Exceptions.propagate and yields false.
     */
    private static final Func1<Throwable,Boolean> OUTSIDE_LIFECYCLE_HANDLER = new Func1<Throwable,Boolean>(){

        @Override
        public Boolean call(Throwable throwable) {
            if (throwable instanceof OutsideLifecycleException) {
                return true;
            } else {
                rx.exceptions.Exceptions.propagate(throwable);
                // Exceptions.propagate always throws, so this return is only reached by the
                // compiler's view of the method, never at run time.
                return false;
            }
        }
    };

    /**
     * Lets takeFirst pass only true values, i.e. the moment the latest event equals the bound
     * closing event; false comparisons are skipped.
     */
    private static final Func1<Boolean,Boolean> IDENTITY_FILTER = new Func1<Boolean,Boolean>(){
        @Override
        public Boolean call(Boolean sourceActive) {
            return sourceActive;
        }
    };

    /**
     * Both arguments must be non-null; the check runs when the transformer is built, not when it
     * is subscribed.
     */
    private static <T, R> Transformer<? super T, ? extends T> bindEvents(final Observable<R> lifecycle, final Func1<R,R> correspondingEvents) {
        if (lifecycle == null) {
            throw new IllegalArgumentException("Lifecycle must be given");
        }
        if (correspondingEvents == null) {
            throw new IllegalArgumentException("correspondingEvents must be given");
        }

        // share() gives the take(1) and skip(1) branches below one subscription to the lifecycle,
        // so the starting event and the later events come from the same sequence.
        final Observable<R> sharedLifecycle = lifecycle.share();

        return new Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                // Example: the first event seen is RESUME, so take(1).map yields PAUSE; skip(1)
                // emits later events, combineLatest compares each with PAUSE, and at PAUSE
                // takeFirst emits true and the upstream completes. If the first event is DESTROY,
                // the mapper throws OutsideLifecycleException, onErrorReturn turns it into true,
                // and the upstream ends at once.
                return upstream.takeUntil(
                        Observable.combineLatest(
                                sharedLifecycle.take(1).map(correspondingEvents),
                                sharedLifecycle.skip(1),
                                new Func2<R, R, Boolean>() {
                                    @Override
                                    public Boolean call(R bindUntilEvent, R lastEvent) {
                                        return lastEvent.equals(bindUntilEvent);
                                    }
                                }).onErrorReturn(OUTSIDE_LIFECYCLE_HANDLER).takeFirst(IDENTITY_FILTER));
            }
        };
    }

    /**
     * Pairs the event seen at bind time with the event that closes it; PAUSE and STOP point ahead
     * to the next teardown step rather than back to a matching start.
     */
    private static final Func1<ActivityEvent,ActivityEvent> ACTIVITY_EVENT_MAPPER = new Func1<ActivityEvent,ActivityEvent>(){
        @Override
        public ActivityEvent call(ActivityEvent event) {
            switch (event) {
                case CREATE:
                    return ActivityEvent.DESTROY;
                case START:
                    return ActivityEvent.STOP;
                case RESUME:
                    return ActivityEvent.PAUSE;
                case PAUSE:
                    return ActivityEvent.STOP;
                case STOP:
                    return ActivityEvent.DESTROY;
                case DESTROY:
                    throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
                default:
                    // Every current constant has a case, so the default only runs for a constant
                    // added to the enum without a case here.
                    throw new UnsupportedOperationException("Binding to " + event + " not yet implemented");
            }
        }
    };

    /**
     * Ends the stream at the closing event of the first lifecycle event received, e.g. START first
     * means the stream stops at STOP.
     */
    public static <T> Transformer<? super T, ? extends T> bindActivityLifecycle(
            Observable<ActivityEvent> lifecycle) {
        return bindEvents(lifecycle, ACTIVITY_EVENT_MAPPER);
    }

    /**
     * Same rule for Fragments: CREATE_VIEW and STOP both close at DESTROY_VIEW, DESTROY closes at
     * DETACH, and binding after DETACH throws OutsideLifecycleException.
     */
    private static final Func1<FragmentEvent,FragmentEvent> FRAGMENT_EVENT_MAPPER = new Func1<FragmentEvent,FragmentEvent>() {
        @Override
        public FragmentEvent call(FragmentEvent event) {
            switch (event) {
                case ATTACH:
                    return FragmentEvent.DETACH;
                case CREATE:
                    return FragmentEvent.DESTROY;
                case CREATE_VIEW:
                    return FragmentEvent.DESTROY_VIEW;
                case START:
                    return FragmentEvent.STOP;
                case RESUME:
                    return FragmentEvent.PAUSE;
                case PAUSE:
                    return FragmentEvent.STOP;
                case STOP:
                    return FragmentEvent.DESTROY_VIEW;
                case DESTROY_VIEW:
                    return FragmentEvent.DESTROY;
                case DESTROY:
                    return FragmentEvent.DETACH;
                case DETACH:
                    throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle when outside of it.");
                default:
                    throw new UnsupportedOperationException("Binding to " + event + " not yet implemented");
            }
        }
    };

    public static <T> Transformer<? super T, ? extends T> bindFragmentLifecycle(
            Observable<FragmentEvent> lifecycle) {
        return bindEvents(lifecycle, FRAGMENT_EVENT_MAPPER);
    }

    /**
     * Simpler path with no mapping or sharing: the upstream ends on the first lifecycle event
     * equal to event, e.g. PAUSE ends it at the next PAUSE; null arguments are rejected with
     * IllegalArgumentException at build time.
     */
    private static <T, R> Transformer<? super T, ? extends T> bindEventFilter(
            final Observable<R> lifecycle, final R event) {
        if (lifecycle == null) {
            throw new IllegalArgumentException("Lifecycle must be given");
        }
        if (event == null) {
            throw new IllegalArgumentException("Event must be given");
        }
        return new Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                // takeFirst completes right after the match, so takeUntil ends the upstream and
                // the lifecycle subscription is released with it.
                return upstream.takeUntil(
                        lifecycle.takeFirst(new Func1<R,Boolean>() {
                            @Override
                            public Boolean call(R lifecycleEvent) {
                                return lifecycleEvent.equals(event);
                            }
                        }));
            }
        };
    }

    /**
     * Unlike bindActivityLifecycle, the end event is fixed by the caller and no
     * OutsideLifecycleException can arise; if event has already passed, the stream runs until it
     * occurs again.
     */
    public static <T> Transformer<? super T, ? extends T> bindActivityEvent(Observable<ActivityEvent> lifecycle, ActivityEvent event) {
        return bindEventFilter(lifecycle, event);
    }

    public static <T> Transformer<? super T, ? extends T> bindFragmentEvent(Observable<FragmentEvent> lifecycle, FragmentEvent event) {
        return bindEventFilter(lifecycle, event);
    }
}
