/*
 * Serves an ads answer that marks a changed status and follows the redirect to the demo screen.
 * The start screen must store IS_STATUS_CHANGED, finish and start DemoActivity. The demo screen
 * shows a name, a button label and a description from the answer; its navigate button opens the
 * store page, and skip opens the dashboard marked comeFromDemo. The dashboard redirects in the
 * same way unless that extra is set.
 */
package com.lorsaria.viruscleaner.home;

import android.content.Intent;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.DemoActivity;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.activities.StartActivity;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;

import org.junit.Test;

import static com.lorsaria.viruscleaner.TestDevice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StatusChangedTest extends HomeTestBase {

    @Test
    public void changedStatusOpensTheDemoScreen() throws Exception {
        serveAds("status.json");
        StartActivity home = start(StartActivity.class);
        // The start screen finishes only after the asynchronous answer arrives, so the test polls
        // isFinishing.
        waitFor(home::isFinishing);
        assertTrue(AppPref.getInstance(app).getValue(AppPref.IS_STATUS_CHANGED, false));

        DemoActivity demo = start(DemoActivity.class, nextStarted(home));
        assertEquals("New Cleaner", text(demo, R.id.tvName));
        assertEquals("Get it", text(demo, R.id.tvNavigate));
        assertEquals("We have moved.", text(demo, R.id.tvDescription));

        click(demo.findViewById(R.id.tvNavigate));
        Intent store = nextStarted(demo);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=new.cleaner", store.getDataString());
        // Navigate starts exactly one intent and leaves the demo open, so the skip button can be
        // tapped on the same activity next.
        assertNull(nextStarted(demo));

        click(demo.findViewById(R.id.tvSkip));
        Intent main = nextStarted(demo);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("comeFromDemo", false));
        assertTrue(demo.isFinishing());
    }

    @Test
    public void dashboardRedirectsUnlessItCameFromTheDemoScreen() throws Exception {
        serveAds("status.json");
        MainActivity main = start(MainActivity.class);
        waitFor(main::isFinishing);
        assertEquals(DemoActivity.class.getName(), startedClass(main));

        // The extra is set here as the skip button sets it, so this dashboard must stay open even
        // though the answer reports a changed status.
        MainActivity fromDemo = start(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("comeFromDemo", true));
        // Waiting for the ads call proves that the answer was handled and still caused no
        // redirect.
        awaitAdsCallback();
        assertFalse(fromDemo.isFinishing());
        assertNull(nextStarted(fromDemo));
    }
}
