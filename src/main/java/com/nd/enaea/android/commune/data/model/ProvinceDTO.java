/*
 * Describes one region node: its id, name and parent id, and whether it has children, bound from
 * lower-case JSON keys. The accessors are named getId and setId while the field is provinceId; the
 * annotation keeps the JSON key as "id".
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProvinceDTO {
    /**
     * name : 安庆
     * id : 13986667118971672
     * hasChild : false
     * parentId : 13860463108033727
     */

    @JsonProperty("id")
    private long provinceId;
    /**
     * A value of false, as in the sample, marks a node with no lower level beneath it.
     */
    @JsonProperty("hasChild")
    private boolean hasChild;
    /**
     * Holds the id of the enclosing node; in the sample the values are too large for an int, hence
     * long.
     */
    @JsonProperty("parentId")
    private long parentId;
    @JsonProperty("name")
    private String name;

    public long getId() {
        return provinceId;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public void setId(long provinceId) {
        this.provinceId = provinceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
