/*
 * Fills the two @Inject fields of HistoryActivity from providers. The fields are package-private,
 * so this class can assign them directly because it is in the same package. HistoryComponent
 * creates it with its caching providers.
 */
package com.lorsaria.viruscleaner.screens.history;

import com.lorsaria.viruscleaner.screens.history.core.HistoryPresenter;
import com.lorsaria.viruscleaner.screens.history.core.HistoryScreenView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {

    private final Provider<HistoryScreenView> screenViewProvider;
    private final Provider<HistoryPresenter> presenterProvider;

    public HistoryActivity_MembersInjector(Provider<HistoryScreenView> screenViewProvider, Provider<HistoryPresenter> presenterProvider) {
        // Java assert checks run only when assertions are enabled, so with assertions off a null
        // provider fails later, on get().
        assert screenViewProvider != null;
        this.screenViewProvider = screenViewProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HistoryActivity> create(Provider<HistoryScreenView> screenViewProvider, Provider<HistoryPresenter> presenterProvider) {
        return new HistoryActivity_MembersInjector(screenViewProvider, presenterProvider);
    }

    @Override
    public void injectMembers(HistoryActivity instance) {
        // A null activity fails here with a clear message instead of at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get() goes through the component's caching providers, so the screen view given here
        // is the same instance the presenter receives.
        instance.screenView = screenViewProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
