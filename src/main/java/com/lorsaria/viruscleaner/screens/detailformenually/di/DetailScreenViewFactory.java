/*
 * Produces the screen view by passing the provided activity to DetailModule.provideScreenView. A
 * null result is rejected with an exception rather than returned to the component.
 */
package com.lorsaria.viruscleaner.screens.detailformenually.di;

import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivity;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailScreenViewFactory implements Factory {
    private final Provider<DetailManualActivity> activityProvider;
    private final DetailModule module;

    public DetailScreenViewFactory(DetailModule module2, Provider<DetailManualActivity> activityProvider2) {
        assert module2 != null;
        this.module = module2;
        assert activityProvider2 != null;
        this.activityProvider = activityProvider2;
    }

    @Override
    public Object get() {
        // Forwards to provideScreenView; the component wraps this factory in DoubleCheck so that
        // one view is built.
        return provideScreenView();
    }

    public static Factory<DetailScreenView> create(DetailModule module, Provider<DetailManualActivity> activityProvider2) {
        return new DetailScreenViewFactory(module, activityProvider2);
    }

    public DetailScreenView provideScreenView() {
        // Reads the activity provider on each call; a null view from the module throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideScreenView(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
