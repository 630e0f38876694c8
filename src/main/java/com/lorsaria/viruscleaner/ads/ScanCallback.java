/*
 * Callback contract with a single unregisterActivity method for implementers to supply.
 */
package com.lorsaria.viruscleaner.ads;

public interface ScanCallback {
    public void unregisterActivity();
}
