/*
 * Factory that returns the scheduler provider built by a TrackerModule. It throws
 * NullPointerException if the module yields null. It is not cached, so each get asks the module
 * again, and the module creates a new instance on every call.
 */
package com.lorsaria.viruscleaner.application.di;

import com.lorsaria.viruscleaner.utils.scheduler.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerFactory implements Factory<SchedulerProvider> {
  private final TrackerModule module;

  public TrackerFactory( TrackerModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<SchedulerProvider> create( TrackerModule module) {
    return new TrackerFactory(module);
  }

  @Override public SchedulerProvider get() {
    return provideTracker();
  }

  public SchedulerProvider provideTracker() {
    return Preconditions.checkNotNull(module.provideTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
