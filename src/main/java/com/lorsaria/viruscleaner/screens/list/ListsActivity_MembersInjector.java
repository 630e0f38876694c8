/*
 * Fills the two injected fields of a ListsActivity. Each injectMembers call asks the view provider
 * and the presenter provider for an instance and assigns them to listView and presenter.
 * DaggerListsComponent builds it from those two providers through create.
 */
package com.lorsaria.viruscleaner.screens.list;

import com.lorsaria.viruscleaner.screens.list.main.ListView;
import com.lorsaria.viruscleaner.screens.list.main.ListViewPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ListsActivity_MembersInjector implements MembersInjector<ListsActivity> {
  private final Provider<ListView> listViewProvider;

  private final Provider<ListViewPresenter> presenterProvider;

  public ListsActivity_MembersInjector(
      Provider<ListView> listViewProvider, Provider<ListViewPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider only shows up
    // when injectMembers calls get().
    assert listViewProvider != null;
    this.listViewProvider = listViewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ListsActivity> create(
      Provider<ListView> listViewProvider, Provider<ListViewPresenter> presenterProvider) {
    return new ListsActivity_MembersInjector(listViewProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ListsActivity instance) {
    if (instance == null) {
      // A null activity fails here with a clear message instead of failing later at the first
      // field assignment.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view is fetched before the presenter. With the cached providers of DaggerListsComponent,
    // the presenter holds this same view instance.
    instance.listView = listViewProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
