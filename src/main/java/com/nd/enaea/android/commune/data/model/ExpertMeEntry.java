/*
 * Top-level Jackson wrapper whose only content is the reply-list map found under the JSON key
 * "map".
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 获取问题回复列表的实体
 */

public class ExpertMeEntry {
    @JsonProperty("map")
    private ExpertMeMap map;
    public ExpertMeMap getExpertMeMap() {
        return map;
    }
    public void setExpertMeMap(ExpertMeMap map) {
        this.map = map;
    }
}
