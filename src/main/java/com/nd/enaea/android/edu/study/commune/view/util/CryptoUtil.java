/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding, carrying ciphertext as Base64 text through
 * Base64Util. encrypt turns UTF-8 bytes into ciphertext through encryptBytes and then into Base64;
 * decrypt decodes the Base64 and reverses the cipher. encrypt reads KEY and IV while decrypt reads
 * SECRET_KEY and DEFAULT_IV. Each pair holds the same string, so a round trip only works while the
 * two stay equal.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    //初始向量
    public final static String IV = "0000000000000000";
    //秘钥
    public final static String KEY ="YOUR_AES_KEY_16B";
    //编码
    public final static String CHARSET = "UTF-8";

    private static final String DEFAULT_IV = "0000000000000000";

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static final String TOKEN_KEY = "enaea-mobile-token";
    private final static String SECRET_KEY = "YOUR_AES_KEY_16B";

    /**
     * 解密
     *
     * @param input 密文
     * @return 明文
     */
    public static String decrypt(String input) {
        // Every caught crypto or charset failure is printed and the method returns null, so
        // callers must handle null. A bad Base64 character escapes instead, as RuntimeException
        // from Base64Util.decode.
        try {
            byte[] temp = Base64Util.decode(input);
            // init needs a 16, 24 or 32-byte key and a 16-byte IV. Other lengths throw one of the
            // caught exceptions, which leads to null.
            IvParameterSpec iv = new IvParameterSpec(DEFAULT_IV.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(SECRET_KEY.getBytes(), ALGORITHM);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // A wrong key or altered ciphertext usually fails the padding check here and ends in
            // null.
            byte[] bytes = cipher.doFinal(temp);
            return new String(bytes, "utf-8");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }

    //加密，结果为Base64编码
    public static String encrypt(String data) {
        // Unlike decrypt, any failure here is rethrown wrapped in RuntimeException. The result is
        // the Base64Util.encode output, including a space after each 60 characters.
        try {
            String encryptData = toText(Base64Util.encode(encryptBytes(
                    data.getBytes("UTF-8"), KEY.getBytes())) .getBytes(), "UTF-8");
            return encryptData;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A new Cipher is built on each call. PKCS5 padding rounds the output up to the next multiple
     * of 16 bytes, e.g. a 16-byte input gives 32.
     */
    private static byte[] encryptBytes(byte[] data, byte[] key) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        return cipher.doFinal(data);
    }

    private static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; ++i) {
            String hex = Integer.toHexString(data[i] & 0xff);
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    private static IllegalStateException wrapEncodingError(String encoding, UnsupportedEncodingException e) {
        return new IllegalStateException(encoding + ": " + e);
    }

    /**
     * Same null pass-through and IllegalStateException wrapping as Base64Util.toText.
     */
    public static String toText(byte[] src, String encoding) {
        if (src == null) {
            return null;
        }
        else {
            try {
                return new String(src, encoding);
            }
            catch (UnsupportedEncodingException e) {
                throw wrapEncodingError(encoding, e);
            }
        }
    }

    private static byte[] hexToBytes(String data) {
        byte[] result = new byte[data.length() / 2];
        for (int i = 0; i < result.length; ++i) {
            int pos = 2 * i;
            result[i] = (byte)Integer.valueOf(data.substring(pos, pos + 2), 16).intValue();
        }
        return result;
    }

}
