/*
 * Holds one JSON answer about a circle's live course: the circle id, whether a live course exists,
 * whether it has started, and the live course id. Jackson fills each field from the key named in
 * its annotation.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 *
 * 直播课 实体类
 *
 */
public class CheckClusterLiveInfoMap implements Serializable {

    @JsonProperty("circleId")
    private long circleId;
    /**
     * The JSON key keeps the spelling isHaveLiveCouse, and the field must match it exactly. A
     * primitive boolean stays false if the key is absent.
     */
    @JsonProperty("isHaveLiveCouse")
    private boolean isHaveLiveCouse;
    @JsonProperty("isStartCouse")
    private boolean isStartCouse;
    @JsonProperty("liveCourseId")
    private long liveCourseId;

    public long getCircleId() {
        return circleId;
    }

    public long getLiveCourseId() {
        return liveCourseId;
    }

    public boolean isHaveLiveCouse() {
        return isHaveLiveCouse;
    }

    public boolean isStartCouse() {
        return isStartCouse;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setHaveLiveCouse(boolean haveLiveCouse) {
        isHaveLiveCouse = haveLiveCouse;
    }

    public void setLiveCourseId(long liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    public void setStartCouse(boolean startCouse) {
        isStartCouse = startCouse;
    }

}
