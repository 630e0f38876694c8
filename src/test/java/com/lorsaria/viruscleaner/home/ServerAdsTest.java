/*
 * Runs the home and exit screens against a local ads server or a cached answer and checks how the
 * number of ads drives the tiles. Four ads fill both rows and two fill only the first, while three
 * hide the whole ad block. No server, an empty answer or an error answer each cache nothing. A
 * tile tap asks first and then opens the store page, and the last test checks the host and port of
 * consent requests.
 */
package com.lorsaria.viruscleaner.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.ExitActivity;
import com.lorsaria.viruscleaner.activities.StartActivity;
import com.lorsaria.viruscleaner.datalayers.retrofit.ApiInterface;
import com.lorsaria.viruscleaner.datalayers.retrofit.RetrofitProvider;
import com.lorsaria.viruscleaner.utils.StorageUtils;

import okhttp3.HttpUrl;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import static com.lorsaria.viruscleaner.TestDevice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ServerAdsTest extends HomeTestBase {

    @Test
    public void homeShowsFourServerTilesAndATileOpensItsStorePage() throws Exception {
        serveAds("ads4.json");
        StartActivity home = start(StartActivity.class);
        // The second row becomes visible only after the answer has been handled, so waiting for it
        // covers the asynchronous call.
        waitFor(() -> home.findViewById(R.id.llHorizontal2).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, home.findViewById(R.id.rlAdLayout).getVisibility());
        assertTrue(StorageUtils.readDataFile(app).contains("App Four"));
        // The names are compared as sets, so the test does not depend on which tile shows which
        // app.
        assertEquals(new HashSet<>(Arrays.asList("App One", "App Two", "App Three", "App Four")),
                new HashSet<>(Arrays.asList(text(home, R.id.tvAds1), text(home, R.id.tvAds2),
                        text(home, R.id.tvAds3), text(home, R.id.tvAds4))));

        String name = text(home, R.id.tvAds3);
        click(home.findViewById(R.id.llAds3));
        Dialog ask = latestDialog();
        assertEquals(name, text(ask, R.id.tvAdvAppName));
        clickIn(ask, R.id.tvYes);
        Intent store = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected package is built from the tile name: for "App Three", dropping the first
        // four characters and lowercasing gives "three", and adding ".app" gives "three.app".
        assertEquals("market://details?id=" + name.substring(4).toLowerCase() + ".app", store.getDataString());
    }

    @Test
    public void noServerOrAnEmptyOrErrorAnswerCachesNothingAndLeavesTilesHidden() throws Exception {
        // A null entry skips serveAds, so that pass calls the closed port from cleanState; the two
        // later passes each start their own server.
        for (String answer : new String[]{null, "empty.json", "error.json"}) {
            if (answer != null) {
                serveAds(answer);
            }
            StartActivity home = start(StartActivity.class);
            awaitAdsCallback();
            assertEquals(View.GONE, home.findViewById(R.id.rlAdLayout).getVisibility());
            assertNull(nextStarted(home));
            // Nothing may have been cached after any of the three answers.
            assertEquals("", StorageUtils.readDataFile(app));
        }
    }

    @Test
    public void twoAdsFillOneRowAndThreeHideTheTiles() throws Exception {
        serveAds("ads2.json");
        ExitActivity exit = start(ExitActivity.class);
        waitFor(() -> exit.findViewById(R.id.rlAdLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.llHorizontal1).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.llHorizontal2).getVisibility());

        // The three-ad answer replaces the cache written by the server call, and the start screen
        // must then hide the whole ad block.
        cacheAds("ads3.json");
        StartActivity home = start(StartActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.rlAdLayout).getVisibility());
    }

    @Test
    public void consentCallsGoToTheConsentServerAfterTheGeneralServiceIsBuilt() {
        // The general service is built first so the test shows that building it does not change
        // where createConsentService sends its requests.
        new RetrofitProvider().createService(ApiInterface.class);
        HttpUrl consent = RetrofitProvider.createConsentService(ApiInterface.class)
                .getConsent(new HashMap<>()).request().url();
        assertEquals("consent.example:8081", consent.host() + ":" + consent.port());
    }
}
