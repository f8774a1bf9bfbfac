/*
 * Download exception whose message is the shared network-state error text from
 * DownloadErrorMessages.
 */
package com.nd.enaea.android.download.core.exception;

import com.nd.enaea.android.download.api.constant.DownloadErrorMessages;

public class NetworkStateException extends DownloadException {
  public NetworkStateException() {
    super(DownloadErrorMessages.networkStateErrorMessage);
  }
}
