/*
 * Dagger factory that passes each get through to ConfigModule for the HTTP config; ConfigModule
 * builds a new object per call, so a single shared config relies on the component's DoubleCheck
 * wrapper.
 */
package com.nd.enaea.android.di.module;

import com.nd.enaea.android.commune.data.protocol.ClientHttpConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpConfigFactory implements Factory<ClientHttpConfig> {
  private final ConfigModule configModule;

  public HttpConfigFactory(ConfigModule configModule) {
    this.configModule = configModule;
  }

  @Override
  public ClientHttpConfig get() {
    return provideHttpConfig(configModule);
  }

  public static HttpConfigFactory create(ConfigModule configModule) {
    return new HttpConfigFactory(configModule);
  }

  public static ClientHttpConfig provideHttpConfig(ConfigModule instance) {
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHttpConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
