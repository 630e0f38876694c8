/*
 * Callback that reports, as a boolean, whether an ad was loaded.
 */
package com.lorsaria.viruscleaner.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean isAdLoad);
}
