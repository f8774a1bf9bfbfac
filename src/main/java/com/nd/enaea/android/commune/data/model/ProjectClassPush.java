/*
 * Carries a cluster id, a circle id and a circle-manager flag. All three are set by the
 * constructor and can be changed by setters. The class has no JSON or database annotations.
 */
package com.nd.enaea.android.commune.data.model;

public class ProjectClassPush {
    private long clusterId;

    private long circleId;

    private boolean circlemanager;

    public ProjectClassPush(long clusterId, long circleId, boolean circlemanager) {
        this.clusterId = clusterId;
        this.circleId = circleId;
        this.circlemanager = circlemanager;
    }

    public long getCircleId() {
        return circleId;
    }

    public long getClusterId() {
        return clusterId;
    }

    public boolean isCirclemanager() {
        return circlemanager;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setCirclemanager(boolean circlemanager) {
        this.circlemanager = circlemanager;
    }

    public void setClusterId(long clusterId) {
        this.clusterId = clusterId;
    }

    /**
     * Prints all three fields; for example, cluster 5, circle 7 and a manager flag give
     * ProjectClassPush{clusterId=5, circleId=7, circlemanager=true}.
     */
    @Override
    public String toString() {
        return "ProjectClassPush{" +
                "clusterId=" + clusterId +
                ", circleId=" + circleId +
                ", circlemanager=" + circlemanager +
                '}';
    }
}
