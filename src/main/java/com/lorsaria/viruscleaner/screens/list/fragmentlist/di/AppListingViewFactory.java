package com.lorsaria.viruscleaner.screens.list.fragmentlist.di;

import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.AppListingScreenView;

/**
 * Each get() asks the module, which builds a new AppListingScreenView for the same activity and
 * fragment.
 */
public final class AppListingViewFactory implements a.a.b_2<AppListingScreenView> {
    private final AppListingModule module;

    public AppListingViewFactory(AppListingModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AppListingScreenView get() {
        return
                a.a.c.a(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<AppListingScreenView> create(AppListingModule module) {
        return new AppListingViewFactory(module);
    }
}
