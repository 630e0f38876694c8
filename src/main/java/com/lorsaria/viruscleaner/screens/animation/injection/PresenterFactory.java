package com.lorsaria.viruscleaner.screens.animation.injection;

import com.lorsaria.viruscleaner.screens.animation.scan.AnimationHost;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationPresenter;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationView;

import javax.inject.Provider;

/**
 * Supplies the AnimationPresenter that the module builds from the host and view providers.
 */
public final class PresenterFactory implements a.a.b_2 {
  private final AnimationModule module;

  private final Provider<AnimationHost> viewProvider;

  private final Provider<AnimationView> presenterProvider;

  public PresenterFactory(
      AnimationModule module,
      Provider<AnimationHost> viewProvider,
      Provider<AnimationView> presenterProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static a.a.b_2<AnimationPresenter> create(
      AnimationModule module,
      Provider<AnimationHost> viewProvider,
      Provider<AnimationView> presenterProvider) {
    return new PresenterFactory(module, viewProvider, presenterProvider);
  }

  /**
   * Each call asks the host provider first and then the view provider, matching the order of
   * provideInteractor's parameters.
   */
  public AnimationPresenter provideInteractor() {
    return a.a.c.a(
        module.provideInteractor(viewProvider.get(), presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
public Object get() {
    return provideInteractor();
  }
}
