/* Stand-in for the Aria download library fork (not served as the app calls it): the last play position
 * of a course content, per user, kept in the app's preferences. */
package com.arialyy.aria.util;

import android.content.Context;

public final class MediaProgressUtil {
    private static final String PREFS = "aria_video_progress";

    private MediaProgressUtil() {
    }

    public static void saveVideoProgress(String courseContentId, String userId, int position, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(key(courseContentId, userId), position).apply();
    }

    /** The saved position in milliseconds, 0 when none was saved. */
    public static int getVideoProgress(String courseContentId, String userId, Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key(courseContentId, userId), 0);
    }

    private static String key(String courseContentId, String userId) {
        return courseContentId + "_" + userId;
    }
}
