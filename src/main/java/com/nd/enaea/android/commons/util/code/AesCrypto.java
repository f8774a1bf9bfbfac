/*
 * Encrypts strings with AES under a key derived from a seed string, and carries the ciphertext as
 * uppercase hex. Both encrypt and decrypt run generateKey on the seed's bytes, so decryption works
 * only when that derivation yields the same 128-bit key as it did at encryption. The hex helpers
 * convert between the cipher's bytes and text.
 */
package com.nd.enaea.android.commons.util.code;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

    private static final String HEX_CHARS = "0123456789ABCDEF";

    private AesCrypto() {
    }

    /**
     * Writes the high nibble, then the low one. For b = -1 (0xFF), b >> 4 keeps the sign and gives
     * -1, and & 0x0f turns that into 15, so both digits are 'F'.
     */
    private static void appendHex(StringBuffer sb, byte b) {
        sb.append(HEX_CHARS.charAt((b >> 4) & 0x0f)).append(HEX_CHARS.charAt(b & 0x0f));
    }

    /**
     * The second argument, named cleartext, is the hex ciphertext from encrypt. The plain bytes
     * are decoded with the platform default charset, the same one encrypt used.
     */
    public static String decrypt(String seed, String cleartext) throws Exception {
        byte[] rawKey = generateKey(seed.getBytes());
        byte[] result = aesDecrypt(rawKey, hexToBytes(cleartext));
        return new String(result);
    }

    private static byte[] aesDecrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The transformation names only the algorithm, so mode and padding are the provider's
        // defaults; aesEncrypt uses the same string, and the two must stay in step.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }

    public static String encrypt(String seed, String cleartext) throws Exception {
        byte[] rawKey = generateKey(seed.getBytes());
        byte[] result = aesEncrypt(rawKey, cleartext.getBytes());
        return bytesToHex(result);
    }

    private static byte[] aesEncrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }

    public static String hexToString(String hv) {
        return new String(hexToBytes(hv));
    }

    /**
     * Seeds a SHA1PRNG generator with the seed bytes and lets KeyGenerator draw a 128-bit key from
     * it, giving 16 raw key bytes.
     */
    private static byte[] generateKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    /**
     * Null gives an empty array, an odd length drops the last digit, and a non-hex pair throws
     * NumberFormatException. For example, "0aFF" gives {10, -1}, since 255 narrows to -1.
     */
    public static byte[] hexToBytes(String hv) {
        if (hv == null) {
            return new byte[0];
        }
        byte[] b2 = new byte[hv.length() / 2];
        for (int j = 0; j < b2.length; j++) {
            b2[j] = Integer.valueOf(hv.substring(j * 2, (j + 1) * 2), 16).byteValue();
        }
        return b2;
    }

    public static String stringToHex(String message) {
        return message == null ? "" : bytesToHex(message.getBytes());
    }

    public static String bytesToHex(byte[] bytes) {
        if (null == bytes)
            return "";
        StringBuffer hv = new StringBuffer(2 * bytes.length);
        for (int j = 0; j < bytes.length; j++) {
            appendHex(hv, bytes[j]);
        }
        return hv.toString();
    }
}
