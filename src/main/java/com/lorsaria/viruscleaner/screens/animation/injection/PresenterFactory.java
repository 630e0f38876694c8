package com.lorsaria.viruscleaner.screens.animation.injection;

import com.lorsaria.viruscleaner.screens.animation.scan.AnimationHost;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationPresenter;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the AnimationPresenter that the module builds from the host and view providers.
 */
public final class PresenterFactory implements Factory {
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

  public static Factory<AnimationPresenter> create(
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
    return Preconditions.checkNotNull(
        module.provideInteractor(viewProvider.get(), presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
public Object get() {
    return provideInteractor();
  }
}
