/*
 * Fills the two @Inject fields of AppListingFragment from the providers it was created with.
 * DaggerAppListingComponent passes it its cached providers, so within one component screenView and
 * the presenter's view are the same object.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist;

import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.AppListingPresenter;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.AppListingScreenView;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AppListingFragmentMembersInjector implements MembersInjector<AppListingFragment> {
    private final Provider<AppListingScreenView> screenViewProvider;

    private final Provider<AppListingPresenter> presenterProvider;

    public AppListingFragmentMembersInjector(
            Provider<AppListingScreenView> screenViewProvider,
            Provider<AppListingPresenter> presenterProvider) {
        assert screenViewProvider != null;
        this.screenViewProvider = screenViewProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(AppListingFragment instance) {
        // A null fragment fails at once with an explicit message, before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // screenView is set before presenter. Each get may build its object on the first call.
        instance.screenView = screenViewProvider.get();
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<AppListingFragment> create(
            Provider<AppListingScreenView> screenViewProvider,
            Provider<AppListingPresenter> presenterProvider) {
        return new AppListingFragmentMembersInjector(screenViewProvider, presenterProvider);
    }
}
