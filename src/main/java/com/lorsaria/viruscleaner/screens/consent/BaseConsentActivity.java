/*
 * Base of the permission screens, which set their views themselves. It registers the consent
 * callback in onPostCreate, which the system calls after onCreate has fully returned.
 */
package com.lorsaria.viruscleaner.screens.consent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorsaria.viruscleaner.ads.CleanCallback;

/**
 * Base of the permission screens. Subclasses inject and set their own content view after
 * super.onCreate, so the consent callback is told in onPostCreate, once those views exist.
 */
public abstract class BaseConsentActivity extends AppCompatActivity {

    protected abstract CleanCallback getConsentCallback();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // super runs first, and the callback is registered only after the subclass's onCreate has
        // finished.
        super.onPostCreate(savedInstanceState);
        CleanCallback callback = getConsentCallback();
        if (callback != null) {
            callback.registerActivity();
        }
    }
}
