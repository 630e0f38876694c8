/*
 * Follows the settings screen to the privacy policy and licence pages. With ads in the cache, the
 * policy page loads the cached policy URL into its web view and closes from its back icon, and the
 * licence page loads a bundled asset. With nothing cached, the policy tap makes an ads call first.
 * It shows the offline dialog when that call fails, and it starts the policy page once a server
 * answers.
 */
package com.lorsaria.viruscleaner.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.LicenseDetailActivity;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.activities.PrivacyPolicyActivity;
import com.lorsaria.viruscleaner.activities.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends HomeTestBase {

    @Test
    public void settingsOpenThePrivacyPolicyAndTheLicence() throws Exception {
        cacheAds("ads4.json");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.ivMenu));
        // Robolectric only records the intent, so each next screen is built from the intent that
        // the previous tap started.
        SettingActivity settings = start(SettingActivity.class, nextStarted(main));

        click(settings.findViewById(R.id.tvPrivacyPolicy));
        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class, nextStarted(settings));
        assertEquals(View.VISIBLE, policy.findViewById(R.id.rlToolBar).getVisibility());
        assertEquals("https://policy.example/privacy",
                shadowOf((WebView) policy.findViewById(R.id.wvPrivacy)).getLastLoadedUrl());
        click(policy.findViewById(R.id.ivBack));
        assertTrue(policy.isFinishing());

        click(settings.findViewById(R.id.tvLicense));
        LicenseDetailActivity licence = start(LicenseDetailActivity.class, nextStarted(settings));
        assertEquals("file:///android_asset/license/license.html",
                shadowOf((WebView) licence.findViewById(R.id.wvAll)).getLastLoadedUrl());
    }

    @Test
    public void withNothingCachedPrivacyFetchesFirstOrSaysOffline() throws Exception {
        SettingActivity offline = start(SettingActivity.class);
        click(offline.findViewById(R.id.tvPrivacyPolicy));
        awaitAdsCallback();
        // The close button identifies the no-connection dialog that is shown after the failed call
        // returns.
        assertNotNull(latestDialog().findViewById(R.id.ivClose));

        // A server is started partway through the test, so the second settings screen gets a live
        // answer instead of a refused connection.
        serveAds("ads4.json");
        SettingActivity online = start(SettingActivity.class);
        click(online.findViewById(R.id.tvPrivacyPolicy));
        awaitAdsCallback();
        Intent policy = nextStarted(online);
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://policy.example/privacy", policy.getStringExtra("url"));
    }
}
