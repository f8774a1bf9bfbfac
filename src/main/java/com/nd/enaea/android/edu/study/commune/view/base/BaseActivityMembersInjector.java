/*
 * Dagger members injector that puts an ApiServices into the presenter field of a BaseActivity that
 * already exists. The provider is asked for a value each time injectMembers runs, while the static
 * injectActivityField sets the field directly with no provider involved.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import com.nd.enaea.android.api.ApiServices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<ApiServices> provider;

    public BaseActivityMembersInjector(Provider<ApiServices> apiServicesProvider) {
        this.provider = apiServicesProvider;
    }

    public static MembersInjector<BaseActivity> create(Provider<ApiServices> apiServicesProvider) {
        return new BaseActivityMembersInjector(apiServicesProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        injectActivityField(instance, this.provider.get());
    }

    public static void injectActivityField(BaseActivity instance, ApiServices presenter) {
        instance.presenter = presenter;
    }
}
