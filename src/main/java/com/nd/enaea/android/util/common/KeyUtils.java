package com.nd.enaea.android.util.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密钥工具: a 128-bit key derived from a seed (its MD5 digest).
 */
public final class KeyUtils {

    private KeyUtils() {
    }

    public static byte[] getKey(String seed) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("MD5").digest(String.valueOf(seed).getBytes(StandardCharsets.UTF_8));
    }
}
