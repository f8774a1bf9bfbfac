/*
 * Sends each request to a RequestService in an intent that carries the request and a
 * ResultReceiver tied to the main looper, then hands the service's result code to the callbacks
 * gathered for that request. The queued map is the shared state: submit, attachListener,
 * detachListener and removeListener change it under the object's lock, and deliver removes the
 * request's entry once a result arrives. Callbacks run outside the lock on a copied list, so a
 * callback may submit or detach without blocking or disturbing the loop.
 */
package com.nd.enaea.android.hermes.frame.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.nd.enaea.android.hermes.frame.base.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 请求管理: hands requests to a {@link RequestService} and reports each result, on the main
 * thread, to the listeners attached to that request while it is queued.
 */
public class RequestManager {

    static final String EXTRA_REQUEST = "hermes-request";
    static final String EXTRA_RECEIVER = "hermes-receiver";
    static final String KEY_STATUS_CODE = "hermes-status-code";
    /**
     * The codes deliver tells apart; any code other than success, connection error and data error,
     * RESULT_FAILURE included, goes to onRequestFailure.
     */
    static final int RESULT_SUCCESS = 0;
    static final int RESULT_FAILURE = 1;
    static final int RESULT_CONNECTION_ERROR = 2;
    static final int RESULT_DATA_ERROR = 3;

    /**
     * 请求结果回调
     */
    public interface Callback {
        void onRequestSuccess(Request request, Bundle bundle);

        void onRequestFailure(Request request, Bundle bundle);

        void onConnectionError(Request request, int code);

        void onDataError(Request request);
    }

    public interface RequestListener extends Callback {
    }

    private final Context context;
    private final Class<? extends RequestService> serviceClass;
    /**
     * The ResultReceiver posts onReceiveResult to this handler, so every callback runs on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Queued requests and their listeners; a request leaves the map when its result arrives.
     */
    private final Map<Request, Set<Callback>> queued = new HashMap<>();

    protected RequestManager(Context context, Class<? extends RequestService> serviceClass) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.serviceClass = serviceClass;
    }

    /**
     * Queues the request and attaches the callback. A request that is already queued and not
     * marked new only gets the callback attached.
     */
    public void submit(final Request request, Callback callback) {
        synchronized (this) {
            // Read before attach, because attach itself adds the request to the map.
            boolean running = queued.containsKey(request);
            // A null callback still enters the request in the map, so it counts as queued.
            attach(callback, request);
            // A request marked new is sent again even while queued; the first result to arrive
            // removes the entry, and a later result finds no set and calls no one.
            if (running && !request.isNewRequest()) {
                return;
            }
        }
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(EXTRA_REQUEST, request);
        intent.putExtra(EXTRA_RECEIVER, new ResultReceiver(mainHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                deliver(request, resultCode, resultData);
            }
        });
        context.startService(intent);
    }

    public synchronized boolean isRequestQueued(Request request) {
        return queued.containsKey(request);
    }

    public synchronized void attachListener(RequestListener listener, Request request) {
        // After delivery the request is gone, so a late listener is not kept and never called.
        if (queued.containsKey(request)) {
            attach(listener, request);
        }
    }

    public synchronized void detachListener(RequestListener listener, Request request) {
        Set<Callback> set = queued.get(request);
        if (set != null) {
            set.remove(listener);
        }
    }

    public synchronized void removeListener(RequestListener listener) {
        for (Set<Callback> set : queued.values()) {
            set.remove(listener);
        }
    }

    private void attach(Callback callback, Request request) {
        Set<Callback> set = queued.get(request);
        if (set == null) {
            set = new LinkedHashSet<>();
            queued.put(request, set);
        }
        if (callback != null) {
            set.add(callback);
        }
    }

    private void deliver(Request request, int resultCode, Bundle data) {
        List<Callback> callbacks;
        synchronized (this) {
            // Removing the entry here ends the request's queued state before any callback runs.
            Set<Callback> set = queued.remove(request);
            callbacks = set == null ? new ArrayList<Callback>() : new ArrayList<>(set);
        }
        // Callbacks and getInt then always get a non-null bundle.
        if (data == null) {
            data = new Bundle();
        }
        for (Callback callback : callbacks) {
            switch (resultCode) {
                case RESULT_SUCCESS:
                    callback.onRequestSuccess(request, data);
                    break;
                case RESULT_CONNECTION_ERROR:
                    // -1 when the result carries no status code.
                    callback.onConnectionError(request, data.getInt(KEY_STATUS_CODE, -1));
                    break;
                case RESULT_DATA_ERROR:
                    callback.onDataError(request);
                    break;
                default:
                    callback.onRequestFailure(request, data);
                    break;
            }
        }
    }
}
