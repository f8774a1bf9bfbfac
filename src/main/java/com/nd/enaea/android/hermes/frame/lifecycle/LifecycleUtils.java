package com.nd.enaea.android.hermes.frame.lifecycle;

import rx.a;
import rx.a.m0;
import rx.j.o;
import rx.j.p;

/**
 * 生命周期工具类
 */
public class LifecycleUtils {

    /**
     * Only static helpers. Reaching this constructor by reflection gets an AssertionError.
     */
    private LifecycleUtils() {
        throw new AssertionError("No instances");
    }

    /**
     * An OutsideLifecycleException yields true, as if the closing event had already come. Any
     * other error is passed to rx.exceptions.a.c and yields false.
     */
    private static final o<Throwable,Boolean> OUTSIDE_LIFECYCLE_HANDLER = new o<Throwable,Boolean>(){

        @Override
        public Boolean call(Throwable throwable) {
            if (throwable instanceof OutsideLifecycleException) {
                return true;
            } else {
                rx.exceptions.a.c(throwable);
                return false;
            }
        }
    };

    private static final o<Boolean,Boolean> IDENTITY_FILTER = new o<Boolean,Boolean>(){
        @Override
        public Boolean call(Boolean sourceActive) {
            return sourceActive;
        }
    };

    /**
     * Both arguments are required. The flag built below is true when the latest lifecycle event
     * equals the closing event that correspondingEvents gives. An OutsideLifecycleException from
     * that mapping also gives true.
     */
    private static <T, R> m0<? super T, ? extends T> bindEvents(final a<R> lifecycle, final o<R,R> correspondingEvents) {
        if (lifecycle == null) {
            throw new IllegalArgumentException("Lifecycle must be given");
        }
        if (correspondingEvents == null) {
            throw new IllegalArgumentException("correspondingEvents must be given");
        }

        // Both inputs below read from this one value, not from lifecycle directly.
        final a<R> sharedLifecycle = lifecycle.l3();

        return new m0<T, T>() {
            @Override
            public a<T> call(a<T> upstream) {
                return upstream.i4(
                        a.M(
                                sharedLifecycle.U3(1).E1(correspondingEvents),
                                sharedLifecycle.q3(1),
                                new p<R, R, Boolean>() {
                                    @Override
                                    public Boolean g(R bindUntilEvent, R lastEvent) {
                                        // Bound at RESUME, the mapped event is PAUSE, so this
                                        // stays false until PAUSE arrives.
                                        return lastEvent.equals(bindUntilEvent);
                                    }
                                }).u2(OUTSIDE_LIFECYCLE_HANDLER).X3(IDENTITY_FILTER));
            }
        };
    }

    /**
     * Maps the event current at binding to the event that ends the binding. RESUME ends at PAUSE,
     * START or PAUSE ends at STOP, and CREATE or STOP ends at DESTROY.
     */
    private static final o<ActivityEvent,ActivityEvent> ACTIVITY_EVENT_MAPPER = new o<ActivityEvent,ActivityEvent>(){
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
                    // After DESTROY there is nothing left to wait for. OUTSIDE_LIFECYCLE_HANDLER
                    // turns this into true, not an error.
                    throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
                default:
                    // Unreachable with the current constants; a new ActivityEvent must be added to
                    // this switch.
                    throw new UnsupportedOperationException("Binding to " + event + " not yet implemented");
            }
        }
    };

    public static <T> m0<? super T, ? extends T> bindActivityLifecycle(
            a<ActivityEvent> lifecycle) {
        return bindEvents(lifecycle, ACTIVITY_EVENT_MAPPER);
    }

    /**
     * Same rule for fragments. ATTACH ends at DETACH, CREATE_VIEW and STOP end at DESTROY_VIEW,
     * and RESUME ends at PAUSE. DETACH is already past the end.
     */
    private static final o<FragmentEvent,FragmentEvent> FRAGMENT_EVENT_MAPPER = new o<FragmentEvent,FragmentEvent>() {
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
                    // Unreachable with the current constants; a new FragmentEvent must be added to
                    // this switch.
                    throw new UnsupportedOperationException("Binding to " + event + " not yet implemented");
            }
        }
    };

    public static <T> m0<? super T, ? extends T> bindFragmentLifecycle(
            a<FragmentEvent> lifecycle) {
        return bindEvents(lifecycle, FRAGMENT_EVENT_MAPPER);
    }

    /**
     * Both arguments are required. Unlike bindEvents, the flag is true for each lifecycle event
     * equal to event, with no mapping and no outside-lifecycle handling.
     */
    private static <T, R> m0<? super T, ? extends T> bindEventFilter(
            final a<R> lifecycle, final R event) {
        if (lifecycle == null) {
            throw new IllegalArgumentException("Lifecycle must be given");
        }
        if (event == null) {
            throw new IllegalArgumentException("Event must be given");
        }
        return new m0<T, T>() {
            @Override
            public a<T> call(a<T> upstream) {
                return upstream.i4(
                        lifecycle.X3(new o<R,Boolean>() {
                            @Override
                            public Boolean call(R lifecycleEvent) {
                                return lifecycleEvent.equals(event);
                            }
                        }));
            }
        };
    }

    public static <T> m0<? super T, ? extends T> bindActivityEvent(a<ActivityEvent> lifecycle, ActivityEvent event) {
        return bindEventFilter(lifecycle, event);
    }

    public static <T> m0<? super T, ? extends T> bindFragmentEvent(a<FragmentEvent> lifecycle, FragmentEvent event) {
        return bindEventFilter(lifecycle, event);
    }
}
