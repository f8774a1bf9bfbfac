/*
 * Glide transformation that reads the bitmap's pixels into an int array, box-blurs them with two
 * one-dimensional passes, and writes them into a pooled ARGB_8888 bitmap of the same size. The
 * radius also feeds the disk cache key, equals and hashCode, so Glide caches blurs of different
 * radii apart.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.transformations;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs the image with a box blur of the given radius (in pixels), run horizontally and then
 * vertically.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "imageloaderUtils.transformations.BlurTransformation";
    private final int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        // The row pass writes into temp and the column pass writes back into pixels, so neither
        // pass reads a value it has already changed. A radius of zero or less copies the image
        // unblurred.
        if (radius > 0) {
            int[] temp = new int[pixels.length];
            blur(pixels, temp, width, 1, width);
            blur(temp, pixels, height, width, 1);
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction: lines of length
     * `length`, with pixels `step` apart inside a line and lines starting `lineStep` apart.
     */
    private void blur(int[] in, int[] out, int length, int step, int lineStep) {
        // For rows, length is width, step is 1 and lineStep is width. For columns, length is
        // height, step is width and lineStep is 1, so lines counts rows or columns.
        int lines = in.length / length;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the line's ends, so edge pixels average fewer
                // neighbours: with radius 2, i = 0 averages k = 0..2 (n = 3). The window always
                // contains i, so n is at least 1.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The >>> operator keeps alpha unsigned, whereas >> 24 would sign-extend any
                    // alpha above 127.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
