/*
 * Glide bitmap transformation that rounds the loaded image's corners by a fixed radius in pixels.
 * The same ID-plus-radius identity feeds the disk cache key, equals and hashCode, so Glide treats
 * two instances with the same radius as one cached result.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.transformations;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the image's corners by radius pixels.
 */
public class CornerTransformation extends BitmapTransformation {

    private static final String ID = "imageloaderUtils.transformations.CornerTransformation";
    private final int radius;

    public CornerTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The target size in outWidth and outHeight is not used; only the radius shapes the
        // result, built by the pool-backed helper.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransformation && ((CornerTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
