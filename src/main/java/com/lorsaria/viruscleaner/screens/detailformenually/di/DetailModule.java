/*
 * Holds the activity given at construction and supplies the screen's view, bridge and presenter.
 * Each provide method builds a new object from its arguments; the factories call these methods,
 * and the component's caching decides how often.
 */
package com.lorsaria.viruscleaner.screens.detailformenually.di;

import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivity;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailActivityBridge;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenView;

import rx.subscriptions.CompositeSubscription;

public class DetailModule {
    /**
     * Package-private so that code in this package can read it.
     */
    DetailManualActivity activity;

    public DetailModule(DetailManualActivity activity){
        this.activity = activity;
    }

    DetailManualActivity getActivity(){
        return activity;
    }

    DetailScreenView provideScreenView(DetailManualActivity activity) {
        // Builds a new view on each call; sharing comes from the component's cache.
        return new DetailScreenView(activity);
    }

    /**
     * A new CompositeSubscription is created for every presenter built, together with the given
     * model and view.
     */
    DetailScreenPresenter providePresenter(DetailActivityBridge model, DetailScreenView screenView) {
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        return new DetailScreenPresenter(model, screenView, compositeSubscription);
    }

    DetailActivityBridge provideModel(DetailManualActivity activity) {
        // The bridge wraps whichever activity is passed in, not necessarily the stored field.
        return new DetailActivityBridge(activity);
    }
}
