/*
 * Wires the animation screen's objects. Builder collects the module and the application component,
 * and build rejects a missing one. initialize chains providers from activity to view and host and
 * then to presenter, and injectMembers hands the activity to AnimationActivityMembersInjector.
 * Every provider is wrapped in DoubleCheck, so within one component each object is created at most
 * once and then shared.
 */
package com.lorsaria.viruscleaner.screens.animation.injection;

import com.lorsaria.viruscleaner.application.di.AppComponent;
import com.lorsaria.viruscleaner.screens.animation.AnimationActivityMembersInjector;
import com.lorsaria.viruscleaner.screens.animation.AnimtionsActivity;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationHost;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationPresenter;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationView;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerAnimationComponent implements ActivityInjector {
  private Provider<AnimtionsActivity> activityProvider;

  private Provider<AnimationView> viewProvider;

  private Provider<AnimationHost> hostProvider;

  private Provider<AnimationPresenter> presenterProvider;

  private MembersInjector<AnimtionsActivity> membersInjector;

  private DaggerAnimationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters, because each provider reads fields set by the lines above it. Moving the
   * presenter line above the host line would hand a null host provider to PresenterFactory.
   */
  private void initialize(final Builder builder) {
    this.activityProvider =
          DoubleCheck.provider(ActivityFactory.create(builder.module));

    this.viewProvider =
          DoubleCheck.provider(DataFactory.create(builder.module, activityProvider));

    this.hostProvider =
          DoubleCheck.provider(ModelFactory.create(builder.module, activityProvider));

    // The presenter reads the same DoubleCheck view provider that the members injector uses. So
    // the activity's view field and the presenter's view are one object, and the presenter is
    // built on the first request only.
    this.presenterProvider =
          DoubleCheck.provider(PresenterFactory.create(builder.module, hostProvider, viewProvider));

    this.membersInjector =
        AnimationActivityMembersInjector.create(viewProvider, presenterProvider);

  }

  @Override
  public void injectMembers(AnimtionsActivity activity) {
    membersInjector.injectMembers(activity);
  }

  /**
   * Its constructor is private, so it is only reachable through builder().
   */
  public static final class Builder {
    private AnimationModule module;

    private AppComponent applicationComponent;

    private Builder() {
    }

    /**
     * Both setters must have run first, or this throws IllegalStateException naming the missing
     * type. The setters already reject null arguments through checkNotNull.
     */
    public ActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(AnimationModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAnimationComponent(this);
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public Builder animationModule(AnimationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
