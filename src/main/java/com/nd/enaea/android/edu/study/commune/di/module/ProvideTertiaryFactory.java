package com.nd.enaea.android.edu.study.commune.di.module;

import com.nd.enaea.android.api.ApiServices.CourseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideCourseApi on every get(); reuse comes only from the DoubleCheck wrapper in the
 * component.
 */
public final class ProvideTertiaryFactory implements Factory<CourseApi> {
  private final CommuneModule module;

  public ProvideTertiaryFactory(CommuneModule module) {  
    this.module = module;
  }

  @Override
  public CourseApi get() {  
    return proxyProvideCourseApi(module);
  }

  public static ProvideTertiaryFactory create(CommuneModule module) {
    return new ProvideTertiaryFactory(module);
  }

  /**
   * A null from provideCourseApi throws with this message instead of being returned.
   */
  public static CourseApi proxyProvideCourseApi(CommuneModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCourseApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
