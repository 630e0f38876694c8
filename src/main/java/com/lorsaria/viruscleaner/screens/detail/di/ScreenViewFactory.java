/*
 * Creates the DetailScreenView by passing the activity from activityProvider to the module's
 * provideScreenView; the presenter factory and the members injector share its cached result.
 */
package com.lorsaria.viruscleaner.screens.detail.di;

import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenViewFactory implements Factory {
    private final DetailModule module;

    private final Provider<DetailActivity> activityProvider;

    public ScreenViewFactory(DetailModule module, Provider<DetailActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static Factory<DetailScreenView> create(
            DetailModule module, Provider<DetailActivity> activityProvider) {
        return new ScreenViewFactory(module, activityProvider);
    }

    /**
     * Provides the screen view instance
     */
    public DetailScreenView provide() {
        // The module builds a new view on each call, so sharing one view per screen relies on the
        // DoubleCheck wrapper in DaggerDetailComponent; a null result throws NullPointerException.
        return Preconditions.checkNotNull(
                module.provideScreenView(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
