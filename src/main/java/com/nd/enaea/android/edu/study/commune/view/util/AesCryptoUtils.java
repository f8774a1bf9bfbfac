/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, using a 16-character
 * key and a fixed IV built from ZERO_IV, and carries the ciphertext as Base64 text through
 * Base64Util. decrypt turns every failure into a printed message and a null result. encrypt
 * returns null only for a null or wrong-length key and lets other errors, such as null data,
 * propagate.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密工具类
 */
public class AesCryptoUtils {

    /**
     * 加解密使用的初始化向量
     */
    private static final String ZERO_IV = "0000000000000000";

    public static final String SAMPLE_KEY = "PLACEHOLDER_KEY1";

    public static final String SECRET_KEY_TEXT = "PLACEHOLDER_KEY2";

    public static final String SEPARATOR = ",2,";

    /**
     * AES解密
     * @param data 密文
     * @param key 秘钥
     */
    public static String decrypt(String data, String key) throws Exception {
        try {
            if (key == null) {
                System.out.print("Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            // The length check counts chars, not bytes, so the key is 16 bytes only when every
            // char encodes to one UTF-8 byte. A longer byte array either selects a larger AES key
            // size or fails in init, and here the outer catch turns that failure into null.
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 算法/模式/补码方式
            // The IV is the same for every call, so this only reads data produced with the same
            // IV, as encrypt does.
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ZERO_IV.getBytes()));
            byte[] encrypted1 = Base64Util.decode(data);
            // Both catches print and return null, so a caller cannot tell a Base64 or setup error
            // from a wrong key or bad padding.
            try {
                byte[] original = cipher.doFinal(encrypted1);
                return new String(original, "utf-8");
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    /**
     * AES加密
     * @param data 明文
     * @param key 秘钥
     */
    public static String encrypt(String data, String key) throws Exception {
        if (key == null) {
            System.out.print("Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (key.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }
        byte[] raw = key.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv = new IvParameterSpec(ZERO_IV.getBytes());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // data must be non-null, because getBytes on null throws here and the exception is not
        // caught.
        byte[] encrypted = cipher.doFinal(data.getBytes("utf-8"));
        // The Base64 result is turned into bytes with the platform charset and then back into a
        // String by Base64Util.toText with UTF-8.
        byte[] encoded = Base64Util.encode(encrypted).getBytes();
        return Base64Util.toText(encoded, "UTF-8");
    }
}
