package com.lorsaria.viruscleaner.screens.animation.injection;

import com.lorsaria.viruscleaner.screens.animation.AnimtionsActivity;

public final class ActivityFactory implements a.a.b_2 {
  private final AnimationModule module;

  public ActivityFactory(AnimationModule module) {
    assert module != null;
    this.module = module;
  }

  public static a.a.b_2<AnimtionsActivity> create(AnimationModule module) {
    return new ActivityFactory(module);
  }

  /**
   * Always returns the activity the module was built with, never a new one.
   */
  public AnimtionsActivity provideActivity() {
    return a.a.c.a(
        module.getActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
public Object get() {
    return provideActivity();
  }
}
