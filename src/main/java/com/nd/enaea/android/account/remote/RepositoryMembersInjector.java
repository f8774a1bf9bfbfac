/*
 * Dagger members injector for BaseRepository. It keeps three providers, and injectMembers takes
 * one value from each and writes it into the repository's package-private fields through the
 * static inject helpers, which is why it sits in BaseRepository's package.
 */
package com.nd.enaea.android.account.remote;

import com.nd.enaea.android.commune.data.protocol.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RepositoryMembersInjector implements MembersInjector<BaseRepository> {

    private final Provider<ClientApi> httpsApiProvider;
    private final Provider<ClientApi> httpApiProvider;
    private final Provider<RestAdapter.Log> logProvider;

    public RepositoryMembersInjector(Provider<ClientApi> httpsApiProvider, Provider<ClientApi> httpApiProvider, Provider<RestAdapter.Log> logProvider) {
        this.httpsApiProvider = httpsApiProvider;
        this.httpApiProvider = httpApiProvider;
        this.logProvider = logProvider;
    }

    public static MembersInjector<BaseRepository> create(Provider<ClientApi> httpsApiProvider, Provider<ClientApi> httpApiProvider, Provider<RestAdapter.Log> logProvider) {
        return new RepositoryMembersInjector(httpsApiProvider, httpApiProvider, logProvider);
    }

    public static void injectHttpsApi(BaseRepository instance, ClientApi httpsApi) {
        instance.httpsApi = httpsApi;
    }

    public static void injectHttpApi(BaseRepository instance, ClientApi httpApi) {
        instance.httpApi = httpApi;
    }

    public static void injectLogger(BaseRepository instance, RestAdapter.Log logger) {
        instance.logger = logger;
    }

    /**
     * Fields are set in this order: https client, http client, logger. Each call asks every
     * provider again, so whether instances are shared depends on the providers.
     */
    @Override
    public void injectMembers(BaseRepository instance) {
        injectHttpsApi(instance, httpsApiProvider.get());
        injectHttpApi(instance, httpApiProvider.get());
        injectLogger(instance, logProvider.get());
    }
}
