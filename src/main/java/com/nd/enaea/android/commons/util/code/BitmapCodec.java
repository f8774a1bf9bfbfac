/*
 * Converts between Bitmaps and Base64 text by way of JPEG bytes, and reports how many bytes a
 * bitmap's pixels take up.
 */
package com.nd.enaea.android.commons.util.code;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 压缩解析工具类
 */
public class BitmapCodec {

    /**
     * 转换Bitmap为 Base64
     *
     * @param bitmap
     * @param quality
     * @return  result of base64
     */
    public static String compressToBase64(Bitmap bitmap, int quality) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // quality is the JPEG setting from 0 to 100, and JPEG drops any alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * 获取 Bitmap byte大小
     *
     * @param bitmap
     */
    @TargetApi(12)
    public static int getByteSize(Bitmap bitmap) {
        int result = 0;
        // getByteCount does not exist before API 12, so row stride times height is used there
        // instead. A 100x50 ARGB_8888 bitmap has 400 row bytes, giving 20000.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            result = bitmap.getRowBytes() * bitmap.getHeight();             //earlier version
        } else {
            result = bitmap.getByteCount();                            //later version
        }
        return result;
    }

    /**
     * decoding  Base64 to Bitmap
     *
     * @param base64
     * @return bitmap
     */
    public static Bitmap decodeBitmap(String base64) {
        Bitmap bitmap = null;
        byte[] image;

        // Any failure, such as malformed Base64, is caught and logged, and null is returned.
        // BitmapFactory also returns null when the bytes are not an image it can decode.
        try {
            image = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return bitmap;
    }
}
