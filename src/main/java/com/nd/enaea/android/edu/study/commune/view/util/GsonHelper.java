/*
 * Keeps one lazily created Gson instance for the whole process and offers toJson and fromJson
 * shortcuts that both go through it.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 帮助类，单例
 */
public class GsonHelper {

    private static Gson gsonInstance;

    private GsonHelper(){}

    public static Gson getGson(){
        // The field is checked once without the lock and again inside it, so threads racing on
        // first use create only one Gson.
        if (gsonInstance == null){
            synchronized (GsonHelper.class){
                if (gsonInstance == null){
                    gsonInstance = new Gson();
                }
            }
        }
        return gsonInstance;
    }

    public static String toJson(Object obj){
        return getGson().toJson(obj);
    }

    public static <T> T fromJson(String json, Type clazz){
        // The raw JSON text is logged before parsing, so every payload passed here reaches the
        // error log.
        LogUtils.logError("json", ""+ json);
        return getGson().fromJson(json,clazz);
    }
}
