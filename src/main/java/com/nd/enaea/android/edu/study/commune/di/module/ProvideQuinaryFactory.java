package com.nd.enaea.android.edu.study.commune.di.module;

import com.nd.enaea.android.api.ApiServices.SubmitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideQuinary on every get(); reuse comes only from the DoubleCheck wrapper in the
 * component.
 */
public final class ProvideQuinaryFactory implements Factory<SubmitApi> {
  private final CommuneModule module;

  public ProvideQuinaryFactory(CommuneModule module) {  
    this.module = module;
  }

  @Override
  public SubmitApi get() {  
    return proxyProvideQuinary(module);
  }

  public static ProvideQuinaryFactory create(CommuneModule module) {
    return new ProvideQuinaryFactory(module);
  }

  /**
   * A null from provideQuinary throws with this message instead of being returned.
   */
  public static SubmitApi proxyProvideQuinary(CommuneModule instance) {
    return Preconditions.checkNotNull(
        instance.provideQuinary(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
