package com.nd.enaea.android.stubserver;

/**
 * The endpoints of one app area (account, project, course ...), registered with
 * {@link StubServer#on(String, Endpoint)}. Each area is listed once in StubServer.AREAS.
 */
public interface Area {
    void register(StubServer server);
}
