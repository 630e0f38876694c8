/*
 * A Dagger factory that builds the presenter by pulling a DetailActivityBridge and a view from
 * their providers and handing both to the module. Within the generated component both providers
 * are memoized, so the presenter shares the activity's view and bridge.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23.di;

import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailActivityBridge;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailScreenBelow23View;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailScreenPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterProvider implements Factory {
    private final DetailBelow23Module module;
    private final Provider<DetailActivityBridge> interactorProvider;
    private final Provider<DetailScreenBelow23View> viewProvider;

    public PresenterProvider(
            DetailBelow23Module module,
            Provider<DetailActivityBridge> interactorProvider,
            Provider<DetailScreenBelow23View> viewProvider
    ) {
        // These null checks run only with assertions enabled.
        assert module != null;
        this.module = module;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    public static Factory<DetailScreenPresenter> create(
            DetailBelow23Module module,
            Provider<DetailActivityBridge> interactorProvider,
            Provider<DetailScreenBelow23View> viewProvider
    ) {
        return new PresenterProvider(module, interactorProvider, viewProvider);
    }

    /**
     * The interactor is resolved before the view because Java evaluates arguments left to right.
     * Each call to this method yields a new presenter with its own CompositeSubscription. The
     * component's DoubleCheck wrapper limits this to one presenter per component.
     */
    public DetailScreenPresenter providePresenter() {
        return Preconditions.checkNotNull(
                module.providePresenter(interactorProvider.get(), viewProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return providePresenter();
    }
}
