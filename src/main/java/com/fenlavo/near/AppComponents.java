/*
 * Builds the app's dependency-injection component tree. Builder.build makes the root component,
 * and child components are created on demand through builder objects, each holding references to
 * its ancestors. Creation runs downward: the singleton component hands out retained-activity and
 * service builders, and the retained component hands out activity builders. The activity component
 * hands out fragment, view and view model builders, and the fragment component hands out
 * view-with-fragment builders. Each builder needs its required Android object set before build,
 * which otherwise throws. Beyond the app's startup module set and one cached lifecycle per
 * retained component, the components return only empty maps and sets.
 */
package com.fenlavo.near;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fenlavo.near.startup.FifthStartupFactory;
import com.fenlavo.near.startup.EighthStartupFactory;
import com.fenlavo.near.startup.FirstStartupFactory;
import com.fenlavo.near.startup.FourthStartupFactory;
import com.fenlavo.near.startup.SecondStartupFactory;
import com.fenlavo.near.startup.SeventhStartupFactory;
import com.fenlavo.near.startup.SixthStartupFactory;
import com.fenlavo.near.startup.ThirdStartupFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import app.AppModule;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Entry point for creating the root component; every other component is reached from that root
 * through the nested builders.
 */
public final class AppComponents {
  /**
   * Returns a fresh builder on each call; builders keep no state, so any number of them can
   * coexist.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null argument throws here; the value is not stored, so the builder behaves the same
      // whether or not this is called.
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Each call makes a new, independent root, and components built from different roots share
     * nothing.
     */
    public BaseSingletonComponent build() {
      return new SingletonComponentImpl();
    }
  }

  /**
   * Creates retained-activity components under the singleton component it was made from; the
   * holder setter must run before build.
   */
  public static final class ActivityRetainedComponentBuilder2 implements ActivityRetainedComponentBuilder {
    public final SingletonComponentImpl singletonImpl;

    /**
     * Stays null until the setter runs, and build checks for that.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedComponentBuilder2(SingletonComponentImpl singletonImpl) {
      this.singletonImpl = singletonImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder2 savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public BaseActivityRetainedComponent build() {
      // Throws if the setter was never called, so no retained component is created without a
      // holder.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(singletonImpl, savedStateHandleHolder);
    }
  }

  /**
   * Creates service components directly under the root; the service must be set before build.
   */
  public static final class ServiceComponentBuilder2 implements ServiceComponentBuilder {
    public final SingletonComponentImpl singletonImpl;

    public Service service;

    public ServiceComponentBuilder2(SingletonComponentImpl singletonImpl) {
      this.singletonImpl = singletonImpl;
    }

    @Override
    public ServiceComponentBuilder2 service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BaseServiceComponent build() {
      // Throws when service was never set.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(singletonImpl, service);
    }
  }

  /**
   * Carries the whole ancestor chain (root, retained, activity) so the view component it builds
   * can reach any of them.
   */
  public static final class ViewComponentBuilder2 implements ViewComponentBuilder {
    public final SingletonComponentImpl singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public final ActivityComponentImpl activityImpl;

    public View view;

    public ViewComponentBuilder2(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
    }

    @Override
    public ViewComponentBuilder2 view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BaseViewComponent build() {
      // Throws when view was never set.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(singletonImpl, activityRetainedImpl, activityImpl, view);
    }
  }

  /**
   * Built by a retained component, so every activity component created here shares that retained
   * component and its cached lifecycle.
   */
  public static final class ActivityComponentBuilder2 implements ActivityComponentBuilder {
    public final SingletonComponentImpl singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public Activity activity;

    public ActivityComponentBuilder2(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ActivityComponentBuilder2 activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BaseActivityComponent build() {
      // Throws when activity was never set.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonImpl, activityRetainedImpl, activity);
    }
  }

  /**
   * Carries root, retained and activity references into each fragment component it builds.
   */
  public static final class FragmentComponentBuilder2 implements FragmentComponentBuilder {
    public final SingletonComponentImpl singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public final ActivityComponentImpl activityImpl;

    public Fragment fragment;

    public FragmentComponentBuilder2(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
    }

    @Override
    public FragmentComponentBuilder2 fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BaseFragmentComponent build() {
      // Throws when fragment was never set.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonImpl, activityRetainedImpl, activityImpl, fragment);
    }
  }

  /**
   * The deepest builder, holding four ancestors, because a view inside a fragment sits below the
   * fragment component.
   */
  public static final class ViewWithFragmentComponentBuilder2 implements ViewWithFragmentComponentBuilder {
    public final SingletonComponentImpl singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public final ActivityComponentImpl activityImpl;

    public final FragmentComponentImpl fragmentImpl;

    public View view;

    public ViewWithFragmentComponentBuilder2(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
        FragmentComponentImpl fragmentImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
      this.fragmentImpl = fragmentImpl;
    }

    @Override
    public ViewWithFragmentComponentBuilder2 view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BaseViewWithFragmentComponent build() {
      // Throws when view was never set.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(singletonImpl, activityRetainedImpl, activityImpl, fragmentImpl, view);
    }
  }

  /**
   * Needs both a saved state handle and a lifecycle, while it is tied only to root and retained
   * components, not to an activity component.
   */
  public static final class ViewModelComponentBuilder2 implements ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilder2(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ViewModelComponentBuilder2 savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder2 viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public BaseViewModelComponent build() {
      // Checked in this order, so when both values are missing the handle is the one reported.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(singletonImpl, activityRetainedImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Root of the tree; it injects the app and starts retained-activity and service components.
   */
  public static final class SingletonComponentImpl extends BaseSingletonComponent {
    /**
     * Lets the root hand itself to child builders the same way children hand on their stored
     * ancestors.
     */
    public final SingletonComponentImpl singletonImpl = this;

    public SingletonComponentImpl() {
    }

    @Override
    public void inject(NearApp nearApp2) {
      injectApp(nearApp2);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Every call returns a new builder tied to this root, so each retained component built from
      // it is separate.
      return new ActivityRetainedComponentBuilder2(singletonImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilder2(singletonImpl);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No value is contributed to this flag set, so the library uses its default for fragment
      // context behaviour.
      return Collections.<Boolean>emptySet();
    }

    /**
     * Overwrites the app's appLifecycles with a newly built set; calling it twice installs a
     * second, freshly provided set instead of reusing the first.
     */
    public final NearApp injectApp(NearApp instance) {
      AppModuleHolder.setModules(instance, getModules());
      return instance;
    }

    /**
     * Calls all eight startup factories again on every invocation; 8 is only the expected size.
     * Because the result is a set, modules that compare equal collapse to one entry, so it can
     * hold fewer than eight.
     */
    public final Set<AppModule> getModules() {
      return SetBuilder.<AppModule>newSetBuilder(8).add(FifthStartupFactory.provide()).add(ThirdStartupFactory.provide()).add(FirstStartupFactory.provide())
          .add(SixthStartupFactory.provide()).add(SeventhStartupFactory.provide()).add(FourthStartupFactory.provide()).add(SecondStartupFactory.provide()).add(EighthStartupFactory.provide()).build();
    }
  }

  /**
   * One per retained activity; it owns the cached lifecycle and hands out activity builders that
   * point back to it.
   */
  public static final class ActivityRetainedComponentImpl extends BaseActivityRetainedComponent {
    public final SingletonComponentImpl singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl = this;

    /**
     * Assigned by initialize during construction; it is null before that.
     */
    public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonImpl = singletonImpl;
      // Must run in the constructor so the provider exists before any getter is called.
      initialize(savedStateHandleHolderParam);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck caches the first result, so every lifecycle request on this component returns
      // the same object; id 0 selects the lifecycle case in SwitchingProvider.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonImpl, activityRetainedImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder2(singletonImpl, activityRetainedImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Maps a numeric id to one binding; only id 0 is handled, and any other id throws an
     * AssertionError carrying that id, e.g. id 1 gives AssertionError(1).
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonComponentImpl singletonImpl;

      public final ActivityRetainedComponentImpl activityRetainedImpl;

      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonImpl,
          ActivityRetainedComponentImpl activityRetainedImpl, int id) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Each call here creates a value; the single shared instance comes from the DoubleCheck
          // wrapper set up in initialize.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds only the root reference and offers no child builders.
   */
  public static final class ServiceComponentImpl extends BaseServiceComponent {
    public final SingletonComponentImpl singletonImpl;

    public final ServiceComponentImpl serviceImpl = this;

    public ServiceComponentImpl(SingletonComponentImpl singletonImpl, Service serviceParam) {
      this.singletonImpl = singletonImpl;
    }
  }

  /**
   * Leaf component under an activity; it creates no further components.
   */
  public static final class ViewComponentImpl extends BaseViewComponent {
    public final SingletonComponentImpl singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public final ActivityComponentImpl activityImpl;

    public final ViewComponentImpl viewImpl = this;

    public ViewComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
        View viewParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
    }
  }

  /**
   * Middle of the tree; it starts fragment, view and view model components that all share this
   * activity's retained component.
   */
  public static final class ActivityComponentImpl extends BaseActivityComponent {
    public final SingletonComponentImpl singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public final ActivityComponentImpl activityImpl = this;

    public ActivityComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, Activity activityParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;


    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes itself as activityImpl so fragments can later delegate view model factory requests
      // back here.
      return new FragmentComponentBuilder2(singletonImpl, activityRetainedImpl, activityImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewComponentBuilder2(singletonImpl, activityRetainedImpl, activityImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory on every call, with an empty key map and a fresh view model builder,
      // so no factory object is shared between calls.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.<Class<?>, Boolean>emptyMap(), new ViewModelComponentBuilder2(singletonImpl, activityRetainedImpl));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelComponentBuilder2(singletonImpl, activityRetainedImpl);
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Empty, so no view model classes are registered for creation through these components.
      return Collections.<Class<?>, Boolean>emptyMap();
    }
  }

  /**
   * Holds its ancestors and passes itself on to view-with-fragment builders.
   */
  public static final class FragmentComponentImpl extends BaseFragmentComponent {
    public final SingletonComponentImpl singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public final ActivityComponentImpl activityImpl;

    public final FragmentComponentImpl fragmentImpl = this;

    public FragmentComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
        Fragment fragmentParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;


    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentComponentBuilder2(singletonImpl, activityRetainedImpl, activityImpl, fragmentImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse their activity's view model setup, which still yields a new factory object
      // on each request.
      return activityImpl.getHiltInternalFactoryFactory();
    }
  }

  /**
   * Leaf component for views inside a fragment; it only stores its four ancestors.
   */
  public static final class ViewWithFragmentComponentImpl extends BaseViewWithFragmentComponent {
    public final SingletonComponentImpl singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public final ActivityComponentImpl activityImpl;

    public final FragmentComponentImpl fragmentImpl;

    public final ViewWithFragmentComponentImpl viewWithFragmentImpl = this;

    public ViewWithFragmentComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
        FragmentComponentImpl fragmentImpl, View viewParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
      this.fragmentImpl = fragmentImpl;


    }
  }

  /**
   * Created per view model request through ViewModelComponentBuilder2; it reports empty view model
   * maps.
   */
  public static final class ViewModelComponentImpl extends BaseViewModelComponent {
    public final SingletonComponentImpl singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public final ViewModelComponentImpl viewModelImpl = this;

    public ViewModelComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;


    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty, so no assisted view model factory is found here.
      return Collections.<Class<?>, Object>emptyMap();
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Empty, so no view model is looked up or created through this component.
      return Collections.<Class<?>, javax.inject.Provider<ViewModel>>emptyMap();
    }
  }
}
