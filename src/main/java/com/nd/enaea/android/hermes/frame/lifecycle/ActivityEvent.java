package com.nd.enaea.android.hermes.frame.lifecycle;

/**
 * Lifecycle events that can be emitted by Activities.
 */
public enum ActivityEvent {
    /**
     * Declared in lifecycle order; LifecycleUtils pairs each event with its closing event.
     */
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
