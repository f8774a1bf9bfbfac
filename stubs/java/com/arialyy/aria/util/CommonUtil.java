/* Stand-in for the Aria download library fork (not served as the app calls it): size formatting. */
package com.arialyy.aria.util;

import java.util.Locale;

public final class CommonUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private CommonUtil() {
    }

    /** e.g. 1536 gives "1.50KB". */
    public static String formatFileSize(long bytes) {
        double size = bytes;
        if (size < 0) {
            return "0B";
        }
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? String.format(Locale.US, "%.0f%s", size, UNITS[unit])
                : String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }
}
