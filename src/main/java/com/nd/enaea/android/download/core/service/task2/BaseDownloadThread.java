/*
 * Runs one download job on its own thread in three steps: onPrepare, then a network check and
 * doWork, then onComplete or onError. Failures in the middle step are stored in error rather than
 * thrown. cancel only sets a flag that doWork has to poll through checkCancelled, and once the
 * flag is set neither result callback fires.
 */
package com.nd.enaea.android.download.core.service.task2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.enaea.android.download.core.exception.InterruptTaskException;
import com.nd.enaea.android.download.core.exception.NetworkStateException;
import com.nd.enaea.android.download.core.service.settings.ServiceSettings;

public abstract class BaseDownloadThread extends Thread implements TaskCallback {
    protected Context context;
    protected Throwable error = null;
    /**
     * Volatile so that a cancel made from another thread is seen by the running thread.
     */
    protected volatile boolean cancelled = false;

    public BaseDownloadThread(Context context) {
        this.context = context;
    }

    public void checkCancelled() throws InterruptTaskException {
        if (cancelled) {
            throw new InterruptTaskException();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    public void checkNetwork() throws NetworkStateException {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The check fails only on an available non-Wi-Fi network while the Wi-Fi-only setting is
        // on; with no active network it passes.
        if (info != null && info.isAvailable() && info.getType() != ConnectivityManager.TYPE_WIFI) {
            ServiceSettings settings = new ServiceSettings(context);
            if (settings.isOnlyWifi()) {
                throw new NetworkStateException();
            }
        }
    }

    protected void runWork() {
        // InterruptTaskException ends the work quietly; any other exception, NetworkStateException
        // included, is kept in error for dispatchResult.
        try {
            checkNetwork();
            doWork();
        } catch (InterruptTaskException e) {
            // cancelled by the user: no error is reported
        } catch (Exception e) {
            this.error = e;
        }
    }

    protected void dispatchResult() {
        if (cancelled) {
            return;
        }
        if (error != null) {
            onError(error);
        } else {
            onComplete();
        }
    }

    protected void notifyPrepare() {
        onPrepare();
    }

    @Override
    public void run() {
        notifyPrepare();
        runWork();
        dispatchResult();
    }
}
