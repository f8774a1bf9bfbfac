/*
 * Download exception whose message is the shared file-size error text from DownloadErrorMessages.
 */
package com.nd.enaea.android.download.core.exception;

import com.nd.enaea.android.download.api.constant.DownloadErrorMessages;

public class FileSizeInvalidException extends DownloadException {
  public FileSizeInvalidException() {
    super(DownloadErrorMessages.fileSizeErrorMessage);
  }
}
