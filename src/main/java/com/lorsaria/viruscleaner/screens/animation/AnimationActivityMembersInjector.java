package com.lorsaria.viruscleaner.screens.animation;

import com.lorsaria.viruscleaner.screens.animation.scan.AnimationPresenter;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationView;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the activity's two injected fields from their providers. The view goes into presenter and
 * the presenter into interactor.
 */
public final class AnimationActivityMembersInjector implements MembersInjector<AnimtionsActivity> {
  private final Provider<AnimationView> presenterProvider;

  private final Provider<AnimationPresenter> interactorProvider;

  public AnimationActivityMembersInjector(
      Provider<AnimationView> presenterProvider,
      Provider<AnimationPresenter> interactorProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<AnimtionsActivity> create(
      Provider<AnimationView> presenterProvider,
      Provider<AnimationPresenter> interactorProvider) {
    return new AnimationActivityMembersInjector(
        presenterProvider, interactorProvider);
  }

  @Override
  public void injectMembers(AnimtionsActivity instance) {
    // A null activity is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.interactor = interactorProvider.get();
  }
}
