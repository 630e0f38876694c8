/*
 * Runs once per launch and shows nothing. It writes the install-source flag before StartActivity
 * starts, so the next screen can already read it.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.os.Bundle;

import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AndroidUtils;

/**
 * Launcher entry. Records whether the app came from the Play Store under IS_FROM_PLAY_STORE,
 * then opens StartActivity and finishes. It has no layout.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is written again on every launch, replacing the earlier value.
        AppPref.getInstance(this).setValue(AppPref.IS_FROM_PLAY_STORE, AndroidUtils.isInstalledFromStore(this));
        startActivity(new Intent(this, StartActivity.class));
        // Finishing removes the splash from the back stack, so Back from StartActivity does not
        // return here.
        finish();
    }
}
