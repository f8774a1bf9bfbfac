/*
 * Dagger factory that asks NetworkModule for the Retrofit converter each time get is called;
 * reusing one converter depends on the caller wrapping this factory.
 */
package com.nd.enaea.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit.converter.Converter;

public final class ConverterFactory implements Factory<Converter> {
  private final NetworkModule networkModule;

  public ConverterFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public Converter get() {
    return provideConverter(networkModule);
  }

  public static ConverterFactory create(NetworkModule networkModule) {
    return new ConverterFactory(networkModule);
  }

  public static Converter provideConverter(NetworkModule instance) {
    // Rejects a null converter from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
