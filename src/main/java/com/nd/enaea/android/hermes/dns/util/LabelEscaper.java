/*
 * Escapes the first len bytes of a label into printable text, with len no larger than the array;
 * listed punctuation gets a backslash before itself and other bytes pass through.
 */
package com.nd.enaea.android.hermes.dns.util;

import java.text.DecimalFormat;

public class LabelEscaper {

    private final static DecimalFormat FORMATTER = new DecimalFormat();

    public static String escape(byte[] array, int len) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // Masking reads the byte unsigned (0xC3 is 195, not negative); bytes up to and
            // including space, and from 0x7f up, are written as a backslash plus that decimal
            // value.
            int b = array[i] & 0xFF;
            if (b <= 0x20 || b >= 0x7f) {
                sb.append('\\');
                sb.append(FORMATTER.format(b));
            } else if (b == '"' || b == '(' || b == ')' || b == '.' || b == ';'
                    || b == '\\' || b == '@' || b == '$') {
                sb.append('\\');
                sb.append((char) b);
            } else {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }
}
