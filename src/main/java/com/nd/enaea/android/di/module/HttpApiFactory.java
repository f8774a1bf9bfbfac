/*
 * Dagger factory for the HTTP-named ClientApi. It holds the ApiModule and six providers; on get it
 * pulls the current HTTP config, log, converter, interceptor, error handler and client from them
 * and passes all of them to ApiModule.provideHttpApi. Without a caching wrapper each get would
 * build a new RestAdapter, so the component wraps this factory in DoubleCheck. The static create
 * and provideHttpApi let callers build the factory or the API without an existing instance.
 */
package com.nd.enaea.android.di.module;

import com.nd.enaea.android.commune.data.protocol.ClientApi;
import com.nd.enaea.android.commune.data.protocol.ClientHttpConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class HttpApiFactory implements Factory<ClientApi> {
  private final ApiModule apiModule;

  private final Provider<ClientHttpConfig> httpConfigProvider;

  private final Provider<RestAdapter.Log> logProvider;

  private final Provider<Converter> converterProvider;

  private final Provider<RequestInterceptor> requestInterceptorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Client> clientProvider;

  /**
   * The providers are stored, not resolved, so none of them is consulted until get runs; each must
   * be non-null by then.
   */
  public HttpApiFactory(ApiModule apiModule, Provider<ClientHttpConfig> httpConfigProvider, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
    this.apiModule = apiModule;
    this.httpConfigProvider = httpConfigProvider;
    this.logProvider = logProvider;
    this.converterProvider = converterProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ClientApi get() {
    // Argument order must match provideHttpApi's parameters: config, log, converter, interceptor,
    // error handler, then client.
    return provideHttpApi(apiModule, httpConfigProvider.get(), logProvider.get(), converterProvider.get(), requestInterceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
  }

  public static HttpApiFactory create(ApiModule apiModule, Provider<ClientHttpConfig> httpConfigProvider, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
    return new HttpApiFactory(apiModule, httpConfigProvider, logProvider, converterProvider, requestInterceptorProvider, errorHandlerProvider, clientProvider);
  }

  public static ClientApi provideHttpApi(ApiModule instance, ClientHttpConfig config, RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client client) {
    // A null ClientApi from the module fails with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideHttpApi(config, log, converter, requestInterceptor, errorHandler, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
