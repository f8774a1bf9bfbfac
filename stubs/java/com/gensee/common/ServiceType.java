/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): the kind of session joined. */
package com.gensee.common;

public enum ServiceType {
    WEBCAST
}
