/*
 * Dagger factory that returns NetworkModule's header-and-cookie interceptor on every get, building
 * a new one each time; the component's DoubleCheck wrapper keeps one shared by both APIs.
 */
package com.nd.enaea.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit.RequestInterceptor;

public final class RequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final NetworkModule networkModule;

  public RequestInterceptorFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public RequestInterceptor get() {
    return provideRequestInterceptor(networkModule);
  }

  public static RequestInterceptorFactory create(NetworkModule networkModule) {
    return new RequestInterceptorFactory(networkModule);
  }

  public static RequestInterceptor provideRequestInterceptor(NetworkModule instance) {
    // A null interceptor from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRequestInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
