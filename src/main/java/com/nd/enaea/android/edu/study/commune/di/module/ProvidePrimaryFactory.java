package com.nd.enaea.android.edu.study.commune.di.module;

import com.nd.enaea.android.api.ApiServices.ArticleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideArticleApi on every get(); reuse comes only from the DoubleCheck wrapper in the
 * component.
 */
public final class ProvidePrimaryFactory implements Factory<ArticleApi> {
  private final CommuneModule module;

  public ProvidePrimaryFactory(CommuneModule module) {  
    this.module = module;
  }

  @Override
  public ArticleApi get() {  
    return proxyProvideArticleApi(module);
  }

  public static ProvidePrimaryFactory create(CommuneModule module) {
    return new ProvidePrimaryFactory(module);
  }

  /**
   * A null from provideArticleApi throws with this message instead of being returned.
   */
  public static ArticleApi proxyProvideArticleApi(CommuneModule instance) {
    return Preconditions.checkNotNull(
        instance.provideArticleApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
