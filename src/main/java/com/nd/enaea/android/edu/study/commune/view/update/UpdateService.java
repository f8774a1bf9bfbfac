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
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        Bundle bundle = intent.getBundleExtra("update");
        downloadUrl = bundle.getString("downloadURL");
        Boolean forceType = bundle.getBoolean("forceType");
        Boolean ifIsMain = bundle.getBoolean("ifFromMain", false);

        // 注册网络变化广播，网络连接后开始下载
        receiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);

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
            if (NetStateManager.isConnected()) {
                LogUtils.logError("TAG", "onReceive: -----有连接");
                // 网络已连接，开始下载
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
        unregisterReceiver(receiver);
        receiver = null;
    }
}
