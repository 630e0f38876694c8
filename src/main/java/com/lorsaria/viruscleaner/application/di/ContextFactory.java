/*
 * Factory that returns the context held by a ContextModule. It throws NullPointerException with
 * the given message if the module yields null. It is created through the static create method and
 * wrapped by the component in a caching provider.
 */
package com.lorsaria.viruscleaner.application.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextFactory( ContextModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Context> create( ContextModule module) {
    return new ContextFactory(module);
  }

  @Override public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
