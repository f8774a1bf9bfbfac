/*
 * Glide transformation that rounds the corners with Glide's TransformationUtils and then strokes a
 * rounded rectangle of the same radius on the result. All three settings go into the disk cache
 * key, equals and hashCode, so differing borders are cached separately.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners by radius pixels and draws a border of borderSize pixels in color along them.
 */
public class BorderTransformation extends BitmapTransformation {

    private static final String ID = "imageloaderUtils.transformations.BorderTransformation";
    private final int borderSize;
    private final int color;
    private final int radius;

    public BorderTransformation(int borderSize, int color, int radius) {
        this.borderSize = borderSize;
        this.color = color;
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The radius given to roundedCorners is kept at least 1, so a zero or negative radius
        // still rounds by one pixel. A border size of zero or less skips the stroke.
        Bitmap rounded = TransformationUtils.roundedCorners(pool, toTransform, Math.max(1, radius));
        if (borderSize <= 0) {
            return rounded;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSize);
        paint.setColor(color);
        // A stroke is centred on its path, so insetting the rectangle by half the stroke width
        // keeps the stroke inside the bitmap: borderSize 4 insets 2 pixels, and the stroke covers
        // 0 to 4.
        float half = borderSize / 2f;
        RectF rect = new RectF(half, half, rounded.getWidth() - half, rounded.getHeight() - half);
        new Canvas(rounded).drawRoundRect(rect, radius, radius, paint);
        return rounded;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + borderSize + "," + color + "," + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BorderTransformation)) {
            return false;
        }
        BorderTransformation other = (BorderTransformation) o;
        return other.borderSize == borderSize && other.color == color && other.radius == radius;
    }

    @Override
    public int hashCode() {
        // Nests the fields with factor 31, so swapped values, such as border 1 and radius 2
        // against border 2 and radius 1, usually hash differently.
        return ID.hashCode() + 31 * (borderSize + 31 * (color + 31 * radius));
    }
}
