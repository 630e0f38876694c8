/*
 * Fills the view and presenter fields of a DetailBelow23Activity from two providers, and is called
 * from the component's inject. The fields are assigned directly, so they stay package-visible and
 * this class lives in the activity's package.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23;

import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailScreenBelow23View;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailScreenPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DetailBelow23MembersInjector implements MembersInjector<DetailBelow23Activity> {
    private final Provider<DetailScreenBelow23View> viewProvider;

    private final Provider<DetailScreenPresenter> presenterProvider;

    public DetailBelow23MembersInjector(
            Provider<DetailScreenBelow23View> viewProvider,

            Provider<DetailScreenPresenter> presenterProvider) {

        // These null checks run only when Java assertions are enabled.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DetailBelow23Activity> create(
            Provider<DetailScreenBelow23View> viewProvider,

            Provider<DetailScreenPresenter> presenterProvider) {

        return new DetailBelow23MembersInjector(viewProvider, presenterProvider);
    }

    @Override
    public void injectMembers(DetailBelow23Activity instance) {
        // A null activity fails with NullPointerException before either provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The component supplies DoubleCheck-memoized providers, so repeated injections from one
        // component hand out the same view and presenter.
        instance.view = viewProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
