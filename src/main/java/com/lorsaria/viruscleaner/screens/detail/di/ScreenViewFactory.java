package com.lorsaria.viruscleaner.screens.detail.di;

import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenView;

import javax.inject.Provider;

/**
 * Builds the DetailScreenView for the activity given by activityProvider.
 */
public final class ScreenViewFactory implements a.a.b_2 {
    private final DetailModule module;

    private final Provider<DetailActivity> activityProvider;

    public ScreenViewFactory(DetailModule module, Provider<DetailActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static a.a.b_2<DetailScreenView> create(
            DetailModule module, Provider<DetailActivity> activityProvider) {
        return new ScreenViewFactory(module, activityProvider);
    }

    /**
     * Provides the screen view instance
     */
    public DetailScreenView provide() {
        // The module makes a new DetailScreenView on each call.
        return a.a.c.a(
                module.provideScreenView(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
