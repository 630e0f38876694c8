/*
 * Supplies the DetailActivity held by a DetailModule; DaggerDetailComponent wraps it so that the
 * same activity goes to the view and model factories.
 */
package com.lorsaria.viruscleaner.screens.detail.di;

import com.lorsaria.viruscleaner.screens.detail.DetailActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A factory for {@link DetailActivity}.
 */
public final class ActivityFactory implements Factory {
    private final DetailModule module;

    public ActivityFactory(DetailModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<DetailActivity> create(DetailModule module) {
        return new ActivityFactory(module);
    }

    /**
     * Provides the activity instance
     */
    public DetailActivity provide() {
        // A null activity from the module becomes a NullPointerException with this message and
        // never reaches the factories that depend on it.
        return Preconditions.checkNotNull(
                module.provideActivity(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
