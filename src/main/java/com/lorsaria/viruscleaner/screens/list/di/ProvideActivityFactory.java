/*
 * Supplies the ListsActivity held by a ListsModule. get returns module.getActivity() and throws a
 * NullPointerException with a message if that value is null.
 */
package com.lorsaria.viruscleaner.screens.list.di;

import com.lorsaria.viruscleaner.screens.list.ListsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideActivityFactory implements Factory<ListsActivity> {
  private final ListsModule module;

  public ProvideActivityFactory(ListsModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<ListsActivity> create(ListsModule module) {
    return new ProvideActivityFactory(module);
  }

  @Override
  public ListsActivity get() {
    return Preconditions.checkNotNull(
        module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
