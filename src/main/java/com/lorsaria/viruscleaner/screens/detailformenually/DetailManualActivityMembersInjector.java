/*
 * Fills a DetailManualActivity's two injected fields from the providers it was given. It takes the
 * view provider first and sets the view before the presenter.
 */
package com.lorsaria.viruscleaner.screens.detailformenually;

import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenView;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DetailManualActivityMembersInjector implements MembersInjector<DetailManualActivity> {
    private final Provider<DetailScreenPresenter> presenterProvider;
    private final Provider<DetailScreenView> screenViewProvider;


    public DetailManualActivityMembersInjector(Provider<DetailScreenView> screenViewProvider, Provider<DetailScreenPresenter> presenterProvider) {
        // These asserts only run when assertions are enabled; otherwise null providers are stored
        // as given.
        assert screenViewProvider != null;
        this.screenViewProvider = screenViewProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(DetailManualActivity detailManualActivity) {
        // A null activity falls through to the NullPointerException below instead of being
        // ignored.
        if (detailManualActivity != null) {

            // The field gets set here. That's how the initialization works!
            detailManualActivity.screenView = this.screenViewProvider.get();
            // In DaggerDetailComponent both providers are DoubleCheck-cached, so repeated
            // injection from one component hands out the same instances.
            detailManualActivity.presenter = this.presenterProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    public static MembersInjector<DetailManualActivity> create(Provider<DetailScreenView> screenViewProvider, Provider<DetailScreenPresenter> presenterProvider) {
        return new DetailManualActivityMembersInjector(screenViewProvider, presenterProvider);
    }
}
