/*
 * Receiver that reports each broadcast to the analytics tracking helper and then asks TimeSync to
 * resync with its time source. TimeSync registers it.
 */
package com.nd.enaea.android.commons.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class SystemTimeChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        TimeSync.syncServerTime();
    }
}
