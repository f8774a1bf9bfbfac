/*
 * Converts between byte arrays and uppercase, zero-padded hex strings.
 */
package com.nd.enaea.android.commons.util.code;

public class HexUtil {

    public final static byte[] hexToBytes(String s) {
        // An odd length drops the final digit, so "0aF" gives one byte, 10. "FF" gives -1 after
        // the cast.
        byte[] bytes = new byte[s.length() >> 1];
        for (int i = 0; i < s.length() - 1; i += 2)
            bytes[i >> 1] = (byte) Integer.parseInt(s.substring(i, i + 2), 16);
        return bytes;
    }

    public final static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            if ((bytes[i] & 0xFF) < 16) {
                sb.append("0");
            }
            sb.append(Long.toString(bytes[i] & 0xFF, 16).toUpperCase());
        }
        return sb.toString();
    }
}
