/*
 * Copies one view and one presenter from the supplied providers into an AnimtionsActivity's
 * package-private fields. DaggerAnimationComponent builds it through create and calls
 * injectMembers when the activity asks to be injected.
 */
package com.lorsaria.viruscleaner.screens.animation;

import com.lorsaria.viruscleaner.screens.animation.scan.AnimationPresenter;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationView;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the activity's two injected fields, view and presenter, from their providers.
 */
public final class AnimationActivityMembersInjector implements MembersInjector<AnimtionsActivity> {
  private final Provider<AnimationView> viewProvider;

  private final Provider<AnimationPresenter> presenterProvider;

  public AnimationActivityMembersInjector(
      Provider<AnimationView> viewProvider,
      Provider<AnimationPresenter> presenterProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AnimtionsActivity> create(
      Provider<AnimationView> viewProvider,
      Provider<AnimationPresenter> presenterProvider) {
    return new AnimationActivityMembersInjector(
        viewProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AnimtionsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.view = viewProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
