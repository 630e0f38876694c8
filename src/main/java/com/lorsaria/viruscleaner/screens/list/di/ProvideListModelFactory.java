/*
 * Creates a ListsActivityHolder on each get by taking the activity from its provider and passing
 * it to ListsModule.provideListModel. A null result throws a NullPointerException with a message.
 * DaggerListsComponent wraps this factory in DoubleCheck, so it runs once per component.
 */
package com.lorsaria.viruscleaner.screens.list.di;

import com.lorsaria.viruscleaner.screens.list.ListsActivity;
import com.lorsaria.viruscleaner.screens.list.main.ListsActivityHolder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideListModelFactory implements Factory<ListsActivityHolder> {
  private final ListsModule module;

  private final Provider<ListsActivity> activityProvider;

  public ProvideListModelFactory(ListsModule module, Provider<ListsActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public static Factory<ListsActivityHolder> create(
      ListsModule module, Provider<ListsActivity> activityProvider) {
    return new ProvideListModelFactory(module, activityProvider);
  }

  @Override
  public ListsActivityHolder get() {
    // The activity is fetched on each get rather than in the constructor, so building the factory
    // does not yet need the activity.
    return Preconditions.checkNotNull(
        module.provideListModel(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
