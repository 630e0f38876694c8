/*
 * Builds HistoryPresenter from the navigator and screen view providers through
 * HistoryModule.providePresenter. HistoryComponent passes its caching providers, so the presenter
 * gets the same screen view the activity is injected with. The presenter itself is built once per
 * component.
 */
package com.lorsaria.viruscleaner.screens.history.di;

import com.lorsaria.viruscleaner.screens.history.core.HistoryNavigator;
import com.lorsaria.viruscleaner.screens.history.core.HistoryPresenter;
import com.lorsaria.viruscleaner.screens.history.core.HistoryScreenView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory {
    private final HistoryModule module;
    private final Provider<HistoryNavigator> navigatorProvider;
    private final Provider<HistoryScreenView> screenViewProvider;

    public PresenterFactory(
            HistoryModule module,
            Provider<HistoryNavigator> navigatorProvider,
            Provider<HistoryScreenView> screenViewProvider) {
        assert module != null;
        this.module = module;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert screenViewProvider != null;
        this.screenViewProvider = screenViewProvider;
    }

    public static Factory<HistoryPresenter> create(
            HistoryModule module,
            Provider<HistoryNavigator> navigatorProvider,
            Provider<HistoryScreenView> screenViewProvider) {
        return new PresenterFactory(module, navigatorProvider, screenViewProvider);
    }

    public HistoryPresenter providePresenter() {
        // Both dependencies are resolved here. The first call therefore creates the screen view
        // and navigator if they do not exist yet, which inflates the layout.
        HistoryPresenter provided = module.providePresenter(navigatorProvider.get(), screenViewProvider.get());
        // providePresenter always returns a new instance, so this check exists only to keep the
        // non-null contract.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    @Override
    public Object get() {
        // Returns the same presenter as providePresenter, typed as Object.
        return providePresenter();
    }
}
