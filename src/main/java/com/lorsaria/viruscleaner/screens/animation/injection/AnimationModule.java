package com.lorsaria.viruscleaner.screens.animation.injection;

import com.lorsaria.viruscleaner.screens.animation.AnimtionsActivity;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationHost;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationPresenter;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationView;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds the activity it was built with and creates the screen's host, view and presenter for it.
 */
public class AnimationModule {
    AnimtionsActivity activity;

    public AnimationModule(AnimtionsActivity animtionsActivity) {
        this.activity = animtionsActivity;
    }

    AnimtionsActivity getActivity() {
        return activity;
    }

    AnimationView providePresenter(AnimtionsActivity activity) {
        return new AnimationView(activity);
    }

    AnimationHost provideView(AnimtionsActivity activity) {
        return new AnimationHost(activity);
    }

    /**
     * Each call creates its own CompositeSubscription for the new presenter, so presenters built
     * here never share one.
     */
    AnimationPresenter provideInteractor(AnimationHost view, AnimationView presenter) {
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        return new AnimationPresenter(view, presenter, compositeSubscription);
    }
}
