/*
 * Sends each image request to whichever ImageLoader2 implementation is installed at the moment of
 * the call, with the arguments forwarded as given. A lazily built shared instance holds one
 * mutable delegate field. setDelegate swaps that field in a fixed order: it pauses the outgoing
 * delegate for the given context, then stores the new one and clears its memory cache. On top of
 * the plain forwarding, private helpers map an integer image category to a placeholder drawable
 * and start the load through the facade's own loadWithPlaceholder family. Some public entry points
 * first prepend a fixed host to a relative path.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.BitmapCallback;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.DrawableCallback;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.ImageSize;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadListener;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener.LoadStateListener;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.DownloadProgressListener;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options.ImageLoadCallback;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Singleton facade over ImageLoader2. Interface calls are passed to the current delegate, which
 * starts as GlideImageLoader and can be swapped at runtime. With no delegate, void calls do
 * nothing and getters return null.
 */
public class ImageLoader implements ImageLoader2 {

    /**
     * Category codes accepted by the loadDefault family. Each code from 0 to 6 selects its own
     * placeholder drawable in the switch statements below.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PROJECT = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_COMMON = 3;
    public static final int TYPE_WECHAT_HEAD = 4;
    public static final int TYPE_STUDIO = 5;
    public static final int TYPE_CERTIFICATION = 6;

    /**
     * Code 7 shares the TYPE_VIDEO case and code 9 shares the TYPE_COMMON case in every switch, so
     * each gets the same drawable as its partner. Codes 8 and 10 match no case and reach the
     * default branch.
     */
    public static final int TYPE_VIDEO_ALT = 7; // 视频别名
    public static final int TYPE_RESERVED_8 = 8;
    public static final int TYPE_COMMON_ALT = 9; // 通用别名
    public static final int TYPE_RESERVED_10 = 10;

    /**
     * Source retention means this only lets lint warn when a call site passes an int outside these
     * eleven values. At runtime any int can reach the switches, and any value without a case,
     * including 8 and 10, goes to the default branch.
     */
    @IntDef({TYPE_VIDEO, TYPE_PROJECT, TYPE_LIVE, TYPE_COMMON,TYPE_WECHAT_HEAD, TYPE_STUDIO ,TYPE_CERTIFICATION,
            TYPE_VIDEO_ALT, TYPE_RESERVED_8, TYPE_COMMON_ALT, TYPE_RESERVED_10})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DefaultImageType {
    }

    /**
     * Volatile, so a thread that sees a non-null value through the unsynchronized first check in
     * getInstance also sees a fully constructed object.
     */
    private static volatile ImageLoader instance;
    /**
     * Every forwarding method checks this for null first, because setDelegate can leave it null.
     * Writes to it are not synchronized.
     */
    private ImageLoader2 delegate;

    /**
     * Private, so getInstance is the only way to obtain the facade. The delegate is assigned here,
     * so the facade can load images before any setDelegate call.
     */
    private ImageLoader() {
        //默认使用GlideImageLoader图片加载框架
        delegate = new GlideImageLoader();
    }

    /**
     * 设置图片加载代理，可由开发者自己实现ImageLoader2接口的方法，进行自定义框架替换
     */
    public void setDelegate(Context context,ImageLoader2 delegate) {
        // Pausing runs before the swap so that the outgoing delegate's requests for this context
        // are the ones paused. It is skipped when the same delegate is passed in again, since that
        // delegate stays installed.
        if (this.delegate != null && this.delegate != delegate) {
            this.delegate.pauseRequests(context);
        }
        // Only a different delegate is installed and has its memory cache cleared. Passing null
        // leaves the facade with no delegate, so later calls do nothing until a non-null delegate
        // is set.
        if (this.delegate != delegate) {
            this.delegate = delegate;
            if (delegate != null) {
                this.delegate.clearMemoryCache(context);
            }
        }
    }

    /**
     * Double-checked locking. The unlocked first test keeps later calls free of the monitor. The
     * second test inside the lock stops two threads that both saw null from each building an
     * instance: with two racing first callers, one creates the object and the other enters the
     * lock afterwards, finds it set and returns the same one.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearMemoryCache(Context context) {
    }

    /**
     * This pauseAllRequests/resumeAllRequests pair is separate from pauseRequests and
     * resumeRequests, and it is the latter that setDelegate calls on an outgoing delegate.
     */
    @Override
    public void pauseAllRequests(Context context) {
        if (delegate != null) {
            delegate.pauseAllRequests(context);
        }
    }

    /**
     * Picks a placeholder drawable from the category and starts a Context-scoped load through the
     * facade's own loadWithPlaceholder, so it also does nothing when no delegate is set. For
     * example, type 7 matches the TYPE_VIDEO_ALT label, runs the TYPE_VIDEO branch and loads
     * prefixUrlPath with play_video_default as placeholder.
     */
    private void loadDefaultImage(Context context, ImageView imageView, @DefaultImageType int type, String prefixUrlPath) {
        switch (type) {
            case TYPE_VIDEO:
            case TYPE_VIDEO_ALT:
                loadWithPlaceholder(context, prefixUrlPath, imageView, R.drawable.play_video_default);
                break;
            case TYPE_PROJECT:
                loadWithPlaceholder(context, prefixUrlPath, imageView, R.drawable.project_default);
                break;
            case TYPE_LIVE:
                loadWithPlaceholder(context, prefixUrlPath, imageView, R.drawable.live_default);
                break;
            case TYPE_COMMON:
            case TYPE_COMMON_ALT:
                loadWithPlaceholder(context, prefixUrlPath, imageView, R.drawable.bg_default_common);
                break;
            case TYPE_WECHAT_HEAD:
                loadWithPlaceholder(context, prefixUrlPath, imageView, R.drawable.wechat_default_head);
                break;
            case TYPE_STUDIO:
                loadWithPlaceholder(context, prefixUrlPath, imageView, R.drawable.studio_default);
                break;
            case TYPE_CERTIFICATION:
                loadWithPlaceholder(context, prefixUrlPath, imageView, R.drawable.certification_default);
                break;
            // Reached by 8, 10 and any int outside 0 to 10. The placeholder id -1 is handed on,
            // and what happens with it depends on the delegate's loadWithPlaceholder.
            default:
                loadWithPlaceholder(context, prefixUrlPath, imageView, -1);
                break;
        }
    }

    /**
     * Same category table as loadDefaultImage, but the listed categories go through
     * loadWithPlaceholderFlag so the boolean reaches the delegate along with the drawable id.
     */
    private void loadDefaultImageWithFlag(Context context, ImageView imageView, @DefaultImageType int type, String prefixUrlPath, boolean flag) {
        switch (type) {
            case TYPE_VIDEO:
            case TYPE_VIDEO_ALT:
                loadWithPlaceholderFlag(context, prefixUrlPath, imageView, R.drawable.play_video_default, flag);
                break;
            case TYPE_PROJECT:
                loadWithPlaceholderFlag(context, prefixUrlPath, imageView, R.drawable.project_default, flag);
                break;
            case TYPE_LIVE:
                loadWithPlaceholderFlag(context, prefixUrlPath, imageView, R.drawable.live_default, flag);
                break;
            case TYPE_COMMON:
            case TYPE_COMMON_ALT:
                loadWithPlaceholderFlag(context, prefixUrlPath, imageView, R.drawable.bg_default_common, flag);
                break;
            case TYPE_WECHAT_HEAD:
                loadWithPlaceholderFlag(context, prefixUrlPath, imageView, R.drawable.wechat_default_head, flag);
                break;
            case TYPE_STUDIO:
                loadWithPlaceholderFlag(context, prefixUrlPath, imageView, R.drawable.studio_default, flag);
                break;
            case TYPE_CERTIFICATION:
                loadWithPlaceholderFlag(context, prefixUrlPath, imageView, R.drawable.certification_default, flag);
                break;
            default:
                loadWithPlaceholder(context, prefixUrlPath, imageView, -1);
                break;
        }
    }

    /**
     * Fragment counterpart of loadDefaultImage. It uses the same category-to-drawable table, but
     * hands the fragment rather than a Context to loadFragmentWithPlaceholder.
     */
    private void loadFragmentDefaultImage(Fragment fragment, ImageView imageView, @DefaultImageType int type, String prefixUrlPath) {
        switch (type) {
            case TYPE_VIDEO:
            case TYPE_VIDEO_ALT:
                loadFragmentWithPlaceholder(fragment, prefixUrlPath, imageView, R.drawable.play_video_default);
                break;
            case TYPE_PROJECT:
                loadFragmentWithPlaceholder(fragment, prefixUrlPath, imageView, R.drawable.project_default);
                break;
            case TYPE_LIVE:
                loadFragmentWithPlaceholder(fragment, prefixUrlPath, imageView, R.drawable.live_default);
                break;
            case TYPE_COMMON:
            case TYPE_COMMON_ALT:
                loadFragmentWithPlaceholder(fragment, prefixUrlPath, imageView, R.drawable.bg_default_common);
                break;
            case TYPE_WECHAT_HEAD:
                loadFragmentWithPlaceholder(fragment, prefixUrlPath, imageView, R.drawable.wechat_default_head);
                break;
            case TYPE_STUDIO:
                loadFragmentWithPlaceholder(fragment, prefixUrlPath, imageView, R.drawable.studio_default);
                break;
            case TYPE_CERTIFICATION:
                loadFragmentWithPlaceholder(fragment, prefixUrlPath, imageView, R.drawable.certification_default);
                break;
            default:
                loadFragmentWithPlaceholder(fragment, prefixUrlPath, imageView, -1);
                break;
        }
    }

    /**
     * Fragment version that carries a flag. The listed categories forward it through
     * loadFragmentWithPlaceholderFlag, and loadFragmentDefaultWithFlag enters the table here.
     */
    private void loadFragmentDefaultImageWithFlag(Fragment fragment, ImageView imageView, @DefaultImageType int type, String prefixUrlPath, boolean flag) {
        switch (type) {
            case TYPE_VIDEO:
            case TYPE_VIDEO_ALT:
                loadFragmentWithPlaceholderFlag(fragment, prefixUrlPath, imageView, R.drawable.play_video_default, flag);
                break;
            case TYPE_PROJECT:
                loadFragmentWithPlaceholderFlag(fragment, prefixUrlPath, imageView, R.drawable.project_default, flag);
                break;
            case TYPE_LIVE:
                loadFragmentWithPlaceholderFlag(fragment, prefixUrlPath, imageView, R.drawable.live_default, flag);
                break;
            case TYPE_COMMON:
            case TYPE_COMMON_ALT:
                loadFragmentWithPlaceholderFlag(fragment, prefixUrlPath, imageView, R.drawable.bg_default_common, flag);
                break;
            case TYPE_WECHAT_HEAD:
                loadFragmentWithPlaceholderFlag(fragment, prefixUrlPath, imageView, R.drawable.wechat_default_head, flag);
                break;
            case TYPE_STUDIO:
                loadFragmentWithPlaceholderFlag(fragment, prefixUrlPath, imageView, R.drawable.studio_default, flag);
                break;
            case TYPE_CERTIFICATION:
                loadFragmentWithPlaceholderFlag(fragment, prefixUrlPath, imageView, R.drawable.certification_default, flag);
                break;
            default:
                loadFragmentWithPlaceholder(fragment, prefixUrlPath, imageView, -1);
                break;
        }
    }

    /**
     * 按类型加载默认图片，未列出的类型以 -1 作为占位图
     *
     * @param context
     * @param imageView
     * @param prefixUrlPath
     * @param type
     */
    public void loadDefault(Context context, final String prefixUrlPath, ImageView imageView,
                            @DefaultImageType int type) {
        // Only reorders the arguments: the public method takes the path before the view, while the
        // helper takes view, type and then path.
        loadDefaultImage(context, imageView, type, prefixUrlPath);
    }

    /**
     * The path is used exactly as given, with no host prepended. loadFragmentDefaultWithPrefix is
     * the variant that builds an absolute address first.
     */
    public void loadFragmentDefault(Fragment fragment, String prefixUrlPath, ImageView imageView, @DefaultImageType int type) {
        loadFragmentDefaultImage(fragment, imageView, type, prefixUrlPath);
    }

    /**
     * The boolean reaches the delegate's loadFragmentWithPlaceholderFlag for categories 0 to 7 and
     * 9. Every other code takes the default branch of the helper.
     */
    public void loadFragmentDefaultWithFlag(Fragment fragment, String prefixUrlPath, ImageView imageView, @DefaultImageType int type, boolean flag) {
        loadFragmentDefaultImageWithFlag(fragment, imageView, type, prefixUrlPath, flag);
    }

    /**
     * 在路径前拼接站点地址后按类型加载默认图片
     *
     * @param context
     * @param imageView
     * @param prefixUrlPath
     * @param type
     */
    public void loadDefaultWithPrefix(Context context, String prefixUrlPath, ImageView imageView, @DefaultImageType int type) {
        // Joins the fixed host and the path with File.separator, which is "/" on Android, after an
        // https scheme. For "img/a.png" the loaded string is the scheme and host followed by
        // "/img/a.png". A null path is joined as the text "null".
        loadDefaultImage(context, imageView, type, "https://www.study-portal.example" + File.separator + prefixUrlPath);
    }

    /**
     * Builds the same address as loadDefaultWithPrefix (fixed host, File.separator, then the path)
     * but starts a fragment-scoped load with it.
     */
    public void loadFragmentDefaultWithPrefix(Fragment fragment, String prefixUrlPath, ImageView imageView, @DefaultImageType int type) {
        loadFragmentDefaultImage(fragment, imageView, type, "https://www.study-portal.example" + File.separator + prefixUrlPath);
    }


    @Override
    public void loadWithFlags(Context context, String url, ImageView imageView, boolean withOverride, boolean setCacheable) {
        // Both booleans are forwarded in their original order. What they switch on or off is set
        // by the delegate's implementation.
        if (delegate != null) {
            delegate.loadWithFlags(context, url, imageView, withOverride, setCacheable);
        }
    }

    @Override
    public void loadActivityWithFlags(Activity activity, String url, ImageView imageView, boolean firstFlag, boolean secondFlag) {
        // Activity-scoped counterpart of loadWithFlags; the two booleans keep their order.
        if (delegate != null) {
            delegate.loadActivityWithFlags(activity, url, imageView, firstFlag, secondFlag);
        }
    }

    @Override
    public void displayFragmentImage(Fragment fragment, String url, ImageView imageView) {
        // The fragment is handed to the delegate unchanged. Any link between the request and the
        // fragment's lifecycle comes from the delegate, not from this facade.
        if (delegate != null) {
            delegate.displayFragmentImage(fragment, url, imageView);
        }
    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView) {
        // displayImage, loadImage and showImage take identical arguments, and each forwards to the
        // delegate method of the same name. They behave differently only if the delegate
        // implements them differently.
        if (delegate != null) {
            delegate.displayImage(context, url, imageView);
        }
    }

    /**
     * 加载图片，指定目标尺寸（宽，高）
     */
    @Override
    public void loadRounded(Context context, String url, ImageView imageView, int width, int height) {
        // No check is made here for zero or negative sizes, so such values reach the delegate
        // unchanged.
        if (delegate != null) {
            delegate.loadRounded(context, url, imageView, width, height);
        }
    }

    @Override
    public void loadResized(Context context, String url, ImageView imageView, int width, int height) {
        // Takes the same argument list as loadRounded but calls the delegate's loadResized, so the
        // two differ only inside the delegate.
        if (delegate != null) {
            delegate.loadResized(context, url, imageView, width, height);
        }
    }


    /**
     * 加载带占位符的图片
     */
    @Override
    public void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderResId) {
        // Every branch of loadDefaultImage ends here, including the -1 fallback. Replacing the
        // delegate therefore changes how those category defaults are loaded as well.
        if (delegate != null) {
            delegate.loadWithPlaceholder(context, url, imageView, placeholderResId);
        }
    }

    @Override
    public void loadWithError(Context context, String url, ImageView imageView, int resId) {
        // Unlike loadWithPlaceholder, the int resource id goes to the delegate's loadWithError.
        if (delegate != null) {
            delegate.loadWithError(context, url, imageView, resId);
        }
    }

    /**
     * 加载本地资源图片
     */
    @Override
    public void loadResource(Context context, int resourceId, ImageView imageView) {
        // Also the target of showResource, so the delegate's loadResource serves both facade
        // methods.
        if (delegate != null) {
            delegate.loadResource(context, resourceId, imageView);
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (delegate != null) {
            delegate.loadImage(context, url, imageView);
        }
    }

    @Override
    public void showImage(Context context, String url, ImageView imageView) {
        if (delegate != null) {
            delegate.showImage(context, url, imageView);
        }
    }

    @Override
    public void showFragmentImage(Fragment fragment, String url, ImageView imageView) {
        if (delegate != null) {
            // Fragment counterpart of showImage, forwarded to the delegate's showFragmentImage
            // with the same argument order.
            delegate.showFragmentImage(fragment, url, imageView);
        }
    }

    @Override
    public void displayResource(Context context, int resId, ImageView imageView) {
        if (delegate != null) {
            // Local-resource counterpart of displayImage: an int resource id stands where the URL
            // would be.
            delegate.displayResource(context, resId, imageView);
        }
    }

    @Override
    public void loadFragmentWithError(Fragment fragment, String url, ImageView imageView, int placeholderId) {
        if (delegate != null) {
            // The fourth int is named placeholderId here and is passed to the delegate's
            // loadFragmentWithError unchanged.
            delegate.loadFragmentWithError(fragment, url, imageView, placeholderId);
        }
    }

    /**
     * 加载图片到Fragment中的ImageView（带占位符）
     */
    @Override
    public void loadFragmentWithPlaceholder(Fragment fragment, String url, ImageView imageView, int placeholderId) {
        if (delegate != null) {
            // Target of every branch of loadFragmentDefaultImage, including its -1 fallback, and
            // of the default branch of loadFragmentDefaultImageWithFlag.
            delegate.loadFragmentWithPlaceholder(fragment, url, imageView, placeholderId);
        }
    }

    @Override
    public void loadFragmentWithPlaceholderFlag(Fragment fragment, String url, ImageView imageView, int placeholderId, boolean flag) {
        if (delegate != null) {
            // Reached from the listed categories of loadFragmentDefaultImageWithFlag, with the
            // flag passed through as the last argument.
            delegate.loadFragmentWithPlaceholderFlag(fragment, url, imageView, placeholderId, flag);
        }
    }

    @Override
    public void loadFragmentWithPlaceholderAndError(Fragment fragment, String url, ImageView imageView, int width, int height) {
        if (delegate != null) {
            // Takes no resource ids, only a width and a height, and forwards those two ints as
            // given.
            delegate.loadFragmentWithPlaceholderAndError(fragment, url, imageView, width, height);
        }
    }

    @Override
    public void loadFragmentTransformedWithError(Fragment fragment, String url, ImageView imageView, int placeholderResId, BitmapTransformation transform) {
        if (delegate != null) {
            // The BitmapTransformation object is passed by reference; the facade itself neither
            // copies nor inspects it.
            delegate.loadFragmentTransformedWithError(fragment, url, imageView, placeholderResId, transform);
        }
    }

    @Override
    public void loadFragmentTransformedWithPlaceholder(Fragment fragment, String url, ImageView imageView, int placeholderResId, BitmapTransformation transform) {
        if (delegate != null) {
            // Same argument list as loadFragmentTransformedWithError, forwarded to a different
            // delegate method.
            delegate.loadFragmentTransformedWithPlaceholder(fragment, url, imageView, placeholderResId, transform);
        }
    }

    @Override
    public void loadResourceWithBitmapTransformation(Context context, int resId, ImageView imageView, BitmapTransformation transform) {
        if (delegate != null) {
            // Resource-id counterpart of the URL-based transformed loads. It takes no placeholder
            // id.
            delegate.loadResourceWithBitmapTransformation(context, resId, imageView, transform);
        }
    }

    @Override
    public Bitmap loadImageAsBitmap(Context context, String url) {
        // Returns null when no delegate is installed, as getCacheDirectory and getCachedFile do, so
        // callers must handle null.
        if (delegate != null) {
            return delegate.loadImageAsBitmap(context, url);
        }
        return null;
    }

    @Override
    public File getCacheDirectory(Context context) {
        if (delegate != null) {
            // Returns the delegate's result as is, so a null here can come either from the
            // delegate itself or from having no delegate.
            return delegate.getCacheDirectory(context);
        }
        return null;
    }

    /**
     * Calls the delegate's clearMemoryCache. The facade's own clearMemoryCache does not forward,
     * so this is the method that reaches the delegate's memory cache.
     */
    public void trimMemory(Context context) {
        if (delegate != null) {
            delegate.clearMemoryCache(context);
        }
    }

    @Override
    public void clearDiskCache(Context context) {
        if (delegate != null) {
            // The facade adds no threading. The delegate's clearDiskCache runs on whatever thread
            // calls this method.
            delegate.clearDiskCache(context);
        }
    }

    @Override
    public File getCachedFile(Context context, String url) {
        if (delegate != null) {
            // With a delegate installed, its result for this URL is returned unchanged; that
            // result may itself be null.
            return delegate.getCachedFile(context, url);
        }
        return null;
    }

    @Override
    public void pauseRequests(Context context) {
        if (delegate != null) {
            // setDelegate also calls this on the outgoing delegate, before the new one is stored.
            delegate.pauseRequests(context);
        }
    }

    @Override
    public void loadWithListener(Context context, String url, ImageView imageView, LoadListener listener) {
        // The listener is passed on as is. When no delegate is installed it is never called, so a
        // caller waiting on it gets no callback at all.
        if (delegate != null)
            delegate.loadWithListener(context, url, imageView, listener);
    }

    @Override
    public void loadWithListenerNoView(Context context, String url, LoadListener listener) {
        if (delegate != null) {
            // There is no ImageView argument, so the listener is the only way the outcome can come
            // back to the caller.
            delegate.loadWithListenerNoView(context, url, listener);
        }
    }

    @Override
    public void loadFragmentWithListener(Fragment fragment, String url, ImageView imageView, LoadListener listener) {
        if (delegate != null) {
            // Fragment-scoped version of loadWithListener, with the same rule that no delegate
            // means no callback.
            delegate.loadFragmentWithListener(fragment, url, imageView, listener);
        }
    }

    @Override
    public void loadWithPlaceholderListener(Context context, String url, ImageView view, int placeholderResId, LoadListener listener) {
        if (delegate != null) {
            // Combines a placeholder id with a listener; both reach the delegate unchanged and in
            // this order.
            delegate.loadWithPlaceholderListener(context, url, view, placeholderResId, listener);
        }
    }

    @Override
    public void loadWithDrawableCallback(Context context, String url, int size, DrawableCallback listener) {
        if (delegate != null) {
            // No ImageView: a single int size and a DrawableCallback go to the delegate. With no
            // delegate the callback is never invoked.
            delegate.loadWithDrawableCallback(context, url, size, listener);
        }
    }

    @Override
    public void loadWithImageSize(Context context, String url, ImageView imageView, int placeholderResId, ImageSize customSizeListener) {
        if (delegate != null) {
            // The ImageSize argument is forwarded together with the placeholder id; no size is
            // computed or checked in the facade.
            delegate.loadWithImageSize(context, url, imageView, placeholderResId, customSizeListener);
        }
    }

    @Override
    public void loadWithProgress(Context context, String url, ImageView imageView, int width, int height, ImageLoadCallback callback) {
        if (delegate != null) {
            // With no delegate the ImageLoadCallback receives nothing, so UI that waits on it for
            // a final state never gets one.
            delegate.loadWithProgress(context, url, imageView, width, height, callback);
        }
    }

    @Override
    public void loadWithDownloadProgress(Context context, String url, ImageView imageView, int width, int height, DownloadProgressListener listener) {
        if (delegate != null) {
            // Width and height come before the DownloadProgressListener and are forwarded without
            // validation.
            delegate.loadWithDownloadProgress(context, url, imageView, width, height, listener);
        }
    }

    @Override
    public void loadFragmentRounded(Fragment fragment, String url, ImageView imageView, int placeholderId, int errorId) {
        if (delegate != null) {
            // Takes placeholder and error resource ids, unlike the Context loadRounded, which
            // takes a width and height.
            delegate.loadFragmentRounded(fragment, url, imageView, placeholderId, errorId);
        }
    }

    @Override
    public void loadFragmentWithDownloadProgress(Fragment fragment, String url, ImageView imageView, int placeholderResId, int errorResId, DownloadProgressListener progressListener ) {
        if (delegate != null) {
            // Unlike loadWithDownloadProgress, this fragment variant takes placeholder and error
            // ids in place of a width and height.
            delegate.loadFragmentWithDownloadProgress(fragment, url, imageView, placeholderResId, errorResId, progressListener);
        }
    }

    /**
     * 按指定缓存策略加载Fragment图片
     */
    @Override
    public void loadFragmentWithCacheStrategy(Fragment fragment, String url, DiskCacheStrategy strategy, ImageView imageView) {
        if (delegate != null) {
            // DiskCacheStrategy is a Glide type, so any delegate must accept it even if it loads
            // images another way. The strategy comes before the view in the argument list.
            delegate.loadFragmentWithCacheStrategy(fragment, url, strategy, imageView);
        }
    }

    @Override
    public void loadFragmentThumbnail(Fragment fragment, String thumbnailUrl, String fullSizeUrl, ImageView imageView) {
        if (delegate != null) {
            // Two Strings are forwarded in order, thumbnail first and full-size second. The
            // compiler cannot catch them being swapped at a call site.
            delegate.loadFragmentThumbnail(fragment, thumbnailUrl, fullSizeUrl, imageView);
        }
    }

    /**
     * 按指定缓存策略加载图片
     */
    @Override
    public void loadWithCacheStrategy(Context context, String url, DiskCacheStrategy strategy, ImageView imageView) {
        if (delegate != null) {
            delegate.loadWithCacheStrategy(context, url, strategy, imageView);
        }
    }

    @Override
    public void loadThumbnailWithSize(Context context, String thumbnailUrl, String originalUrl, int thumbnailSize, ImageView imageView) {
        if (delegate != null) {
            // The int thumbnailSize sits between the two URLs and the view and is forwarded
            // unchanged.
            delegate.loadThumbnailWithSize(context, thumbnailUrl, originalUrl, thumbnailSize, imageView);
        }
    }

    @Override
    public void loadActivityThumbnailWithSize(Activity activity, String thumbnailUrl, String originalUrl, int thumbnailSize, ImageView imageView) {
        if (delegate != null) {
            // Activity-scoped twin of loadThumbnailWithSize with the same argument order.
            delegate.loadActivityThumbnailWithSize(activity, thumbnailUrl, originalUrl, thumbnailSize, imageView);
        }
    }

    @Override
    public void loadFragmentWithStateListenerAndFlag(Fragment fragment, String url, ImageView imageView, int targetWidth, boolean forceDownload, LoadStateListener listener) {
        if(delegate != null){
            // The int is a target width and the boolean is forceDownload. Both reach the delegate
            // in that order, with the LoadStateListener last.
            delegate.loadFragmentWithStateListenerAndFlag(fragment,url,imageView,targetWidth,forceDownload,listener);
        }
    }

    @Override
    public void loadWithStateListener(Context context, String url, ImageView imageView, int width, LoadStateListener listener) {
       if(delegate != null) {
           // Context variant with only a width and no boolean.
           delegate.loadWithStateListener(context, url, imageView, width , listener);
       }
    }

    @Override
    public void loadWithStateListenerAndFlag(Context context, String url, ImageView imageView, int width, boolean isSetting, LoadStateListener stateListener) {
       if (delegate != null){
           // Adds the isSetting boolean between the width and the listener of
           // loadWithStateListener.
           delegate.loadWithStateListenerAndFlag(context, url, imageView, width, isSetting, stateListener);
       }
    }

    @Override
    public void loadThumbnail(Context context, String thumbnailUrl, String originalUrl, ImageView imageView) {
        if (delegate != null) {
            // As in the other thumbnail calls, the thumbnail URL comes before the original URL.
            delegate.loadThumbnail(context, thumbnailUrl, originalUrl, imageView);
        }
    }

    /**
     * 从Activity加载图片
     */
    @Override
    public void loadActivityImage(Activity activity, String url, ImageView imageView) {
        if (delegate != null) {
            // loadActivityImage and displayActivityImage take the same arguments but forward to
            // different delegate methods.
            delegate.loadActivityImage(activity, url, imageView);
        }
    }

    @Override
    public void loadFragmentImage(Fragment fragment, String url, ImageView imageView) {
        if (delegate != null) {
            delegate.loadFragmentImage(fragment, url, imageView);
        }
    }

    /**
     * 带回调的Bitmap加载
     */
    @Override
    public void loadWithBitmapCallback(Context context, String url, BitmapCallback bitmapCallback) {
        if (delegate != null) {
            // Returns nothing, so the bitmap can only arrive through the callback, unlike
            // loadImageAsBitmap. With no delegate the callback is not invoked.
            delegate.loadWithBitmapCallback(context, url, bitmapCallback);
        }
    }

    @Override
    public void displayActivityImage(android.app.Activity activity, java.lang.String url, android.widget.ImageView imageView) {
        if (delegate != null) {
            // The fully qualified types resolve to the same Activity, String and ImageView
            // imported for the rest of the class.
            delegate.displayActivityImage(activity, url, imageView);
        }
    }

    @Override
    public void loadFragmentWithTransition(Fragment fragment, String resourceUrl, TransitionOptions transitionOptions, ImageView imageView) {
        if (delegate != null) {
            // TransitionOptions is used without a type argument, so the facade performs no generic
            // check on it.
            delegate.loadFragmentWithTransition(fragment, resourceUrl, transitionOptions, imageView);
        }
    }

    @Override
    public void loadActivityWithTransition(Activity activity, String url, TransitionOptions transitionOptions, ImageView imageView) {
        if (delegate != null) {
            delegate.loadActivityWithTransition(activity, url, transitionOptions, imageView);
        }
    }

    @Override
    public void loadFragmentResourceTransformedWithPlaceholder(Fragment fragment, int resourceId, ImageView imageView, int placeholderResId, BitmapTransformation transform) {
        if (delegate != null) {
            // Resource-id variant with the placeholder id before the BitmapTransformation,
            // forwarded in that order.
            delegate.loadFragmentResourceTransformedWithPlaceholder(fragment, resourceId, imageView, placeholderResId, transform);
        }
    }

    @Override
    public void loadResourceTransformedWithPlaceholder(Context context, int resourceId, ImageView imageView, int placeHolder, BitmapTransformation transform) {
        if (delegate != null) {
            // Context twin of loadFragmentResourceTransformedWithPlaceholder.
            delegate.loadResourceTransformedWithPlaceholder(context, resourceId, imageView, placeHolder, transform);
        }
    }

    /**
     * 清除Fragment中的ImageView内容
     */
    @Override
    public void clearFragmentImage(Fragment fragment, ImageView imageView) {
        if (delegate != null) {
            // Clear calls take no URL; only the view and its owner reach the delegate.
            delegate.clearFragmentImage(fragment, imageView);
        }
    }

    /**
     * 清除Activity中的ImageView内容
     */
    @Override
    public void clearActivityImage(Activity activity, ImageView imageView) {
        if (delegate != null) {
            delegate.clearActivityImage(activity, imageView);
        }
    }

    @Override
    public void clearImageView(Context context, ImageView imageView) {
        if (delegate != null) {
            // Context-scoped clear, alongside the Fragment and Activity versions above.
            delegate.clearImageView(context, imageView);
        }
    }

    @Override
    public void loadTransformedWithError(Context context, String resourceUrl, ImageView imageView, int placeholderResId, BitmapTransformation transformedTransition) {
        if (delegate != null) {
            delegate.loadTransformedWithError(context, resourceUrl, imageView, placeholderResId, transformedTransition);
        }
    }

    @Override
    public void loadTransformedWithPlaceholder(Context context, String url, ImageView imageView, int placeholderResId, BitmapTransformation transform) {
        if (delegate != null) {
            delegate.loadTransformedWithPlaceholder(context, url, imageView, placeholderResId, transform);
        }
    }

    @Override
    public void loadTransformed(Context context, String url, ImageView imageView, int placeholderResId, Transformation transformation) {
        if (delegate != null) {
            // Accepts the general Transformation type rather than BitmapTransformation, with the
            // placeholder id before it.
            delegate.loadTransformed(context, url, imageView, placeholderResId, transformation);
        }
    }

    @Override
    public void loadFragmentTransformed(Fragment fragment, String url, ImageView imageView, int placeholderResId, Transformation transformation) {
        if (delegate != null) {
            delegate.loadFragmentTransformed(fragment, url, imageView, placeholderResId, transformation);
        }
    }

    @Override
    public void loadActivityTransformed(Activity activity, String url, ImageView imageView, int placeholderResId, Transformation transformation) {
        if (delegate != null) {
            delegate.loadActivityTransformed(activity, url, imageView, placeholderResId, transformation);
        }
    }

    @Override
    public void loadActivityWithProgress(Activity activity, String url, ImageView imageView, int placeholderResId, int errorResId, ImageLoadCallback progressCallback) {
        if (delegate != null) {
            // The Activity variant takes placeholder and error ids, while the Context and Fragment
            // loadWithProgress variants take a width and height.
            delegate.loadActivityWithProgress(activity, url, imageView, placeholderResId, errorResId, progressCallback);
        }
    }


    /**
     * 按指定缓存策略加载Activity图片
     */
    @Override
    public void loadActivityWithCacheStrategy(Activity activity, String url, DiskCacheStrategy cacheStrategy, ImageView imageView) {
        if (delegate != null) {
            delegate.loadActivityWithCacheStrategy(activity, url, cacheStrategy, imageView);
        }
    }

    @Override
    public void loadActivityThumbnail(Activity activity, String thumbnailUrl, String originalUrl, ImageView imageView) {
        if (delegate != null) {
            delegate.loadActivityThumbnail(activity, thumbnailUrl, originalUrl, imageView);
        }
    }

    @Override
    public void loadWithPlaceholderFlag(Context context, String url, ImageView imageView, int placeholderResId, boolean flag) {
        if (delegate != null) {
            // Target of the listed branches of loadDefaultImageWithFlag.
            delegate.loadWithPlaceholderFlag(context, url, imageView, placeholderResId, flag);
        }
    }

    @Override
    public void loadFragmentThumbnailScaled(Fragment fragment, String url, float scaleFactor, ImageView imageView) {
        if (delegate != null) {
            // The float scaleFactor is passed unchanged; no range check happens in the facade.
            delegate.loadFragmentThumbnailScaled(fragment, url, scaleFactor, imageView);
        }
    }

    @Override
    public void loadThumbnailScaled(Context context, String thumbnailUrl, float scaleFactor, ImageView imageView) {
        if (delegate != null) {
            delegate.loadThumbnailScaled(context, thumbnailUrl, scaleFactor, imageView);
        }
    }

    @Override
    public void loadActivityThumbnailScaled(Activity activity, String thumbnailUrl, float scaleFactor, ImageView imageView) {
        if (delegate != null) {
            delegate.loadActivityThumbnailScaled(activity, thumbnailUrl, scaleFactor, imageView);
        }
    }

    @Override
    public void displayFragmentResource(Fragment fragment, int resourceId, ImageView imageView) {
        if (delegate != null) {
            // loadFragmentResource also reaches the delegate through this method, so the
            // delegate's displayFragmentResource serves both facade calls.
            delegate.displayFragmentResource(fragment, resourceId, imageView);
        }
    }

    @Override
    public void loadFragmentThumbnailWithSize(Fragment fragment, String thumbnailUrl, String originalUrl, int thumbnailSize, ImageView imageView) {
        if (delegate != null) {
            delegate.loadFragmentThumbnailWithSize(fragment, thumbnailUrl, originalUrl, thumbnailSize, imageView);
        }
    }

    @Override
    public void loadActivityResourceTransformed(Activity activity, int resourceId, ImageView imageView, Transformation transformation, int placeholderResId) {
        if (delegate != null) {
            // Here the Transformation comes before the placeholder id, the reverse of
            // loadTransformed, and the facade keeps that order when forwarding.
            delegate.loadActivityResourceTransformed(activity, resourceId, imageView, transformation, placeholderResId);
        }
    }

    @Override
    public void loadResourceTransformed(Context context, int resourceId, ImageView imageView, Transformation transformation, int placeholderResId) {
        if (delegate != null) {
            delegate.loadResourceTransformed(context, resourceId, imageView, transformation, placeholderResId);
        }
    }

    @Override
    public void loadFragmentResized(Fragment fragment, String url, ImageView imageView, int width, int height) {
        if (delegate != null) {
            // Fragment counterpart of loadResized; width and height are forwarded in that order.
            delegate.loadFragmentResized(fragment, url, imageView, width, height);
        }
    }

    @Override
    public void loadFragmentResourceWithBitmapTransformation(Fragment fragment, int resourceId, ImageView imageView, BitmapTransformation transitionFactory) {
        if (delegate != null) {
            // The BitmapTransformation parameter is named transitionFactory here and is passed
            // through unchanged.
            delegate.loadFragmentResourceWithBitmapTransformation(fragment, resourceId, imageView, transitionFactory);
        }
    }

    @Override
    public void loadFragmentResourceTransformed(Fragment fragment, int resourceId, ImageView imageView, Transformation transformation, int placeholderResId) {
        if (delegate != null) {
            delegate.loadFragmentResourceTransformed(fragment, resourceId, imageView, transformation, placeholderResId);
        }
    }

    /**
     * Resumes the requests for this context that pauseRequests paused.
     */
    @Override
    public void resumeRequests(Context context) {
        // Goes to the delegate installed now. Requests that setDelegate paused on a replaced
        // delegate are not resumed through this call.
        if (delegate != null) {
            delegate.resumeRequests(context);
        }
    }

    @Override
    public void resumeAllRequests(Context context) {
        if (delegate != null) {
            // Counterpart of pauseAllRequests, also sent only to the current delegate.
            delegate.resumeAllRequests(context);
        }
    }

    @Override
    public void resumeActivity(Activity activity) {
        // Pairs with pauseActivity. Both go to the delegate installed at call time, so a swap
        // between the two calls leaves the earlier pause on the old delegate.
        if (delegate != null) {
            delegate.resumeActivity(activity);
        }
    }

    @Override
    public void pauseActivity(Activity activity) {
        if (delegate != null) {
            // Passes the Activity itself rather than a Context to the delegate.
            delegate.pauseActivity(activity);
        }
    }

    @Override
    public void resumeFragment(Fragment fragment) {
        if (delegate != null) {
            // Fragment pair of resumeActivity, with the same rule about delegate swaps between the
            // pause and the resume.
            delegate.resumeFragment(fragment);
        }
    }

    @Override
    public void pauseFragment(Fragment fragment) {
        if (delegate != null) {
            delegate.pauseFragment(fragment);
        }
    }

    @Override
    public void loadFragmentWithFlags(Fragment fragment, String url, ImageView imageView, boolean enableMemoryCache, boolean enableDiskCache) {
        if (delegate != null) {
            // The two booleans are named enableMemoryCache and enableDiskCache and are forwarded
            // in that order.
            delegate.loadFragmentWithFlags(fragment, url, imageView, enableMemoryCache, enableDiskCache);
        }
    }

    @Override
    public void loadWithFlag(Context context, String url, ImageView imageView, boolean syncOperation) {
        if (delegate != null) {
            // The single boolean is named syncOperation here and is passed through unchanged.
            delegate.loadWithFlag(context, url, imageView, syncOperation);
        }
    }

    @Override
    public void loadWithTransition(Context context, String url, TransitionOptions transitionOptions, ImageView imageView) {
        if (delegate != null) {
            // Context twin of loadFragmentWithTransition, with the same raw TransitionOptions
            // argument.
            delegate.loadWithTransition(context, url, transitionOptions, imageView);
        }
    }

    @Override
    public void loadResourceWithPlaceholder(Context context, int resourceId, ImageView imageView, int transitionDuration) {
        if (delegate != null) {
            // The fourth int is named transitionDuration here and goes to the delegate as its
            // fourth argument unchanged.
            delegate.loadResourceWithPlaceholder(context, resourceId, imageView, transitionDuration);
        }
    }

    @Override
    public void loadResourceWithError(Context context, int resourceId, ImageView imageView, int resId) {
        if (delegate != null) {
            // The second resource id follows the view and is forwarded to the delegate's
            // loadResourceWithError.
            delegate.loadResourceWithError(context, resourceId, imageView, resId);
        }
    }

    @Override
    public void loadFragmentResourceWithPlaceholder(Fragment fragment, int resourceId, ImageView imageView, int resId) {
        if (delegate != null) {
            // Fragment-scoped resource load; both ints keep their order.
            delegate.loadFragmentResourceWithPlaceholder(fragment, resourceId, imageView, resId);
        }
    }

    @Override
    public void loadFragmentWithPlaceholderListener(Fragment fragment, String url, ImageView imageView, int placeholderResId, LoadListener listener) {
        if (delegate != null) {
            // Fragment counterpart of loadWithPlaceholderListener; with no delegate the listener
            // is never called.
            delegate.loadFragmentWithPlaceholderListener(fragment, url, imageView, placeholderResId, listener);
        }
    }

    /**
     * 简单加载图片（使用资源ID）
     */
    @Override
    public void showResource(Context context, int resId, final ImageView imageView) {
        // Forwards to the delegate's loadResource, not to its own showResource, so a
        // delegate's version of that method is never reached through this facade.
        if (delegate != null) {
            delegate.loadResource(context, resId, imageView);
        }
    }

    /**
     * 加载Fragment中的图片（使用资源ID）
     */
    @Override
    public void loadFragmentResource(Fragment fragment, int resId, ImageView imageView) {
        // Forwards to displayFragmentResource, so a delegate's loadFragmentResource is never
        // reached through this facade.
        if (delegate != null) {
            delegate.displayFragmentResource(fragment, resId, imageView);
        }
    }

    @Override
    public void loadFragmentWithImageSize(Fragment fragment, String url, ImageView imageView, int width, ImageSize customSizeListener) {
        if (delegate != null) {
            // Unlike loadWithImageSize, the int here is a width, not a placeholder id.
            delegate.loadFragmentWithImageSize(fragment, url, imageView, width, customSizeListener);
        }
    }

    @Override
    public void loadFragmentWithProgress(Fragment fragment, String url, ImageView imageView, int width, int height, ImageLoadCallback callback) {
        if (delegate != null) {
            // Fragment counterpart of loadWithProgress, taking a width and height before the
            // callback.
            delegate.loadFragmentWithProgress(fragment, url, imageView, width, height, callback);
        }
    }

    @Override
    public void loadActivityWithDownloadProgress(Activity activity, String url, ImageView imageView, int width, int height, DownloadProgressListener downloadProgressListener) {
        if (delegate != null) {
            // Activity variant of loadWithDownloadProgress with the same width and height
            // arguments.
            delegate.loadActivityWithDownloadProgress(activity, url, imageView, width, height, downloadProgressListener);
        }
    }

    @Override
    public void loadWithPlaceholderAndError(Context context, String url, ImageView imageView, int width, int height) {
        if (delegate != null) {
            // Context counterpart of loadFragmentWithPlaceholderAndError, which also takes only a
            // width and a height.
            delegate.loadWithPlaceholderAndError(context, url, imageView, width, height);
        }
    }


}
