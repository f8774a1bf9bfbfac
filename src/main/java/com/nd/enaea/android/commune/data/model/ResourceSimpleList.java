/*
 * Binds the "list" array of a response to ResourceSimpleItem objects. The getter returns the
 * stored list reference itself, or null when the key is absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 资源简单列表信息
 */
public class ResourceSimpleList implements Serializable {
    @JsonProperty("list")
    private List<ResourceSimpleItem> resourceSimpleItems;

    public List<ResourceSimpleItem> getResourceSimpleItems() {
        return resourceSimpleItems;
    }
}
