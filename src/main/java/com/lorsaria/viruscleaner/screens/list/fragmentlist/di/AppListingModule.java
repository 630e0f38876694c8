/*
 * Holds the host activity and fragment and builds the listing's three collaborators from them: a
 * ListsNavigator on the activity, a screen view on both, and a presenter that joins the navigator
 * and the view.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.di;

import com.lorsaria.viruscleaner.screens.list.ListsActivity;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.AppListingFragment;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.AppListingScreenView;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.AppListingPresenter;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.ListsNavigator;

import rx.subscriptions.CompositeSubscription;

public class AppListingModule {

    /**
     * Both references come from the constructor and are passed into the objects that this module
     * builds.
     */
    ListsActivity activity;
    AppListingFragment fragment;

    public AppListingModule(ListsActivity activity, AppListingFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    AppListingScreenView provideView() {
        return new AppListingScreenView(activity, fragment);
    }

    AppListingPresenter providePresenter(ListsNavigator listingInteractor, AppListingScreenView screenView) {
        // A fresh CompositeSubscription is made for each presenter, so no two presenters share a
        // subscription set.
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        return new AppListingPresenter(listingInteractor, screenView, compositeSubscription);
    }

    ListsNavigator provideInteractor() {
        return new ListsNavigator(activity);
    }
}
