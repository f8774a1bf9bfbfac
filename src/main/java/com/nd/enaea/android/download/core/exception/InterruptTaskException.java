/*
 * Download exception whose message is always the fixed text "interrupt".
 */
package com.nd.enaea.android.download.core.exception;

public class InterruptTaskException extends DownloadException {
    public InterruptTaskException() {
        super("interrupt");
    }
}
