package com.nd.enaea.android.commune.data.protocol;

import com.nd.enaea.android.commune.data.base.Config;

/**
 * Endpoint of the https ClientApi: only the scheme. Every path starts with /{BaseUrl}/, and the
 * callers pass the host (Config.RAW_API, Config.PASSPORT_API ...) as BaseUrl.
 */
public class ClientHttpsConfig {

    public String getBaseUrl() {
        return Config.PROTOCOL_API;
    }
}
