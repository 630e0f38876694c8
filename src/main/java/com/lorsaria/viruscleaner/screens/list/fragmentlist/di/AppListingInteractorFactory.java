/*
 * Adapts AppListingModule.provideInteractor to a Dagger Factory. Each get asks the module for a
 * ListsNavigator built on the module's activity.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.di;

import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.ListsNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppListingInteractorFactory implements Factory<ListsNavigator> {
    private final AppListingModule module;

    public AppListingInteractorFactory(AppListingModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ListsNavigator get() {
        // checkNotNull throws with this message if the module returns null, so callers never
        // receive a null navigator.
        return Preconditions.checkNotNull(module.provideInteractor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ListsNavigator> create(AppListingModule module) {
        return new AppListingInteractorFactory(module);
    }
}
