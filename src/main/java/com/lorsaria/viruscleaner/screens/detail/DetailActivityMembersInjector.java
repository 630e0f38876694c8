/*
 * Fills DetailActivity's injected fields from two providers. DaggerDetailComponent creates it with
 * its cached providers and calls injectMembers from inject.
 */
package com.lorsaria.viruscleaner.screens.detail;

import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenView;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DetailActivityMembersInjector implements MembersInjector<DetailActivity> {
    private final Provider<DetailScreenView> screenViewProvider;

    private final Provider<DetailScreenPresenter> presenterProvider;

    public DetailActivityMembersInjector(
            Provider<DetailScreenView> screenViewProvider,
            Provider<DetailScreenPresenter> presenterProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider fails
        // later, inside injectMembers.
        assert screenViewProvider != null;
        this.screenViewProvider = screenViewProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DetailActivity> create(
            Provider<DetailScreenView> screenViewProvider,
            Provider<DetailScreenPresenter> presenterProvider) {
        return new DetailActivityMembersInjector(screenViewProvider, presenterProvider);
    }

    @Override
    public void injectMembers(DetailActivity instance) {
        // A null activity is rejected up front. Otherwise the result of each provider's get() goes
        // straight into the package-visible fields, view first and then presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.screenView = screenViewProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
