/*
 * The contract HistoryActivity uses to have its injected fields filled.
 */
package com.lorsaria.viruscleaner.screens.history.di;

import com.lorsaria.viruscleaner.screens.history.HistoryActivity;

public interface HistoryInjector {

    void inject(HistoryActivity MessageListActivity);
}
