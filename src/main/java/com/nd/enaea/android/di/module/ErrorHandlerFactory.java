/*
 * Dagger factory that fetches the Retrofit error handler from NetworkModule on every get; it
 * caches nothing, so the component's DoubleCheck wrapper is what keeps it to one instance.
 */
package com.nd.enaea.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit.ErrorHandler;

public final class ErrorHandlerFactory implements Factory<ErrorHandler> {
  private final NetworkModule networkModule;

  public ErrorHandlerFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public ErrorHandler get() {
    return provideErrorHandler(networkModule);
  }

  public static ErrorHandlerFactory create(NetworkModule networkModule) {
    return new ErrorHandlerFactory(networkModule);
  }

  public static ErrorHandler provideErrorHandler(NetworkModule instance) {
    // A null handler from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideErrorHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
