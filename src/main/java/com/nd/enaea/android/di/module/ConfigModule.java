/*
 * Supplies the HTTPS and HTTP client config objects, each newly constructed per call and marked
 * singleton, so a component creates just one per graph.
 */
package com.nd.enaea.android.di.module;

import com.nd.enaea.android.commune.data.protocol.ClientHttpConfig;
import com.nd.enaea.android.commune.data.protocol.ClientHttpsConfig;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ConfigModule {

    @Provides
    @Singleton
    public ClientHttpsConfig provideHttpsConfig() {
        return new ClientHttpsConfig();
    }

    @Provides
    @Singleton
    public ClientHttpConfig provideHttpConfig() {
        return new ClientHttpConfig();
    }
}
