package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.BitmapCallback;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.ImageRequestListener;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.ImageSize;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadListener;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadStateListener;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.DownloadProgressListener;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.ImageLoadCallback;

import java.io.File;

/**
 * 图片加载器接口 - 2（Glide 版）
 * 定义通过 Glide 加载图片的方法。
 */
public interface ImageLoader2 {
    /**
     * Most operations come in three forms with a Context, an Activity or a Fragment as the first
     * argument. The other parameters match across the three, so a change to one form usually needs
     * the same change in the other two.
     */
    void loadWithListener(Context context, String url, ImageView imageView, LoadListener listener);

    void loadResource(Context context, int resId, ImageView imageView);

    /**
     * flag and otherFlag are independent booleans whose meaning is left to the implementation.
     * Keep the same argument order in loadActivityWithFlags and loadWithContextFlags.
     */
    void loadFragmentWithFlags(Fragment fragment, String url, ImageView imageView,
                               boolean flag, boolean otherFlag);

    /**
     * Each pause call has a matching resume call (resumeActivity, resumeFragment, resumeContext,
     * resumeAllRequests). Callers should pair each pause with the resume of the same scope.
     */
    void pauseActivity(Activity activity);

    /**
     * The caller chooses the disk caching policy per request by passing one of Glide's
     * DiskCacheStrategy constants.
     */
    void loadActivityWithCacheStrategy(Activity activity, String url,
                                       DiskCacheStrategy strategy, ImageView imageView);

    void pauseFragment(Fragment fragment);

    /**
     * LoadStateListener adds onLoadStarted to the success and failure events, so the caller can
     * react before the image arrives.
     */
    void loadWithStateListener(Context context, String url, ImageView imageView,
                               int placeholderResId, LoadStateListener listener);

    /**
     * ImageLoadCallback reports progress as a percentage, while the DownloadProgressListener
     * overloads report byte counts. width and height travel with the same request.
     */
    void loadActivityWithProgress(Activity activity, String url, ImageView imageView,
                                  int width, int height, ImageLoadCallback progressCallback);

    void loadResourceWithPlaceholder(Context context, int resId, ImageView imageView,
                                     int placeholderResId);

    /**
     * The thumbnail and the full image are given as two separate urls. The Scaled and WithSize
     * forms take a float scale or an int size instead.
     */
    void loadActivityThumbnail(Activity activity, String thumbnailUrl,
                               String fullUrl, ImageView imageView);

    /**
     * The listener receives cumulative bytes and a total rather than a percentage.
     */
    void loadWithDownloadProgress(Context context, String url, ImageView imageView,
                                  int width, int height, DownloadProgressListener listener);

    void resumeFragment(Fragment fragment);

    void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderResId);

    void loadThumbnailScaled(Context context, String url, float scale, ImageView imageView);

    void loadFragmentWithDownloadProgress(Fragment fragment, String url, ImageView imageView,
                                          int width, int height, DownloadProgressListener listener);

    void loadActivityResourceTransformed(Activity activity, int resId, ImageView imageView,
                                         Transformation transformation, int placeholderResId);

    void loadWithFlag(Context context, String url, ImageView imageView, boolean flag);

    void clearMemoryCache(Context context);

    void loadResourceTransformedWithPlaceholder(Context context, int resId, ImageView imageView,
                                                int placeholderResId,
                                                BitmapTransformation transformation);

    void loadWithPlaceholderFlag(Context context, String url, ImageView imageView,
                                 int placeholderResId, boolean flag);

    void loadFragmentThumbnail(Fragment fragment, String thumbnailUrl,
                               String fullUrl, ImageView imageView);

    void loadWithCacheStrategy(Context context, String url,
                               DiskCacheStrategy strategy, ImageView imageView);

    void loadFragmentWithTransition(Fragment fragment, String url,
                                    TransitionOptions options, ImageView imageView);

    void loadActivityWithFlags(Activity activity, String url, ImageView imageView,
                               boolean flag, boolean otherFlag);

    void loadWithPlaceholderListener(Context context, String url, ImageView imageView,
                                     int placeholderResId, LoadListener listener);

    void loadActivityThumbnailWithSize(Activity activity, String thumbnailUrl,
                                       String fullUrl, int size, ImageView imageView);

    void loadActivityWithTransition(Activity activity, String url,
                                    TransitionOptions options, ImageView imageView);

    void loadResized(Context context, String url, ImageView imageView, int width, int height);

    void loadFragmentWithListener(Fragment fragment, String url, ImageView imageView, LoadListener listener);

    void loadFragmentWithPlaceholderFlag(Fragment fragment, String url, ImageView imageView,
                                         int placeholderResId, boolean flag);

    void loadFragmentResized(Fragment fragment, String url, ImageView imageView, int width, int height);

    void loadActivityImage(Activity activity, String url, ImageView imageView);

    void loadFragmentResourceWithPlaceholder(Fragment fragment, int resId, ImageView imageView,
                                             int placeholderResId);

    void loadActivityThumbnailScaled(Activity activity, String url, float scale, ImageView imageView);

    void loadFragmentWithPlaceholder(Fragment fragment, String url, ImageView imageView, int placeholderResId);

    void loadWithTransition(Context context, String url,
                            TransitionOptions options, ImageView imageView);

    void loadThumbnailWithSize(Context context, String thumbnailUrl, String fullUrl,
                               int size, ImageView imageView);

    void resumeAllRequests(Context context);

    void loadWithBitmapCallback(Context context, String url, BitmapCallback callback);

    void clearFragmentImage(Fragment fragment, ImageView imageView);

    void loadFragmentWithPlaceholderListener(Fragment fragment, String url, ImageView imageView,
                                             int placeholderResId, LoadListener listener);

    void clearActivityImage(Activity activity, ImageView imageView);

    void loadFragmentThumbnailWithSize(Fragment fragment, String thumbnailUrl,
                                       String fullUrl, int size, ImageView imageView);

    void loadFragmentWithCacheStrategy(Fragment fragment, String url,
                                       DiskCacheStrategy strategy, ImageView imageView);

    /**
     * The lookup is by url alone; getDiskCacheDir returns the directory rather than one entry.
     */
    File getCachedFile(Context context, String url);

    void loadFragmentThumbnailScaled(Fragment fragment, String url, float scale, ImageView imageView);

    void resumeActivity(Activity activity);

    void loadActivityWithDownloadProgress(Activity activity, String url, ImageView imageView,
                                          int width, int height, DownloadProgressListener listener);

    void cancelRequests(Context context);

    void loadWithContextFlags(Context context, String url, ImageView imageView, boolean withOverride, boolean setCacheable);

    void preloadFragmentImage(Fragment fragment, String url, ImageView imageView);

    void loadSimple(Context context, String url, ImageView imageView);

    void loadWithSize(Context context, String url, ImageView imageView, int width, int height);

    void loadWithFallback(Context context, String url, ImageView imageView, int resId);

    void loadInto(Context context, String url, ImageView imageView);

    void loadWithContext(Context context, String url, ImageView imageView);

    void loadFragment(Fragment fragment, String url, ImageView imageView);

    void loadResourceInto(Context context, int resId, ImageView imageView);

    void loadFragmentWithPlaceholderId(Fragment fragment, String url, ImageView imageView, int placeholderId);

    void loadFragmentWithSize(Fragment fragment, String url, ImageView imageView, int width, int height);

    void loadFragmentTransformed(Fragment fragment, String url, ImageView imageView, int placeholderResId, BitmapTransformation transform);

    void loadFragmentWithBitmapTransformation(Fragment fragment, String url, ImageView imageView, int placeholderResId, BitmapTransformation transform);

    void loadResourceTransformedSimple(Context context, int resId, ImageView imageView, BitmapTransformation transform);

    Bitmap getBitmap(Context context, String url);

    File getDiskCacheDir(Context context);

    void trimMemory(Context context);

    void pauseContextRequests(Context context);

    void fetchWithListener(Context context, String url, LoadListener listener);

    void requestImage(Context context, String url, int size, ImageRequestListener listener);

    void loadWithCustomListener(Context context, String url, ImageView imageView, int placeholderResId, ImageSize customSizeListener);

    void loadWithProgressCallback(Context context, String url, ImageView imageView, int width, int height, ImageLoadCallback callback);

    void loadFragmentWithSizeAndPlaceholder(Fragment fragment, String url, ImageView imageView, int placeholderId, int errorId);

    void loadFragmentWithStateListener(Fragment fragment, String url, ImageView imageView, int targetWidth, boolean forceDownload, LoadStateListener listener);

    void loadWithFlagAndStateListener(Context context, String url, ImageView imageView, int width, boolean isSetting, LoadStateListener stateListener);

    void loadThumbnailWithContext(Context context, String thumbnailUrl, String originalUrl, ImageView imageView);

    void loadFragmentBitmapInto(Fragment fragment, String url, ImageView imageView);

    void loadActivitySimple(android.app.Activity activity, java.lang.String url, android.widget.ImageView imageView);

    void loadFragmentResourceTransformed(Fragment fragment, int resourceId, ImageView imageView, int placeholderResId, BitmapTransformation transform);

    void clearImage(Context context, ImageView imageView);

    void loadTransformed(Context context, String resourceUrl, ImageView imageView, int placeholderResId, BitmapTransformation transformedTransition);

    void loadWithBitmapTransformation(Context context, String url, ImageView imageView, int placeholderResId, BitmapTransformation transform);

    void loadWithTransformation(Context context, String url, ImageView imageView, int placeholderResId, Transformation transformation);

    void loadFragmentWithTransformation(Fragment fragment, String url, ImageView imageView, int placeholderResId, Transformation transformation);

    void loadActivityWithTransformation(Activity activity, String url, ImageView imageView, int placeholderResId, Transformation transformation);

    void loadFragmentResourceSimple(Fragment fragment, int resourceId, ImageView imageView);

    void loadResourceWithTransformation(Context context, int resourceId, ImageView imageView, Transformation transformation, int placeholderResId);

    void loadFragmentResourceWithBitmapTransform(Fragment fragment, int resourceId, ImageView imageView, BitmapTransformation transitionFactory);

    void loadFragmentResourceWithTransformation(Fragment fragment, int resourceId, ImageView imageView, Transformation transformation, int placeholderResId);

    void resumeContext(Context context);

    void loadResourceWithFallback(Context context, int resourceId, ImageView imageView, int resId);

    void loadSimpleImageById(Context context, int resId, final ImageView imageView);

    void loadFragmentImageById(Fragment fragment, int resId, ImageView imageView);

    void loadFragmentWithCustomListener(Fragment fragment, String url, ImageView imageView, int width, ImageSize customSizeListener);

    void loadFragmentWithProgressCallback(Fragment fragment, String url, ImageView imageView, int width, int height, ImageLoadCallback callback);

    void loadWithSizeAndErrorPlaceholder(Context context, String url, ImageView imageView, int width, int height);
}
