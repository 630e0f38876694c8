/*
 * Entry point the detail activity uses to have its fields injected.
 */
package com.lorsaria.viruscleaner.screens.detail.di;

import com.lorsaria.viruscleaner.screens.detail.DetailActivity;

public interface DetailInjector {
    void inject(DetailActivity activity);
}
