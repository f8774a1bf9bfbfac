/*
 * Stores the chosen ClusterForMobile on disk, keyed by the logged-in user name from AuthProvider,
 * and keeps the last saved cluster in memory to detect switches. saveCluster writes or removes the
 * disk entry, updates the in-memory copy, then posts a "project_changed" event through
 * EventTracker if the cluster changed. With an empty user name, getCluster returns null and
 * saveCluster only logs and returns.
 */
package com.nd.enaea.android.commune.data.cache;

import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.util.common.StringUtils;

public class ClusterCache {
    private static final String cacheKey = "projectCache";
    private static final com.nd.enaea.android.tracking.cache.DiskCache<String, ClusterForMobile> cache = new com.nd.enaea.android.tracking.cache.DiskCache<>(
            AppContext.getContext(), cacheKey, ClusterForMobile.class);

    /**
     * Held in memory only, so it is null at the start of each process. The first non-null save
     * after startup, or after clearCurrentCluster, therefore counts as a change.
     */
    private static ClusterForMobile currentCluster;

    public static void clearCurrentCluster(){
        currentCluster = null;
    }
    public static ClusterForMobile getCluster() {
        String userName = AuthProvider.INSTANCE.getUserName();
        if(StringUtils.isEmpty(userName)){
            return null;
        }
        return cache.get(userName);
    }

    public static void saveCluster(ClusterForMobile project) {

        String userName = AuthProvider.INSTANCE.getUserName();
        if(StringUtils.isEmpty(userName)){
            Logger.log("login--first");
            return;
        }

        // A change is a switch from null to a cluster or back, or two clusters with different
        // circle ids; null to null stays unchanged.
        boolean isChanged = false;
        if(currentCluster != null && project != null && currentCluster.getCircleId() != project.getCircleId()
                || currentCluster == null && project != null
                || currentCluster != null && project == null){
            isChanged = true;
        }

        if(project == null){
            cache.remove(userName);
        } else {
            cache.put(userName, project);
        }

        currentCluster = project;

        // 项目发生变化时发送通知
        if(isChanged){
            EventTracker.post("project_changed", project);
        }
    }
}
