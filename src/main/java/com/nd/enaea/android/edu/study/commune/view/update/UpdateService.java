/*
 * A started service that reads a download URL from the "update" bundle extra and runs
 * ApkDownloader once the network is connected. The first start registers a connectivity receiver;
 * on a connected broadcast, the receiver starts the download. The downloadStarted flag makes each
 * start request begin at most one download, whether the download is started by the receiver or by
 * onStartCommand. The receiver is unregistered in onDestroy.
 */
package com.nd.enaea.android.edu.study.commune.view.update;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class UpdateService extends Service {

    private String downloadUrl;
    private NetworkChangeReceiver receiver;
    /**
     * Reset on each start and set by whichever path begins the download; read on every
     * connectivity broadcast.
     */
    private boolean downloadStarted;

    /**
     * Passed to each ApkDownloader, which sends what = 0 when a download finishes; case 0 takes no
     * action.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int type = msg.what;
            switch (type) {
                case 0:

                    break;
            }
        }
    };

    public UpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        // The system delivers a null intent when it restarts the service; nothing is downloaded in
        // that case.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Assumes the intent carries the "update" bundle.
        Bundle bundle = intent.getBundleExtra("update");
        downloadUrl = bundle.getString("downloadURL");
        Boolean forceType = bundle.getBoolean("forceType");
        Boolean ifIsMain = bundle.getBoolean("ifFromMain", false);

        // 注册网络变化广播，网络连接后开始下载
        // Each start asks for one download. The receiver is registered only once, so a later
        // start begins the download itself when connected.
        downloadStarted = false;
        if (receiver == null) {
            receiver = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state
            // at once, and an already connected device starts the download right away.
            registerReceiver(receiver, intentFilter);
        } else if (NetStateManager.isConnected()) {
            downloadStarted = true;
            // Passes the service itself, which satisfies ApkDownloader's cast to Service.
            new ApkDownloader(this, handler).startDownload(downloadUrl);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The flag stops repeated broadcasts, such as a switch from Wi-Fi to mobile data, from
            // starting a second download for the same request.
            if (NetStateManager.isConnected() && !downloadStarted) {
                LogUtils.logError("TAG", "onReceive: -----有连接");
                // 网络已连接，开始下载
                downloadStarted = true;
                new ApkDownloader(UpdateService.this, handler).startDownload(downloadUrl);
            } else if (!NetStateManager.isConnected()) {
                LogUtils.logError("TAG", "onReceive: -----没连接");
                // 还没有网络连接
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消 注册的广播
        if (receiver != null) {
            // Setting receiver to null afterwards lets a new start register it again.
            unregisterReceiver(receiver);
        }
        receiver = null;
    }
}
