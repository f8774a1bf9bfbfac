/*
 * Holds the course-length summary from the JSON map: the minimum required length, the current
 * total, the selected course ids and the per-category remark list. Every field has a getter and a
 * setter, so the object can be filled by Jackson or assembled by hand.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseLengthInfo implements Serializable {

    @JsonProperty("minTotalLength")
    private int minTotalLength; //最少学习学分或学时

    /**
     * A String, whereas minTotalLength is an int. Comparing the two means the caller parses this
     * value first, for example "72.5" against 70.
     */
    @JsonProperty("totalLength")
    private String totalLength; // 当前总课程长度

    @JsonProperty("selectedCourseIdList")
    private SelectedCourseIdList selectedCourseIdList;

    /**
     * The JSON key selCategoryRemarkList binds to a field and accessors named
     * selectedCourseIdModuleList. Its type is selCategoryRemarkList.
     */
    @JsonProperty("selCategoryRemarkList")
    private selCategoryRemarkList selectedCourseIdModuleList;


    public int getMinTotalLength() {
        return minTotalLength;
    }

    public SelectedCourseIdList getSelectedCourseIdList() {
        return selectedCourseIdList;
    }

    public selCategoryRemarkList getSelectedCourseIdModuleList() {
        return selectedCourseIdModuleList;
    }

    public String getTotalLength() {
        return totalLength;
    }

    public void setMinTotalLength(int minTotalLength) {
        this.minTotalLength = minTotalLength;
    }

    public void setSelectedCourseIdList(SelectedCourseIdList selectedCourseIdList) {
        this.selectedCourseIdList = selectedCourseIdList;
    }

    public void setSelectedCourseIdModuleList(selCategoryRemarkList selectedCourseIdModuleList) {
        this.selectedCourseIdModuleList = selectedCourseIdModuleList;
    }

    public void setTotalLength(String totalLength) {
        this.totalLength = totalLength;
    }

}
