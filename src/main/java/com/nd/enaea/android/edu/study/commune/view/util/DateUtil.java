package com.nd.enaea.android.edu.study.commune.view.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Server date texts to epoch milliseconds.
 */
public class DateUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or a plain millisecond count;
     * anything else (or null) gives 0.
     */
    public static long toMillis(String date) {
        if (date == null || date.trim().isEmpty()) {
            return 0;
        }
        String text = date.trim();
        if (text.matches("\\d+")) {
            return Long.parseLong(text);
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }
}
