/*
 * Implements the extended component with the same wiring as the base one, because the extended
 * interface adds no methods: three modules from a builder feed factory providers, and inject fills
 * a BaseRepository with the HTTPS API, the HTTP API and the log. Every provider is memoized by
 * DoubleCheck, so one instance of each dependency lives per component and is shared by every
 * repository that component injects. A second component built separately gets its own separate
 * instances.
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

public final class ExtendedClientComponentImpl implements ExtendedClientComponent {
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
   * Providers are assigned leaf-first: configs, log, converter, interceptor, error handler and
   * client come before the two API providers that receive them. The API factories store these
   * references at creation, so a field still null at that moment would stay null inside the
   * factory.
   */
  private void initialize(final ApiModule apiModule, final NetworkModule networkModule, final ConfigModule configModule) {
    this.httpsConfigProvider = DoubleCheck.provider(HttpsConfigFactory.create(configModule));
    this.logProvider = DoubleCheck.provider(LogFactory.create(networkModule));
    this.converterProvider = DoubleCheck.provider(ConverterFactory.create(networkModule));
    this.requestInterceptorProvider = DoubleCheck.provider(RequestInterceptorFactory.create(networkModule));
    this.errorHandlerProvider = DoubleCheck.provider(ErrorHandlerFactory.create(networkModule));
    this.clientProvider = DoubleCheck.provider(ClientFactory.create(networkModule));
    // The HTTPS and HTTP APIs come from different config providers but from the same log,
    // converter, interceptor, error handler and client providers, so both adapters share those
    // objects.
    this.httpsApiProvider = DoubleCheck.provider(HttpsApiFactory.create(apiModule, httpsConfigProvider, logProvider, converterProvider, requestInterceptorProvider, errorHandlerProvider, clientProvider));
    this.httpConfigProvider = DoubleCheck.provider(HttpConfigFactory.create(configModule));
    this.httpApiProvider = DoubleCheck.provider(HttpApiFactory.create(apiModule, httpConfigProvider, logProvider, converterProvider, requestInterceptorProvider, errorHandlerProvider, clientProvider));
  }

  /**
   * Asking each provider for its value triggers lazy construction on the first injection; from
   * then on every repository receives the memoized objects.
   */
  private BaseRepository injectMembers(BaseRepository instance) {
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
   * Reached only through ExtendedBuilder.build, after every module has been made non-null.
   */
  private ExtendedClientComponentImpl(ApiModule apiModule, NetworkModule networkModule, ConfigModule configModule) {
    initialize(apiModule, networkModule, configModule);
  }

  public static ExtendedBuilder builder() {
    return new ExtendedBuilder();
  }

  public static ExtendedClientComponent create() {
    return new ExtendedBuilder().build();
  }

  public static final class ExtendedBuilder {
    private ApiModule apiModule;

    private NetworkModule networkModule;

    private ConfigModule configModule;

    private ExtendedBuilder() {
    }

    /**
     * Missing modules default to fresh instances, so a builder with no setters called produces the
     * same graph as create().
     */
    public ExtendedClientComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      return new ExtendedClientComponentImpl(apiModule, networkModule, configModule);
    }

    public ExtendedBuilder networkModule(NetworkModule networkModule) {
      // Passing null throws a NullPointerException immediately instead of leaving the field for
      // build to fill with a default.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public ExtendedBuilder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public ExtendedBuilder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
