package com.nd.enaea.android.util.common;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /**
     * The number in s, or defValue when s is missing or not a number.
     */
    public static long toLong(String s, long defValue) {
        if (isBlank(s)) {
            return defValue;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long parseLong(String s, long defValue) {
        return toLong(s, defValue);
    }

    public static int toInt(String s, int defValue) {
        if (isBlank(s)) {
            return defValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
