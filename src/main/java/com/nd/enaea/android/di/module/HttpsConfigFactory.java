/*
 * Dagger factory that returns the HTTPS config from ConfigModule on every get; the module
 * constructs a new object per call, so only a caching wrapper keeps it to one.
 */
package com.nd.enaea.android.di.module;

import com.nd.enaea.android.commune.data.protocol.ClientHttpsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpsConfigFactory implements Factory<ClientHttpsConfig> {
  private final ConfigModule configModule;

  public HttpsConfigFactory(ConfigModule configModule) {
    this.configModule = configModule;
  }

  @Override
  public ClientHttpsConfig get() {
    return provideHttpsConfig(configModule);
  }

  public static HttpsConfigFactory create(ConfigModule configModule) {
    return new HttpsConfigFactory(configModule);
  }

  public static ClientHttpsConfig provideHttpsConfig(ConfigModule instance) {
    // A null config from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHttpsConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
