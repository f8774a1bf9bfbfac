/*
 * Dagger factory that obtains the Retrofit Client from NetworkModule on each get, with no caching
 * of its own; reuse of a single instance comes from the component's DoubleCheck wrapper.
 */
package com.nd.enaea.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit.client.Client;

public final class ClientFactory implements Factory<Client> {
  private final NetworkModule networkModule;

  public ClientFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public Client get() {
    return provideClient(networkModule);
  }

  public static ClientFactory create(NetworkModule networkModule) {
    return new ClientFactory(networkModule);
  }

  public static Client provideClient(NetworkModule instance) {
    // A null return from the module becomes an immediate NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
