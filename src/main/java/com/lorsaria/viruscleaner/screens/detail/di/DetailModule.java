/*
 * Supplies the detail screen's objects: the activity it was built with, plus new view, navigator
 * and presenter instances made from the arguments the factories pass in.
 */
package com.lorsaria.viruscleaner.screens.detail.di;

import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.detail.core.DetailNavigator;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenView;

import rx.subscriptions.CompositeSubscription;

public class DetailModule {
    DetailActivity activity;

    public DetailModule(DetailActivity activity) {
        this.activity = activity;
    }

    DetailActivity provideActivity() {
        return activity;
    }

    DetailScreenView provideScreenView(DetailActivity activity) {
        return new DetailScreenView(activity);
    }

    DetailScreenPresenter providePresenter(DetailNavigator model, DetailScreenView view) {
        // Each presenter gets its own new CompositeSubscription; because the component caches with
        // DoubleCheck, this runs once per component.
        final CompositeSubscription subscription = new CompositeSubscription();
        return new DetailScreenPresenter(model, view, subscription);
    }

    DetailNavigator provideModel(DetailActivity activity) {
        return new DetailNavigator(activity);
    }
}
