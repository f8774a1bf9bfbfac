/*
 * Outer wrapper that exposes the JSON object under map as a CircleNoticeMap. It is Serializable,
 * so the notice can travel together with its wrapper.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleNoticeEntry implements Serializable{

    @JsonProperty("map")
    private CircleNoticeMap circleNoticeMap;

    public CircleNoticeMap getCircleNoticeMap() {
        return circleNoticeMap;
    }

    public void setCircleNoticeMap(CircleNoticeMap circleNoticeMap) {
        this.circleNoticeMap = circleNoticeMap;
    }
}
