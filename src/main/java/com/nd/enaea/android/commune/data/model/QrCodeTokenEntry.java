/*
 * Wraps the response's "map" object, which in the sample holds one QrCodeToken string, into a
 * QrCodeTokenMap. The getter and setter share that single field.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 二维码登陆的认证时间和密钥
 */
public class QrCodeTokenEntry implements Serializable {
    /**
     * map : {"QrCodeToken":"<token>"}
     */
    @JsonProperty("map")
    private QrCodeTokenMap qrCodeTokenMap;

    public QrCodeTokenMap getQrCodeTokenMap() {
        return qrCodeTokenMap;
    }

    public void setQrCodeTokenMap(QrCodeTokenMap qrCodeTokenMap) {
        this.qrCodeTokenMap = qrCodeTokenMap;
    }

}
