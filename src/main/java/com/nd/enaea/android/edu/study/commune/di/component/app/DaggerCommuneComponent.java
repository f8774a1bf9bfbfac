/*
 * Builds the community dependency graph from a CommuneModule and fills the ApiServices field of
 * base activities, fragments, dialog fragments and the study progress task. The builder supplies a
 * default module, and the constructor wires five API providers plus one composite provider. Each
 * inject method then hands the shared ApiServices to a members-injector helper. Because every
 * provider is wrapped in DoubleCheck, each API object is created at most once per component, on
 * first request.
 */
package com.nd.enaea.android.edu.study.commune.di.component.app;

import android.app.Service;

import com.nd.enaea.android.api.ApiServices;
import com.nd.enaea.android.api.ApiServices.ArticleApi;
import com.nd.enaea.android.api.ApiServices.CircleApi;
import com.nd.enaea.android.api.ApiServices.CourseApi;
import com.nd.enaea.android.api.ApiServices.SubmitApi;
import com.nd.enaea.android.api.ApiServices.UserApi;
import com.nd.enaea.android.edu.study.commune.di.module.CommuneModule;
import com.nd.enaea.android.edu.study.commune.di.module.ProvideCompositeFactory;
import com.nd.enaea.android.edu.study.commune.di.module.ProvidePrimaryFactory;
import com.nd.enaea.android.edu.study.commune.di.module.ProvideQuaternaryFactory;
import com.nd.enaea.android.edu.study.commune.di.module.ProvideQuinaryFactory;
import com.nd.enaea.android.edu.study.commune.di.module.ProvideSecondaryFactory;
import com.nd.enaea.android.edu.study.commune.di.module.ProvideTertiaryFactory;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivityMembersInjector;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragmentMembersInjector;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragmentMembersInjector;
import com.nd.enaea.android.edu.study.commune.view.base.BaseTwoActivity;
import com.nd.enaea.android.edu.study.commune.view.base.BaseTwoActivityMembersInjector;
import com.nd.enaea.android.edu.study.commune.view.study.StudyProgressTask;
import com.nd.enaea.android.edu.study.commune.view.study.StudyProgressTaskMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommuneComponent implements CommuneComponent {
  /**
   * Each provider field is set once in initialize and afterwards only read by the inject helpers.
   */
  private Provider<UserApi> userApiProvider;

  private Provider<ArticleApi> articleApiProvider;

  private Provider<CourseApi> courseApiProvider;

  private Provider<CircleApi> circleApiProvider;

  private Provider<SubmitApi> submitApiProvider;

  private Provider<ApiServices> apiServicesProvider;

  private DaggerCommuneComponent(CommuneModule module) {
    initialize(module);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static CommuneComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CommuneModule module) {
    // The five API providers are assigned first because the composite provider below is built from
    // these same fields; assigning it earlier would pass it null providers.
    this.userApiProvider = DoubleCheck.provider(ProvideSecondaryFactory.create(module));
    this.articleApiProvider = DoubleCheck.provider(ProvidePrimaryFactory.create(module));
    this.courseApiProvider = DoubleCheck.provider(ProvideTertiaryFactory.create(module));
    this.circleApiProvider = DoubleCheck.provider(ProvideQuaternaryFactory.create(module));
    this.submitApiProvider = DoubleCheck.provider(ProvideQuinaryFactory.create(module));
    // The composite is memoized and its inputs are memoized too, so the one ApiServices holds the
    // same UserApi, ArticleApi, CourseApi, CircleApi and SubmitApi instances that the individual
    // providers return.
    this.apiServicesProvider = DoubleCheck.provider(ProvideCompositeFactory.create(module, userApiProvider, articleApiProvider, courseApiProvider, circleApiProvider, submitApiProvider));
  }

  /**
   * Services receive nothing from this component; the call is accepted and ignored.
   */
  @Override
  public void injectService(Service service) {
    // This component has no inject methods for Service
  }

  /**
   * The first get() builds ApiServices together with its five APIs; every later injection reuses
   * them.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivityMembersInjector.injectActivityField(instance, apiServicesProvider.get());
    return instance;
  }

  private BaseDialogFragment injectBaseDialogFragment(
      BaseDialogFragment instance) {
    BaseDialogFragmentMembersInjector.injectDialogFragmentField(instance, apiServicesProvider.get());
    return instance;
  }

  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragmentMembersInjector.injectFragmentField(instance, apiServicesProvider.get());
    return instance;
  }

  private BaseTwoActivity injectBaseTwoActivity(BaseTwoActivity instance) {
    BaseTwoActivityMembersInjector.injectTwoActivityField(instance, apiServicesProvider.get());
    return instance;
  }

  /**
   * Sets the StudyProgressTask's service through its members injector, using the same ApiServices
   * as the activities and fragments.
   */
  private StudyProgressTask injectStudyFragment(StudyProgressTask instance) {
    StudyProgressTaskMembersInjector.injectService(instance, apiServicesProvider.get());
    return instance;
  }

  @Override
  public void injectActivity(BaseActivity view) {
    injectBaseActivity(view);
  }

  @Override
  public void injectStudyView(StudyProgressTask student) {
    injectStudyFragment(student);
  }

  @Override
  public void injectTwoActivity(BaseTwoActivity activity) {
    injectBaseTwoActivity(activity);
  }

  @Override
  public void injectDialogFragment(BaseDialogFragment dialogFragment) {
    injectBaseDialogFragment(dialogFragment);
  }

  @Override
  public void injectFragment(BaseFragment activity) {
    injectBaseFragment(activity);
  }

  public static final class Builder {
    private CommuneModule module;
    
    private Builder() {  
    }
    
    /**
     * When setModule was never called, a fresh CommuneModule is used, so create() and
     * builder().build() produce equivalent graphs.
     */
    public CommuneComponent build() {
      if (module == null) {
        this.module = new CommuneModule();
      }
      return new DaggerCommuneComponent(module);
    }
  
    /**
     * A null module is rejected here at once instead of silently falling back to the default in
     * build.
     */
    public Builder setModule(CommuneModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
