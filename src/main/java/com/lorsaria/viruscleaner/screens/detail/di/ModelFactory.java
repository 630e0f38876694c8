package com.lorsaria.viruscleaner.screens.detail.di;

import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.detail.core.DetailNavigator;

import javax.inject.Provider;

/**
 * Builds the DetailNavigator for the activity given by activityProvider.
 */
public final class ModelFactory implements a.a.b_2 {
    private final DetailModule module;

    private final Provider<DetailActivity> activityProvider;

    public ModelFactory(DetailModule module, Provider<DetailActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static a.a.b_2<DetailNavigator> create(
            DetailModule module, Provider<DetailActivity> activityProvider) {
        return new ModelFactory(module, activityProvider);
    }

    /**
     * Provides the model instance
     */
    public DetailNavigator provide() {
        // The module makes a new DetailNavigator on each call.
        return a.a.c.a(
                module.provideModel(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
