/*
 * Holds the token from the response's map.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * map : {"QrCodeToken":"<token>"}
 */
public class QrCodeTokenMap implements Serializable {

    /**
     * The key starts with a capital Q, unlike the field.
     */
    @JsonProperty("QrCodeToken")
    private String token;

    public String getToken() {
        return token;
    }
}
