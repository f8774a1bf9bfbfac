/*
 * Unchecked exception that wraps a cause, with an optional message, so callers need not declare
 * it.
 */
package com.nd.enaea.android.edu.study.commune.view.util.String;

public class UnhandledException extends RuntimeException {
    public UnhandledException(Throwable cause)
    {
        super(cause);
    }

    public UnhandledException(String s, Throwable cause) {
        super(s, cause);
    }
}
