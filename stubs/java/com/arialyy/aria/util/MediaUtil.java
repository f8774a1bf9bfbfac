/* Stand-in for the Aria download library fork (not served as the app calls it): where downloaded course
 * videos live. A video is named by its "titles" (course id, content id and circle id) and stored in
 * the app's external Movies folder. */
package com.arialyy.aria.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class MediaUtil {
    private static final String M3U8 = ".m3u8";

    private MediaUtil() {
    }

    /** The name of a course video's download, e.g. "12_345_6". */
    public static String getTitles(long courseId, long courseContentId, long circleId) {
        return courseId + "_" + courseContentId + "_" + circleId;
    }

    /** The download folder (created when missing). */
    public static String getFileExist(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The file of a download: folder + name + extension. */
    public static File createFile(String name, String extension, Context context) {
        return new File(getFileExist(context), name + extension);
    }

    public static String getFilePath(String name, String extension, Context context) {
        return createFile(name, extension, context).getAbsolutePath();
    }

    /** Whether the downloaded playlist of this video is on disk. */
    public static boolean isFileExist(String titles, Context context) {
        return createFile(titles, M3U8, context).isFile();
    }

    public static boolean isFileExists(String titles, Context context) {
        return isFileExist(titles, context);
    }
}
