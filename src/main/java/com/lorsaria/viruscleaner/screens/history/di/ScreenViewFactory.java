/*
 * Builds HistoryScreenView by passing the cached activity to
 * HistoryModule.provideHistoryScreenView. HistoryComponent wraps this factory in DoubleCheck, so
 * the layout is inflated once per component, even though both the members injector and
 * PresenterFactory request it.
 */
package com.lorsaria.viruscleaner.screens.history.di;

import com.lorsaria.viruscleaner.screens.history.HistoryActivity;
import com.lorsaria.viruscleaner.screens.history.core.HistoryScreenView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenViewFactory implements Factory {
    private final HistoryModule module;
    private final Provider<HistoryActivity> activityProvider;

    public ScreenViewFactory(HistoryModule module, Provider<HistoryActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static Factory<HistoryScreenView> create(HistoryModule module, Provider<HistoryActivity> activityProvider) {
        return new ScreenViewFactory(module, activityProvider);
    }

    public HistoryScreenView provideScreenView() {
        // Building the screen view inflates the layout and starts a banner ad load, so this call
        // does more than create an object.
        HistoryScreenView provided = module.provideHistoryScreenView(activityProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    @Override
    public Object get() {
        return provideScreenView();
    }
}
