/*
 * Wires one BroadcastReceiver to whichever CleanupCallback and BoostListener are currently set.
 * Either listener may be set, replaced or cleared with null at any time, even while watching. The
 * watching flag is the only state that is shared between registering and unregistering. It keeps
 * the single receiver instance from being registered twice with the context given to the
 * constructor.
 */
package com.lorsaria.viruscleaner.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the Home and Recents keys while a clean or boost runs, through the
 * ACTION_CLOSE_SYSTEM_DIALOGS broadcast and its "reason" extra. Home ("homekey") reaches
 * CleanupCallback.onProceed and BoostListener.onHomePressed; Recents ("recentapps") reaches
 * onDismiss and onHomeLongPressed. show/stop and startWatch/stopWatch both start and end the
 * watch, and each may be called twice.
 */
public class CleanupController {

    public interface CleanupCallback {
        void onProceed();

        void onDismiss();
    }

    public interface BoostListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private final Context context;
    private CleanupCallback callback;
    private BoostListener boostListener;
    /**
     * Makes a repeated startWatch or stopWatch do nothing, so the receiver is never registered
     * twice and never unregistered when it is not registered.
     */
    private boolean watching;

    private final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other reason, or a broadcast with no reason extra, falls through both branches
            // and reaches neither listener.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                // Both listeners hear the same key, each only if it is non-null, and the callback
                // is always called first.
                if (callback != null) callback.onProceed();
                if (boostListener != null) boostListener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                if (callback != null) callback.onDismiss();
                if (boostListener != null) boostListener.onHomeLongPressed();
            }
        }
    };

    public CleanupController(Context context) {
        this.context = context;
    }

    public void setCallback(CleanupCallback callback) {
        this.callback = callback;
    }

    public void setBoostListener(BoostListener boostListener) {
        this.boostListener = boostListener;
    }

    public void show() {
        startWatch();
    }

    public void stop() {
        stopWatch();
    }

    public void startWatch() {
        if (!watching) {
            // The registration belongs to the constructor's context, so stopWatch has to run
            // before that context goes away.
            context.registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            watching = true;
        }
    }

    public void stopWatch() {
        if (watching) {
            // The flag is cleared before unregistering, so a later startWatch registers again even
            // if unregistering throws.
            watching = false;
            context.unregisterReceiver(homeKeyReceiver);
        }
    }
}
