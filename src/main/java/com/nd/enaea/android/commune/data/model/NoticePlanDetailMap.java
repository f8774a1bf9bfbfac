/*
 * Wraps the response's "map" object into a single NoticePlanDetail; although it extends Model, it
 * declares no @Column of its own.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class NoticePlanDetailMap extends Model implements Serializable {
    @JsonProperty("map")
    private NoticePlanDetail NoticePlanDetail;

    public NoticePlanDetail getNoticePlanDetail() {
        return NoticePlanDetail;
    }

    public void setNoticePlanDetail(NoticePlanDetail NoticePlanDetail) {
        this.NoticePlanDetail = NoticePlanDetail;
    }
}
