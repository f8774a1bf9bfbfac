package com.nd.enaea.android.hermes.frame.lifecycle;

/**
 * Lifecycle events that can be emitted by Fragments.
 */
public enum FragmentEvent {
    /**
     * Declared in lifecycle order; LifecycleUtils pairs each event with its closing event.
     */
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
