/*
 * Builds the presenter by pulling a ListsNavigator and a screen view from its two providers and
 * passing them to AppListingModule.providePresenter. In DaggerAppListingComponent those providers
 * are cached, so the presenter receives the same screen view that is injected into the fragment.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.di;

import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.AppListingScreenView;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.AppListingPresenter;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.ListsNavigator;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppListingPresenterFactory implements Factory<AppListingPresenter> {
    private final AppListingModule module;

    private final Provider<ListsNavigator> interactorProvider;

    private final Provider<AppListingScreenView> viewProvider;

    public AppListingPresenterFactory(
            AppListingModule module,
            Provider<ListsNavigator> interactorProvider,
            Provider<AppListingScreenView> viewProvider) {
        assert module != null;
        this.module = module;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public AppListingPresenter get() {
        // Both providers are read on every get. The null check rejects a null presenter from the
        // module, using the given message.
        return
                Preconditions.checkNotNull(
                        module.providePresenter(interactorProvider.get(), viewProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppListingPresenter> create(
            AppListingModule module,
            Provider<ListsNavigator> interactorProvider,
            Provider<AppListingScreenView> viewProvider) {
        return new AppListingPresenterFactory(module, interactorProvider, viewProvider);
    }
}
