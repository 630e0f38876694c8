/*
 * Subscribes to the list view's count stream when started and keeps that subscription in the
 * shared composite, so clearing the composite ends it. Each count goes to onCountChanged, whose
 * body is empty.
 */
package com.lorsaria.viruscleaner.screens.list.main;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ListViewPresenter {

    private ListsActivityHolder activityHolder;
    private ListView view;
    private CompositeSubscription subscriptions;

    public ListViewPresenter(ListsActivityHolder activityHolder, ListView view, CompositeSubscription subscriptions) {
        this.activityHolder = activityHolder;
        this.view = view;
        this.subscriptions = subscriptions;
    }

    private static void onCountChanged(Integer count) {

    }

    private Subscription subscribeToCounts() {
        return view.getCountSubject().subscribe(count -> onCountChanged(count));
    }

    public void start() {
        subscriptions.add(subscribeToCounts());
    }
}
