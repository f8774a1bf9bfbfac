/*
 * Declares how the two named ClientApi singletons are made. Each builds a Retrofit RestAdapter
 * against the base URL from its config, using the log, converter, request interceptor and error
 * handler supplied by the included NetworkModule and ConfigModule. The two methods differ only in
 * the config type, HTTPS or HTTP, and in the name qualifier that lets a repository ask for one or
 * the other.
 */
package com.nd.enaea.android.di.module;

import com.nd.enaea.android.commune.data.protocol.ClientApi;
import com.nd.enaea.android.commune.data.protocol.ClientHttpConfig;
import com.nd.enaea.android.commune.data.protocol.ClientHttpsConfig;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;

import dagger.Provides;

import java.util.Collections;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

@dagger.Module(includes = {NetworkModule.class, ConfigModule.class})
public class ApiModule {

    @Provides
    @Singleton
    @Named("https")
    public ClientApi provideHttpsApi(ClientHttpsConfig config, RestAdapter.Log log,
                              Converter converter, RequestInterceptor requestInterceptor,
                              ErrorHandler errorHandler, Client client) {
        // The adapter runs on a new OkHttpClient limited to HTTP/1.1, so OkHttp will not negotiate
        // HTTP/2 or SPDY for these requests.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));

        // LogLevel.FULL makes Retrofit write the headers and bodies of each request and response
        // to the supplied log.
        return new RestAdapter.Builder()
                .setEndpoint(config.getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build()
                .create(ClientApi.class);
    }

    @Provides
    @Singleton
    @Named("http")
    public ClientApi provideHttpApi(ClientHttpConfig config, RestAdapter.Log log,
                             Converter converter, RequestInterceptor requestInterceptor,
                             ErrorHandler errorHandler, Client client) {
        // Same client setup and log level as the HTTPS variant; only the endpoint source differs.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));

        return new RestAdapter.Builder()
                .setEndpoint(config.getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build()
                .create(ClientApi.class);
    }

}
