/*
 * Serializable category node with a name, a long id and child nodes of the same type, forming a
 * tree of any depth.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;
import java.util.List;

public class CategoryInfo implements Serializable {

    private String categoryName;
    private long categoryId;
    /**
     * Null until set; code walking the tree should treat both null and an empty list as a leaf.
     */
    private List<CategoryInfo> childCategoryInfoList;

    public String getCategoryName() {
        return categoryName;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public List<CategoryInfo> getChildCategoryInfoList() {
        return childCategoryInfoList;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setChildCategoryInfoList(List<CategoryInfo> childCategoryInfoList) {
        this.childCategoryInfoList = childCategoryInfoList;
    }
}
