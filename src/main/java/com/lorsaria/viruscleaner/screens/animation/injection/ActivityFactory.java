/*
 * Hands the activity held by AnimationModule to the component, and throws NullPointerException
 * with the message below if the module holds null.
 */
package com.lorsaria.viruscleaner.screens.animation.injection;

import com.lorsaria.viruscleaner.screens.animation.AnimtionsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory {
  private final AnimationModule module;

  public ActivityFactory(AnimationModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<AnimtionsActivity> create(AnimationModule module) {
    return new ActivityFactory(module);
  }

  public AnimtionsActivity provideActivity() {
    return Preconditions.checkNotNull(
        module.getActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns Object because the class implements the raw Factory type; create exposes it as Factory
   * of AnimtionsActivity.
   */
  @Override
public Object get() {
    return provideActivity();
  }
}
