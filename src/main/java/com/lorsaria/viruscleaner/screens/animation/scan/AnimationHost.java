/*
 * Gives the scan presenter access to its activity and forwards the final scan figures to it.
 */
package com.lorsaria.viruscleaner.screens.animation.scan;

import com.lorsaria.viruscleaner.screens.animation.AnimtionsActivity;

public class AnimationHost {

    private AnimtionsActivity activity;

    public AnimationHost(AnimtionsActivity activity) {
        this.activity = activity;
    }

    public AnimtionsActivity getActivity()
    {
        return activity;
    }

    /**
     * Forwards the three figures unchanged, in the same order, to the activity's openScanResult.
     */
    void onScanUpdate(int category3Count, int itemCount, long cacheSize) {
        activity.openScanResult(category3Count,itemCount,cacheSize);
    }
}
