package com.lorsaria.viruscleaner.screens.list.fragmentlist.di;

import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.ListsNavigator;

/**
 * Each get() asks the module, which makes a new ListsNavigator bound to the module's activity.
 */
public final class AppListingInteractorFactory implements a.a.b_2<ListsNavigator> {
    private final AppListingModule module;

    public AppListingInteractorFactory(AppListingModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ListsNavigator get() {
        return a.a.c.a(module.provideInteractor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<ListsNavigator> create(AppListingModule module) {
        return new AppListingInteractorFactory(module);
    }
}
