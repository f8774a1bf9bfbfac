/*
 * Locates a removable storage volume from the app's external files directories and reports its
 * root as a StorageInfo labelled SD. One shared instance serves all callers.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.nd.enaea.android.hermes.frame.base.AppContext;

import java.io.File;

/**
 * Finds the removable storage card, if the device has one.
 */
public class StorageConfigHolder {

    private static final StorageConfigHolder INSTANCE = new StorageConfigHolder();

    public static StorageConfigHolder getInstance() {
        return INSTANCE;
    }

    /** The removable card's root, or null when there is none. */
    public StorageInfo getExternalStorageInfo() {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        // Index 0 is primary shared storage, so the search starts at 1. Entries are null for
        // volumes that are not mounted, and the first non-null one wins.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            String path = dirs[i].getAbsolutePath();
            int cut = path.indexOf("/Android/");
            StorageInfo info = new StorageInfo();
            info.setLabel("SD");
            // Cuts off the app-specific tail: /storage/ABCD-1234/Android/data/... gives
            // /storage/ABCD-1234. Without /Android/ the full path is kept.
            info.setRootPath(cut > 0 ? path.substring(0, cut) : path);
            return info;
        }
        return null;
    }
}
