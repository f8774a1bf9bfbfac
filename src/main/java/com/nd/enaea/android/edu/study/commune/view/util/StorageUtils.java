/*
 * Resolves the base directory for app files: primary external storage when it is mounted,
 * otherwise the external card root from StorageConfigHolder. init stores the subdirectory name
 * that getStoragePath appends and logs an error when no storage is found. getStoragePath relies on
 * subDirectory, so init must run first.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.os.Environment;

import com.nd.enaea.android.tracking.log.Logger;

import java.io.File;

public class StorageUtils {

    private static String subDirectory;

    private static String NO_STORAGE_MESSAGE = "您的手机中sd卡不存在";

    /**
     * Throws IllegalStateException carrying NO_STORAGE_MESSAGE when there is no root. Otherwise
     * root R and subdirectory D give R followed by the separator and D.
     */
    public static String getStoragePath() throws IllegalStateException {
        String rootPath = getStorageRoot();
        if (rootPath == null) {
            throw new IllegalStateException(NO_STORAGE_MESSAGE);
        }
        return rootPath + File.separator + subDirectory;
    }

    public static String getStorageRoot() {
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            return path.getAbsolutePath();
        } else {
            StorageInfo extSdCard = StorageConfigHolder.getInstance().getExternalStorageInfo();
            if (extSdCard == null) {
                return null;
            }
            String rootPath = extSdCard.getRootPath();
            // An empty root string counts as no storage, the same as null.
            if (rootPath == null || rootPath.length() <= 0) {
                return null;
            }
            return rootPath;
        }
    }

    public static boolean checkStorage() {
        String stoargePath = getStorageRoot();
        if (stoargePath == null) {
            Logger.error(NO_STORAGE_MESSAGE);
            return false;
        }
        return true;
    }

    public static void init(Context context, String subDirectoryParam) {
        StorageUtils.subDirectory = subDirectoryParam;
        // The check only logs; init does not fail when storage is missing.
        checkStorage();
    }

}
