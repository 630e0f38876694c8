/*
 * Thin holder of the activity: it gives the presenter a Context and forwards detail navigation to
 * HistoryActivity.openDetail.
 */
package com.lorsaria.viruscleaner.screens.history.core;

import com.lorsaria.viruscleaner.screens.history.HistoryActivity;

public class HistoryNavigator {

    private HistoryActivity activity;

    public HistoryNavigator(HistoryActivity activity) {
        this.activity = activity;
    }

    public HistoryActivity getActivity() {
        return activity;
    }

    void openDetail(String packageName) {
        activity.openDetail(packageName);
    }
}
