/*
 * Supplies the community APIs by binding each API interface to a repository class and bundling the
 * five API objects into one ApiServices. The @Singleton marks let the component keep one instance
 * of each for its lifetime; the methods themselves create a new object on every call.
 */
package com.nd.enaea.android.edu.study.commune.di.module;

import com.nd.enaea.android.account.remote.ArticleRepository;
import com.nd.enaea.android.account.remote.CourseRepositoryImpl;
import com.nd.enaea.android.account.remote.ExamRepository;
import com.nd.enaea.android.account.remote.RemoteAccountRepository;
import com.nd.enaea.android.account.remote.TalkRepository;
import com.nd.enaea.android.api.ApiServices;
import com.nd.enaea.android.api.ApiServices.ArticleApi;
import com.nd.enaea.android.api.ApiServices.CircleApi;
import com.nd.enaea.android.api.ApiServices.CourseApi;
import com.nd.enaea.android.api.ApiServices.SubmitApi;
import com.nd.enaea.android.api.ApiServices.UserApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CommuneModule {

    /**
     * Each call constructs a new repository; reuse depends entirely on the component's scoping.
     */
    @Singleton
    @Provides
    public ArticleApi provideArticleApi() {
        return new ArticleRepository();
    }

    @Singleton
    @Provides
    public ApiServices provideApiServices(UserApi userApi, ArticleApi articleApi, CourseApi courseApi, CircleApi circleApi, SubmitApi submitApi) {
        return new ApiServices(userApi, articleApi, courseApi, circleApi, submitApi);
    }

    @Singleton
    @Provides
    public UserApi provideUserApi() {
        return new RemoteAccountRepository();
    }

    @Singleton
    @Provides
    public CourseApi provideCourseApi() {
        return new CourseRepositoryImpl();
    }

    @Singleton
    @Provides
    public CircleApi provideCircleApi() {
        return new TalkRepository();
    }

    @Singleton
    @Provides
    public SubmitApi provideSubmitApi() {
        return new ExamRepository();
    }
}
