/*
 * Download exception that carries only a message supplied by the caller.
 */
package com.nd.enaea.android.download.core.exception;

public class DuplicatedTaskException extends DownloadException {
  public DuplicatedTaskException(String message) {
    super(message);
  }
}
