/*
 * Envelope for an advertisement response: the "map" object becomes an AdvertisementMap, which
 * callers read or replace through the accessors.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdvertisementEntry {

    @JsonProperty(value = "map")
    private AdvertisementMap advertisementMap;
    public AdvertisementMap getAdvertisementMap() {
        return advertisementMap;
    }

    public void setAdvertisementMap(AdvertisementMap advertisementMap) {
        this.advertisementMap = advertisementMap;
    }
}
