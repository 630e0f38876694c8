/*
 * Builds the HistoryNavigator by passing the cached activity from activityProvider to
 * HistoryModule.provideNavigator. HistoryComponent wraps this factory in DoubleCheck, so it runs
 * at most once per component.
 */
package com.lorsaria.viruscleaner.screens.history.di;

import com.lorsaria.viruscleaner.screens.history.HistoryActivity;
import com.lorsaria.viruscleaner.screens.history.core.HistoryNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigatorFactory implements Factory {

    private final HistoryModule module;
    private final Provider<HistoryActivity> activityProvider;

    public NavigatorFactory(
            HistoryModule module, Provider<HistoryActivity> activityProvider) {
        // These assert checks run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static Factory<HistoryNavigator> create(
            HistoryModule module, Provider<HistoryActivity> activityProvider) {
        return new NavigatorFactory(module, activityProvider);
    }

    public HistoryNavigator provideNavigator() {
        HistoryNavigator provided = module.provideNavigator(activityProvider.get());
        // A null from the module is rejected here instead of reaching the presenter.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    @Override
    public Object get() {
        // Returns the same navigator as provideNavigator, typed as Object.
        return provideNavigator();
    }
}
