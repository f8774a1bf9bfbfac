/*
 * Dagger members injector that fills the presenter field of an existing BaseDialogFragment with an
 * ApiServices. injectMembers fetches the value from the provider on each call and hands it to the
 * static setter, which a caller that already holds a value can also use directly.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import com.nd.enaea.android.api.ApiServices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragmentMembersInjector implements MembersInjector<BaseDialogFragment> {
    private final Provider<ApiServices> provider;

    public BaseDialogFragmentMembersInjector(Provider<ApiServices> apiServicesProvider) {
        this.provider = apiServicesProvider;
    }

    public static MembersInjector<BaseDialogFragment> create(Provider<ApiServices> apiServicesProvider) {
        return new BaseDialogFragmentMembersInjector(apiServicesProvider);
    }

    @Override
    public void injectMembers(BaseDialogFragment instance) {
        injectDialogFragmentField(instance, this.provider.get());
    }

    public static void injectDialogFragmentField(BaseDialogFragment instance, ApiServices presenter) {
        instance.presenter = presenter;
    }
}
