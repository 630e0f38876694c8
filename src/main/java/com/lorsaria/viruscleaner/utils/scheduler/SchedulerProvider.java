/*
 * Declares no methods; AppSchedulers implements it, so it serves only as a shared type.
 */
package com.lorsaria.viruscleaner.utils.scheduler;

public interface SchedulerProvider {
}
