package com.nd.enaea.android.util.common.time;

/**
 * 时长换算: course lengths come as seconds in text; these give whole minutes, rounded, with 0 for
 * an empty or unreadable value.
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    public static int toMinutes(String seconds) {
        if (seconds == null || seconds.trim().isEmpty()) {
            return 0;
        }
        try {
            return (int) Math.round(Double.parseDouble(seconds.trim()) / 60d);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toDuration(String seconds) {
        return toMinutes(seconds);
    }

    public static int parse(String seconds) {
        return toMinutes(seconds);
    }

    public static String format(String seconds) {
        return String.valueOf(toMinutes(seconds));
    }

    public static String formatDuration(String seconds) {
        return format(seconds);
    }
}
