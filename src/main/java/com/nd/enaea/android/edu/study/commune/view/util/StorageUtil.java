/*
 * Measures and empties the app's internal and external cache directories by walking their trees
 * recursively. It also formats byte counts for display and reports where downloads go and how much
 * space is left there. The download folder is the app's external Movies directory, or its internal
 * files directory when getExternalFilesDir gives none.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.nd.enaea.android.hermes.frame.base.AppContext;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's cache (size, clearing) and the space left where downloads are kept.
 */
public class StorageUtil {

    private static File[] cacheDirs() {
        Context context = AppContext.getContext();
        // getExternalCacheDir can return null when external storage is absent, and sizeOf and
        // clearCache both skip a null entry.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    /** Bytes held in the internal and external cache directories. */
    public static long getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return size;
    }

    /** Deletes everything inside the cache directories, keeping the directories. */
    public static void clearCache() {
        for (File dir : cacheDirs()) {
            if (dir != null && dir.isDirectory()) {
                File[] children = dir.listFiles();
                if (children != null) {
                    for (File child : children) {
                        delete(child);
                    }
                }
            }
        }
    }

    /**
     * Sums file lengths depth-first. A missing file counts 0, and a directory whose listFiles
     * returns null adds nothing.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Children are removed first because File.delete fails on a directory that still has entries;
     * failed deletions are ignored.
     */
    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }

    /** e.g. 512B, 1.5KB, 20.25MB, 1.2GB. */
    public static String formatFileSize(long size) {
        // The 0.## pattern keeps up to two decimals and drops trailing zeros: 1536 gives 1.5KB,
        // 2048 gives 2KB and 21233664 gives 20.25MB.
        DecimalFormat format = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** The folder downloads are stored in. */
    public static String getStoragePath() {
        File dir = downloadDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /** Free space where downloads are stored, in KB. */
    public static long getFreeSpace() {
        return getAvailableSpace();
    }

    /** Space left for this app where downloads are stored, in KB. */
    public static long getAvailableSpace() {
        File dir = downloadDir();
        if (dir == null) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(dir.getAbsolutePath());
            // Available blocks times block size gives the bytes free for this app, and dividing by
            // 1024 gives KB: 1000 blocks of 4096 bytes give 4000.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
        } catch (RuntimeException e) {
            // StatFs throws IllegalArgumentException for a path it cannot stat;
            // File.getUsableSpace supplies the free bytes instead.
            return dir.getUsableSpace() / 1024;
        }
    }

    private static File downloadDir() {
        Context context = AppContext.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        return dir != null ? dir : context.getFilesDir();
    }
}
