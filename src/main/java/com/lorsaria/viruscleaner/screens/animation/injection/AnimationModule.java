/*
 * Holds the activity and builds the view, host and presenter of the animation screen. The
 * component's factories call these methods, passing the activity to provideView and provideHost
 * and then the resulting host and view into providePresenter.
 */
package com.lorsaria.viruscleaner.screens.animation.injection;

import com.lorsaria.viruscleaner.screens.animation.AnimtionsActivity;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationHost;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationPresenter;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationView;

import rx.subscriptions.CompositeSubscription;

public class AnimationModule {
    /**
     * Set once by the constructor. ActivityFactory throws if it is still null when the activity is
     * first requested.
     */
    AnimtionsActivity activity;

    public AnimationModule(AnimtionsActivity animtionsActivity) {
        this.activity = animtionsActivity;
    }

    AnimtionsActivity getActivity() {
        return activity;
    }

    AnimationView provideView(AnimtionsActivity activity) {
        return new AnimationView(activity);
    }

    AnimationHost provideHost(AnimtionsActivity activity) {
        return new AnimationHost(activity);
    }

    /**
     * Each call creates its own CompositeSubscription for the new presenter, so presenters built
     * here never share one.
     */
    AnimationPresenter providePresenter(AnimationHost host, AnimationView view) {
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        return new AnimationPresenter(host, view, compositeSubscription);
    }
}
