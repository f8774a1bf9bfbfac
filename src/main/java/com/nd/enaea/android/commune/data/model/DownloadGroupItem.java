/*
 * Describes one downloaded course entry with its ids, titles, cluster name and an out-of-date
 * flag. Two entries are equal when both circleId and courseId match, and hashCode combines the
 * same two values, so entries behave consistently as keys in hash-based collections. Titles,
 * cluster fields and the flag play no part in equality.
 */
package com.nd.enaea.android.commune.data.model;

public class DownloadGroupItem
{

    private String courseId;
    private String courseProject;
    private String courseTitle;// main title
    private String clusterName;
    private boolean circleIsOutOfDate  = false;

    /**
     * circleId与courseId共同标识一个下载的课程
     */
    private long circleId;
    private long clusterId;

    /**
     * Leaves circleId and clusterId at 0, so two entries built this way with the same courseId are
     * equal.
     */
    public DownloadGroupItem(String courseId, String courseTitle,String clusterName)
    {
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.clusterName = clusterName;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (!(o instanceof DownloadGroupItem))
        {
            return false;
        }
        DownloadGroupItem tmpEntry = (DownloadGroupItem) o;
        if (!getCircleId().equals(tmpEntry.getCircleId()))
        {
            return false;
        }
        return getCourseId().equals(tmpEntry.getCourseId());
    }

    public Long getCircleId()
    {
        return circleId;
    }

    public Long getClusterId()
    {
        return clusterId;
    }

    public String getClusterName()
    {
        return clusterName;
    }

    public String getCourseId()
    {
        return courseId;
    }

    public String getCourseProject()
    {
        return courseProject;
    }

    public String getCourseTitle()
    {
        return courseTitle;
    }

    @Override
    public int hashCode()
    {
        // Example: circleId 2 gives 2 * 31 = 62, and courseId "a" adds 97, so the code is 159.
        // courseId must be non-null here and in equals.
        int code = getCircleId().hashCode() * 31;
        code += getCourseId().hashCode();
        return code;
    }

    public boolean isCircleIsOutOfDate()
    {
        return this.circleIsOutOfDate;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws NullPointerException.
     */
    public void setCircleId(Long circleId)
    {
        this.circleId = circleId;
    }

    public void setCircleIsOutOfDate(boolean outofdate)
    {
        this.circleIsOutOfDate = outofdate;
    }

    public void setClusterId(Long clusterId)
    {
        this.clusterId = clusterId;
    }

    @Override
    public String toString()
    {
        // Falls back to a fixed text when courseTitle is null, so the result is never null.
        return courseTitle == null ? "数据异常" : courseTitle;
    }


    public DownloadGroupItem(Long circleId, String courseId,String courseTitle, String clusterName,
                             long clusterId)
    {
        this.circleId = circleId;
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.clusterName = clusterName;
        this.clusterId =clusterId;
    }
}
