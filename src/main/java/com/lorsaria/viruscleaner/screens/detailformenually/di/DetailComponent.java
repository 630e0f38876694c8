/*
 * Declares the single entry point that fills a DetailManualActivity's injected fields.
 */
package com.lorsaria.viruscleaner.screens.detailformenually.di;

import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivity;

public interface DetailComponent {
    void inject(DetailManualActivity detailManualActivity);
}
