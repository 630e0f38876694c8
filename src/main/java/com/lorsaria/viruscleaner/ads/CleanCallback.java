/*
 * Callback contract with a single registerActivity method for implementers to supply.
 */
package com.lorsaria.viruscleaner.ads;

public interface CleanCallback {
    public void registerActivity();
}
