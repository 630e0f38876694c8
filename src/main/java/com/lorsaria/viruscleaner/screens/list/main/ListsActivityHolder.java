/*
 * Stores the ListsActivity it is given, and nothing here reads it back.
 */
package com.lorsaria.viruscleaner.screens.list.main;

import com.lorsaria.viruscleaner.screens.list.ListsActivity;

public class ListsActivityHolder {
    private ListsActivity activity;

    public ListsActivityHolder(ListsActivity activity) {
        this.activity = activity;
    }
}
