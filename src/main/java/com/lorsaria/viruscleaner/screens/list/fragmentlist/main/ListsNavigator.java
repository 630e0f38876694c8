/*
 * Forwards detail requests and count refreshes from the list presenter to ListsActivity, and
 * exposes that activity for context and PackageManager access.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.main;

import com.lorsaria.viruscleaner.screens.list.ListsActivity;

public class ListsNavigator {
    private ListsActivity activity;

    public ListsNavigator(ListsActivity activity) {
        this.activity = activity;
    }

    public ListsActivity getActivity() {
        return activity;
    }

    /**
     * The clicked package name goes to openDetail.
     */
    void openDetail(String packageName) {
        activity.openDetail(packageName);
    }

    /**
     * Asks the activity to refresh the count it shows after a tab's list changes.
     */
    void updateCount() {
        activity.updateCount();
    }
}
