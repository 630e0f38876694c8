/*
 * Produces the AnimationView by taking the activity from its provider and passing it to the
 * module's provideView. A null result throws NullPointerException with the message below. The
 * component wraps this factory in DoubleCheck, so the view is built once per component.
 */
package com.lorsaria.viruscleaner.screens.animation.injection;

import com.lorsaria.viruscleaner.screens.animation.AnimtionsActivity;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataFactory implements Factory {
  private final AnimationModule module;

  private final Provider<AnimtionsActivity> activityProvider;

  public DataFactory(
      AnimationModule module,
      Provider<AnimtionsActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public static Factory<AnimationView> create(
      AnimationModule module,
      Provider<AnimtionsActivity> activityProvider) {
    return new DataFactory(module, activityProvider);
  }

  /**
   * Asks the activity provider on every call. Inside the component that provider is a DoubleCheck,
   * so it returns the same activity each time.
   */
  public AnimationView provideView() {
    return Preconditions.checkNotNull(
        module.provideView(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
public Object get() {
    return provideView();
  }
}
