/* Stand-in for the Sensors analytics SDK (not served): analytics record and send nothing. Written from this app's calls. */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SensorsDataAPI() {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
    }

    public void setServerUrl(String serverUrl) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void flush() {
    }

    public void registerSuperProperties(JSONObject superProperties) {
    }

    public void unregisterSuperProperty(String superPropertyName) {
    }
}
