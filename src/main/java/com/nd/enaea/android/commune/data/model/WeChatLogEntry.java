/*
 * Jackson wrapper whose "map" key becomes a WeChatLogMap holding the bound account details.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 获取微信登录时回调的绑定账号信息
 */
public class WeChatLogEntry implements Serializable{

    /**
     * The field and its type share the name WeChatLogMap, and the annotation ties the field to the
     * "map" key rather than to that name.
     */
    @JsonProperty("map")
    private WeChatLogMap WeChatLogMap;

    public WeChatLogMap getWeChatLogMap() {
        return WeChatLogMap;
    }

    public void setWeChatLogMap(WeChatLogMap map) {
        this.WeChatLogMap = map;
    }

}
