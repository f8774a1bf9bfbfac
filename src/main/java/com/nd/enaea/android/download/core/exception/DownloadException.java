/*
 * Checked base exception for download errors, with an optional extra string that stays null unless
 * passed in.
 */
package com.nd.enaea.android.download.core.exception;

public class DownloadException extends Exception {

  private String mExtra;

  public DownloadException(String message) {
    super(message);
  }

  public DownloadException(String message, String extra) {
    super(message);
    mExtra = extra;
  }

  public String getExtra(){
    return mExtra;
  }

}
