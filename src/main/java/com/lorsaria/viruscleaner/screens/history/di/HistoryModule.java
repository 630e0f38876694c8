/*
 * Creates the history screen's objects from one HistoryActivity: the activity itself, a screen
 * view built on it, a navigator over it, and a presenter that joins the navigator and the screen
 * view. The factory classes call these methods, and HistoryComponent caches each result.
 */
package com.lorsaria.viruscleaner.screens.history.di;

import com.lorsaria.viruscleaner.screens.history.HistoryActivity;
import com.lorsaria.viruscleaner.screens.history.core.HistoryNavigator;
import com.lorsaria.viruscleaner.screens.history.core.HistoryPresenter;
import com.lorsaria.viruscleaner.screens.history.core.HistoryScreenView;

import rx.subscriptions.CompositeSubscription;

public class HistoryModule {

    private final HistoryActivity activity;

    public HistoryModule(HistoryActivity activity) {
        this.activity = activity;
    }

    HistoryActivity getActivity() {
        return activity;
    }

    HistoryScreenView provideHistoryScreenView(HistoryActivity activity) {
        return new HistoryScreenView(activity);
    }

    HistoryPresenter providePresenter(HistoryNavigator navigator, HistoryScreenView screenView) {
        // Creates a new CompositeSubscription on each call. Because the presenter provider caches,
        // one exists per component, and presenter.stop releases it.
        CompositeSubscription subscriptions = new CompositeSubscription();
        return new HistoryPresenter(navigator, screenView, subscriptions);
    }

    HistoryNavigator provideNavigator(HistoryActivity activity) {
        return new HistoryNavigator(activity);
    }
}
