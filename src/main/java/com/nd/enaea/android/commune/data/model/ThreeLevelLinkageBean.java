package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * One node of the three-level category drop-down. Rows point to their parent through parentId
 * (0 for the top level); level is the depth that the drop-down assigns (0 for its "all" entry).
 */
public class ThreeLevelLinkageBean implements Serializable {

    public long id;
    public long parentId;
    public String name;
    public int level;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
