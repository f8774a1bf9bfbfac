/*
 * Holds two string ids, a cluster id and a course content id, which are set and read through plain
 * accessors and stay null until set.
 */
package com.nd.enaea.android.commune.data.model;

public class DownloadCourseProgressBean
{
    private String clusterId;
    private String courseContentId;

    public String getClusterId()
    {
        return clusterId;
    }

    public String getCourseContentId()
    {
        return courseContentId;
    }

    public void setClusterId(String clusterId)
    {
        this.clusterId = clusterId;
    }

    public void setCourseContentId(String courseContentId)
    {
        this.courseContentId = courseContentId;
    }

}
