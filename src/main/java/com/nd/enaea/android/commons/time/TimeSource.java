/*
 * Supplies the reference time in milliseconds that TimeSync measures the device clock against.
 */
package com.nd.enaea.android.commons.time;

public interface TimeSource {
    long getTimeMillis();
}
