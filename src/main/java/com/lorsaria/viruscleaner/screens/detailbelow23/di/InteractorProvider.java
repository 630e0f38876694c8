/*
 * A Dagger factory that resolves the activity from activityProvider and asks the module for a
 * DetailActivityBridge built around it.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23.di;

import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailActivityBridge;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractorProvider implements Factory {
    private final DetailBelow23Module module;
    private final Provider<DetailBelow23Activity> activityProvider;

    public InteractorProvider(
            DetailBelow23Module module,
            Provider<DetailBelow23Activity> activityProvider
    ) {
        // These asserts apply only when assertions are enabled, so with assertions off a null
        // argument is stored without complaint.
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static Factory<DetailActivityBridge> create(
            DetailBelow23Module module,
            Provider<DetailBelow23Activity> activityProvider
    ) {
        return new InteractorProvider(module, activityProvider);
    }

    /**
     * The activity is fetched first and passed to the module. A null bridge returned by the module
     * throws NullPointerException with the given message.
     */
    public DetailActivityBridge provideInteractor() {
        return Preconditions.checkNotNull(
                module.provideInteractor(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideInteractor();
    }
}
