/*
 * Persists four boolean switches of the download service in a private SharedPreferences file: DNS
 * analysis, Wi-Fi only, finished and pause on network change. Each getter returns false until its
 * setter has been called. Each setter writes with commit(), which saves synchronously, so the
 * value is on disk when the call returns.
 */
package com.nd.enaea.android.download.core.service.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceSettings {
    private final static String PREFERENCES_NAME = "DownloadServiceSettings";

    private static final String KEY_ANALYZE_DNS = "analyzeDNS";
    private static final String KEY_ONLY_WIFI = "onlyWifi";
    private static final String KEY_FINISHED = "finished";
    private static final String KEY_PAUSE_ON_NETWORK_CHANGE = "pauseOnNetworkChange";

    /**
     * Every getter and setter works directly on this preferences object; no value is cached in a
     * field.
     */
    private SharedPreferences preferences;

    public ServiceSettings(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean isAnalyzeDNS() {
        return preferences.getBoolean(KEY_ANALYZE_DNS, false);
    }

    public boolean isOnlyWifi() {
        return preferences.getBoolean(KEY_ONLY_WIFI, false);
    }

    public boolean isFinished() {
        return preferences.getBoolean(KEY_FINISHED, false);
    }

    public boolean isPauseOnNetworkChange(){
        return preferences.getBoolean(KEY_PAUSE_ON_NETWORK_CHANGE, false);
    }

    public void setAnalyzeDNS(boolean analyze){
        preferences.edit().putBoolean(KEY_ANALYZE_DNS, analyze).commit();
    }

    public void setOnlyWifi(boolean isOnlyWifi){
        preferences.edit().putBoolean(KEY_ONLY_WIFI, isOnlyWifi).commit();
    }

    public void setFinished(boolean isFinished){
        preferences.edit().putBoolean(KEY_FINISHED, isFinished).commit();
    }

    public void setPauseOnNetworkChange(boolean pauseOnNetworkChange) {
        preferences.edit().putBoolean(KEY_PAUSE_ON_NETWORK_CHANGE, pauseOnNetworkChange).commit();
    }

}
