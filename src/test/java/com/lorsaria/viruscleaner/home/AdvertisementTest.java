/*
 * Covers the dashboard's rate icon in both of its modes. With ads in the cache, the icon opens
 * AdvertisementActivity, whose list is built from the cached answer, and a row's download button
 * opens that ad's store page. With the ad-free flag set, the same icon shows a rating dialog
 * instead, whose rate button opens the app's own store page.
 */
package com.lorsaria.viruscleaner.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.AdvertisementActivity;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;

import org.junit.Test;

import static com.lorsaria.viruscleaner.TestDevice.text;
import static org.junit.Assert.assertEquals;

public class AdvertisementTest extends HomeTestBase {

    @Test
    public void advertisementListsTheCachedAdsAndOpensTheTappedOne() throws Exception {
        cacheAds("ads2.json");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.ivRateApp));
        AdvertisementActivity ads = start(AdvertisementActivity.class, nextStarted(main));

        RecyclerView list = ads.findViewById(R.id.rvAds);
        // Raw ints used as measure specs have their mode bits at zero, which is UNSPECIFIED mode;
        // the layout call then fixes the bounds so that the rows become children.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The count of two and the name of the second row both come from the ads2.json resource.
        assertEquals(2, list.getChildCount());
        assertEquals("App Two", text(list.getChildAt(1), R.id.tvAdvAppName));
        click(list.getChildAt(1).findViewById(R.id.tvBtnDownLoad));
        // The download button of the second row must start a view intent for the store page of
        // that ad's package.
        Intent store = nextStarted(ads);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=two.app", store.getDataString());
    }

    @Test
    public void adFreeRateButtonRatesTheApp() {
        AppPref.getInstance(app).setValue(AppPref.REMOVE_ADS_KEY, true);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.ivRateApp));
        clickIn(latestDialog(), R.id.tvRate);
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(main).getDataString());
    }
}
