/*
 * Creates a ListView for the activity from its provider by calling ListsModule.provideListView. A
 * null result throws a NullPointerException with a message.
 */
package com.lorsaria.viruscleaner.screens.list.di;

import com.lorsaria.viruscleaner.screens.list.ListsActivity;
import com.lorsaria.viruscleaner.screens.list.main.ListView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideListViewFactory implements Factory<ListView> {
  private final ListsModule module;

  private final Provider<ListsActivity> activityProvider;

  public ProvideListViewFactory(ListsModule module, Provider<ListsActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public static Factory<ListView> create(
      ListsModule module, Provider<ListsActivity> activityProvider) {
    return new ProvideListViewFactory(module, activityProvider);
  }

  @Override
  public ListView get() {
    // Each call creates a new ListView. The single shared instance comes only from the DoubleCheck
    // wrapper in DaggerListsComponent.
    return Preconditions.checkNotNull(
        module.provideListView(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
