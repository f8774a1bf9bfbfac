/*
 * Builds the dependency graph that supplies REST API clients to repositories: a builder gathers
 * three modules, the constructor wires factory providers from them, and inject hands a
 * BaseRepository two ClientApi instances, one for HTTPS and one for HTTP, plus a request log. Each
 * provider is wrapped by DoubleCheck, so its object is created once per component instance and
 * then reused, and repeated inject calls share the same APIs. Both API clients draw their log,
 * converter, interceptor, error handler and client from the same shared providers.
 */
package com.nd.enaea.android.di.component;

import com.nd.enaea.android.commune.data.protocol.ClientApi;
import com.nd.enaea.android.commune.data.protocol.ClientHttpConfig;
import com.nd.enaea.android.commune.data.protocol.ClientHttpsConfig;
import com.nd.enaea.android.account.remote.BaseRepository;
import com.nd.enaea.android.account.remote.RepositoryMembersInjector;
import com.nd.enaea.android.di.module.ApiModule;
import com.nd.enaea.android.di.module.ClientFactory;
import com.nd.enaea.android.di.module.ConfigModule;
import com.nd.enaea.android.di.module.ConverterFactory;
import com.nd.enaea.android.di.module.ErrorHandlerFactory;
import com.nd.enaea.android.di.module.HttpApiFactory;
import com.nd.enaea.android.di.module.HttpConfigFactory;
import com.nd.enaea.android.di.module.HttpsApiFactory;
import com.nd.enaea.android.di.module.HttpsConfigFactory;
import com.nd.enaea.android.di.module.LogFactory;
import com.nd.enaea.android.di.module.NetworkModule;
import com.nd.enaea.android.di.module.RequestInterceptorFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class ClientComponentImpl implements ClientComponent {
  private Provider<ClientApi> httpApiProvider;

  private Provider<RestAdapter.Log> logProvider;

  private Provider<Client> clientProvider;

  private Provider<ClientHttpConfig> httpConfigProvider;

  private Provider<ErrorHandler> errorHandlerProvider;

  private Provider<RequestInterceptor> requestInterceptorProvider;

  private Provider<ClientApi> httpsApiProvider;

  private Provider<Converter> converterProvider;

  private Provider<ClientHttpsConfig> httpsConfigProvider;

  /**
   * Order matters here: each factory keeps the provider references it is given, so every provider
   * passed to HttpsApiFactory or HttpApiFactory must already be assigned. Creating
   * httpsApiProvider before logProvider, for example, would capture null and fail when the API is
   * first requested.
   */
  private void initialize(final ApiModule apiModule, final NetworkModule networkModule, final ConfigModule configModule) {
    this.httpsConfigProvider = DoubleCheck.provider(HttpsConfigFactory.create(configModule));
    this.logProvider = DoubleCheck.provider(LogFactory.create(networkModule));
    this.converterProvider = DoubleCheck.provider(ConverterFactory.create(networkModule));
    this.requestInterceptorProvider = DoubleCheck.provider(RequestInterceptorFactory.create(networkModule));
    this.errorHandlerProvider = DoubleCheck.provider(ErrorHandlerFactory.create(networkModule));
    this.clientProvider = DoubleCheck.provider(ClientFactory.create(networkModule));
    this.httpsApiProvider = DoubleCheck.provider(HttpsApiFactory.create(apiModule, httpsConfigProvider, logProvider, converterProvider, requestInterceptorProvider, errorHandlerProvider, clientProvider));
    this.httpConfigProvider = DoubleCheck.provider(HttpConfigFactory.create(configModule));
    this.httpApiProvider = DoubleCheck.provider(HttpApiFactory.create(apiModule, httpConfigProvider, logProvider, converterProvider, requestInterceptorProvider, errorHandlerProvider, clientProvider));
  }

  private BaseRepository injectMembers(BaseRepository instance) {
    // The first get on each API provider builds its RestAdapter through ApiModule; later calls,
    // from this or any other repository injected by the same component, return that same instance.
    RepositoryMembersInjector.injectHttpsApi(instance, httpsApiProvider.get());
    RepositoryMembersInjector.injectHttpApi(instance, httpApiProvider.get());
    RepositoryMembersInjector.injectLogger(instance, logProvider.get());
    return instance;
  }

  @Override
  public void inject(BaseRepository repository) {
    injectMembers(repository);
  }

  /**
   * Private, so instances come only from Builder.build, which makes all three modules non-null
   * first.
   */
  private ClientComponentImpl(ApiModule apiModule, NetworkModule networkModule, ConfigModule configModule) {
    initialize(apiModule, networkModule, configModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for a graph built entirely from default modules.
   */
  public static ClientComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private ApiModule apiModule;

    private NetworkModule networkModule;

    private ConfigModule configModule;

    private Builder() {
    }

    /**
     * Any module not set is replaced by a default-constructed one, so create() and a builder with
     * no setters called give the same wiring.
     */
    public ClientComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      return new ClientComponentImpl(apiModule, networkModule, configModule);
    }

    public Builder networkModule(NetworkModule networkModule) {
      // checkNotNull throws a NullPointerException right away, so a null module fails here rather
      // than when a provider first runs.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
