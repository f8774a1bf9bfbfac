/*
 * Encrypts and decrypts with DES in CBC mode with PKCS5 padding. The IV and key are taken either
 * as raw bytes or as strings turned into bytes with the platform default charset.
 */
package com.nd.enaea.android.commons.util.code;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    public static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
    public static final String ALGORITHM = "DES";

    public static byte[] decrypt(String iv, String data, String key)
            throws Exception {
        // The string data is turned into bytes with getBytes, so it must reproduce the exact
        // ciphertext bytes under that charset.
        return decryptBytes(iv.getBytes(), data.getBytes(), key.getBytes());
    }

    public static byte[] decryptBytes(byte[] iv, byte[] data, byte[] key)
            throws Exception {
        Key k = createKey(key);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // CBC needs an IV of exactly one 8-byte DES block, or init throws. Decryption needs the
        // same IV and key that encryption used.
        cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    public static byte[] encrypt(String iv, String data, String key) throws Exception {
        return encryptBytes(iv.getBytes(), data.getBytes(), key.getBytes());
    }

    public static byte[] encryptBytes(byte[] iv, byte[] data, byte[] key)
            throws Exception {
        Key k = createKey(key);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    public static Key createKey(byte[] key) throws Exception {

        return new SecretKeySpec(key, ALGORITHM);
    }
}
