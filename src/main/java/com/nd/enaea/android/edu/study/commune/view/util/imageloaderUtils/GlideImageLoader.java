/*
 * Implements the ImageLoader2 operations on Glide. Each method picks a request provider from
 * GlideUtils for a Context, Fragment or Activity, turns a URL or resource ID into a request, adds
 * cache, placeholder, size, thumbnail or transformation options, and loads the result into an
 * ImageView or a callback. Most URL loads pass through loadRequest, and the option helpers,
 * placeholderOptions and the transform builders layered on it, assemble the RequestOptions. The
 * progress loads share one set of instance fields: each registers a DownloadProgressListener with
 * ProgressManager, the tracker stores counts and forwards them to dispatchProgress, which posts to
 * the main thread, and the request callbacks then send a final done event and unregister. Because
 * those fields belong to the loader, progress loads running at once on one instance overwrite each
 * other's counts and callbacks, while loadImageAsBitmap and getCachedFile block until Glide
 * finishes and other blocking work runs in an AsyncTask.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.ImageSize;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.DownloadProgressListener;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.ProgressManager;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Glide图片加载策略
 */

public class GlideImageLoader implements ImageLoader2 {
    /**
     * Tag for the exception logs written when a view load that has a listener fails.
     */
    private static final String TAG = "GlideImageLoaderClient";



    /**
     * Layers a CornerTransformation with the given radius on top of placeholderOptions, which
     * starts from a fresh RequestOptions on each call, so the result can be applied without
     * touching another request's options.
     */
    private RequestOptions roundedCornerOptions(int placeholder, int error, int radius) {
        return placeholderOptions(placeholder, error).transform(new com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.transformations.CornerTransformation(radius));
    }

    /**
     * Downloads the URL into Glide's disk cache without a view and decodes the file into a
     * BitmapDrawable for the listener. retryTimes is a one-element array so the anonymous listener
     * can change a count the caller still holds; passing the same array to successive calls
     * carries the count across them.
     */
    private void preloadWithRetry(final Context context, final String url,final com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadListener listener,final int[] retryTimes) {
        GlideUtils.withContext(context)
                .downloadOnly()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        LogUtils.logError("getBitmapFromUrl", "onLoadFailed" + e.getMessage());
                        LogUtils.logError("getBitmapFromUrl", "onLoadFailed:retryNum:" + retryTimes[0]);
                        // The count starts at whatever the caller passed: with {0}, the first
                        // three failures only raise it to 1, 2 and 3, and only a failure seen once
                        // it is 3 or more reaches the listener.
                        if (retryTimes[0] >= 3) {
                            // Glide hands back the model it loaded, so the URL is reported only
                            // when that model is a String; otherwise the listener gets an empty
                            // string.
                            String imgUrl = "";
                            if (model instanceof String) {
                                imgUrl = (String) model;
                            }
                            listener.onLoadFailed(imgUrl, null, e);
                        } else {
                            retryTimes[0]++;
                        }
                        // Returning false leaves Glide to carry on with its own failure handling
                        // for the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtils.logError("getBitmapFromUrl", "onResourceReady" + resource.getAbsolutePath());
                        try {
                            // Decodes the cached file at full size on the thread that runs this
                            // callback; an exception thrown while decoding or wrapping goes to the
                            // listener's failure path instead.
                            Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                            // Success is reported with an empty URL and no view, since no
                            // ImageView takes part in this load.
                            listener.onLoadSuccess("", bitmapDrawable, null);
                        } catch (Exception e) {
                            listener.onLoadFailed("", null, e);
                        }
                        return false;
                    }
                })
                .preload();
    }

    /**
     * 以下参数属于网络属性
     *
     */
    private long totalSize = 0;
    /**
     * Byte count of the last event a tracker forwarded; with totalSize above it, it feeds the
     * final done event the request callbacks send. Neither field is reset between loads.
     */
    private long currentProgress = 0;
    /**
     * Receives raw byte counts; assigned by the DownloadProgress methods and kept until one of
     * them assigns it again.
     */
    private DownloadProgressListener progressListener;
    /**
     * Receives integer percentages; assigned by the Progress methods and kept until replaced, so
     * once both this and progressListener have been set, dispatchProgress notifies both.
     */
    private com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.ImageLoadCallback progressCallback;
    /**
     * Finish flag of the last forwarded event; together with currentProgress it lets the trackers
     * drop an event identical to the one before.
     */
    private boolean done = false;
    /**
     * Bound to the main looper, so dispatchProgress can be called from whatever thread reports
     * progress.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The tracker most recently handed to ProgressManager; most progress methods' request
     * callbacks remove whatever this field holds at the moment they fire.
     */
    private DownloadProgressListener registeredListener;

    /**
     * Turns a URL into a Drawable request on the given provider; most URL loads here start from
     * it, so a default added here reaches all of them.
     */
    @NonNull
    private GlideRequestBuilder<Drawable> loadRequest(String url, GlideRequestProvider context) {
        return context.load(url);
    }

    /**
     * Posts to the main looper, so both listeners always run on the UI thread. mainHandler is
     * created once with the loader, so it is set even when a load finishes at once. The
     * percentage uses float division: 512 of 2048 bytes gives 0.25 × 100 = 25. With 0 bytes and
     * a contentLength of 0 the division yields NaN, and the int cast turns that into 0.
     */
    private void dispatchProgress(final String url, final long bytesWritten, final long contentLength, final boolean done, final GlideException e) {

        // progressListener and progressCallback are read when the Runnable runs, not when it is
        // posted, so the listeners current at that moment receive the event.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int percent = (int) (bytesWritten * 1.0f / contentLength * 100);
                if (progressListener != null) {
                    progressListener.onDownloadProgress(url, bytesWritten, contentLength, done, e);
                }

                if (progressCallback != null) {
                    progressCallback.onProgress(percent, done, e);
                }
            }
        });

    }


    /**
     * Sets the image into iv and also reports the outcome to listener with the URL and the view;
     * failures are in addition logged under TAG.
     */
    @Override
    public void loadWithListener(Context context, final String url, final ImageView iv, final com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadListener listener) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onLoadSuccess(url, resource, iv);
                        // Returning false lets Glide still set the drawable into iv after the
                        // listener has been told; returning true would leave the view to the
                        // listener.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        listener.onLoadFailed(url, iv, e);
                        LogUtils.logException(TAG,e);
                        return false;
                    }
                })
                .into(iv);
    }


    /**
     * Loads a resource ID with disk caching off, so apart from memory-cache hits each load decodes
     * the resource again.
     */
    @Override
    public void loadResource(final Context context, int redId, ImageView iv) {
        GlideUtils.withContext(context).load(redId).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
    }


    /**
     * isDisk true turns disk caching off and isMemory true bypasses the memory cache; for example
     * isMemory true with isDisk false skips memory and caches on disk with AUTOMATIC.
     */
    @Override
    public void loadFragmentWithFlags(final Fragment fragment, String url, ImageView iv, boolean isMemory, boolean isDisk) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(isDisk ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(isMemory)
                .into(iv);
    }

    /**
     * Resumes the requests of the activity's provider that pauseActivity stopped.
     */
    @Override
    public void resumeActivity(Activity activity) {
        GlideUtils.withActivity(activity).resumeRequests();
    }

    /**
     * The caller's DiskCacheStrategy is used as given, with no other option set.
     */
    @Override
    public void loadActivityWithCacheStrategy(Activity activity, String url, DiskCacheStrategy diskCacheStrategy, ImageView iv) {
        loadRequest(url, GlideUtils.withActivity(activity))
                .diskCacheStrategy(diskCacheStrategy)
                .into(iv);
    }

    /**
     * Plain URL load in the fragment's provider with AUTOMATIC disk caching.
     */
    @Override
    public void showFragmentImage(Fragment fragment, String url, ImageView iv) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(iv);
    }


    /**
     * Requests the resource as a GIF, with disk caching off.
     */
    @Override
    public void loadFragmentResource(Fragment fragment, int redId, ImageView iv) {
        GlideUtils.withFragment(fragment).asGif().load(redId).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
    }

    /**
     * Delivers the drawable to callback instead of to a view. Only onResourceReady is overridden,
     * so callback hears of successes alone, and with a null callback the load still runs but
     * reports nothing.
     */
    @Override
    public void loadWithDrawableCallback(Context context, String url, int placeHolderId, final com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.DrawableCallback callback) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (callback != null) {
                            callback.onDrawableReady(resource);
                        }
                    }
                });
    }

    /**
     * Pauses the fragment provider's requests until resumeFragment is called.
     */
    @Override
    public void pauseFragment(Fragment fragment) {
        GlideUtils.withFragment(fragment).pauseRequests();
    }

    /**
     * listener.onLoadStarted is called synchronously before the request is built, so it runs on
     * the caller's thread ahead of any Glide callback, even a memory-cache hit. placeHolderId
     * serves as both placeholder and error drawable.
     */
    @Override
    public void loadWithStateListener(Context context, final String url, final ImageView iv, int placeHolderId, final com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadStateListener listener) {
        listener.onLoadStarted(url, iv);
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeHolderId)
                .error(placeHolderId)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onLoadSuccess(url, resource, iv);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        listener.onLoadFailed(url, iv, e);
                        return false;
                    }
                })
                .into(iv);
    }


    /**
     * Unlike the other progress loads, the request callbacks here remove the local progressTracker
     * rather than the field, so they unregister the exact tracker this call added even if a later
     * call has replaced registeredListener. The callback is stored and the tracker registered
     * before the request starts.
     */
    @Override
    public void loadActivityWithProgress(Activity activity, final String url, ImageView iv, int placeHolderId, int errorId, com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.ImageLoadCallback callback) {
        this.progressCallback = callback;


        // Copies the byte counts from ProgressManager into the shared fields and passes them on to
        // dispatchProgress.
        final DownloadProgressListener progressTracker = new DownloadProgressListener() {
            @Override
            public void onDownloadProgress(String imageUrl, long bytesRead, long totalBytes, boolean isFinish, GlideException e) {
                // Events whose total length is zero are dropped, which keeps zero out of the
                // percentage's divisor.
                if (totalBytes == 0) return;
                // Drops an event that repeats the last one: after 1024 of 4096 unfinished, a
                // second 1024 of 4096 unfinished is skipped, while 1024 of 4096 finished still
                // passes because the flag changed.
                if (currentProgress == bytesRead && done == isFinish) return;
                currentProgress = bytesRead;
                totalSize = totalBytes;
                done = isFinish;
                dispatchProgress(imageUrl, bytesRead, totalBytes, isFinish, e);
                if (isFinish) {
                    // this is the anonymous tracker, so it unregisters itself once the download
                    // reports it is finished.
                    ProgressManager.removeListener(this);
                }
            }
        };
        // Also stored in the shared field, where the other progress methods' request callbacks
        // look for the tracker to remove.
        registeredListener = progressTracker;

        ProgressManager.addListener(progressTracker);
        loadRequest(url, GlideUtils.withActivity(activity)).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions().placeholder(placeHolderId).error(errorId))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Sends a final done event built from the last stored counts; if the last
                        // event was 3072 of 4096, the callback gets 75 with done true.
                        dispatchProgress(url, currentProgress, totalSize, true, null);

                        // Removes the tracker here as well, so it goes even when it never saw a
                        // finishing event.
                        ProgressManager.removeListener(progressTracker);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                        // A failure also ends with done true, now carrying the GlideException to
                        // both listeners.
                        dispatchProgress(url, currentProgress, totalSize, true, e);

                        ProgressManager.removeListener(progressTracker);
                        return false;
                    }
                })
                .into(iv);
    }

    /**
     * The resource itself serves as placeholder and error drawable, and the corner options come
     * from roundedCornerOptions.
     */
    @Override
    public void loadResourceWithPlaceholder(final Context context, int redId, ImageView iv, int error) {
        GlideUtils.withContext(context).load(redId).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).apply(roundedCornerOptions(redId, redId, error)).into(iv);
    }

    /**
     * thumbnailUrl is used only as the error request: it loads when the main URL fails, not as a
     * preview beforehand.
     */
    @Override
    public void loadActivityThumbnail(Activity activity, String url, String thumbnailUrl, ImageView iv) {
        loadRequest(url, GlideUtils.withActivity(activity))
                .error(loadRequest(thumbnailUrl, GlideUtils.withActivity(activity)))
                .into(iv);
    }

    /**
     * onlyRetrieveFromCache makes Glide fail instead of fetching when the image is in neither the
     * memory nor the disk cache.
     */
    @Override
    public void displayImage(Context context, String url, ImageView iv) {
        loadRequest(url, GlideUtils.withContext(context))
                .onlyRetrieveFromCache(true)
                .into(iv);
    }


    /**
     * The request is started first, then progressListener is assigned and a new tracker
     * registered; the request callbacks read registeredListener when they fire and remove whatever
     * tracker it holds then. Disk caching is off.
     */
    @Override
    public void loadWithDownloadProgress(Context context, final String url, ImageView iv, int placeHolderId, int errorId, com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.DownloadProgressListener downloadProgressListener) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions().placeholder(placeHolderId).error(errorId))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Reports completion with done true from the last stored counts, even when
                        // the tracker never received a finishing event.
                        dispatchProgress(url, currentProgress, totalSize, true, null);

                        ProgressManager.removeListener(registeredListener);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                        dispatchProgress(url, currentProgress, totalSize, true, e);

                        ProgressManager.removeListener(registeredListener);
                        return false;
                    }
                })
                .into(iv);

        // Replaces any earlier progressListener for every later dispatch from this loader.
        this.progressListener = downloadProgressListener;


        // Same filtering as the tracker in loadActivityWithProgress: zero lengths and repeated
        // events are dropped, and the tracker removes itself on finish.
        registeredListener = new DownloadProgressListener() {
            @Override
            public void onDownloadProgress(String imageUrl, long bytesRead, long totalBytes, boolean isFinish, GlideException e) {
                if (totalBytes == 0) return;
                if (currentProgress == bytesRead && done == isFinish) return;
                currentProgress = bytesRead;
                totalSize = totalBytes;
                done = isFinish;
                dispatchProgress(imageUrl, bytesRead, totalBytes, isFinish, e);
                if (isFinish) {
                    ProgressManager.removeListener(this);
                }
            }
        };

        // From here the tracker stays registered until its own finish event or a request callback
        // removes it.
        ProgressManager.addListener(registeredListener);
    }

    /**
     * Resumes the fragment provider's requests that pauseFragment stopped.
     */
    @Override
    public void resumeFragment(Fragment fragment) {
        GlideUtils.withFragment(fragment).resumeRequests();
    }

    @Override
    public void loadWithPlaceholder(Context context, String url, ImageView iv, int placeHolderId) {
        // -1 means no placeholder or error image
        if (placeHolderId == -1) {
            // Calls load(url) on the provider directly rather than through loadRequest.
            GlideUtils.withContext(context).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(iv);
        } else {
            // The same drawable serves as placeholder and as error image.
            GlideUtils.withContext(context).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(placeHolderId).error(placeHolderId).into(iv);
        }
    }

    /**
     * disallowHardwareConfig keeps Glide from decoding into the hardware Bitmap config, so the
     * result's pixels stay readable from software code.
     */
    @Override
    public void loadFragmentImage(Fragment fragment, String url, final ImageView iv) {
        loadRequest(url, GlideUtils.withFragment(fragment))
                .disallowHardwareConfig()
                .into(iv);
    }

    /**
     * Same drawable as placeholder and error, plus the caller's BitmapTransformation, with
     * AUTOMATIC disk caching.
     */
    @Override
    public void loadTransformedWithError(Context context, String url, ImageView iv, int placeHolderId, BitmapTransformation transformation) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(bitmapTransformOptions(placeHolderId, placeHolderId, transformation))
                .into(iv);
    }

    /**
     * isCache true bypasses the memory cache and turns disk caching off; false uses both caches.
     * Only an error drawable is set, and listener is told of the outcome, with failures also
     * logged under TAG.
     */
    @Override
    public void loadFragmentWithStateListenerAndFlag(Fragment fragment, final String url, final ImageView iv, int placeHolderId, boolean isCache, final com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadStateListener listener) {
        loadRequest(url, GlideUtils.withFragment(fragment)).error(placeHolderId).skipMemoryCache(isCache)
                .diskCacheStrategy(isCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onLoadSuccess(url, resource, iv);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        listener.onLoadFailed(url, iv, e);
                        LogUtils.logException(TAG, e);
                        return false;
                    }
                })
                .into(iv);
    }


    /**
     * Resource load with AUTOMATIC disk caching, unlike loadResource, which turns disk caching
     * off.
     */
    @Override
    public void displayResource(Context context, int redId, ImageView iv) {
        GlideUtils.withContext(context).load(redId).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(iv);
    }


    /**
     * Returns the directory Glide uses for its default disk cache.
     */
    @Override
    public File getCacheDirectory(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Loads the full image and, alongside it, a copy scaled by the multiplier of the target size
     * that shows until the full image is ready.
     */
    @Override
    public void loadThumbnailScaled(Context context, String url, float thumbnailSizeMultiplier, ImageView iv) {
        // Written with negations so that NaN is caught too: 0.5 passes, while 1.5, -0.1 and NaN
        // throw, since every comparison with NaN is false.
        if (!(thumbnailSizeMultiplier >= 0.0f) || !(thumbnailSizeMultiplier <= 1.0f)) {
            throw new IllegalArgumentException("thumbnailSize 的值必须在0到1之间");
        }
        loadRequest(url, GlideUtils.withContext(context))
                .thumbnail(thumbnailSizeMultiplier)
                .into(iv);
    }


    /**
     * Fragment version of loadWithDownloadProgress in the same order: request first, then the
     * listener and a fresh tracker, with the callbacks removing whatever registeredListener holds
     * when they fire.
     */
    @Override
    public void loadFragmentWithDownloadProgress(Fragment fragment, final String url, ImageView iv, int placeHolderId, int errorId, com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.DownloadProgressListener downloadProgressListener) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions().placeholder(placeHolderId).error(errorId))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        dispatchProgress(url, currentProgress, totalSize, true, null);

                        ProgressManager.removeListener(registeredListener);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                        dispatchProgress(url, currentProgress, totalSize, true, e);

                        ProgressManager.removeListener(registeredListener);
                        return false;
                    }
                })
                .into(iv);

        this.progressListener = downloadProgressListener;


        registeredListener = new DownloadProgressListener() {
            @Override
            public void onDownloadProgress(String imageUrl, long bytesRead, long totalBytes, boolean isFinish, GlideException e) {
                if (totalBytes == 0) return;
                if (currentProgress == bytesRead && done == isFinish) return;
                currentProgress = bytesRead;
                totalSize = totalBytes;
                done = isFinish;
                dispatchProgress(imageUrl, bytesRead, totalBytes, isFinish, e);
                if (isFinish) {
                    ProgressManager.removeListener(this);
                }
            }
        };

        ProgressManager.addListener(registeredListener);
    }

    /**
     * error serves as both placeholder and error drawable, and transformation is applied as given,
     * with disk caching off.
     */
    @Override
    public void loadResourceTransformed(Context context, int redId, ImageView iv, Transformation transformation, int error) {
        GlideUtils.withContext(context).load(redId).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(transformOptions(error, error, transformation))
                .into(iv);
    }


    /**
     * Blocks the calling thread until Glide has decoded the image, so it belongs on a background
     * thread; on ExecutionException or InterruptedException it logs and returns null.
     */
    @Override
    public Bitmap loadImageAsBitmap(Context context, String url) {
        Bitmap bitmap = null;
        try {
            // SIZE_ORIGINAL decodes at the image's own dimensions, and ALL keeps both the fetched
            // data and the decoded result on disk.
            bitmap = GlideUtils.withContext(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (ExecutionException e) {
            LogUtils.logError(TAG, "getBitmapFromCache: ExecutionException:" + e.getMessage());
            e.printStackTrace();
        } catch (InterruptedException e) {
            LogUtils.logError(TAG, "getBitmapFromCache: InterruptedException:" + e.getMessage());
            e.printStackTrace();
        }
        // Still null when either exception was caught.
        return bitmap;
    }


    /**
     * override forces the decoded size to imageSize's width and height instead of the view's;
     * imageSize must not be null, as its getters are called directly.
     */
    @Override
    public void loadWithImageSize(Context context, String url, ImageView iv, int placeHolderId, final ImageSize imageSize) {
        loadRequest(url, GlideUtils.withContext(context))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeHolderId)
                .error(placeHolderId)
                .override(imageSize.getWidth(), imageSize.getHeight())
                .into(iv);
    }

    /**
     * Activity version of loadResourceTransformed: error as placeholder and error drawable, the
     * transformation as given, disk caching off.
     */
    @Override
    public void loadActivityResourceTransformed(Activity activity, int redId, ImageView iv, Transformation transformation, int error) {
        GlideUtils.withActivity(activity).load(redId).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(transformOptions(error, error, transformation))
                .into(iv);
    }

    /**
     * isCache true bypasses the memory cache and uses AUTOMATIC on disk; false uses the memory
     * cache and turns disk caching off.
     */
    @Override
    public void loadWithFlag(Context context, String url, ImageView iv, boolean isCache) {
        /**
         * isCache 默认为true代表缓存，当设置为false时候，将不会本地缓存，而是每次都缓存到内存中
         */
        loadRequest(url, GlideUtils.withContext(context)).skipMemoryCache(isCache).diskCacheStrategy(isCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE).into(iv);
    }

    /**
     * Delegates to clearMemory, so it carries the same main-thread rule.
     */
    public void trimMemory(Context context) {
        clearMemory(context);
    }

    /**
     * error serves as placeholder and error drawable and the transformation is applied, with disk
     * caching off.
     */
    @Override
    public void loadFragmentResourceTransformedWithPlaceholder(Fragment fragment, int redId, ImageView iv, int error, BitmapTransformation transformation) {
        GlideUtils.withFragment(fragment).load(redId).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(error)
                .error(error)
                .transform(transformation)
                .into(iv);
    }

    /**
     * Context version of loadFragmentImage, keeping a software Bitmap config.
     */
    @Override
    public void loadImage(Context context, String url, ImageView iv) {
        loadRequest(url, GlideUtils.withContext(context)).disallowHardwareConfig().into(iv);
    }

    /**
     * Resumes the context provider's requests that pauseRequests stopped.
     */
    @Override
    public void resumeRequests(Context context) {
        GlideUtils.withContext(context).resumeRequests();
    }

    /**
     * Applies only the transformation, with no placeholder or error drawable and disk caching off.
     */
    @Override
    public void loadFragmentResourceWithBitmapTransformation(Fragment fragment, int redId, ImageView iv, BitmapTransformation transformation) {
        GlideUtils.withFragment(fragment).load(redId).diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(transformation)
                .into(iv);
    }

    /**
     * Fragment version of loadTransformedWithError.
     */
    @Override
    public void loadFragmentTransformedWithError(Fragment fragment, String url, ImageView iv, int placeHolderId, BitmapTransformation transformation) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                apply(bitmapTransformOptions(placeHolderId, placeHolderId, transformation))
                .into(iv);
    }

    /**
     * Fragment version of loadWithProgress: the request starts first, then progressCallback is set
     * and a fresh tracker registered.
     */
    @Override
    public void loadFragmentWithProgress(Fragment fragment, final String url, ImageView iv, int placeHolderId, int errorId, com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.ImageLoadCallback callback) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions().placeholder(placeHolderId).error(errorId))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        dispatchProgress(url, currentProgress, totalSize, true, null);

                        ProgressManager.removeListener(registeredListener);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                        dispatchProgress(url, currentProgress, totalSize, true, e);

                        ProgressManager.removeListener(registeredListener);
                        return false;
                    }
                })
                .into(iv);

        this.progressCallback = callback;


        registeredListener = new DownloadProgressListener() {
            @Override
            public void onDownloadProgress(String imageUrl, long bytesRead, long totalBytes, boolean isFinish, GlideException e) {
                if (totalBytes == 0) return;
                if (currentProgress == bytesRead && done == isFinish) return;
                currentProgress = bytesRead;
                totalSize = totalBytes;
                done = isFinish;
                dispatchProgress(imageUrl, bytesRead, totalBytes, isFinish, e);
                if (isFinish) {
                    ProgressManager.removeListener(this);
                }
            }
        };

        ProgressManager.addListener(registeredListener);
    }


    /**
     * Context version of loadFragmentResourceTransformedWithPlaceholder.
     */
    @Override
    public void loadResourceTransformedWithPlaceholder(Context context, int redId, ImageView iv, int error, BitmapTransformation transformation) {
        GlideUtils.withContext(context).load(redId).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(error)
                .error(error)
                .transform(transformation)
                .into(iv);
    }

    /**
     * isCache true bypasses the memory cache and turns disk caching off, so each load fetches
     * again; false uses both caches. Only an error drawable is set.
     */
    @Override
    public void loadWithPlaceholderFlag(Context context, String url, ImageView iv, int placeHolder, boolean isCache) {
        loadRequest(url, GlideUtils.withContext(context)).error(placeHolder).skipMemoryCache(isCache)
                .diskCacheStrategy(isCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC).into(iv);
    }

    /**
     * thumbnailUrl loads only as the error fallback when url fails.
     */
    @Override
    public void loadFragmentThumbnail(Fragment fragment, String url, String thumbnailUrl, ImageView iv) {
        loadRequest(url, GlideUtils.withFragment(fragment))
                .error(loadRequest(thumbnailUrl, GlideUtils.withFragment(fragment)))
                .into(iv);
    }


    /**
     * The caller's DiskCacheStrategy is used as given.
     */
    @Override
    public void loadWithCacheStrategy(Context context, String url, DiskCacheStrategy diskCacheStrategy, ImageView iv) {
        loadRequest(url, GlideUtils.withContext(context))
                .diskCacheStrategy(diskCacheStrategy)
                .into(iv);
    }

    @Override
    public void loadFragmentWithTransition(Fragment fragment, String url, TransitionOptions transitionOptions, ImageView iv) {
        // A DrawableTransitionOptions fits the Drawable request from loadRequest; any other kind
        // goes to a Bitmap request, passed through the raw TransitionOptions type without a
        // compile-time check.
        if (transitionOptions instanceof DrawableTransitionOptions) {
            loadRequest(url, GlideUtils.withFragment(fragment))
                    .transition((DrawableTransitionOptions) transitionOptions)
                    .into(iv);
        } else {
            GlideUtils.withFragment(fragment)
                    .asBitmap()
                    .load(url)
                    .transition(transitionOptions)
                    .into(iv);
        }
    }

    /**
     * isSkipDiskCache true turns disk caching off, and isCache true bypasses the memory cache.
     */
    @Override
    public void loadActivityWithFlags(Activity activity, String url, ImageView iv, boolean isCache, boolean isSkipDiskCache) {
        loadRequest(url, GlideUtils.withActivity(activity)).diskCacheStrategy(isSkipDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(isCache)
                .into(iv);

    }

    /**
     * Applies circleCropOptions, so the image is circle-cropped, with placeHolderId as placeholder
     * and error drawable.
     */
    @Override
    public void loadWithError(Context context, String url, ImageView iv, int placeHolderId) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(circleCropOptions(placeHolderId, placeHolderId))
                .into(iv);
    }

    /**
     * Same as loadWithListener plus placeHolderId as placeholder and error drawable; failures are
     * not logged here.
     */
    @Override
    public void loadWithPlaceholderListener(Context context, final String url, final ImageView iv, int placeHolderId, final com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadListener listener) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(placeHolderId).error(placeHolderId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.onLoadSuccess(url, resource, iv);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                listener.onLoadFailed(url, iv, e);
                return false;
            }
        }).into(iv);
    }



    /**
     * With thumbSize 0 the thumbnail keeps its default size and the main request the default disk
     * strategy; any other value asks for a square thumbnail, 120 giving 120 by 120, and turns disk
     * caching off for the main image.
     */
    @Override
    public void loadActivityThumbnailWithSize(Activity activity, String url, String thumbnailUrl, int thumbSize, ImageView iv) {
        if (thumbSize == 0) {
            loadRequest(url, GlideUtils.withActivity(activity))
                    .thumbnail(loadRequest(thumbnailUrl, (GlideRequestProvider) Glide.with(activity)))
                    .into(iv);
        } else {
            loadRequest(url, GlideUtils.withActivity(activity)).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(loadRequest(thumbnailUrl, GlideUtils.withActivity(activity)).override(thumbSize))
                    .into(iv);
        }
    }

    /**
     * Context version of the percent-progress load: request started first, then progressCallback
     * set and a tracker registered; the callbacks send a final done event and remove the tracker
     * held in registeredListener.
     */
    @Override
    public void loadWithProgress(Context context, final String url, ImageView iv, int placeHolderId, int errorId, com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.ImageLoadCallback callback) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions().placeholder(placeHolderId).error(errorId))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        dispatchProgress(url, currentProgress, totalSize, true, null);

                        ProgressManager.removeListener(registeredListener);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                        dispatchProgress(url, currentProgress, totalSize, true, e);

                        ProgressManager.removeListener(registeredListener);
                        return false;
                    }
                })
                .into(iv);

        this.progressCallback = callback;


        registeredListener = new DownloadProgressListener() {
            @Override
            public void onDownloadProgress(String imageUrl, long bytesRead, long totalBytes, boolean isFinish, GlideException e) {
                if (totalBytes == 0) return;
                if (currentProgress == bytesRead && done == isFinish) return;
                currentProgress = bytesRead;
                totalSize = totalBytes;
                done = isFinish;
                dispatchProgress(imageUrl, bytesRead, totalBytes, isFinish, e);
                if (isFinish) {
                    ProgressManager.removeListener(this);
                }
            }
        };

        ProgressManager.addListener(registeredListener);
    }

    @Override
    public void clearMemoryCache(Context context) {


    }


    /**
     * Glide clears its disk cache only off the main thread, so the call runs in an AsyncTask; the
     * lint suppression covers the anonymous task holding on to context.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void clearDiskCache(final Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs on the AsyncTask worker thread; nothing is reported when it ends.
                Glide.get(context).clearDiskCache();
                return null;
            }
        }.execute();
    }

    /**
     * Same as loadResource but requested as a GIF.
     */
    @Override
    public void showResource(final Context context, int redId, ImageView iv) {
        GlideUtils.withContext(context).asGif()
                .load(redId).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
    }

    /**
     * Plain URL load with AUTOMATIC disk caching.
     */
    @Override
    public void showImage(final Context context, String url, ImageView iv) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(iv);
    }

    /**
     * Cancels any pending load for iv and lets Glide release what it had set there.
     */
    @Override
    public void clearImageView(Context context, ImageView iv) {
        GlideUtils.withContext(context).clear(iv);
    }

    /**
     * placeholderOptions plus a CircleCropTransformation.
     */
    public RequestOptions circleCropOptions(int placeholder, int error) {
        return placeholderOptions(placeholder, error).transform(new com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.transformations.CircleCropTransformation());
    }


    /**
     * Independently of the disk choice, isCache true bypasses the memory cache.
     */
    @Override
    public void loadWithFlags(Context context, String url, ImageView iv, boolean isCache, boolean isSkipDiskCache) {
        /**
         * 如果 isSkipDiskCache 为 true 则将不缓存 原始图片和最终的修改结果
         * 如果 isSkipDiskCache 为 false 则将使用AUTOMATIC 缓存存放结果
         */
        loadRequest(url, GlideUtils.withContext(context))
                .diskCacheStrategy(isSkipDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(isCache)
                .into(iv);
    }

    /**
     * Activity version of loadWithTransition.
     */
    @Override
    public void loadActivityWithTransition(Activity activity, String url, TransitionOptions transitionOptions, ImageView iv) {
        if (transitionOptions instanceof DrawableTransitionOptions) {
            loadRequest(url, GlideUtils.withActivity(activity))
                    .transition((DrawableTransitionOptions) transitionOptions)
                    .into(iv);
        } else {
            GlideUtils.withActivity(activity)
                    .asBitmap()
                    .load(url)
                    .transition(transitionOptions)
                    .into(iv);
        }
    }

    /**
     * DATA keeps only the fetched original on disk, so the circle crop is redone from it on each
     * load that misses the memory cache.
     */
    public void loadCircleCropIntoActivity(Activity activity, String url, ImageView iv, int placeHolderId) {
        loadRequest(url, GlideUtils.withActivity(activity)).diskCacheStrategy(DiskCacheStrategy.DATA).
                apply(circleCropOptions(placeHolderId, placeHolderId))
                .into(iv);
    }

    /**
     * Same drawable as placeholder and error, with the CornerTransformation from
     * roundedCornerOptions.
     */
    @Override
    public void loadRounded(Context context, String url, ImageView iv, int placeHolderId, int errorId) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(roundedCornerOptions(placeHolderId, placeHolderId, errorId))
                .into(iv);

    }

    /**
     * Fragment version of loadWithListener; failures reach listener without being logged.
     */
    @Override
    public void loadFragmentWithListener(Fragment fragment, final String url, final ImageView iv, final com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadListener listener) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onLoadSuccess(url, resource, iv);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        listener.onLoadFailed(url, iv, e);
                        return false;
                    }
                })
                .into(iv);
    }

    /**
     * Context version of the circle crop, with AUTOMATIC rather than DATA disk caching.
     */
    public void loadCircleCrop(Context context, String url, ImageView iv, int placeHolderId) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(circleCropOptions(placeHolderId, placeHolderId))
                .into(iv);
    }

    /**
     * Fragment version of displayImage: served from cache only, never fetched.
     */
    @Override
    public void displayFragmentImage(Fragment fragment, String url, final ImageView iv) {
        loadRequest(url, GlideUtils.withFragment(fragment))
                .onlyRetrieveFromCache(true)
                .into(iv);
    }

    /**
     * thumbnailUrl loads only as the error fallback when url fails.
     */
    @Override
    public void loadThumbnail(Context context, String url, String thumbnailUrl, ImageView iv) {
        loadRequest(url, GlideUtils.withContext(context))
                .error(loadRequest(thumbnailUrl, GlideUtils.withContext(context)))
                .into(iv);
    }

    /**
     * Fragment version of loadCircleCropIntoActivity, also with DATA disk caching.
     */
    public void loadCircleCropIntoFragment(Fragment fragment, String url, ImageView iv, int placeHolderId) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.DATA).
                apply(circleCropOptions(placeHolderId, placeHolderId))
                .into(iv);
    }

    /**
     * Fragment version of loadWithPlaceholderFlag: isCache true bypasses both caches.
     */
    @Override
    public void loadFragmentWithPlaceholderFlag(Fragment fragment, String url, ImageView iv, int placeHolderId, boolean isCache) {
        loadRequest(url, GlideUtils.withFragment(fragment)).error(placeHolderId).skipMemoryCache(isCache)
                .diskCacheStrategy(isCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC).into(iv);
    }

    /**
     * Fragment version of loadResourceTransformed.
     */
    @Override
    public void loadFragmentResourceTransformed(Fragment fragment, int redId, ImageView iv, Transformation transformation, int error) {
        GlideUtils.withFragment(fragment).load(redId).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(transformOptions(error, error, transformation))
                .into(iv);
    }

    /**
     * Activity resource load with disk caching off and no placeholder.
     */
    public void loadResourceIntoActivity(Activity activity, int redId, ImageView iv) {
        GlideUtils.withActivity(activity).load(redId).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
    }


    /**
     * Fragment version of loadWithImageSize.
     */
    @Override
    public void loadFragmentWithImageSize(final Fragment fragment, String url, final ImageView iv, int placeHolderId, final ImageSize imageSize) {
        loadRequest(url, GlideUtils.withFragment(fragment))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeHolderId)
                .error(placeHolderId)
                .override(imageSize.getWidth(), imageSize.getHeight())
                .into(iv);
    }


    @UiThread
    public void clearMemory(Context context) {
        GlideUtils.get(context).clearMemory();
    }

    /**
     * Same as loadTransformedWithError but with disk caching off.
     */
    @Override
    public void loadTransformedWithPlaceholder(Context context, final String url, ImageView iv, int placeHolderId, BitmapTransformation transformation) {
        loadRequest(url, GlideUtils.withContext(context))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(bitmapTransformOptions(placeHolderId, placeHolderId, transformation))
                .into(iv);

    }


    /**
     * Options come from roundedOptions, which applies a BlurTransformation; disk caching is off.
     */
    @Override
    public void loadFragmentWithPlaceholderAndError(Fragment fragment, final String url, ImageView iv, int placeHolderId, int errorId) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(roundedOptions(placeHolderId, placeHolderId, errorId))
                .into(iv);
    }

    /**
     * placeHolderId serves as placeholder and error drawable with any Transformation, under
     * AUTOMATIC disk caching.
     */
    @Override
    public void loadFragmentTransformed(Fragment fragment, String url, ImageView iv, int placeHolderId, Transformation transformation) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                apply(transformOptions(placeHolderId, placeHolderId, transformation))
                .into(iv);
    }

    /**
     * Activity version of displayImage: served from cache only.
     */
    @Override
    public void displayActivityImage(Activity activity, String url, ImageView iv) {
        loadRequest(url, GlideUtils.withActivity(activity))
                .onlyRetrieveFromCache(true)
                .into(iv);
    }

    /**
     * Fragment resource load with error doubling as placeholder, disk caching off.
     */
    @Override
    public void loadFragmentResourceWithPlaceholder(final Fragment fragment, int redId, ImageView iv, int error) {
        GlideUtils.withFragment(fragment).load(redId).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(error).error(error).into(iv);
    }

    /**
     * Activity version of loadTransformed.
     */
    @Override
    public void loadActivityTransformed(Activity activity, String url, ImageView iv, int placeHolderId, Transformation transformation) {
        loadRequest(url, GlideUtils.withActivity(activity)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                apply(transformOptions(placeHolderId, placeHolderId, transformation))
                .into(iv);
    }


    /**
     * Base of the option helpers: a fresh RequestOptions per call, so a transform chained onto it
     * affects only that caller's options.
     */
    public RequestOptions placeholderOptions(int placeholder, int error) {
        return new RequestOptions().placeholder(placeholder).error(error);
    }


    /**
     * Fragment resource load with disk caching off and no placeholder.
     */
    @Override
    public void displayFragmentResource(final Fragment fragment, int redId, ImageView iv) {
        GlideUtils.withFragment(fragment).load(redId).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
    }


    /**
     * Activity version of loadThumbnailScaled, with the same range check.
     */
    @Override
    public void loadActivityThumbnailScaled(Activity activity, String url, float thumbnailSizeMultiplier, ImageView iv) {
        if (!(thumbnailSizeMultiplier >= 0.0f) || !(thumbnailSizeMultiplier <= 1.0f)) {
            throw new IllegalArgumentException("thumbnailSize 的值必须在0到1之间");
        }
        loadRequest(url, GlideUtils.withActivity(activity))
                .thumbnail(thumbnailSizeMultiplier)
                .into(iv);
    }





    /**
     * Same as transformOptions but typed to Bitmap transformations.
     */
    public RequestOptions placeholderTransformOptions(int placeholder, int error, Transformation<Bitmap> bitmapTransformation) {
        return new RequestOptions().placeholder(placeholder).error(error).transform(bitmapTransformation);
    }


    /**
     * Any Transformation with placeHolderId as placeholder and error drawable, under AUTOMATIC
     * disk caching.
     */
    @Override
    public void loadTransformed(Context context, String url, ImageView iv, int placeHolderId, Transformation transformation) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                apply(transformOptions(placeHolderId, placeHolderId, transformation))
                .into(iv);
    }

    /**
     * Downloads into Glide's disk cache with no view, copies the file into the app's cache
     * directory under the URL's last path segment, then decodes it for the listener.
     */
    @Override
    public void loadWithListenerNoView(Context context, final String url, final com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadListener listener) {
        GlideUtils.withContext(context)
                .downloadOnly()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        LogUtils.logError("getBitmapFromUrl", "onLoadFailed" + e.getMessage());
                        // The URL is reported only when Glide's model is a String; otherwise an
                        // empty string goes out.
                        String imgUrl = "";
                        if (model instanceof String) {
                            imgUrl = (String) model;
                        }
                        listener.onLoadFailed(imgUrl, null, e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtils.logError("getBitmapFromUrl", "onResourceReady" + resource.getAbsolutePath());
                        try {
                            // The name starts at the last separator: a URL ending in
                            // /images/cat.png gives the cache directory path plus /cat.png. A URL
                            // with no separator makes substring(-1) throw, which the catch reports
                            // as a failure.
                            File destPath = new File(context.getCacheDir().getAbsolutePath() + url.substring(url.lastIndexOf(File.separatorChar)));
                            // If the copy throws, decoding is skipped and the exception goes to
                            // onLoadFailed.
                            FileUtils.copyFile(resource, destPath);
                            // Decodes Glide's cached file, not the copy just made.
                            Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                            // Success carries an empty URL and no view, as in preloadWithRetry.
                            listener.onLoadSuccess("", bitmapDrawable, null);
                        } catch (Exception e) {
                            listener.onLoadFailed("", null, e);
                        }
                        return false;
                    }
                })
                .preload();

    }

    /**
     * Takes a raw Transformation, so it accepts one for any resource type without a compile-time
     * check.
     */
    public RequestOptions transformOptions(int placeholder, int error, Transformation transformation) {
        return new RequestOptions().placeholder(placeholder).error(error).transform(transformation);
    }

    /**
     * Options from roundedOptions, a BlurTransformation, with disk caching off.
     */
    @Override
    public void loadResized(final Context context, String url, ImageView iv, int placeHolderId, int errorId) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(roundedOptions(placeHolderId, placeHolderId, errorId))
                .into(iv);
    }


    /**
     * Fragment load with placeHolderId as placeholder and error drawable, under AUTOMATIC disk
     * caching.
     */
    @Override
    public void loadFragmentWithError(Fragment fragment, String url, ImageView iv, int placeHolderId) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(placeHolderId).error(placeHolderId).into(iv);

    }


    /**
     * placeholderOptions plus the caller's BitmapTransformation.
     */
    public RequestOptions bitmapTransformOptions(int placeholder, int error, BitmapTransformation transformation) {
        return placeholderOptions(placeholder, error).transform(transformation);
    }

    /**
     * Applies a BlurTransformation with the given radius on top of placeholderOptions.
     */
    public RequestOptions roundedOptions(int placeholder, int error, int radius) {
        return placeholderOptions(placeholder, error).transform(new com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.transformations.BlurTransformation(radius));
    }

    /**
     * Context version of the transition load, with the same split between Drawable and Bitmap
     * requests.
     */
    @Override
    public void loadWithTransition(Context context, String url, TransitionOptions transitionOptions, ImageView iv) {
        if (transitionOptions instanceof DrawableTransitionOptions) {
            loadRequest(url, GlideUtils.withContext(context))
                    .transition((DrawableTransitionOptions) transitionOptions)
                    .into(iv);
        } else {
            GlideUtils.withContext(context)
                    .asBitmap()
                    .load(url)
                    .transition(transitionOptions)
                    .into(iv);
        }
    }


    /**
     * Context version of loadActivityThumbnailWithSize: 0 keeps default sizes, any other value
     * requests a square thumbnail and turns disk caching off for the main image.
     */
    @Override
    public void loadThumbnailWithSize(Context context, String url, String thumbnailUrl, int thumbSize, ImageView iv) {
        if (thumbSize == 0) {
            loadRequest(url, GlideUtils.withContext(context))
                    .thumbnail(loadRequest(thumbnailUrl, (GlideRequestProvider) Glide.with(context)))
                    .into(iv);
        } else {
            loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(loadRequest(thumbnailUrl, GlideUtils.withContext(context)).override(thumbSize))
                    .into(iv);
        }
    }

    /**
     * Pauses only the context provider's own requests; pauseAllRequests also covers its children.
     */
    @Override
    public void pauseRequests(Context context) {
        GlideUtils.withContext(context).pauseRequests();
    }

    /**
     * Pauses the loads of this context that are running or queued, including those of its child
     * request managers; resumeAllRequests starts them again.
     */
    @Override
    public void pauseAllRequests(Context context) {
        GlideUtils.withContext(context).pauseAllRequestsRecursive();
    }

    /**
     * Counterpart of pauseAllRequests, resuming the provider's requests and its children's.
     */
    @Override
    public void resumeAllRequests(Context context) {
        GlideUtils.withContext(context).resumeRequestsRecursive();
    }

    /**
     * Activity version of loadImage, keeping a software Bitmap config.
     */
    @Override
    public void loadActivityImage(Activity activity, String url, ImageView iv) {
        loadRequest(url, GlideUtils.withActivity(activity)).disallowHardwareConfig().into(iv);
    }

    /**
     * BorderTransformation with border size, color and radius on top of placeholderOptions.
     */
    public RequestOptions borderOptions(int placeholder, int error, int borderSize, int color, int radius) {
        return placeholderOptions(placeholder, error).transform(new com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.transformations.BorderTransformation(borderSize, color, radius));
    }


    /**
     * Runs the blocking download in an AsyncTask and hands a decoded Bitmap, or null on failure,
     * back to callback on the main thread.
     */
    @Override
    public void loadWithBitmapCallback(Context context, String url, com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.BitmapCallback callback) {
        new ImageDownloadTask(context, callback).execute(url);
    }
    /**
     * An inner, non-static class because doInBackground calls the loader's loadRequest.
     */
    private class ImageDownloadTask extends AsyncTask<String, Void, File> {
        private final Context context;
        private final com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.BitmapCallback callback;

        /**
         * Holds the context and callback for the task's lifetime.
         */
        public ImageDownloadTask(Context context, com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.BitmapCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * Waits on the worker thread for Glide to download the full original into its cache and
         * returns that file; any exception yields null.
         */
        @Override
        protected File doInBackground(String... params) {
            // Only the first URL passed to execute is used.
            String url = params[0];
            try {
                return loadRequest(url, (GlideRequestProvider) Glide.with(context))
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // A null file, from any download exception, reaches callback as a null bitmap.
            if (file == null) {
                if (callback != null) {
                    callback.onBitmapReady(null);
                }
            } else {
                String filePath = file.getPath();

                LogUtils.logError("path", filePath);
                // Decoding happens in onPostExecute, on the main thread; decodeFile returns null
                // for data it cannot decode, and callback receives that null as is.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                if (callback != null) {
                    callback.onBitmapReady(bitmap);
                }
            }



        }
    }

    /**
     * Fragment version of loadTransformedWithPlaceholder.
     */
    @Override
    public void loadFragmentTransformedWithPlaceholder(Fragment fragment, String url, ImageView iv, int placeHolderId, BitmapTransformation transformation) {
        loadRequest(url, GlideUtils.withFragment(fragment))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(bitmapTransformOptions(placeHolderId, placeHolderId, transformation))
                .into(iv);

    }

    /**
     * Fragment version of clearImageView.
     */
    @Override
    public void clearFragmentImage(Fragment fragment, ImageView iv) {
        GlideUtils.withFragment(fragment).clear(iv);
    }

    /**
     * Fragment load with AUTOMATIC disk caching where only the listener is added to the request.
     */
    @Override
    public void loadFragmentWithPlaceholderListener(Fragment fragment, final String url, final ImageView iv,  int placeHolderId, final com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadListener listener) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.onLoadSuccess(url, resource, iv);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                listener.onLoadFailed(url, iv, e);
                return false;
            }
        }).into(iv);
    }

    /**
     * Activity version of clearImageView.
     */
    @Override
    public void clearActivityImage(Activity activity, ImageView iv) {
        GlideUtils.withActivity(activity).clear(iv);
    }

    /**
     * Fragment version of loadRounded.
     */
    @Override
    public void loadFragmentRounded(Fragment fragment, final String url, ImageView iv, final int placeHolderId, int errorId) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(roundedCornerOptions(placeHolderId, placeHolderId, errorId))
                .into(iv);
    }

    /**
     * Options from roundedOptions, a BlurTransformation, with AUTOMATIC disk caching, unlike
     * loadResized, which turns disk caching off.
     */
    @Override
    public void loadWithPlaceholderAndError(final Context context, String url, ImageView iv, int placeHolderId, int errorId) {
        loadRequest(url, GlideUtils.withContext(context)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(roundedOptions(placeHolderId, placeHolderId, errorId))
                .into(iv);
    }

    /**
     * Fragment version of loadThumbnailWithSize.
     */
    @Override
    public void loadFragmentThumbnailWithSize(Fragment fragment, String url, String thumbnailUrl, int thumbSize, ImageView iv) {
        if (thumbSize == 0) {
            loadRequest(url, GlideUtils.withFragment(fragment))
                    .thumbnail(loadRequest(thumbnailUrl, (GlideRequestProvider) Glide.with(fragment)))
                    .into(iv);
        } else {
            loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(loadRequest(thumbnailUrl, GlideUtils.withFragment(fragment)).override(thumbSize))
                    .into(iv);
        }
    }

    /**
     * Fragment load with the caller's DiskCacheStrategy as given.
     */
    @Override
    public void loadFragmentWithCacheStrategy(Fragment fragment, String url, DiskCacheStrategy diskCacheStrategy, ImageView iv) {
        loadRequest(url, GlideUtils.withFragment(fragment))
                .diskCacheStrategy(diskCacheStrategy)
                .into(iv);
    }

    /**
     * Context resource load with only the transformation, disk caching off.
     */
    @Override
    public void loadResourceWithBitmapTransformation(Context context, int redId, ImageView iv, BitmapTransformation transformation) {
        GlideUtils.withContext(context).load(redId).diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(transformation)
                .into(iv);
    }

    /**
     * Blocks until Glide has downloaded the full original into its cache and returns that file, so
     * it belongs on a background thread; on any exception it prints the trace and returns null.
     */
    @Override
    public File getCachedFile(Context context, String url) {
        try {
            return loadRequest(url, (GlideRequestProvider) Glide.with(context))
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Context version of loadFragmentWithStateListenerAndFlag: isCache true bypasses both caches,
     * and failures are also logged under TAG.
     */
    @Override
    public void loadWithStateListenerAndFlag(Context context, final String url, final ImageView iv, int placeHolderId, boolean isCache, final com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadStateListener listener) {
        loadRequest(url, GlideUtils.withContext(context))
                .error(placeHolderId).skipMemoryCache(isCache)
                .diskCacheStrategy(isCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onLoadSuccess(url, resource, iv);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        listener.onLoadFailed(url, iv, e);
                        LogUtils.logException(TAG, e);
                        return false;
                    }
                }).into(iv);
    }


    /**
     * Circle-crops through circleCropOptions, with placeHolderId as placeholder and error
     * drawable.
     */
    @Override
    public void loadFragmentWithPlaceholder(Fragment fragment, String url, ImageView iv, int placeHolderId) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                apply(circleCropOptions(placeHolderId, placeHolderId))
                .into(iv);
    }


    /**
     * Blur through roundedOptions, under AUTOMATIC disk caching.
     */
    @Override
    public void loadFragmentResized(Fragment fragment, String url, ImageView iv, int placeHolderId, int errorId) {
        loadRequest(url, GlideUtils.withFragment(fragment)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(roundedOptions(placeHolderId, placeHolderId, errorId))
                .into(iv);

    }

    /**
     * Fragment version of loadThumbnailScaled, with the same range check.
     */
    @Override
    public void loadFragmentThumbnailScaled(Fragment fragment, String url, float thumbnailSizeMultiplier, ImageView iv) {
        if (!(thumbnailSizeMultiplier >= 0.0f) || !(thumbnailSizeMultiplier <= 1.0f)) {
            throw new IllegalArgumentException("thumbnailSize 的值必须在0到1之间");
        }
        loadRequest(url, GlideUtils.withFragment(fragment))
                .thumbnail(thumbnailSizeMultiplier)
                .into(iv);
    }

    /**
     * Pauses the activity provider's requests until resumeActivity is called.
     */
    @Override
    public void pauseActivity(Activity activity) {
        GlideUtils.withActivity(activity).pauseRequests();
    }

    /**
     * Context resource load with error doubling as placeholder, disk caching off.
     */
    @Override
    public void loadResourceWithError(Context context, int redId, ImageView iv, int error) {
        GlideUtils.withContext(context).load(redId).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(error).error(error).into(iv);
    }

    /**
     * Activity version of loadWithDownloadProgress: request first, then progressListener and a
     * fresh tracker registered with ProgressManager.
     */
    @Override
    public void loadActivityWithDownloadProgress(Activity activity, final String url, ImageView iv, int placeHolderId, int errorId, com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.DownloadProgressListener downloadProgressListener) {
        loadRequest(url, GlideUtils.withActivity(activity)).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions().placeholder(placeHolderId).error(errorId))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        dispatchProgress(url, currentProgress, totalSize, true, null);

                        ProgressManager.removeListener(registeredListener);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                        dispatchProgress(url, currentProgress, totalSize, true, e);

                        ProgressManager.removeListener(registeredListener);
                        return false;
                    }
                })
                .into(iv);

        this.progressListener = downloadProgressListener;


        registeredListener = new DownloadProgressListener() {
            @Override
            public void onDownloadProgress(String imageUrl, long bytesRead, long totalBytes, boolean isFinish, GlideException e) {
                if (totalBytes == 0) return;
                if (currentProgress == bytesRead && done == isFinish) return;
                currentProgress = bytesRead;
                totalSize = totalBytes;
                done = isFinish;
                dispatchProgress(imageUrl, bytesRead, totalBytes, isFinish, e);
                if (isFinish) {
                    ProgressManager.removeListener(this);
                }
            }
        };

        ProgressManager.addListener(registeredListener);
    }



}
