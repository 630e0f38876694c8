/*
 * Produces the AnimationPresenter by taking the host and the view from their providers and passing
 * them to the module's providePresenter. A null result throws NullPointerException with the
 * message below. Inside the component both providers are DoubleChecks, so the presenter gets the
 * same host and view as the rest of the graph. The DoubleCheck wrapped around this factory keeps
 * the first presenter built.
 */
package com.lorsaria.viruscleaner.screens.animation.injection;

import com.lorsaria.viruscleaner.screens.animation.scan.AnimationHost;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationPresenter;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Factory {
  private final AnimationModule module;

  private final Provider<AnimationHost> hostProvider;

  private final Provider<AnimationView> viewProvider;

  public PresenterFactory(
      AnimationModule module,
      Provider<AnimationHost> hostProvider,
      Provider<AnimationView> viewProvider) {
    assert module != null;
    this.module = module;
    assert hostProvider != null;
    this.hostProvider = hostProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public static Factory<AnimationPresenter> create(
      AnimationModule module,
      Provider<AnimationHost> hostProvider,
      Provider<AnimationView> viewProvider) {
    return new PresenterFactory(module, hostProvider, viewProvider);
  }

  /**
   * Each call asks the host provider first and then the view provider, matching the order of
   * providePresenter's parameters.
   */
  public AnimationPresenter providePresenter() {
    return Preconditions.checkNotNull(
        module.providePresenter(hostProvider.get(), viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns Object because the class implements the raw Factory type; create exposes it as Factory
   * of AnimationPresenter.
   */
  @Override
public Object get() {
    return providePresenter();
  }
}
