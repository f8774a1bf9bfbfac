/*
 * Envelope whose JSON "map" object becomes an AuthorizationTccMap; there is no setter, so it is
 * read-only to callers.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthorizationTccEntry {

    @JsonProperty(value = "map")
    private AuthorizationTccMap authorizationTccMap;

    public AuthorizationTccMap getAuthorizationTccMap() {
        return authorizationTccMap;
    }
}
