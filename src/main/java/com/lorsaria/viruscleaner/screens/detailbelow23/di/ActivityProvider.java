/*
 * A Dagger factory that returns the activity stored in DetailBelow23Module, and fails instead of
 * handing out null.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23.di;

import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProvider implements Factory {
    private final DetailBelow23Module module;

    public ActivityProvider(DetailBelow23Module module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<DetailBelow23Activity> create(DetailBelow23Module module) {
        return new ActivityProvider(module);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException with this message if the module holds
     * a null activity.
     */
    public DetailBelow23Activity provide() {
        return Preconditions.checkNotNull(
                module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
