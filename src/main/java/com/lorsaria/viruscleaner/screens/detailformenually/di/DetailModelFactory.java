/*
 * Produces the activity bridge by passing the provided activity to DetailModule.provideModel. A
 * null result is rejected with an exception instead of being returned.
 */
package com.lorsaria.viruscleaner.screens.detailformenually.di;

import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivity;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailActivityBridge;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailModelFactory implements Factory {

    private final Provider<DetailManualActivity> activityProvider;
    private final DetailModule module;


    public DetailModelFactory(DetailModule module2, Provider<DetailManualActivity> activityProvider2) {
        assert module2 != null;
        this.module = module2;
        assert activityProvider2 != null;
        this.activityProvider = activityProvider2;
    }

    @Override
    public Object get() {
        // Each call builds a new bridge; DoubleCheck in the component is what makes it a single
        // shared instance.
        return provideModel();
    }

    public static Factory<DetailActivityBridge> create(DetailModule module2, Provider<DetailManualActivity> activityProvider2) {
        return new DetailModelFactory(module2, activityProvider2);
    }

    public DetailActivityBridge provideModel() {
        // The activity provider is read on every call, and a null bridge from the module throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideModel(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
