/*
 * Declares the single entry point that injects an AppListingFragment's fields.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.di;

import com.lorsaria.viruscleaner.screens.list.fragmentlist.AppListingFragment;

public interface AppListingComponent {
    void inject(AppListingFragment fragment);
}
