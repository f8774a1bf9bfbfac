package com.nd.enaea.android.tracking.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务: {@link #execute()} runs onPrepare on the calling thread, {@link #call()} on a
 * background thread, then on the main thread onSuccess(result) or onException(e), and last
 * onFinally. onSuccess(result) goes on to onSuccess(), onException to onError and onFinally to
 * onFinished, so a subclass overrides whichever form it needs.
 */
public abstract class BackgroundTask<T> implements Callable<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void execute() {
        try {
            onPrepare();
        } catch (final Exception e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    fail(e);
                }
            });
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = call();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onSuccess(result);
                            } catch (Exception e) {
                                onException(e);
                            } finally {
                                onFinally();
                            }
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            fail(e);
                        }
                    });
                }
            }
        });
    }

    public void start() {
        execute();
    }

    private void fail(Exception e) {
        try {
            onException(e);
        } finally {
            onFinally();
        }
    }

    protected void onPrepare() throws Exception {
    }

    protected void onSuccess(T result) throws Exception {
        onSuccess();
    }

    protected void onSuccess() throws RuntimeException {
    }

    protected void onException(Exception e) throws RuntimeException {
        onError(e);
    }

    protected void onError(Exception e) throws RuntimeException {
        Log.w("BackgroundTask", e);
    }

    protected void onFinally() throws RuntimeException {
        onFinished();
    }

    protected void onFinished() throws RuntimeException {
    }
}
