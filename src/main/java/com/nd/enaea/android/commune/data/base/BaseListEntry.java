/*
 * Maps a list response where T must be an ActiveAndroid Model. TotalCount and Items are read
 * independently, so totalCount is not derived from the size of listItems.
 */
package com.nd.enaea.android.commune.data.base;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 返回列表的基础实体
 *
 * @param <T>
 */
public class BaseListEntry<T extends Model> implements Serializable {
    @JsonProperty("TotalCount")
    private int totalCount;
    @JsonProperty("Items")
    private List<T> listItems;

    public List<T> getListItems() {
        return listItems;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setListItems(List<T> listItems) {
        this.listItems = listItems;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
