/*
 * Jackson fills the "map" key into an IsAccountEnabledEntryMap through the annotated field; the
 * class has no setter, and callers read the value with the getter.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IsAccountEnabledEntry {
    @JsonProperty("map")
    private IsAccountEnabledEntryMap isAccountEnabledEntryMap;

    public IsAccountEnabledEntryMap getIsAccountEnabledEntryMap() {
        return isAccountEnabledEntryMap;
    }
}
