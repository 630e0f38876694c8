/*
 * Gives the presenter a narrow handle on DetailActivity. The screen's navigation actions are
 * package-private forwards, while getActivity exposes the activity itself for work that needs a
 * Context.
 */
package com.lorsaria.viruscleaner.screens.detail.core;

import com.lorsaria.viruscleaner.screens.detail.DetailActivity;

/**
 * Each method makes a single DetailActivity call.
 */
public class DetailNavigator {

    private DetailActivity activity;

    public DetailNavigator(DetailActivity activity) {
        this.activity = activity;
    }


    public DetailActivity getActivity() {
        return activity;
    }

    void openAppSettings(String packageName) {
        activity.openAppSettings(packageName);
    }

    void finishWithResultOk() {
        activity.finishWithResultOk();
    }

    void uninstallApp(String packageName) {
        activity.uninstallApp(packageName);
    }

    void openAccessibilitySettings() {
        activity.openAccessibilitySettings();
    }

    void openOverlaySettings() {
        activity.openOverlaySettings();
    }
}
