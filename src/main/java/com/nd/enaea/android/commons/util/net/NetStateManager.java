/*
 * init records a context and reads the state once. register also builds a single NetworkMonitor
 * whose callback re-reads the state, stores it in currentState and hands it to every listener.
 * unregister drops the monitor but keeps the listeners. All state is static, so one monitor and
 * one listener list serve the whole process. The is* queries ask ConnectivityManager afresh each
 * time and fall back to AppContext.getContext() before init.
 */
package com.nd.enaea.android.commons.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.enaea.android.edu.study.commune.view.util.NetworkMonitor;
import com.nd.enaea.android.hermes.frame.base.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态: answers whether the device is online or on Wi-Fi and, once registered, follows the
 * connectivity broadcasts through a {@link NetworkMonitor}, keeps {@link #currentState} and tells
 * the {@link NetStateListener}s of each change.
 */
public final class NetStateManager {

    public enum NetState {
        WIFI, MOBILE, NOWAY
    }

    /**
     * Written by init and by the monitor callback; volatile so that readers on other threads see
     * the latest value.
     */
    public static volatile NetState currentState = NetState.NOWAY;

    private static Context appContext;
    private static NetworkMonitor monitor;
    /**
     * Copy-on-write, so a listener may register or unregister while the callback iterates, without
     * a ConcurrentModificationException.
     */
    private static final List<NetStateListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Keeps the application context and reads the current state.
     */
    public static void init(Context context) {
        // The application context, so that the static field does not hold an activity.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        currentState = readState();
    }

    /**
     * Starts following connectivity changes; a second call does nothing.
     */
    public static synchronized void register(Context context) {
        // Runs even when already registered, so each call also refreshes currentState.
        init(context);
        if (monitor != null) {
            return;
        }
        monitor = new NetworkMonitor(new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetworkChanged(int eventType) {
                // The event type is ignored; the state is read afresh.
                NetState state = readState();
                currentState = state;
                for (NetStateListener listener : listeners) {
                    listener.onNetStateChanged(state);
                }
            }
        });
        monitor.register(appContext);
    }

    public static void startListening(Context context) {
        register(context);
    }

    public static synchronized void unregister(Context context) {
        if (monitor != null) {
            // Unregisters with the stored application context rather than the argument.
            monitor.unregister(appContext);
            monitor = null;
        }
    }

    public static void registerListener(NetStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterListener(NetStateListener listener) {
        listeners.remove(listener);
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetState readState() {
        if (!isConnected()) {
            return NetState.NOWAY;
        }
        // Any connected network that is not Wi-Fi counts as MOBILE.
        return isWifi() ? NetState.WIFI : NetState.MOBILE;
    }

    private static NetworkInfo activeNetwork() {
        Context context = appContext != null ? appContext : AppContext.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
