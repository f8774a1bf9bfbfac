/*
 * Build environments, each naming an API config asset and an app config asset. SDE and TEST share
 * config/app_test.json, and Config reads both paths when it loads.
 */
package com.nd.enaea.android.commune.data.base;

import android.content.Context;

public enum Platform {
    SDE("config/api_sde.json","config/app_test.json"),//开发环境
    TEST("config/api_test.json","config/app_test.json"),//测试环境
    NORMAL("config/api.json","config/app.json"); // 正式环境

    private String apiConfig;
    private String appConfig;
    Platform(String apiConfig, String appConfig) {
        this.apiConfig = apiConfig;
        this.appConfig = appConfig;
    }

    public String getApiConfig() {
        return apiConfig;
    }

    public String getAppConfig() {
        return appConfig;
    }

    /**
     * True for SDE and TEST alike.
     */
    public boolean isTest(){
        return !(this == NORMAL);
    }
    /**
     * Does nothing; Config.init calls it before loading.
     */
    public void init(Context context) {
    }
}
