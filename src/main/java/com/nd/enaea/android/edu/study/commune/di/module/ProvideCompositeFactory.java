/*
 * Produces ApiServices on request: get() pulls one value from each of the five API providers and
 * passes them to CommuneModule.provideApiServices, turning a null result into an exception. The
 * factory keeps no cache itself; whether repeated get() calls return one object depends on how the
 * component wraps it, which in DaggerCommuneComponent is DoubleCheck.
 */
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

public final class ProvideCompositeFactory implements Factory<ApiServices> {
  private final CommuneModule module;

  private final Provider<UserApi> userApiProvider;

  private final Provider<ArticleApi> articleApiProvider;

  private final Provider<CourseApi> courseApiProvider;

  private final Provider<CircleApi> circleApiProvider;

  private final Provider<SubmitApi> submitApiProvider;

  /**
   * Providers are stored rather than resolved, so no API object is created until get() runs.
   */
  public ProvideCompositeFactory(CommuneModule module, Provider<UserApi> userApiProvider, Provider<ArticleApi> articleApiProvider, Provider<CourseApi> courseApiProvider, Provider<CircleApi> circleApiProvider, Provider<SubmitApi> submitApiProvider) {  
    this.module = module;
    this.userApiProvider = userApiProvider;
    this.articleApiProvider = articleApiProvider;
    this.courseApiProvider = courseApiProvider;
    this.circleApiProvider = circleApiProvider;
    this.submitApiProvider = submitApiProvider;
  }

  @Override
  public ApiServices get() {  
    // Values are resolved in the order user, article, course, circle, submit, matching the
    // parameter order of provideApiServices; swapping providers of one type for another is
    // prevented by their distinct types.
    return proxyProvideApiServices(module, userApiProvider.get(), articleApiProvider.get(), courseApiProvider.get(), circleApiProvider.get(), submitApiProvider.get());
  }

  /**
   * Static counterpart of the constructor, used by DaggerCommuneComponent when it wires the graph.
   */
  public static ProvideCompositeFactory create(CommuneModule module, Provider<UserApi> userApiProvider, Provider<ArticleApi> articleApiProvider, Provider<CourseApi> courseApiProvider, Provider<CircleApi> circleApiProvider, Provider<SubmitApi> submitApiProvider) {
    return new ProvideCompositeFactory(module, userApiProvider, articleApiProvider, courseApiProvider, circleApiProvider, submitApiProvider);
  }

  /**
   * A null from provideApiServices throws with this message instead of being returned.
   */
  public static ApiServices proxyProvideApiServices(CommuneModule instance, UserApi userApi, ArticleApi articleApi, CourseApi courseApi, CircleApi circleApi, SubmitApi submitApi) {
    return Preconditions.checkNotNull(
        instance.provideApiServices(userApi, articleApi, courseApi, circleApi, submitApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
