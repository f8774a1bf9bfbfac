package com.nd.enaea.android.edu.study.commune.di.module;

import com.nd.enaea.android.api.ApiServices.CircleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideCircleApi on every get(); reuse comes only from the DoubleCheck wrapper in the
 * component.
 */
public final class ProvideQuaternaryFactory implements Factory<CircleApi> {
  private final CommuneModule module;

  public ProvideQuaternaryFactory(CommuneModule module) {  
    this.module = module;
  }

  @Override
  public CircleApi get() {  
    return proxyProvideCircleApi(module);
  }

  public static ProvideQuaternaryFactory create(CommuneModule module) {
    return new ProvideQuaternaryFactory(module);
  }

  /**
   * A null from provideCircleApi throws with this message instead of being returned.
   */
  public static CircleApi proxyProvideCircleApi(CommuneModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCircleApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
