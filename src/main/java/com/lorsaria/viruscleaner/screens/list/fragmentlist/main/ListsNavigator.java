package com.lorsaria.viruscleaner.screens.list.fragmentlist.main;

import com.lorsaria.viruscleaner.screens.list.ListsActivity;

/**
 * Forwards presenter requests to the hosting ListsActivity.
 */
public class ListsNavigator {
    private ListsActivity activity;

    public ListsNavigator(ListsActivity activity) {
        this.activity = activity;
    }

    public ListsActivity getActivity() {
        return activity;
    }

    /**
     * The clicked string goes to openDetail as a path.
     */
    void showMessage(String path) {
        activity.openDetail(path);
    }

    void closeActivity() {
        activity.finishActivity();
    }
}
