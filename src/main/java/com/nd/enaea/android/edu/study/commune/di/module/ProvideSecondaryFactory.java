package com.nd.enaea.android.edu.study.commune.di.module;

import com.nd.enaea.android.api.ApiServices.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideUserApi on every get(); reuse comes only from the DoubleCheck wrapper in the
 * component.
 */
public final class ProvideSecondaryFactory implements Factory<UserApi> {
  private final CommuneModule module;

  public ProvideSecondaryFactory(CommuneModule module) {  
    this.module = module;
  }

  @Override
  public UserApi get() {  
    return proxyProvideUserApi(module);
  }

  public static ProvideSecondaryFactory create(CommuneModule module) {
    return new ProvideSecondaryFactory(module);
  }

  /**
   * A null from provideUserApi throws with this message instead of being returned.
   */
  public static UserApi proxyProvideUserApi(CommuneModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
