/*
 * Walks the start screen with ads in the cache. Optimize opens the dashboard, the power booster
 * button passes the FROM_START extra, and the policy row passes the policy URL that the cached
 * answer provides. Rate shows a dialog whose button opens the store page, and back opens
 * ExitActivity without finishing the start screen. The second test turns ad consent on for a store
 * install and checks that the banner container stays hidden while the screen keeps working.
 */
package com.lorsaria.viruscleaner.home;

import android.content.Intent;
import android.view.View;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.ExitActivity;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.activities.PowerBoosterActivity;
import com.lorsaria.viruscleaner.activities.PrivacyPolicyActivity;
import com.lorsaria.viruscleaner.activities.StartActivity;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;

import org.junit.Test;

import static com.lorsaria.viruscleaner.TestDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class HomeActionsTest extends HomeTestBase {

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        cacheAds("ads4.json");
        StartActivity home = start(StartActivity.class);

        click(home.findViewById(R.id.llOptimizeNow));
        // startedClass consumes each intent as it reads it, so every check below sees only the
        // start caused by the tap just before it.
        assertEquals(MainActivity.class.getName(), startedClass(home));

        click(home.findViewById(R.id.llPowerBooster));
        Intent booster = nextStarted(home);
        assertEquals(PowerBoosterActivity.class.getName(), booster.getComponent().getClassName());
        // The extra's key and its value are the same string.
        assertEquals("FROM_START", booster.getStringExtra("FROM_START"));

        click(home.findViewById(R.id.rlPolicy));
        Intent policy = nextStarted(home);
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://policy.example/privacy", policy.getStringExtra("url"));

        click(home.findViewById(R.id.ivRateApp));
        clickIn(latestDialog(), R.id.tvRate);
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(home).getDataString());

        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), startedClass(home));
        // The start screen is left open behind the exit screen.
        assertFalse(home.isFinishing());
    }

    @Test
    public void bannerWithConsentGetsNoFillAndHomeStaysUsable() throws Exception {
        AppPref.getInstance(app).setValue(AppPref.IS_FROM_PLAY_STORE, true);
        AppPref.getInstance(app).setValue(AppPref.ADS_CONSENT_SET_KEY, true);
        StartActivity home = start(StartActivity.class);
        // idle runs the queued main-looper work, so the banner's load result has been handled
        // before the visibility is checked.
        idle();

        assertEquals(View.GONE, home.findViewById(R.id.flAds).getVisibility());
        click(home.findViewById(R.id.llOptimizeNow));
        assertEquals(MainActivity.class.getName(), startedClass(home));
    }
}
