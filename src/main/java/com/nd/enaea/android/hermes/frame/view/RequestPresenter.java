/*
 * Connects a screen owner to the request service. postAction sends an action and keeps its
 * callback in an LRU map keyed by the returned request. The RequestListener methods look the
 * request up, hand the outcome to that callback and drop the entry. Pending requests survive state
 * saving because the request list and the callback classes are stored side by side, and callbacks
 * are recreated from their classes on restore. resumeRequests then reattaches to requests the
 * manager still has queued and forgets the rest. The ready callback is held back until the app
 * reports initialization.
 */
package com.nd.enaea.android.hermes.frame.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.nd.enaea.android.commons.bus.ann.EventHandler;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.commons.data.BundleUtils;
import com.nd.enaea.android.hermes.frame.HermesApp;
import com.nd.enaea.android.hermes.frame.action.Action;
import com.nd.enaea.android.hermes.frame.action.ActionHandler;
import com.nd.enaea.android.hermes.frame.action.RequestCallback;
import com.nd.enaea.android.hermes.frame.base.Request;
import com.nd.enaea.android.hermes.frame.exception.CustomRequestException;
import com.nd.enaea.android.hermes.frame.service.RequestManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一整套 connector 必备的实现，包括请求生命周期管理，以及结果接收。
 */
public class RequestPresenter implements com.nd.enaea.android.hermes.frame.service.RequestManager.RequestListener {

    /**
     * The two lists are stored under separate keys and matched by index on restore.
     */
    private static final String SAVED_REQUEST_LIST_KEY = "savedStateRequestList";
    private static final String SAVED_CALLBACK_LIST_KEY = "savedStateRequestCallbackList";

    private static final AtomicInteger requestIdCounter = new AtomicInteger();

    /**
     * Read only when a presenter's pendingRequests cache is constructed, so setCacheSize affects
     * presenters created afterwards, not existing ones.
     */
    public static int cacheSize = 10;
    private Object owner;
    private EventHandler mGlobalEventListener;

    private boolean appReady = false;

    protected ValueConsumer<Bundle> readyCallback;

    /**
     * 正在处理中的 requests，且未处理完成的请求。
     */
    protected LruCache<Request, RequestCallback> pendingRequests = new LruCache<>(cacheSize);

    public RequestPresenter(Object owner, ValueConsumer<Bundle> readyCallback) {
        this.owner = owner;
        this.readyCallback = readyCallback;
    }

    public static void setCacheSize(int size) {
        cacheSize = size;
    }

    /**
     * 生成一个新的 request id。
     *
     * @return id
     */
    public static int nextRequestId() {
        // Process-wide counter; the first id returned is 1.
        return requestIdCounter.addAndGet(1);
    }

    @Override
    public void onConnectionError(Request request, int code) {
        // The entry is removed whether or not a callback was found, so a connection error always
        // ends tracking of the request.
        final RequestCallback requestCallback = pendingRequests.get(request);
        pendingRequests.remove(request);
        if (requestCallback != null) {
            requestCallback.onFail(RequestCallback.ErrorTypeEnum.CONNECTION);
        }
    }

    @Override
    public void onDataError(Request request) {
        final RequestCallback requestCallback = pendingRequests.get(request);
        pendingRequests.remove(request);
        if (requestCallback != null) {
            requestCallback.onFail(RequestCallback.ErrorTypeEnum.DATA_ERROR);
        }
    }

    @Override
    public void onRequestSuccess(Request request, Bundle bundle) {
        // The entry is removed before the callback runs. The result is read from the bundle-result
        // key and passed as null when that key is absent.
        final RequestCallback requestCallback = pendingRequests.get(request);
        pendingRequests.remove(request);
        if (requestCallback != null) {
            final Serializable data;
            if (bundle.containsKey("bundle-result")) {
                data = bundle.getSerializable("bundle-result");
            } else {
                data = null;
            }
            requestCallback.onSuccess(data);
        }
    }

    @Override
    public void onRequestFailure(Request request, Bundle bundle) {
        // Unlike the other outcomes, the entry is kept unless the chosen ErrorInfo asks for
        // removal, so a subclass can leave the request pending for a later result.
        final RequestCallback requestCallback = pendingRequests.get(request);
        if (requestCallback != null) {

            String message = bundle.getString("message");
            Class<? extends CustomRequestException> exceptionClass = readExceptionClass(bundle);

            // 给子类一个机会进行自定义
            ErrorInfo errorInfo = customizeError(request, bundle, message, exceptionClass);
            // fallback to default error info from build-in type
            if (errorInfo == null) {
                errorInfo = createErrorInfo(bundle);
            }
            // 确定是否需要移除请求
            if (errorInfo.shouldRemoveRequest()) {
                pendingRequests.remove(request);
            }
            requestCallback.onFail(errorInfo);
        } else {
            // 没有 callback 时也移除请求
            pendingRequests.remove(request);
        }
    }

    private Class<? extends CustomRequestException> readExceptionClass(Bundle bundle) {
        if (bundle.containsKey("exception")) {
            return (Class<? extends CustomRequestException>) bundle.getSerializable("exception");
        } else {
            return null;
        }
    }

    private ErrorInfo createErrorInfo(Bundle bundle) {

        final String errorMessage;
        // Uses the bundle's message when present, else the CUSTOM error type's message; a null
        // bundle yields an empty data bundle.
        if (bundle != null && bundle.containsKey("message")) {
            errorMessage = bundle.getString("message");
        } else {
            errorMessage = RequestCallback.ErrorTypeEnum.CUSTOM.getMessage();
        }

        final Bundle initArgs;
        if (bundle == null) {
            initArgs = new Bundle();
        } else {
            initArgs = bundle;
        }

        return new ErrorInfo() {

            private Bundle data = initArgs;

            @NonNull
            @Override
            public Bundle getData() {
                return data;
            }

            @Override
            public String getMessage() {
                return errorMessage;
            }

            @Override
            public boolean shouldRemoveRequest() {
                // The default error always ends tracking of the request.
                return true;
            }
        };
    }

    /**
     * 子类可重写以应用自定义的错误处理
     *
     * @param request        request 对象
     * @param bundle         错误信息相关的完整参数
     * @param defaultMessage 一个默认的错误信息
     */
    protected ErrorInfo customizeError(Request request, Bundle bundle, String defaultMessage, Class<? extends CustomRequestException> exceptionClass) {
        // Returning null selects the default ErrorInfo from createErrorInfo.
        return null;
    }

    public void initialize(Bundle savedInstanceState) {
        // Readiness is taken from HermesApp, so the callback fires now or once the
        // application-ready event arrives.
        appReady = HermesApp.isInitialized();
        if (appReady) { // 如果已经初始化，直接回调
            readyCallback.accept(savedInstanceState);
        } else {
            waitForAppReady(savedInstanceState);
        }
    }

    public Object getOwner() {
        return owner;
    }

    protected int getCacheSize() {
        return cacheSize;
    }

    protected com.nd.enaea.android.hermes.frame.service.RequestManager getRequestManager() {
        // Every presenter shares the request manager owned by the ActionHandler singleton.
        return ActionHandler.INSTANCE.getRequestManager();
    }

    private ArrayList<RequestCallback> readCallbacks(Bundle savedInstanceState) throws IllegalAccessException, InstantiationException {
        if (savedInstanceState == null) {
            return new ArrayList<>();
        }
        ArrayList<RequestCallback> callbacks = new ArrayList<>();
        // Each saved class is instantiated through its no-argument constructor, so callbacks come
        // back as fresh objects without the state of the originals.
        ArrayList<Class> classList = (ArrayList<Class>) savedInstanceState.getSerializable(SAVED_CALLBACK_LIST_KEY);
        for (Class clazz : classList) {
            RequestCallback callback = (RequestCallback) clazz.newInstance();
            callbacks.add(callback);
        }
        return callbacks;
    }

    private void notifyReadyOnce(Bundle savedInstanceState) {
        // The flag makes a second ready event a no-op.
        if (!appReady) {
            readyCallback.accept(savedInstanceState);
            appReady = true;
        }
    }

    private void restoreRequests(Bundle savedInstanceState) {
        // Cleared first, so a restore replaces rather than merges with the current pending set; a
        // null bundle leaves the set empty.
        pendingRequests.evictAll();
        if (savedInstanceState == null) {
            return;
        }
        ArrayList<Request> requestList = savedInstanceState.getParcelableArrayList(SAVED_REQUEST_LIST_KEY);
        try {
            ArrayList<RequestCallback> callbackList = readCallbacks(savedInstanceState);
            // Requests and callbacks are paired by position, so on any size mismatch nothing is
            // restored.
            if (requestList == null || callbackList == null || requestList.size() != callbackList.size()) {
                return;
            }
            int size = requestList.size();
            for (int i = 0; i < size; i++) {
                pendingRequests.put(requestList.get(i), callbackList.get(i));
            }
        } catch (IllegalAccessException e1) {
            // A class that cannot be instantiated leaves the cache empty, since pairing happens
            // only after all callbacks were created.
            e1.printStackTrace();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Activity 恢复时，检查仍在 pending 中的所有 request 是否都还在发送队列中。
     */
    public void resumeRequests() {
        // Iterates a snapshot copy, since entries are removed from the cache inside the loop.
        Map<Request, RequestCallback> callbackMap = pendingRequests.snapshot();
        Set<Map.Entry<Request, RequestCallback>> entrySet = callbackMap.entrySet();
        RequestManager rm = getRequestManager();
        for (Map.Entry<Request, RequestCallback> entry : entrySet) {
            Request request = entry.getKey();
            // Still-queued requests get this presenter reattached as listener; finished or lost
            // ones are dropped, and their callbacks never run.
            if (rm.isRequestQueued(request)) {
                rm.attachListener(this, request);
            } else {
                rm.detachListener(this, request);
                pendingRequests.remove(request);
            }
        }
    }

    public void saveInstanceState(Bundle outState) {
        // Stores the owner's fields and then the pending requests; restoreInstanceState reads both
        // back from the same bundle.
        BundleUtils.save(outState, owner);
        saveRequests(outState);
    }

    private void saveRequests(Bundle outState) {
        ArrayList<Request> requestList = new ArrayList<>();
        List<RequestCallback> callbackList = new ArrayList<>();
        // The snapshot's iteration order fixes the index pairing between the request list and the
        // class list.
        Map<Request, RequestCallback> pendingRequests = this.pendingRequests.snapshot();

        Set<Map.Entry<Request, RequestCallback>> entrySet = pendingRequests.entrySet();
        for (Map.Entry<Request, RequestCallback> entry : entrySet) {
            requestList.add(entry.getKey());
            callbackList.add(entry.getValue());
        }
        outState.putParcelableArrayList(SAVED_REQUEST_LIST_KEY, requestList);
        saveCallbackClasses(outState, callbackList);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        BundleUtils.restore(savedInstanceState, owner);
        restoreRequests(savedInstanceState);
    }

    private void waitForAppReady(final Bundle savedInstanceState) {
        if (!appReady) {
            mGlobalEventListener = new EventHandler<Object>() {
                @Override
                public void onEvent(String eventAction, Object data) {
                    notifyReadyOnce(savedInstanceState);
                    EventTracker.removeEventListener(this);
                }
            };
            EventTracker.addEventListener(mGlobalEventListener, "sGlobalEventApplicationIsReady");
        }
    }

    public void attach() {
        EventTracker.register(owner);
        // A listener exists only when initialize found the app not ready. If initialization
        // completed while detached, the missed event is replayed directly; otherwise the listener
        // is added back after detach removed it.
        if (!appReady && mGlobalEventListener != null) {
            if (HermesApp.isInitialized()) {
                mGlobalEventListener.onEvent("sGlobalEventApplicationIsReady", null);
            } else {
                EventTracker.removeEventListener(mGlobalEventListener);
                EventTracker.addEventListener(mGlobalEventListener, "sGlobalEventApplicationIsReady");
            }
        }
    }

    public void detach() {
        if (mGlobalEventListener != null) {
            EventTracker.removeEventListener(mGlobalEventListener);
        }
        EventTracker.unregister(owner);
    }

    public void unregister() {
        // The listener is removed from the manager only while requests are pending; with none
        // pending this does nothing.
        if (pendingRequests.size() > 0) {
            getRequestManager().removeListener(this);
        }
    }

    private void saveCallbackClasses(Bundle outState, List<RequestCallback> callbackList) {
        if (callbackList != null) {
            ArrayList<Class> classList = new ArrayList<>(callbackList.size());
            for (RequestCallback callback : callbackList) {
                if (callback != null) {
                    // Only the class is stored, so callback state is not saved; null callbacks add
                    // no entry and shorten the list.
                    classList.add(callback.getClass());
                }
            }
            outState.putSerializable(SAVED_CALLBACK_LIST_KEY, classList);
        }
    }

    /**
     * 提交一个消息。消息处理结果会回调。
     *
     * @param <Result>
     */
    public <Result extends Serializable> void postAction(Action<Result> action, RequestCallback<Result> callback) {
        Request request = ActionHandler.INSTANCE.postAction(action, this);
        // With the default cache size of 10, posting an eleventh action while ten are pending
        // evicts the least recently used entry, and that request's result later finds no callback.
        pendingRequests.put(request, callback);
    }

    /**
     * 错误分析中得到的信息。
     */
    public interface ErrorInfo extends RequestCallback.ErrorInfo {
        /**
         * 是否需要从待处理请求中移除这个请求。
         */
        boolean shouldRemoveRequest();
    }
}
