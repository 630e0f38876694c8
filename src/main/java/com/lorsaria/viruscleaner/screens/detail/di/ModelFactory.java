/*
 * Creates the detail screen's DetailNavigator by asking the module's provideModel for one built on
 * the activity from activityProvider; DaggerDetailComponent wraps it in DoubleCheck so it runs
 * once.
 */
package com.lorsaria.viruscleaner.screens.detail.di;

import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.detail.core.DetailNavigator;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelFactory implements Factory {
    private final DetailModule module;

    private final Provider<DetailActivity> activityProvider;

    public ModelFactory(DetailModule module, Provider<DetailActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static Factory<DetailNavigator> create(
            DetailModule module, Provider<DetailActivity> activityProvider) {
        return new ModelFactory(module, activityProvider);
    }

    /**
     * Provides the model instance
     */
    public DetailNavigator provide() {
        // activityProvider.get() returns the cached activity, so the navigator and the screen view
        // share one instance; a null result throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideModel(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
