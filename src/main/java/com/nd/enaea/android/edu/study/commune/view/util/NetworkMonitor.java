/*
 * Watches connectivity broadcasts and reports them to one NetworkListener as an int: 1 for Wi-Fi,
 * 2 for mobile, 3 when there is no active network. register creates a single NetworkReceiver on
 * first use and registers it for CONNECTIVITY_ACTION. unregister removes that same instance from
 * the given Context, and Android throws if a receiver that is not registered is removed.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 网络状态监听。
 *
 */
public class NetworkMonitor {

    public interface NetworkListener {
        void onNetworkChanged(int eventType);
    }

    private static final int EVENT_WIFI = 1;
    private static final int EVENT_MOBILE = 2;
    private static final int EVENT_DISCONNECTED = 3;

    private static final String MOBILE_TYPE_NAME = "MOBILE";
    private static final String WIFI_TYPE_NAME = "WIFI";

    private NetworkListener listener;
    private NetworkReceiver receiver;

    public NetworkMonitor(NetworkListener listener) {
        this.listener = listener;
    }

    /**
     * The receiver object is reused across calls, so unregister always targets the instance that
     * register added.
     */
    public void register(Context context)  {
        if (receiver == null) {
            receiver = new NetworkReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Returns quietly if register was never called.
     */
    public void unregister(Context context)  {
        if (receiver == null) {
            return;
        }
        context.unregisterReceiver(receiver);
    }

    class NetworkReceiver extends BroadcastReceiver {

        /**
         * No event is sent for network types other than MOBILE or WIFI, or for a network that
         * exists but is not available.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the broadcast to the Sensors Data tracking helper before handling it.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && listener != null) {
                if (MOBILE_TYPE_NAME.equals(networkInfo.getTypeName())) {
                    listener.onNetworkChanged(EVENT_MOBILE);
                } else if (WIFI_TYPE_NAME.equals(networkInfo.getTypeName())) {
                    listener.onNetworkChanged(EVENT_WIFI);
                }
            } else if (networkInfo == null) {
                listener.onNetworkChanged(EVENT_DISCONNECTED);
            }
        }
    }
}
