/*
 * Holds two String-keyed Hashtable caches, one of users and one of clusters, and every caller
 * shares them because all members are static. Hashtable locks each single call and rejects null
 * keys or values.
 */
package com.nd.enaea.android.app.data;

import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.SimpleUser;

import java.util.Hashtable;

/**
 *  数据缓存类
 */
public class DataCache {

	public static Hashtable<String, SimpleUser> userCache = new Hashtable<>();

	public static Hashtable<String, ClusterForMobile> clusterCache = new Hashtable<>();

	public DataCache() {
		super();
	}

	public static Hashtable<String, ClusterForMobile> getClusterCache() {
		return clusterCache;
	}

	public static Hashtable<String, SimpleUser> getUserCache() {
		return userCache;
	}

	/**
	 * Replaces the table reference, so callers still holding the table from an earlier
	 * getClusterCache keep seeing the old one.
	 */
	public static void setClusterCache(
			Hashtable<String, ClusterForMobile> clusterCache) {
		DataCache.clusterCache = clusterCache;
	}

}
