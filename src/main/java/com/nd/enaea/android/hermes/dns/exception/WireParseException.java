/*
 * IOException subtype whose four constructors pass message and cause straight to IOException,
 * letting callers catch this failure apart from other I/O errors.
 */
package com.nd.enaea.android.hermes.dns.exception;

import java.io.IOException;

public class WireParseException extends IOException {
    public WireParseException() {
    }

    public WireParseException(String message) {
        super(message);
    }

    public WireParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public WireParseException(Throwable cause) {
        super(cause);
    }
}
