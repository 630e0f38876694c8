/*
 * Wraps AppListingModule.provideView as a Factory. Each get calls the module again and builds a
 * new AppListingScreenView, so sharing one view depends on the caller caching this factory.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.di;

import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.AppListingScreenView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppListingViewFactory implements Factory<AppListingScreenView> {
    private final AppListingModule module;

    public AppListingViewFactory(AppListingModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AppListingScreenView get() {
        return
                Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppListingScreenView> create(AppListingModule module) {
        return new AppListingViewFactory(module);
    }
}
