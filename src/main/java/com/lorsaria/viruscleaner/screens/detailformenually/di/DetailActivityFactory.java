/*
 * Adapts a DetailModule to Dagger's Factory: get delegates to provideActivity, which returns the
 * activity the module was built with. Each call reads the module again, and the component wraps
 * this factory in DoubleCheck.
 */
package com.lorsaria.viruscleaner.screens.detailformenually.di;

import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the activity held by the module.
 */
public final class DetailActivityFactory implements Factory {
    private final DetailModule module;

    public DetailActivityFactory(DetailModule module2) {
        // Checked only with assertions enabled; otherwise a null module fails on the first get.
        assert module2 != null;
        this.module = module2;
    }

    @Override
    public Object get() {
        return provideActivity();
    }

    public static Factory<DetailManualActivity> create(DetailModule module2) {
        return new DetailActivityFactory(module2);
    }

    public DetailManualActivity provideActivity() {
        // A null activity throws here with this message instead of being returned.
        return Preconditions.checkNotNull(this.module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
