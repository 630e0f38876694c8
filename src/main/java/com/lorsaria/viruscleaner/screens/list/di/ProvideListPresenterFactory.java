/*
 * Creates a ListViewPresenter by asking the model and view providers for their instances and
 * passing them to ListsModule.provideListPresenter. That call also gives each presenter a new
 * CompositeSubscription. A null result throws a NullPointerException with a message.
 */
package com.lorsaria.viruscleaner.screens.list.di;

import com.lorsaria.viruscleaner.screens.list.main.ListView;
import com.lorsaria.viruscleaner.screens.list.main.ListViewPresenter;
import com.lorsaria.viruscleaner.screens.list.main.ListsActivityHolder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideListPresenterFactory implements Factory<ListViewPresenter> {
  private final ListsModule module;

  private final Provider<ListsActivityHolder> modelProvider;

  private final Provider<ListView> viewProvider;

  public ProvideListPresenterFactory(
      ListsModule module,
      Provider<ListsActivityHolder> modelProvider,
      Provider<ListView> viewProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public static Factory<ListViewPresenter> create(
      ListsModule module,
      Provider<ListsActivityHolder> modelProvider,
      Provider<ListView> viewProvider) {
    return new ProvideListPresenterFactory(module, modelProvider, viewProvider);
  }

  @Override
  public ListViewPresenter get() {
    // The model is fetched before the view. Through the DoubleCheck providers in
    // DaggerListsComponent, this view is the same instance that was injected into the activity.
    return Preconditions.checkNotNull(
        module.provideListPresenter(modelProvider.get(), viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
