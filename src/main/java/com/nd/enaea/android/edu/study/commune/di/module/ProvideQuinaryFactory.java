package com.nd.enaea.android.edu.study.commune.di.module;

import com.nd.enaea.android.api.ApiServices.SubmitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideSubmitApi on every get(); reuse comes only from the DoubleCheck wrapper in the
 * component.
 */
public final class ProvideQuinaryFactory implements Factory<SubmitApi> {
  private final CommuneModule module;

  public ProvideQuinaryFactory(CommuneModule module) {  
    this.module = module;
  }

  @Override
  public SubmitApi get() {  
    return proxyProvideSubmitApi(module);
  }

  public static ProvideQuinaryFactory create(CommuneModule module) {
    return new ProvideQuinaryFactory(module);
  }

  /**
   * A null from provideSubmitApi throws with this message instead of being returned.
   */
  public static SubmitApi proxyProvideSubmitApi(CommuneModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSubmitApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
