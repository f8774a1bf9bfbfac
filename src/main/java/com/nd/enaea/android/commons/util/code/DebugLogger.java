/*
 * Hashes strings to lowercase hex MD5, in one variant over the input bytes followed by four zero
 * bytes and a fixed salt, and adds small logging and URL file-name helpers. md5, encode,
 * md5WithSalt and md5Legacy all end in md5Hex, which takes the digest and formats it with joinHex.
 */
package com.nd.enaea.android.commons.util.code;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DebugLogger {

    @Deprecated
    public static String md5WithSalt(String str) {
        if (str == null) {
            return null;
        }

        String salt = "SALT_PLACEHOLDER";

        byte[] s = salt.getBytes();
        byte[] input = str.getBytes();
        int aLength = input.length;
        int sLength = s.length;
        // outs holds the input at 0, four zero bytes at aLength and the salt at diff. For "ab",
        // bytes 0–1 are 'a' and 'b', bytes 2–5 are zero, and the salt starts at 6.
        int diff = aLength + 4;

        byte[] outs = new byte[diff + sLength];

        byte[] ass2 = {0, 0, 0, 0};

        System.arraycopy(input, 0, outs, 0, aLength);
        System.arraycopy(ass2, 0, outs, aLength, 4);
        System.arraycopy(s, 0, outs, diff, sLength);

        return md5Hex(outs).toLowerCase();
    }

    public static String md5Legacy(String str) {
        return md5WithSalt(str);
    }

    /**
     * Each byte becomes two lowercase digits, so 0x0A gives "0a", and split is appended after
     * every byte, the last one included; md5Hex passes an empty split.
     */
    private static String joinHex(byte[] src, String split) {
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        for (byte b : src) {
            tmp = Integer.toHexString(b & 0xFF);
            if (tmp.length() == 1) {
                sb.append('0');
            }
            sb.append(tmp).append(split);
        }

        return sb.toString();
    }

    public static String encode(String str) {
        return md5(str);
    }

    public static void d(String msg) {
        Log.d("DebugLogger", String.valueOf(msg));
    }

    /**
     * The last path element of a URL, e.g. "http://host/a/b.pdf" gives "b.pdf".
     */
    public static String getFileName(String url) {
        // With no slash, lastIndexOf gives -1, so the whole string comes back; a trailing slash
        // gives an empty string.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String extractFileName(String url) {
        return getFileName(url);
    }

    public static String md5(String str) {
        if (str == null) {
            return null;
        }

        return md5Hex(str.getBytes());
    }

    public static String md5Hex(byte[] bytes) {
        // Stays empty if MD5 is unavailable, so callers get "" rather than an exception.
        String resultString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(bytes);
            byte[] si = md.digest();
            resultString = joinHex(si, "");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }
}
