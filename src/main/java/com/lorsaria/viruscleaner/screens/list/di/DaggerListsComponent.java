/*
 * Wires the list screen's objects together. The Builder takes a ListsModule and an AppComponent,
 * and build requires both. initialize then chains factories: the activity provider feeds the view
 * and model providers, and those feed the presenter provider. Each provider is wrapped in
 * DoubleCheck, so within one component each type is created once and then shared. inject hands the
 * view and the presenter to a ListsActivity through the members injector.
 */
package com.lorsaria.viruscleaner.screens.list.di;

import com.lorsaria.viruscleaner.application.di.AppComponent;
import com.lorsaria.viruscleaner.screens.list.ListsActivity;
import com.lorsaria.viruscleaner.screens.list.ListsActivity_MembersInjector;
import com.lorsaria.viruscleaner.screens.list.main.ListView;
import com.lorsaria.viruscleaner.screens.list.main.ListViewPresenter;
import com.lorsaria.viruscleaner.screens.list.main.ListsActivityHolder;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerListsComponent implements ListsComponent {
  private Provider<ListsActivity> provideActivityProvider;

  private Provider<ListView> provideListViewProvider;

  private Provider<ListsActivityHolder> provideListModelProvider;

  private Provider<ListViewPresenter> provideListPresenterProvider;

  private MembersInjector<ListsActivity> listsActivityMembersInjector;

  private DaggerListsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be assigned before a later one takes it as an argument. A null passed along
   * would only fail when get is called, unless assertions are on.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck caches the first get result, so the ListView put into the activity is the same
    // one given to the presenter.
    this.provideActivityProvider =
        DoubleCheck.provider(ProvideActivityFactory.create(builder.listsModule));

    this.provideListViewProvider =
        DoubleCheck.provider(
            ProvideListViewFactory.create(builder.listsModule, provideActivityProvider));

    this.provideListModelProvider =
        DoubleCheck.provider(
            ProvideListModelFactory.create(builder.listsModule, provideActivityProvider));

    this.provideListPresenterProvider =
        DoubleCheck.provider(
            ProvideListPresenterFactory.create(
                builder.listsModule, provideListModelProvider, provideListViewProvider));

    this.listsActivityMembersInjector =
        ListsActivity_MembersInjector.create(provideListViewProvider, provideListPresenterProvider);
  }

  @Override
  public void inject(ListsActivity activity) {
    listsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ListsModule listsModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected when set, so build's checks only catch a setter that was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder listsModule(ListsModule listsModule) {
      this.listsModule = Preconditions.checkNotNull(listsModule);
      return this;
    }

    /**
     * Both listsModule and appComponent must be set before build, or it throws an
     * IllegalStateException naming the missing type.
     */
    public ListsComponent build() {
      if (listsModule == null) {
        throw new IllegalStateException(ListsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerListsComponent(this);
    }
  }
}
