package com.nd.enaea.android.stubserver;

/**
 * One route of the stand-in server. The result is sent as JSON, unless it is a {@link Reply}.
 */
public interface Endpoint {
    Object handle(Call call) throws Exception;
}
