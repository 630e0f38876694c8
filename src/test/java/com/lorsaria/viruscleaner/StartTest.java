/*
 * Checks the screen that the launcher chain ends on, StartActivity, in two setups. With no ads
 * server, it checks that the launch records the installer and that the policy row opens a dialog
 * in place. With the sample ads answer, it checks the tiles and their loaded logos, and that the
 * policy row instead starts PrivacyPolicyActivity.
 */
package com.lorsaria.viruscleaner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.lorsaria.viruscleaner.activities.PrivacyPolicyActivity;
import com.lorsaria.viruscleaner.activities.StartActivity;
import com.lorsaria.viruscleaner.adserver.AdsServer;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStoresInstallSourceAndOpensHome() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager reports this installer name back to the app, which is the
        // one the Play Store uses.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");

        Activity activity = LaunchApp.launch();

        assertEquals(StartActivity.class, activity.getClass());
        // The launch itself stored the installer check in AppPref, before any tap.
        assertTrue(AppPref.getInstance(app).getValue(AppPref.IS_FROM_PLAY_STORE, false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlPolicy).getVisibility());
        // Without ads, the policy tap shows a dialog in place and starts no activity, which the
        // last assertion confirms.
        assertTrue(TestDevice.click(activity, R.id.rlPolicy));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startWithSampleAdsShowsFourTilesUnderOneBarAndOpensItsPolicy() throws Exception {
        AdsServer server = AdsServer.start(LaunchApp.SAMPLE_ADS);
        try {
            Activity activity = LaunchApp.launchWithAds(server);

            assertNull(((AppCompatActivity) activity).getSupportActionBar());
            // The second row of tiles shows, and all four logo views hold loaded bitmaps.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.llHorizontal2).getVisibility());
            for (int id : LaunchApp.AD_LOGO_IDS) {
                assertTrue(((ImageView) activity.findViewById(id)).getDrawable() instanceof BitmapDrawable);
            }
            assertTrue(TestDevice.click(activity, R.id.rlPolicy));
            // With ads, the same tap starts PrivacyPolicyActivity instead, and passes the policy
            // address from the sample answer as the "url" extra.
            Intent policy = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
            assertEquals("https://www.example.com/privacy", policy.getStringExtra("url"));
        } finally {
            server.stop();
        }
    }
}
