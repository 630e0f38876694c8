/*
 * Forwards actions from the detail screen's presenter to a DetailBelow23Activity. Each
 * package-private method is a one-line call to the activity method of the same name, so the
 * activity holds the real behaviour.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23.core;

import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;

public class DetailActivityBridge {
    private DetailBelow23Activity activity;

    public DetailActivityBridge(DetailBelow23Activity activity) {
        this.activity = activity;
    }

    /**
     * Exposed so the presenter can show dialogs, start MainActivity and call finish on the
     * activity when no delegating method fits.
     */
    public DetailBelow23Activity getActivity() {
        return activity;
    }

    /**
     * Opens the uninstall dialog for pkgName.
     */
    void openUninstallDialog(String pkgName) {
        activity.openUninstallDialog(pkgName);
    }

    /**
     * Sets RESULT_OK and finishes the activity.
     */
    void finishWithResultOk() {
        activity.finishWithResultOk();
    }

    void openAppSettings(String pkgName) {
        activity.openAppSettings(pkgName);
    }

    void finishActivity() {
        activity.finishActivity();
    }

    void uninstallPackage(String pkgName) {
        activity.uninstallPackage(pkgName);
    }
}
