/*
 * Supplies the shared Retrofit pieces used by both API clients: an OkClient, a JSON converter
 * built on the mapper from JsonUtils, an ApiErrorHandler, a request interceptor that adds fixed
 * headers and login cookies, and a log that forwards Retrofit's text to Logger under the tag
 * data--log. Each provider is singleton-scoped, so a component creates each object once. The
 * interceptor reads the login cache and AuthProvider on every request, so it needs no rebuild
 * after the login state changes.
 */
package com.nd.enaea.android.di.module;

import android.text.TextUtils;

import com.nd.enaea.android.commons.data.JsonUtils;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.core.data.net.ApiErrorHandler;
import com.nd.enaea.android.core.data.net.JsonConverter;
import com.nd.enaea.android.tracking.log.Logger;

import dagger.Provides;

import java.lang.reflect.Field;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

@dagger.Module
public class NetworkModule {

    @Provides
    @Singleton
    public Client provideClient() {
        return new OkClient();
    }


    @Provides
    @Singleton
    public Converter provideConverter() {
        // Uses the mapper from JsonUtils.getMapper, so request and response bodies are converted
        // with whatever settings that mapper has.
        return new JsonConverter(JsonUtils.getMapper());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new ApiErrorHandler();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // A new anonymous interceptor is created on each call of this method; the singleton scope
        // makes the component call it only once.
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // User-Agent and Referer come from Config constants and are added to every
                // request, before any cookie.
                request.addHeader("User-Agent", Config.USER_AGENT_API);
                request.addHeader("Referer", Config.REFERER_API);

                // A cookie is added only when its value is non-empty; TextUtils.isEmpty treats
                // null and "" alike. Each value becomes a separate Cookie header, in the order
                // MASUSS, xzas, jsessionId, then the video cookie. Only MASUSS gets a name prefix
                // here; the other values are sent exactly as stored.
                String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
                if (!TextUtils.isEmpty(masuss)) {
                    request.addHeader("Cookie", "MASUSS=" + masuss);
                }

                String xzas = UserLoginCacheWrapper.INSTANCE.getXzas();
                if (!TextUtils.isEmpty(xzas)) {
                    request.addHeader("Cookie", xzas);
                }

                String jsessionId = UserLoginCacheWrapper.INSTANCE.getJsessionId();
                if (!TextUtils.isEmpty(jsessionId)) {
                    request.addHeader("Cookie", jsessionId);
                }

                String videoCookie = AuthProvider.INSTANCE.getVideoCookie();
                if (!TextUtils.isEmpty(videoCookie)) {
                    request.addHeader("Cookie", videoCookie);
                }
            }
        };
    }

    //region readRelativeUrl solution
    static private final int FIRST_CONSTANT = 1;
    static private final int SECOND_CONSTANT = 2;
    static private Class requestFacadeClass;

    /**
     * Reads a named field by reflection after forcing access. Only fields declared directly on the
     * given class are found, not inherited ones. A missing field or an access failure prints its
     * stack trace and returns null, and because the cast is unchecked, a wrong type shows up as a
     * ClassCastException where the caller assigns the result.
     */
    private static <T> T getPrivateField(Class requestFacadeClass, Object requestFacade, String relativeUrlFiledName) {
        try {
            Field relativeUrlFiled = requestFacadeClass.getDeclaredField(relativeUrlFiledName);
            relativeUrlFiled.setAccessible(true);
            return (T) relativeUrlFiled.get(requestFacade);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private int readRelativeUrl(RequestInterceptor.RequestFacade request) {
        if (!request.getClass().equals(requestFacadeClass)) {
            // not same, in another wrapper decorate.
            return 0;
        }
        String relativeUrl = getPrivateField(requestFacadeClass, request, "relativeUrl");
        if (relativeUrl != null) {
        }
        // 目前没有使用策略，也不需要特殊处理
        return 0;
    }
    //endregion

    @Provides
    @Singleton
    public RestAdapter.Log provideLog() {
        // Each Retrofit log line goes to Logger.d under the fixed tag data--log; with the FULL
        // level set in ApiModule, that includes request and response bodies.
        return new RestAdapter.Log() {
            @Override
            public void log(String s) {
                Logger.d("data--log", s);
            }
        };
    }

}
