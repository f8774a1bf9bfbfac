/* Stand-in for the Sensors analytics SDK (not served): start-up options; analytics record nothing. Written from this app's calls. */
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {

    public SAConfigOptions(String serverUrl) {
    }
}
