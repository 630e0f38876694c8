/*
 * Supplies the module's HistoryActivity to HistoryComponent, which wraps this factory in
 * DoubleCheck so every request returns the same activity. A null activity from the module is
 * rejected with a NullPointerException.
 */
package com.lorsaria.viruscleaner.screens.history.di;

import com.lorsaria.viruscleaner.screens.history.HistoryActivity;

import dagger.internal.Factory;

public final class ActivityFactory implements Factory {
    private final HistoryModule module;

    public ActivityFactory(HistoryModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<HistoryActivity> create(HistoryModule module) {
        return new ActivityFactory(module);
    }

    public HistoryActivity provideActivity() {
        HistoryActivity provided = module.getActivity();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    @Override
    public Object get() {
        return provideActivity();
    }
}
