/*
 * Dagger factory for the HTTPS-named ClientApi: get resolves the HTTPS config and the five shared
 * network providers and hands them to ApiModule.provideHttpsApi, which builds a RestAdapter. The
 * factory keeps no instance, so every get builds a new API unless a wrapper such as the
 * component's DoubleCheck caches it. The static create and provideHttpsApi allow building either
 * one without holding a factory.
 */
package com.nd.enaea.android.di.module;

import com.nd.enaea.android.commune.data.protocol.ClientApi;
import com.nd.enaea.android.commune.data.protocol.ClientHttpsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class HttpsApiFactory implements Factory<ClientApi> {
  private final ApiModule apiModule;

  private final Provider<ClientHttpsConfig> httpsConfigProvider;

  private final Provider<RestAdapter.Log> logProvider;

  private final Provider<Converter> converterProvider;

  private final Provider<RequestInterceptor> requestInterceptorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Client> clientProvider;

  /**
   * Providers are kept as references and read only in get, so they may be memoized wrappers whose
   * values do not exist yet; each reference must be non-null by the time get runs.
   */
  public HttpsApiFactory(ApiModule apiModule, Provider<ClientHttpsConfig> httpsConfigProvider, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
    this.apiModule = apiModule;
    this.httpsConfigProvider = httpsConfigProvider;
    this.logProvider = logProvider;
    this.converterProvider = converterProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ClientApi get() {
    // Each get pulls the providers in the order provideHttpsApi expects, config first and client
    // last.
    return provideHttpsApi(apiModule, httpsConfigProvider.get(), logProvider.get(), converterProvider.get(), requestInterceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
  }

  public static HttpsApiFactory create(ApiModule apiModule, Provider<ClientHttpsConfig> httpsConfigProvider, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
    return new HttpsApiFactory(apiModule, httpsConfigProvider, logProvider, converterProvider, requestInterceptorProvider, errorHandlerProvider, clientProvider);
  }

  public static ClientApi provideHttpsApi(ApiModule instance, ClientHttpsConfig config, RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client client) {
    // A null return from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHttpsApi(config, log, converter, requestInterceptor, errorHandler, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
