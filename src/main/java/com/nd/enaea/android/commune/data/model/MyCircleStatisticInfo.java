/*
 * Binds the JSON array under the key "list" to a list of MyCircleStatistic entries, one per
 * statistics object. A missing key leaves the list null rather than empty, so callers should check
 * before iterating.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MyCircleStatisticInfo implements Serializable {
    @JsonProperty("list")
    private List<MyCircleStatistic> statisticList;

    public List<MyCircleStatistic> getStatisticList() {
        return statisticList;
    }

    public void setStatisticList(List<MyCircleStatistic> statisticList) {
        this.statisticList = statisticList;
    }

    @Override
    public String toString() {
        return "MyCircleStatisticInfo{" +
                "statisticList=" + statisticList +
                '}';
    }
}
