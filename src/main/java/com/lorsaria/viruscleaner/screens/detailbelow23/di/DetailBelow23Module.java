/*
 * Supplies the detail screen's objects. It returns the activity given to its constructor, and on
 * each call builds a new view, DetailActivityBridge or presenter around it. The generated
 * component wraps these factory methods in DoubleCheck providers, so each one runs at most once
 * per component.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23.di;

import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailActivityBridge;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailScreenBelow23View;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailScreenPresenter;

import rx.subscriptions.CompositeSubscription;

public class DetailBelow23Module {

    /**
     * Returned as is by provideActivity. ActivityProvider turns a null value here into a
     * NullPointerException.
     */
    DetailBelow23Activity activity;

    public DetailBelow23Module(DetailBelow23Activity activity) {
        this.activity = activity;
    }

    DetailBelow23Activity provideActivity() {
        return activity;
    }

    /**
     * Each call builds a new view. Sharing a single view comes from the component's memoizing
     * provider, not from this method.
     */
    DetailScreenBelow23View provideView(DetailBelow23Activity activity) {
        return new DetailScreenBelow23View(activity);
    }

    DetailScreenPresenter providePresenter(DetailActivityBridge interactor, DetailScreenBelow23View view) {
        // Each call creates a new CompositeSubscription and hands it to the presenter. No two
        // presenters built here share one.
        CompositeSubscription subscriptions = new CompositeSubscription();
        return new DetailScreenPresenter(interactor, view, subscriptions);
    }

    DetailActivityBridge provideInteractor(DetailBelow23Activity activity) {
        return new DetailActivityBridge(activity);
    }
}
