/*
 * Holds the scan screen's root view, inflated from activity_animation by
 * AndroidUtils.inflateInFrame, and a subject that publishes count values to subscribers.
 */
package com.lorsaria.viruscleaner.screens.animation.scan;

import android.view.View;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.screens.animation.AnimtionsActivity;
import com.lorsaria.viruscleaner.utils.AndroidUtils;

import rx.Observable;
import rx.subjects.PublishSubject;


public class AnimationView {

    private AnimtionsActivity activity;
    private View rootView;
    /**
     * A PublishSubject delivers only the values emitted after a subscriber joins;
     * getCountObservable returns it typed as an Observable.
     */
    private final PublishSubject<Integer> countSubject = PublishSubject.create();


    public View getRootView() {
        return rootView;
    }

    public AnimationView(AnimtionsActivity activity) {
        this.activity = activity;
        this.rootView = AndroidUtils.inflateInFrame(activity, R.layout.activity_animation);
    }
    Observable<Integer> getCountObservable() {
        return countSubject;
    }

}
