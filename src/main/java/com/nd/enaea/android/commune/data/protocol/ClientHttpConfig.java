package com.nd.enaea.android.commune.data.protocol;

import com.nd.enaea.android.commune.data.base.Config;

/**
 * Endpoint of the http ClientApi: only the scheme, Config.PROTOCOL_API_TWO.
 */
public class ClientHttpConfig {

    public String getBaseUrl() {
        return Config.PROTOCOL_API_TWO;
    }
}
