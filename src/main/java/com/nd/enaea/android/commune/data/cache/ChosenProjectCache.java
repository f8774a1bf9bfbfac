/*
 * Persists one selected Project in the "edu_platform_cache" disk cache under a single fixed key
 * that does not depend on the user, so every caller shares the same slot. saveChosenProject
 * replaces the previous entry, getChosenProject returns whatever the cache yields for that key,
 * and clear empties the whole cache.
 */
package com.nd.enaea.android.commune.data.cache;

import com.nd.enaea.android.commune.data.model.Project;
import com.nd.enaea.android.hermes.frame.base.AppContext;

public class ChosenProjectCache {
    private static final String chosenProjectKey = "choose_project";
    private static final String cacheName = "edu_platform_cache";
    private static final com.nd.enaea.android.tracking.cache.DiskCache<String, Project> cache = new com.nd.enaea.android.tracking.cache.DiskCache<>(
            AppContext.getContext(), cacheName, Project.class);

    public static void clear() {
        cache.clear();
    }

    public static Project getChosenProject() {
        return cache.get(chosenProjectKey);
    }

    public static void saveChosenProject(Project chosenProject) {
        cache.remove(chosenProjectKey);
        cache.put(chosenProjectKey, chosenProject);
    }
}
