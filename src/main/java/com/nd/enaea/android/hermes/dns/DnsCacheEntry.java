package com.nd.enaea.android.hermes.dns;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A URL and, when its host was resolved, the same URL with the host's address in place of the
 * name.
 */
public class DnsCacheEntry {

    private final URL url;
    private final String address;
    private final long expiresAt;

    DnsCacheEntry(URL url, String address, long expiresAt) {
        this.url = url;
        this.address = address;
        this.expiresAt = expiresAt;
    }

    public boolean isResolved() {
        return address != null;
    }

    /**
     * The original URL.
     */
    public URL getUrl() {
        return url;
    }

    /**
     * The URL with the resolved address as host, or the original URL when unresolved.
     */
    public String getUrlString() {
        if (address == null) {
            return url.toString();
        }
        try {
            return new URL(url.getProtocol(), address, url.getPort(), url.getFile()).toString();
        } catch (MalformedURLException e) {
            return url.toString();
        }
    }

    String getAddress() {
        return address;
    }

    boolean isExpired() {
        return System.currentTimeMillis() > expiresAt;
    }
}
