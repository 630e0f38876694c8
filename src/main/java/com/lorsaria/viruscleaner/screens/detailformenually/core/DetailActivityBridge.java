/*
 * Wraps the detail activity and forwards the settings, finish and uninstall requests to it. The
 * forwarding methods are package-private, so only classes in this package, such as the presenter,
 * can call them. getActivity returns the wrapped activity itself, which the presenter uses as a
 * Context.
 */
package com.lorsaria.viruscleaner.screens.detailformenually.core;

import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivity;

public class DetailActivityBridge {
    private DetailManualActivity activity;

    public DetailActivityBridge(DetailManualActivity activity) {
        this.activity = activity;
    }

    public DetailManualActivity getActivity() {
        return activity;
    }

    void openOverlaySettings() {
        activity.openOverlaySettings();
    }

    void openAccessibilitySettings() {
        activity.openAccessibilitySettings();
    }

    void finishWithResultOk() {
        activity.finishWithResultOk();
    }

    /**
     * Goes to the activity's uninstall click handler with the package name read from the view.
     */
    void uninstallPackage(String packageName) {
        activity.onUninstallClicked(packageName);
    }
}
