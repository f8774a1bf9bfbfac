/*
 * Converts between bytes and standard Base64 text ('+', '/' and '=' padding), and turns byte
 * arrays into Strings in a named charset. encode takes three bytes at a time and maps each 6-bit
 * slice through BASE64_ALPHABET. decode reads four characters at a time through decodeChar into a
 * ByteArrayOutputStream. encode puts a space after every 15 groups, and decoding skips characters
 * at or below space between groups, so its output decodes back.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/***************************************************************************
 * 描述：Base64编解码的辅助类
 *
 **************************************************************************/
public class Base64Util {

    /**
     * The index is the 6-bit value: 0-25 upper case, 26-51 lower case, 52-61 digits, 62 '+', 63
     * '/'. decodeChar is the inverse mapping.
     */
    private static final char[] BASE64_ALPHABET = {
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
        'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
        'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
        'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
    };

    /**
     * Maps one Base64 character back to its 6-bit value, e.g. 'a' gives 0 + 26 = 26 and '9' gives
     * 9 + 52 = 61. Padding '=' counts as 0 so that a padded group still combines into one int; any
     * other character throws RuntimeException.
     */
    private static int decodeChar(char c) {
        int v;
        if (c >= 'A' && c <= 'Z') {
            v = c - 'A';
        }
        else if (c >= 'a' && c <= 'z') {
            v = c - 'a' + 26;
        }
        else if (c >= '0' && c <= '9') {
            v = c - '0' + 52;
        }
        else if (c == '+') {
            v = 62;
        }
        else if (c == '/') {
            v = 63;
        }
        else if (c == '=') {
            v = 0;
        }
        else {
            throw new RuntimeException("unexpected code: " + c);
        }

        return v;
    }

    /**
     * Whitespace is skipped one character at a time; otherwise the next four characters form one
     * 24-bit group of up to three bytes. A '=' in the third or fourth position stops decoding
     * after one or two bytes, so anything after padding is ignored.
     */
    private static void decodeToStream(String base64Data, OutputStream outputStream) throws IOException {
        int length = base64Data.length();

        for(int i = 0; i < length;) {
            if (base64Data.charAt(i) <= ' ') {
                ++i;
            }
            else {
                if (i == length) {
                    break;
                }
                // Example: "TWFu" gives (19<<18) + (22<<12) + (5<<6) + 46 = 0x4D616E, which is
                // written as the bytes 0x4D, 0x61, 0x6E.
                int tri = (decodeChar(base64Data.charAt(i + 0)) << 18) + (decodeChar(base64Data.charAt(i + 1)) << 12) + (decodeChar(base64Data.charAt(i + 2)) << 6) + (decodeChar(base64Data.charAt(i + 3)));
                outputStream.write((tri >> 16) & 0xff);

                if (base64Data.charAt(i + 2) == '=') {
                    break;
                }
                outputStream.write((tri >> 8) & 0xff);

                if (base64Data.charAt(i + 3) == '=') {
                    break;
                }
                outputStream.write(tri & 0xff);
                i += 4;
            }
        }
    }

    /**
     * Invalid characters surface as RuntimeException from decodeChar, and a stream IOException is
     * rethrown as a RuntimeException.
     */
    public static byte[] decode(String str) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] bytes;

        try {
            decodeToStream(str, outputStream);
        }
        catch(IOException exception) {
            throw new RuntimeException();
        }

        bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        }
        catch(IOException exception) {
            System.err.println("Error while decoding BASE64: " + exception.toString());
        }

        return bytes;
    }

    public static String encode(byte[] bYData) {
        int byteSize = bYData.length;
        StringBuffer buffer = new StringBuffer(bYData.length * 3 / 2);

        // The loop runs while at least three bytes remain. For 7 bytes inCount is 4, so groups
        // start at 0 and 3, and idx ends at 6 with one byte left.
        int inCount = byteSize - 3;
        int lineCount = 0;

        int idx = 0;
        while (idx <= inCount) {
            // 想把3个字节转换为4个字节的base64
            // 每个byte占8bit
            // 3个byte --> 4个byte

            int first = ((int) bYData[idx++]) & 0xff;// 第一个字节
            int second = ((int) bYData[idx++]) & 0xff;// 第二个字节
            int third = ((int) bYData[idx++]) & 0xff;// 第三个字节

            // Packs the three bytes big-endian into 24 bits. The 0xff masks above keep negative
            // bytes from sign-extending into the higher bits.
            int combined = ((first << 16) & 0x00ffffff) | ((second << 8) & 0x0000ffff) | ((third) & 0x000000ff);
            int temp = combined >> 18;
            temp = (temp & 0x0000003f); // 取低6位
            buffer.append(BASE64_ALPHABET[temp]);
            temp = combined >> 12;
            temp = temp & 0x0000003f;
            buffer.append(BASE64_ALPHABET[temp]);

            temp = combined >> 6;
            temp = temp & 0x0000003f;
            buffer.append(BASE64_ALPHABET[temp]);

            temp = combined;
            temp = temp & 0x0000003f;
            buffer.append(BASE64_ALPHABET[temp]);

            // 每15组插入一个空格
            if (lineCount++ >= 14) {
                lineCount = 0;
                buffer.append(" ");
            }
        }

        // Two leftover bytes hold 16 bits, enough for three characters, then one '='.
        if (idx == byteSize - 2) { // 剩余2个字节
            int first = ((int) bYData[idx++]) & 0xff;
            int second = ((int) bYData[idx++]) & 0xff;
            int combined = ((first << 16) & 0x00ffffff) | ((second << 8) & 0x0000ffff);
            buffer.append(BASE64_ALPHABET[(combined >> 18) & 0x0000003f]);
            buffer.append(BASE64_ALPHABET[(combined >> 12) & 0x0000003f]);
            buffer.append(BASE64_ALPHABET[(combined >> 6) & 0x0000003f]);
            buffer.append("=");
        }
        else if (idx == byteSize - 1) { // 剩余1个字节
            int first = ((int) bYData[idx++]) & 0xff;
            int combined = ((first << 16) & 0x00ffffff);
            buffer.append(BASE64_ALPHABET[(combined >> 18) & 0x0000003f]);
            buffer.append(BASE64_ALPHABET[(combined >> 12) & 0x0000003f]);
            buffer.append("==");
        }

        return buffer.toString();
    }

    private static IllegalStateException wrapEncodingError(String encoding, UnsupportedEncodingException e) {
        return new IllegalStateException(encoding + ": " + e);
    }

    public static String toUtf8String(byte[] src) {
        if (src == null) {
            return null;
        }
        else {
            return toText(src, "UTF-8");
        }
    }

    /**
     * Null input returns null, and an unknown charset name becomes an IllegalStateException
     * carrying the name.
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
}
