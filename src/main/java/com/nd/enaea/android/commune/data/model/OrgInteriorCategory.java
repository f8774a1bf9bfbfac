/*
 * Models one node of an organisation category tree from JSON. Each node has a level, a parent id
 * and a name, and its "children" key nests an OrgInteriorCategoryEntryMap whose list holds further
 * nodes, so Jackson builds the whole tree recursively. In the sample, the level-1 node with ID
 * 3000000000000000012 has one level-2 child whose parentId equals that ID.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class OrgInteriorCategory implements Serializable {

    /**
     * categoryLevel : 1
     * parentId : 0
     * categoryName : 乐山市直属机关
     * ID : 3000000000000000012
     * family_id : 3000000000000000018
     * children : {"list":[{"categoryLevel":2,"parentId":3000000000000000012,"ID":3000000000000000013,"categoryName":"乐山机关事务管理局","family_id":3000000000000000018}]}
     */
    @JsonProperty("categoryLevel")
    private int categoryLevel;
    @JsonProperty("parentId")
    private long parentId;
    @JsonProperty("categoryName")
    private String categoryName;
    /**
     * IDs such as 3000000000000000012 exceed the int limit of about 2.1e9 but fit in a long, whose
     * maximum is about 9.2e18.
     */
    @JsonProperty("ID")
    private long cId;
    /**
     * Null when the JSON has no "children" key, so code that walks the tree must check for null
     * before reading the child list.
     */
    @JsonProperty("children")
    private OrgInteriorCategoryEntryMap orgInteriorCategoryEntryMap;

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public OrgInteriorCategoryEntryMap getOrgInteriorCategoryEntryMap() {
        return orgInteriorCategoryEntryMap;
    }

    public long getParentId() {
        return parentId;
    }

    public long getcId() {
        return cId;
    }

    public void setCategoryLevel(int categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setOrgInteriorCategoryEntryMap(OrgInteriorCategoryEntryMap orgInteriorCategoryEntryMap) {
        this.orgInteriorCategoryEntryMap = orgInteriorCategoryEntryMap;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }
}
