/*
 * Drives the buy-ad-free dialog on the start screen and the dashboard, always with
 * IS_FROM_PLAY_STORE set first. An unpaid billing answer must close the dialog, leave
 * REMOVE_ADS_KEY false and keep the ad block visible. A paid answer, forced through
 * StoreBilling.setPaidForTest, must store the flag and hide the buy icon on a newly started
 * dashboard. With no active network, both the buy icon and the rate icon show a closable dialog
 * and start nothing.
 */
package com.lorsaria.viruscleaner.home;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.activities.StartActivity;
import com.lorsaria.viruscleaner.billing.StoreBilling;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyAdFreeTest extends HomeTestBase {

    @Test
    public void buyingOnlineAnswersUnpaidAndAdsStay() throws Exception {
        AppPref.getInstance(app).setValue(AppPref.IS_FROM_PLAY_STORE, true);
        cacheAds("ads4.json");
        StartActivity home = start(StartActivity.class);

        click(home.findViewById(R.id.ivInApp));
        Dialog buy = latestDialog();
        clickIn(buy, R.id.tvBuy);

        // The dialog closes even when the answer is unpaid, so its dismissal alone does not prove
        // a purchase.
        assertFalse(buy.isShowing());
        assertFalse(AppPref.getInstance(app).getValue(AppPref.REMOVE_ADS_KEY, false));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlAdLayout).getVisibility());
    }

    @Test
    public void onlyAPaidAnswerMakesTheAppAdFree() {
        AppPref.getInstance(app).setValue(AppPref.IS_FROM_PLAY_STORE, true);
        // setPaidForTest is static state that outlives this test, hence the reset in finally.
        // Because the reset comes before the assertions, the purchase must already be stored when
        // the click returns.
        StoreBilling.setPaidForTest(true);
        try {
            MainActivity main = start(MainActivity.class);
            click(main.findViewById(R.id.ivInApp));
            clickIn(latestDialog(), R.id.tvBuy);
        } finally {
            StoreBilling.setPaidForTest(false);
        }
        assertTrue(AppPref.getInstance(app).getValue(AppPref.REMOVE_ADS_KEY, false));
        // A fresh dashboard reads the stored flag, which shows that the flag persists beyond the
        // activity that made the purchase.
        assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.ivInApp).getVisibility());
    }

    @Test
    public void offlineBuyAndAdvertisementAskForANetwork() {
        AppPref.getInstance(app).setValue(AppPref.IS_FROM_PLAY_STORE, true);
        // A null active network makes the connectivity manager report no connection at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class);

        // Each pass closes its dialog through ivClose before the next button is tapped.
        for (int button : new int[]{R.id.ivInApp, R.id.ivRateApp}) {
            click(main.findViewById(button));
            Dialog dialog = latestDialog();
            assertNotNull(dialog.findViewById(R.id.ivClose));
            clickIn(dialog, R.id.ivClose);
        }
        // Neither of the two buttons may have started any activity while offline.
        assertNull(nextStarted(main));
    }
}
