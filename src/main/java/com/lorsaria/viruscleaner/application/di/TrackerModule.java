/*
 * Supplies the scheduler provider, returning a new AppSchedulers instance on every call.
 */
package com.lorsaria.viruscleaner.application.di;

import com.lorsaria.viruscleaner.utils.scheduler.AppSchedulers;
import com.lorsaria.viruscleaner.utils.scheduler.SchedulerProvider;

public class TrackerModule {
    SchedulerProvider provideTracker() {
        return new AppSchedulers();
    }
}
