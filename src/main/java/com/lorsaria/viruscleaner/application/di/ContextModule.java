/*
 * Holds the context given at construction and returns the same object each time to ContextFactory.
 */
package com.lorsaria.viruscleaner.application.di;

import android.content.Context;

public class ContextModule {
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    Context provideContext() {
        return context;
    }
}
