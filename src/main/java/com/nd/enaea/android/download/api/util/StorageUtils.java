/*
 * Stateless helpers for external storage. They report free space, the size of a file or of a
 * directory's direct children, and the mount state, and they read a text file into a string. Each
 * call queries the file system or Environment afresh.
 */
package com.nd.enaea.android.download.api.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.activeandroid.util.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class StorageUtils {
    /**
     * 获取剩余空间大小
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static long getAvailableStorageSize() {
        String path = Environment.getExternalStorageDirectory().toString();
        long result = 0;
        try {
            // StatFs can throw a RuntimeException for an unusable path. That exception is caught
            // and 0 is returned, so 0 means either no free space or a failed query.
            final StatFs stat = new StatFs(path);
            // API 18 and above offers long getters. Below that, the int block count is cast to
            // long before multiplying to avoid int overflow. For example, 1,000,000 blocks × 4096
            // bytes = 4,096,000,000, which is larger than Integer.MAX_VALUE (2,147,483,647).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                result = stat.getAvailableBlocksLong()
                        * stat.getBlockSizeLong();
            } else {
                result = (long) stat.getAvailableBlocks() * stat.getBlockSize();
            }
        } catch (RuntimeException e) {
            // Do nothing.
        }
        return result;
    }

    /**
     * A missing file gives 0. For a directory, only the length() of its direct entries is summed;
     * subdirectories are not descended into.
     */
    public static long getFileSize(File targetFile) {
        long totalSize = 0;
        if (targetFile.exists()) {
            if (targetFile.isDirectory()) {
                File[] subFiles = targetFile.listFiles();
                // listFiles() returns null when the directory cannot be read
                if (subFiles != null) {
                    for (File file : subFiles) {
                        totalSize += file.length();
                    }
                }
            } else {
                totalSize = targetFile.length();
            }
        }
        return totalSize;
    }

    /**
     * external storage is mounted
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so read-only or removed storage gives false.
        // isExternalStorageReady applies the same test.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断当前外存是否可用
     *
     * @return true is 可用
     */
    public static boolean isExternalStorageReady() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the contents of a <code>file</code> in a single string.
     */
    public static String readTextFile(String path) throws IOException {
        // A null path or a directory raises FileNotFoundException. A missing file is reported as
        // the same exception by the FileInputStream constructor.
        if (path == null) {
            throw new FileNotFoundException();
        }
        File file = new File(path);
        if (file.isDirectory()) {
            throw new FileNotFoundException();
        }

        StringBuffer content = new StringBuffer();
        FileInputStream fis = new FileInputStream(file);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);

        try {
            String line = null;
            // A '\n' is appended after every line, so the result always ends with a newline, and
            // "\r\n" endings become "\n". Bytes are decoded with the platform default charset.
            while ((line = br.readLine()) != null) {
                content.append(line);
                content.append('\n');
            }
        } finally {
            // The streams are closed from the outermost reader inward; closeQuietly ignores close
            // errors.
            IOUtils.closeQuietly(br);
            IOUtils.closeQuietly(isr);
            IOUtils.closeQuietly(fis);
        }

        return content.toString();
    }
}
