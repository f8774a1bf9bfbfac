/*
 * Pairs a cluster id with a confine-enabled flag. It has no JSON or column annotations and no
 * no-argument constructor, so each instance starts from the two-argument constructor and may be
 * changed later through setters.
 */
package com.nd.enaea.android.commune.data.model;

public class NewMyClusterInfo {
    private boolean confineEnabled;
    private long clusterId;

    public NewMyClusterInfo(boolean confineEnabled, long clusterId) {
        this.confineEnabled = confineEnabled;
        this.clusterId = clusterId;
    }

    public long getClusterId() {
        return clusterId;
    }

    public boolean isConfineEnabled() {
        return confineEnabled;
    }

    public void setClusterId(long clusterId) {
        this.clusterId = clusterId;
    }

    public void setConfineEnabled(boolean confineEnabled) {
        this.confineEnabled = confineEnabled;
    }
}
