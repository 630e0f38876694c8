package com.lorsaria.viruscleaner.screens.detail.core;

import com.lorsaria.viruscleaner.screens.detail.DetailActivity;

/**
 * Each method makes a single DetailActivity call; go by that call. For example, hideProgress opens
 * accessibility settings and showAccessibilityDialog opens overlay settings.
 */
public class DetailNavigator {

    private DetailActivity activity;

    public DetailNavigator(DetailActivity activity) {
        this.activity = activity;
    }


    public DetailActivity getActivity() {
        return activity;
    }

    void showKeepMessage(String packageName) {
        activity.openAppSettings(packageName);
    }

    void showApplyMessage() {
        activity.unregisterActiveActivity();
    }

    void showUninstallMessage(String packageName) {
        activity.uninstallApp(packageName);
    }

    void hideProgress() {
        activity.finishActivity();
    }

    void showAccessibilityDialog() {
        activity.checkAdFreePurchase();
    }
}
