/*
 * Dagger members injector that sets StudyProgressTask's package-visible progressService field from
 * a provider. injectMembers gets one ApiServices from the provider on each call and hands it to
 * the static injectService, which can also be called directly with an explicit instance.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import com.nd.enaea.android.api.ApiServices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyProgressTaskMembersInjector implements MembersInjector<StudyProgressTask> {
    private final Provider<ApiServices> serviceProvider;

    public StudyProgressTaskMembersInjector(Provider<ApiServices> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static MembersInjector<StudyProgressTask> create(Provider<ApiServices> serviceProvider) {
        return new StudyProgressTaskMembersInjector(serviceProvider);
    }

    @Override
    public void injectMembers(StudyProgressTask instance) {
        injectService(instance, serviceProvider.get());
    }

    public static void injectService(StudyProgressTask instance, ApiServices service) {
        instance.progressService = service;
    }

}
