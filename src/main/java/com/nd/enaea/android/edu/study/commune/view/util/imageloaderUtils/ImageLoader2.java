/*
 * Declares an image-loading contract built on Glide types. Each method takes a request scope (a
 * Context, an Activity or an androidx Fragment), a source (a URL string or an int drawable
 * resource id) and usually a target ImageView. Variants add placeholder and error resource ids, a
 * Glide DiskCacheStrategy, TransitionOptions, a Transformation or BitmapTransformation, target
 * sizes, a second thumbnail URL, or callback types from the listener and options packages. Request
 * control (pause, resume, clear and cache clearing) sits beside the loads. Two methods return a
 * File and one returns a Bitmap; all the others are void and report results only through their
 * listener or callback arguments.
 */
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
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.DrawableCallback;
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
     * LoadListener callbacks receive the URL and ImageView back with each result, so one listener
     * instance can serve several views and still tell which load finished.
     */
    void loadWithListener(Context context, String url, ImageView imageView, LoadListener listener);

    void loadResource(Context context, int resId, ImageView imageView);

    /**
     * Fragment-scoped form of loadWithFlags, with the two booleans in the same order; the Activity
     * form at loadActivityWithFlags takes them the same way.
     */
    void loadFragmentWithFlags(Fragment fragment, String url, ImageView imageView,
                               boolean flag, boolean otherFlag);

    /**
     * Each pause scope has a matching resume: pauseActivity with resumeActivity, pauseFragment
     * with resumeFragment, pauseRequests with resumeRequests and pauseAllRequests with
     * resumeAllRequests, so a pause should be undone through the call for the same scope.
     */
    void pauseActivity(Activity activity);

    /**
     * strategy is a Glide DiskCacheStrategy such as DiskCacheStrategy.NONE or ALL. In these
     * cache-strategy methods the ImageView comes last, unlike most other loads, where it follows
     * the URL.
     */
    void loadActivityWithCacheStrategy(Activity activity, String url,
                                       DiskCacheStrategy strategy, ImageView imageView);

    void pauseRequests(Context context);

    void loadFragmentImage(Fragment fragment, String url, ImageView imageView);

    void loadFragmentResource(Fragment fragment, int resId, ImageView imageView);

    /**
     * Takes no ImageView: the loaded Drawable is handed to DrawableCallback.onDrawableReady, and
     * the caller decides where to show it.
     */
    void loadWithDrawableCallback(Context context, String url,
                                  int placeholderResId,
                                  DrawableCallback callback);

    void pauseFragment(Fragment fragment);

    /**
     * LoadStateListener adds onLoadStarted to the success and failure callbacks, for callers that
     * need to react before the image arrives.
     */
    void loadWithStateListener(Context context, String url, ImageView imageView,
                               int placeholderResId, LoadStateListener listener);

    /**
     * ImageLoadCallback reports an int percent, while the DownloadProgressListener variants report
     * raw byte counts; width and height are passed with the callback in both families.
     */
    void loadActivityWithProgress(Activity activity, String url, ImageView imageView,
                                  int width, int height, ImageLoadCallback progressCallback);

    void loadResourceWithPlaceholder(Context context, int resId, ImageView imageView,
                                     int placeholderResId);

    /**
     * Takes two URLs, a small thumbnail and the full image, in that order. Swapping them still
     * compiles because both are Strings.
     */
    void loadActivityThumbnail(Activity activity, String thumbnailUrl,
                               String fullUrl, ImageView imageView);

    void loadImage(Context context, String url, ImageView imageView);

    /**
     * DownloadProgressListener is the same type that ProgressManager fans out from its OkHttp
     * client, so progress arrives as bytes read and a total rather than as a percent.
     */
    void loadWithDownloadProgress(Context context, String url, ImageView imageView,
                                  int width, int height, DownloadProgressListener listener);

    void resumeFragment(Fragment fragment);

    void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderResId);

    void displayFragmentImage(Fragment fragment, String url, ImageView imageView);

    void loadTransformedWithPlaceholder(Context context, String url, ImageView imageView,
                                        int placeholderResId, BitmapTransformation transformation);

    void loadFragmentWithStateListenerAndFlag(Fragment fragment, String url, ImageView imageView,
                                              int placeholderResId, boolean flag,
                                              LoadStateListener listener);

    void displayResource(Context context, int resId, ImageView imageView);

    /**
     * Returns a File for a cache location, unlike the void load methods, so a caller can inspect
     * or measure the cache directly.
     */
    File getCacheDirectory(Context context);

    /**
     * scale is a float factor. The other thumbnail forms take a second URL (loadThumbnail) or an
     * int size (loadThumbnailWithSize) instead.
     */
    void loadThumbnailScaled(Context context, String url, float scale, ImageView imageView);

    void loadFragmentWithDownloadProgress(Fragment fragment, String url, ImageView imageView,
                                          int width, int height, DownloadProgressListener listener);

    /**
     * Here the transformation comes before placeholderResId, the reverse of
     * loadResourceTransformedWithPlaceholder. It also takes the general Transformation rather than
     * BitmapTransformation.
     */
    void loadResourceTransformed(Context context, int resId, ImageView imageView,
                                 Transformation transformation, int placeholderResId);

    /**
     * Returns the Bitmap as the method's value rather than through BitmapCallback, so the caller
     * holds no image until this call returns.
     */
    Bitmap loadImageAsBitmap(Context context, String url);

    void loadWithImageSize(Context context, String url, ImageView imageView,
                           int placeholderResId, ImageSize imageSize);

    void loadActivityResourceTransformed(Activity activity, int resId, ImageView imageView,
                                         Transformation transformation, int placeholderResId);

    void loadWithFlag(Context context, String url, ImageView imageView, boolean flag);

    void resumeRequests(Context context);

    void loadFragmentResourceTransformedWithPlaceholder(Fragment fragment, int resId, ImageView imageView,
                                                        int placeholderResId,
                                                        BitmapTransformation transformation);

    void displayImage(Context context, String url, ImageView imageView);

    /**
     * Memory and disk caches are cleared by separate calls, clearMemoryCache here and
     * clearDiskCache, so dropping every cached image needs both.
     */
    void clearMemoryCache(Context context);

    void loadFragmentResourceWithBitmapTransformation(Fragment fragment, int resId, ImageView imageView,
                                                      BitmapTransformation transformation);

    void loadFragmentTransformedWithPlaceholder(Fragment fragment, String url, ImageView imageView,
                                                int placeholderResId, BitmapTransformation transformation);

    void loadFragmentWithProgress(Fragment fragment, String url, ImageView imageView,
                                  int width, int height, ImageLoadCallback progressCallback);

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

    void loadWithError(Context context, String url, ImageView imageView, int errorResId);

    void loadWithPlaceholderListener(Context context, String url, ImageView imageView,
                                     int placeholderResId, LoadListener listener);

    void loadActivityThumbnailWithSize(Activity activity, String thumbnailUrl,
                                       String fullUrl, int size, ImageView imageView);

    void loadWithProgress(Context context, String url, ImageView imageView,
                          int width, int height, ImageLoadCallback progressCallback);

    void clearDiskCache(Context context);

    void showResource(Context context, int resId, ImageView imageView);

    void showImage(Context context, String url, ImageView imageView);

    /**
     * Context-scoped counterpart of clearActivityImage and clearFragmentImage, taking only the
     * view and no URL.
     */
    void clearImageView(Context context, ImageView imageView);

    void loadWithFlags(Context context, String url, ImageView imageView,
                       boolean flag, boolean otherFlag);

    void loadActivityWithTransition(Activity activity, String url,
                                    TransitionOptions options, ImageView imageView);

    /**
     * width and height are plain ints; the Fragment form is loadFragmentResized.
     */
    void loadResized(Context context, String url, ImageView imageView, int width, int height);

    void loadFragmentWithListener(Fragment fragment, String url, ImageView imageView, LoadListener listener);

    void showFragmentImage(Fragment fragment, String url, ImageView imageView);

    void loadThumbnail(Context context, String thumbnailUrl, String fullUrl, ImageView imageView);

    void loadFragmentWithPlaceholderFlag(Fragment fragment, String url, ImageView imageView,
                                         int placeholderResId, boolean flag);

    void loadFragmentResourceTransformed(Fragment fragment, int resId, ImageView imageView,
                                         Transformation transformation, int placeholderResId);

    void loadFragmentWithImageSize(Fragment fragment, String url, ImageView imageView,
                                   int placeholderResId, ImageSize imageSize);

    void pauseAllRequests(Context context);

    void loadTransformedWithError(Context context, String url, ImageView imageView,
                                  int errorResId, BitmapTransformation transformation);

    void loadFragmentResized(Fragment fragment, String url, ImageView imageView, int width, int height);

    void loadFragmentTransformed(Fragment fragment, String url, ImageView imageView,
                                 int placeholderResId, Transformation transformation);

    void loadActivityImage(Activity activity, String url, ImageView imageView);

    void loadFragmentResourceWithPlaceholder(Fragment fragment, int resId, ImageView imageView,
                                             int placeholderResId);

    void loadActivityTransformed(Activity activity, String url, ImageView imageView,
                                 int placeholderResId, Transformation transformation);

    void displayFragmentResource(Fragment fragment, int resId, ImageView imageView);

    void loadActivityThumbnailScaled(Activity activity, String url, float scale, ImageView imageView);

    void loadTransformed(Context context, String url, ImageView imageView,
                         int placeholderResId, Transformation transformation);

    /**
     * With no ImageView argument, the LoadListener is the only place the result of this load
     * reaches.
     */
    void loadWithListenerNoView(Context context, String url, LoadListener listener);

    /**
     * radius and margin are both ints, so swapping the two arguments still compiles.
     */
    void loadRounded(Context context, String url, ImageView imageView, int radius, int margin);

    void loadFragmentWithPlaceholder(Fragment fragment, String url, ImageView imageView, int placeholderResId);

    void loadWithTransition(Context context, String url,
                            TransitionOptions options, ImageView imageView);

    void loadThumbnailWithSize(Context context, String thumbnailUrl, String fullUrl,
                               int size, ImageView imageView);

    void resumeAllRequests(Context context);

    void displayActivityImage(Activity activity, String url, ImageView imageView);

    /**
     * Callback counterpart of loadImageAsBitmap: the Bitmap goes to BitmapCallback.onBitmapReady
     * instead of being returned.
     */
    void loadWithBitmapCallback(Context context, String url, BitmapCallback callback);

    void loadFragmentTransformedWithError(Fragment fragment, String url, ImageView imageView,
                                          int errorResId, BitmapTransformation transformation);

    void clearFragmentImage(Fragment fragment, ImageView imageView);

    void loadFragmentWithPlaceholderListener(Fragment fragment, String url, ImageView imageView,
                                             int placeholderResId, LoadListener listener);

    void clearActivityImage(Activity activity, ImageView imageView);

    void loadFragmentRounded(Fragment fragment, String url, ImageView imageView, int radius, int margin);

    /**
     * Takes both resource ids, placeholder first and error second; both are ints, so swapping them
     * still compiles.
     */
    void loadWithPlaceholderAndError(Context context, String url, ImageView imageView,
                                     int placeholderResId, int errorResId);

    void loadFragmentThumbnailWithSize(Fragment fragment, String thumbnailUrl,
                                       String fullUrl, int size, ImageView imageView);

    void loadFragmentWithCacheStrategy(Fragment fragment, String url,
                                       DiskCacheStrategy strategy, ImageView imageView);

    void loadResourceWithBitmapTransformation(Context context, int resId, ImageView imageView,
                                              BitmapTransformation transformation);

    /**
     * Looks up by URL and returns a File, unlike getCacheDirectory, which takes only a Context.
     */
    File getCachedFile(Context context, String url);

    void loadWithStateListenerAndFlag(Context context, String url, ImageView imageView,
                                      int placeholderResId, boolean flag,
                                      LoadStateListener listener);

    void loadFragmentWithError(Fragment fragment, String url, ImageView imageView, int errorResId);

    void loadFragmentWithPlaceholderAndError(Fragment fragment, String url, ImageView imageView,
                                             int placeholderResId, int errorResId);

    void loadFragmentThumbnailScaled(Fragment fragment, String url, float scale, ImageView imageView);

    void resumeActivity(Activity activity);

    void loadResourceWithError(Context context, int resId, ImageView imageView, int errorResId);

    void loadActivityWithDownloadProgress(Activity activity, String url, ImageView imageView,
                                          int width, int height, DownloadProgressListener listener);
}
