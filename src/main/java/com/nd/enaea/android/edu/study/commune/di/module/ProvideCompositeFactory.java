package com.nd.enaea.android.edu.study.commune.di.module;

import com.nd.enaea.android.api.ApiServices;
import com.nd.enaea.android.api.ApiServices.ArticleApi;
import com.nd.enaea.android.api.ApiServices.CircleApi;
import com.nd.enaea.android.api.ApiServices.CourseApi;
import com.nd.enaea.android.api.ApiServices.SubmitApi;
import com.nd.enaea.android.api.ApiServices.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ApiServices from five provided APIs; it does no caching itself.
 */
public final class ProvideCompositeFactory implements Factory<ApiServices> {
  private final CommuneModule module;

  private final Provider<UserApi> secondaryProvider;

  private final Provider<ArticleApi> primaryProvider;

  private final Provider<CourseApi> tertiaryProvider;

  private final Provider<CircleApi> quaternaryProvider;

  private final Provider<SubmitApi> quinaryProvider;

  /**
   * Providers come in the order user, article, course, circle, submit. create and the component
   * pass them in the same order.
   */
  public ProvideCompositeFactory(CommuneModule module, Provider<UserApi> secondaryProvider, Provider<ArticleApi> primaryProvider, Provider<CourseApi> tertiaryProvider, Provider<CircleApi> quaternaryProvider, Provider<SubmitApi> quinaryProvider) {  
    this.module = module;
    this.secondaryProvider = secondaryProvider;
    this.primaryProvider = primaryProvider;
    this.tertiaryProvider = tertiaryProvider;
    this.quaternaryProvider = quaternaryProvider;
    this.quinaryProvider = quinaryProvider;
  }

  @Override
  public ApiServices get() {  
    // Every get() pulls from all five providers first. With the component's DoubleCheck wrappers
    // these return the cached instances, so no new APIs are made.
    return proxyProvideComposite(module, secondaryProvider.get(), primaryProvider.get(), tertiaryProvider.get(), quaternaryProvider.get(), quinaryProvider.get());
  }

  public static ProvideCompositeFactory create(CommuneModule module, Provider<UserApi> secondaryProvider, Provider<ArticleApi> primaryProvider, Provider<CourseApi> tertiaryProvider, Provider<CircleApi> quaternaryProvider, Provider<SubmitApi> quinaryProvider) {
    return new ProvideCompositeFactory(module, secondaryProvider, primaryProvider, tertiaryProvider, quaternaryProvider, quinaryProvider);
  }

  /**
   * A null from provideComposite throws with this message instead of being returned.
   */
  public static ApiServices proxyProvideComposite(CommuneModule instance, UserApi userApi, ArticleApi articleApi, CourseApi courseApi, CircleApi circleApi, SubmitApi submitApi) {
    return Preconditions.checkNotNull(
        instance.provideComposite(userApi, articleApi, courseApi, circleApi, submitApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
