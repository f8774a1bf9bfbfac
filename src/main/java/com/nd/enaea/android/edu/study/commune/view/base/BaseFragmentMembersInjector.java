/*
 * Dagger members injector that stores an ApiServices in the appComponent field of an existing
 * BaseFragment. Each injectMembers call takes a new get() from the provider, so whether fragments
 * share one instance depends on how that provider was bound.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import com.nd.enaea.android.api.ApiServices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<ApiServices> provider;

    public BaseFragmentMembersInjector(Provider<ApiServices> apiServicesProvider) {
        this.provider = apiServicesProvider;
    }

    public static MembersInjector<BaseFragment> create(Provider<ApiServices> apiServicesProvider) {
        return new BaseFragmentMembersInjector(apiServicesProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        injectFragmentField(instance, this.provider.get());
    }

    public static void injectFragmentField(BaseFragment instance, ApiServices appComponent) {
        instance.appComponent = appComponent;
    }
}
