/*
 * Dagger members injector that writes an ApiServices into the appComponent field of an existing
 * BaseTwoActivity. The provider is held from construction but only read inside injectMembers, so
 * nothing is fetched until an activity is actually injected.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import com.nd.enaea.android.api.ApiServices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTwoActivityMembersInjector implements MembersInjector<BaseTwoActivity> {
    private final Provider<ApiServices> provider;

    public BaseTwoActivityMembersInjector(Provider<ApiServices> apiServicesProvider) {
        this.provider = apiServicesProvider;
    }

    public static MembersInjector<BaseTwoActivity> create(Provider<ApiServices> apiServicesProvider) {
        return new BaseTwoActivityMembersInjector(apiServicesProvider);
    }

    @Override
    public void injectMembers(BaseTwoActivity instance) {
        injectTwoActivityField(instance, this.provider.get());
    }

    public static void injectTwoActivityField(BaseTwoActivity instance, ApiServices appComponent) {
        instance.appComponent = appComponent;
    }
}
