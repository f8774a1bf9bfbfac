/*
 * Debug logger writing under one fixed tag that stays silent until setEnabled(true) is called; df
 * builds its formatted string only while logging is enabled.
 */
package com.nd.enaea.android.hermes.dns.util;

import android.util.Log;

public class DnsLog {
    private static String TAG="DNS Log";
    private static boolean enabled=false;
    public static void d(String data){
        if(enabled) Log.d(TAG,data);
    }
    public static void df(String format,Object... args){
        if(enabled) Log.d(TAG,String.format(format,args));
    }
    public static void setEnabled(boolean enable){
        enabled=enable;
    }
}
