/*
 * Wraps an error message string that the constructor stores and getMessage returns.
 */
package com.nd.enaea.android.download.api;

public class DownloadError {

    String message;

    public DownloadError(String errorMsg) {
        this.message = errorMsg;
    }

    public String getMessage() {
        return message;
    }
}
