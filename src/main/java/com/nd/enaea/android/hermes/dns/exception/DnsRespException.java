/*
 * IOException subtype that adds nothing beyond IOException's four constructor forms, so callers
 * can catch this failure apart from other I/O errors.
 */
package com.nd.enaea.android.hermes.dns.exception;

import java.io.IOException;

public class DnsRespException extends IOException {
    public DnsRespException() {
    }

    public DnsRespException(String message) {
        super(message);
    }

    public DnsRespException(String message, Throwable cause) {
        super(message, cause);
    }

    public DnsRespException(Throwable cause) {
        super(cause);
    }

}
