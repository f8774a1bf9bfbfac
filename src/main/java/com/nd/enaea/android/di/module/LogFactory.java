/*
 * Dagger factory that gets the Retrofit log from NetworkModule on each call, with no caching; the
 * component wraps it so one log is shared by both APIs and the repository.
 */
package com.nd.enaea.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit.RestAdapter;

public final class LogFactory implements Factory<RestAdapter.Log> {
  private final NetworkModule networkModule;

  public LogFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public RestAdapter.Log get() {
    return provideLog(networkModule);
  }

  public static LogFactory create(NetworkModule networkModule) {
    return new LogFactory(networkModule);
  }

  public static RestAdapter.Log provideLog(NetworkModule instance) {
    // Null from the module yields a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLog(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
