package com.nd.enaea.android.commons.util.code;

/**
 * 提供Base 64 编解码算法
 */
public class Base64Coder {
    private static final char[] ALPHABET = new char[64]; //此表为 Base 64 字符表

    /**
     * Base 64的解码表.
     * -1 : 此 code 无对应 Base 64 字符
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    static
    {
        int i=0;
        // 抄表构造
        for (char c='A'; c<='Z'; c++) ALPHABET[i++] = c;
        for (char c='a'; c<='z'; c++) ALPHABET[i++] = c;
        for (char c='0'; c<='9'; c++) ALPHABET[i++] = c;
        ALPHABET[i++] = '+';
        ALPHABET[i++] = '/';

        // 初始化解码表
        for (int j = 0; j < DECODE_TABLE.length; j++)
        {
            DECODE_TABLE[j] = -1;
        }
        for (int ii = 0; ii < ALPHABET.length; ii++)
        {
            DECODE_TABLE[ALPHABET[ii]] = (byte)ii;
        }
    }

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");


    /**
     * Base 64算法使用工具类不可能被实例化
     */
    private Base64Coder()
    {
    }

    /**
     * 解码Base 64 字符串
     * @param encoded in Base 64 加密字符串
     * @return 解码后的 byte 数组.
     * @throws IllegalArgumentException incorrect length or wrong input
     */
    public static byte[] decode(String encoded) {
        if(encoded == null) {
            return new byte[0];
        } else {
            char[] encodedChars = encoded.toCharArray();
            return decodeArray(encodedChars);
        }
    }

    /**
     * 解码Base 64 加密字符数组
     * @param encoded in Base 64 加密数组
     * @return 解码后的 byte 数组.
     * @throws IllegalArgumentException incorrect length or wrong input
     */
    public static byte[] decodeArray(char[] encoded) {
        return decodeRange(encoded, 0, encoded.length);
    }

    /**
     * 解码Base 64 加密字符数组的一部分
     * @param encoded   char array containing Base 64 加密 data
     * @param offset    开始解码的偏移量
     * @param length    char number to be read
     * @return          the decoded data
     * @throws IllegalArgumentException   长度不正确或编码字符错误
     */
    public static byte[] decodeRange(char[] encoded, int offset, int length) {
        if (length % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        } else {
            while (length > 0 && encoded[offset + length - 1] == '=') {
                --length;
            }

            int lostrLen = length * 3 / 4;
            byte[] decoded = new byte[lostrLen];
            int strLen = offset + length;
            int outPos = 0;
            int s = offset;

            while (s < strLen) {
                char code0 = encoded[s++];
                char code1 = encoded[s++];
                char code2 = s < strLen ? encoded[s++] : 'A';
                char code3 = s < strLen ? encoded[s++] : 'A';
                if (code0 > 127 || code1 > 127 || code2 > 127 || code3 > 127) {
                    throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
                }

                byte bits0 = DECODE_TABLE[code0];
                byte bits1 = DECODE_TABLE[code1];
                byte bits2 = DECODE_TABLE[code2];
                byte bits3 = DECODE_TABLE[code3];
                if (bits0 < 0 || bits1 < 0 || bits2 < 0 || bits3 < 0) {
                    throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
                }

                int byte1 = (bits1 & 15) << 4 | bits2 >>> 2;
                int byte2 = (bits2 & 3) << 6 | bits3;
                decoded[outPos++] = (byte)(bits0 << 2 | bits1 >>> 4);
                if (outPos < lostrLen) {
                    decoded[outPos++] = (byte)byte1;
                }

                if (outPos < lostrLen) {
                    decoded[outPos++] = (byte)byte2;
                }
            }

            return decoded;
        }
    }

    /**
     * 解码Base 64 加密字符串, 可能包含空格
     * @param whitespace 加密字符串, 包含空格
     * @return 解码后的 byte 数组
     * @throws IllegalArgumentException incorrect length or wrong input
     */
    public static byte[] decodeIgnoringWhitespace(String whitespace) {
        char[] encoded = new char[whitespace.length()];
        int c = 0;

        for(int i = 0; i < whitespace.length(); ++i) {
            char ch = whitespace.charAt(i);
            if(ch != 32 && ch != 13 && ch != 10 && ch != 9) {
                encoded[c++] = ch;
            }
        }

        return decodeRange(encoded, 0, c);
    }

    /**
     * 解码Base 64 加密的字符串
     * @param encoded in Base 64 加密的字符串
     * @return 返回解码后的字符串
     * @throws IllegalArgumentException incorrect length or wrong input
     */
    public static String decodeToString(String encoded) {
        return encoded == null?null:new String(decode(encoded));
    }

    /**
     * Base-64 byte Array 加密为字符数组.
     * @param decoded 解码 byte 数组
     * @return char 加密的字符数组
     */
    public static char[] encodeBytes(byte[] decoded) {
        return encodeRange(decoded, 0, decoded.length);
    }

    /**
     * Base 64加密字节数组.
     * @param decoded 解码后的byte 数组
     * @param len 解码数组的长度参加编码
     * @return  char 编码后数组
     */
    public static char[] encodeBytesLength(byte[] decoded, int len) {
        return encodeRange(decoded, 0, len);
    }

    public static char[] encodeRange(byte[] decoded, int offset, int length) {
        int loutputLen = (length * 4 + 2) / 3;
        char[] out = new char[(length + 2) / 3 * 4];
        int inputEnd = offset + length;
        int i = offset;
        int j = 0;

        while (i < inputEnd) {
            int b0 = decoded[i++] & 255;
            int b1 = i < inputEnd ? decoded[i++] & 255 : 0;
            int b2 = i < inputEnd ? decoded[i++] & 255 : 0;
            int c0 = b0 >>> 2;
            int c1 = (b0 & 3) << 4 | b1 >>> 4;
            int c2 = (b1 & 15) << 2 | b2 >>> 6;
            int c3 = b2 & 63;
            out[j++] = ALPHABET[c0];
            out[j++] = ALPHABET[c1];
            out[j] = j < loutputLen ? ALPHABET[c2] : '=';
            j++;
            out[j] = j < loutputLen ? ALPHABET[c3] : '=';
            j++;
        }

        return out;
    }

    /**
     * Base 64加密. 每块后接行分隔符.
     * @param decoded 解码的字节数
     * @return 编码后的字符串
     */
    public static String encodeChunked(byte[] decoded) {
        return encodeChunkedWith(decoded, 0, decoded.length, 76, LINE_SEPARATOR);
    }

    /**
     * 根据解析值塊大小进行Base 64加密计算
     * @param decoded 解码前数组
     * @param offset 偏移量
     * @param length 数组需要解码的长度
     * @param chunkSize 解析的数据的块大小
     * @param separator 分隔符
     * @return 字符数组编码为chunked加密块
     */
    public static String encodeChunkedWith(byte[] decoded, int offset, int length, int chunkSize, String separator) {
        int loutputLen = chunkSize * 3 / 4;
        if(loutputLen <= 0) {
            throw new IllegalArgumentException();
        } else {
            int blockCount = (length + loutputLen - 1) / loutputLen;
            int loutLen = (length + 2) / 3 * 4 + blockCount * separator.length();
            StringBuilder sb = new StringBuilder(loutLen);

            int j;
            for(int i = 0; i < length; i += j) {
                j = Math.min(length - i, loutputLen);
                sb.append(encodeRange(decoded, offset + i, j));
                sb.append(separator);
            }

            return sb.toString();
        }
    }

    /**
     * Base 64加密.
     * @param decoded 待编码的字符串
     * @return  编码后的字符串
     */
    public static String encodeToString(String decoded) {
        return decoded == null?null:new String(encodeBytes(decoded.getBytes()));
    }
}
