/*
 * A Dagger factory that resolves the activity from activityProvider and asks the module to build
 * the screen's view around it.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23.di;

import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailScreenBelow23View;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewProvider implements Factory {
    private final DetailBelow23Module module;
    private final Provider<DetailBelow23Activity> activityProvider;

    public ViewProvider(
            DetailBelow23Module module,
            Provider<DetailBelow23Activity> activityProvider
    ) {
        // These asserts run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static Factory<DetailScreenBelow23View> create(
            DetailBelow23Module module,
            Provider<DetailBelow23Activity> activityProvider
    ) {
        return new ViewProvider(module, activityProvider);
    }

    /**
     * The activity is fetched first and passed to the module. A null view from the module throws
     * NullPointerException with the given message. Without the component's DoubleCheck wrapper,
     * every call would build a new view.
     */
    public DetailScreenBelow23View provideView() {
        return Preconditions.checkNotNull(
                module.provideView(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideView();
    }
}
