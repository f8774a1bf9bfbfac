/*
 * Builds one shared OkHttpClient whose network interceptor wraps each response body in a
 * ProgressResponseBody, and fans the byte-progress events of those bodies out to every registered
 * DownloadProgressListener. Listeners are held as weak references in a static synchronized list. A
 * listener that has been garbage collected is dropped during the next dispatch instead of needing
 * removeListener. addListener ignores null and, by identity, duplicates.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.GlideException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 基于 OkHttp 拦截器的进度管理器。
 */
public class ProgressManager {

    /**
     * The synchronizedList wrapper locks each single call on the list itself, but looping over the
     * list still needs the explicit synchronized (listeners) blocks used below.
     */
    private static List<WeakReference<DownloadProgressListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<DownloadProgressListener>>());
    /**
     * Built on the first getClient call and returned unchanged afterwards.
     */
    private static OkHttpClient client;

    private ProgressManager() {

    }

    public static void addListener(DownloadProgressListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are found by identity, so adding the same listener twice still registers it
        // once.
        WeakReference<DownloadProgressListener> reference = findReference(listener);
        if (reference == null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    private static WeakReference<DownloadProgressListener> findReference(DownloadProgressListener listener) {
        if (listener == null) {
            return null;
        }
        // Returns early on an empty list without taking the lock.
        if (listeners == null || listeners.size() == 0) {
            return null;
        }
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                WeakReference<DownloadProgressListener> reference = listeners.get(i);
                // Uses == rather than equals. A cleared reference yields null and so never matches
                // the non-null listener being searched for.
                if (reference.get() == listener) {
                    return reference;
                }
            }
        }
        return null;
    }
    /**
     * This single internal listener is given to every ProgressResponseBody, and it relays each
     * event to all live registered listeners.
     */
    private static final DownloadProgressListener progressListener = new DownloadProgressListener() {
        @Override
        public void onDownloadProgress(String url, long progress, long total, boolean isFirstResource, GlideException e) {
            if (listeners == null || listeners.size() == 0) {
                return;
            }
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    DownloadProgressListener progressListener = listeners.get(i).get();
                    if (progressListener == null) {
                        // 移除已被回收的监听器，并回退下标以免跳过下一个
                        listeners.remove(i);
                        i--;
                    } else {
                        // Runs on the thread reading the response body, with the list lock held,
                        // so addListener or removeListener from another thread waits until the
                        // dispatch loop ends.
                        progressListener.onDownloadProgress(url, progress, total, isFirstResource, e);
                    }
                }
            }
        }
    };

    /**
     * 返回带下载进度拦截的 OkHttpClient 单例。
     *
     * @return OkHttpClient 单例实例。
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            // Restricted to HTTP/1.1. As a network interceptor it sees only responses fetched over
            // the network, not ones served from OkHttp's cache.
            client = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .addNetworkInterceptor(new Interceptor() {
                        @NonNull
                        @Override
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            Request request = chain.request();
                            Response response = chain.proceed(request);
                            // Only the body is replaced. Progress events fire later, as the
                            // consumer reads the wrapped body, not while this interceptor runs.
                            return response.newBuilder()
                                    .body(new ProgressResponseBody(request.url().toString(), response.body(), progressListener))
                                    .build();
                        }
                    })
                    .build();

        }

        return client;
    }

    public static void removeListener(DownloadProgressListener listener) {
        if (listener == null) {
            return;
        }
        WeakReference<DownloadProgressListener> reference = findReference(listener);
        if (reference != null) {
            // Removes the exact WeakReference that findReference found.
            listeners.remove(reference);
        }
    }
}
