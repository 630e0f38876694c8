package com.lorsaria.viruscleaner.screens.animation.scan;

import android.view.View;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.screens.animation.AnimtionsActivity;
import com.lorsaria.viruscleaner.utils.AndroidUtils;

import rx.d_2;

/**
 * Inflates the scan layout into a frame in the constructor, so rootView is ready as soon as the
 * object exists.
 */
public class AnimationView {

    private AnimtionsActivity activity;
    private View rootView;
    private final rx.f.a_2<Integer> countSubject = rx.f.a_2.b();


    public View getRootView() {
        return rootView;
    }

    public AnimationView(AnimtionsActivity activity) {
        this.activity = activity;
        this.rootView = AndroidUtils.inflateInFrame(activity, R.layout.activity_animation);
    }
    /**
     * Returns the same countSubject on every call, so all subscribers share one stream.
     */
    d_2<Integer> getCountObservable() {
        return countSubject;
    }

}
