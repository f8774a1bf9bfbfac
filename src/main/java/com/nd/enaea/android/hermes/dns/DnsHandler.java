/*
 * Resolves a URL's host to an address and keeps results in a shared, host-keyed cache for ten
 * minutes. It returns an entry for the given URL carrying that address, or none when resolution
 * fails.
 */
package com.nd.enaea.android.hermes.dns;

import com.nd.enaea.android.hermes.dns.util.DnsLog;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * DNS缓存: resolves a URL's host once and keeps the address for {@link #TTL_MS}.
 */
public final class DnsHandler {

    private static final long TTL_MS = 10 * 60 * 1000L;
    private static final Map<String, DnsCacheEntry> cache = new HashMap<>();

    private DnsHandler() {
    }

    public static DnsCacheEntry fetchDnsCache(String uri) throws MalformedURLException {
        URL url = new URL(uri);
        String host = url.getHost();
        String address = null;
        synchronized (cache) {
            DnsCacheEntry cached = cache.get(host);
            if (cached != null && !cached.isExpired()) {
                address = cached.getAddress();
            }
        }
        // Resolution runs outside the lock so a slow lookup does not block other callers; two
        // threads may both resolve one host, and the later put wins.
        if (address == null) {
            try {
                address = InetAddress.getByName(host).getHostAddress();
                synchronized (cache) {
                    cache.put(host, new DnsCacheEntry(url, address, System.currentTimeMillis() + TTL_MS));
                }
            } catch (UnknownHostException e) {
                // On failure the address stays null, so getUrlString on the returned entry gives
                // the original URL.
                DnsLog.d("resolve failed: " + host);
            }
        }
        return new DnsCacheEntry(url, address, 0);
    }
}
