/*
 * Checks the exit screen. Yes, no and back must each finish the activity without starting
 * anything. When there is no ad data, cached or fetched, the policy row shows the dialog with a
 * close button instead of opening a page.
 */
package com.lorsaria.viruscleaner.home;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.ExitActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ExitTest extends HomeTestBase {

    @Test
    public void yesQuitsAndNoOrBackReturn() throws Exception {
        cacheAds("ads4.json");
        ExitActivity yes = start(ExitActivity.class);
        click(yes.findViewById(R.id.btnYes));
        ExitActivity no = start(ExitActivity.class);
        click(no.findViewById(R.id.btnNo));
        ExitActivity back = start(ExitActivity.class);
        back.onBackPressed();

        // Each activity records its own started intents, so each one is checked on its own.
        for (ExitActivity exit : new ExitActivity[]{yes, no, back}) {
            assertTrue(exit.isFinishing());
            assertNull(nextStarted(exit));
        }
    }

    @Test
    public void policyBeforeAnyAdDataSaysThereIsNoConnection() throws Exception {
        ExitActivity exit = start(ExitActivity.class);
        // The ads call to the closed port has to come back and be handled before the policy row is
        // tapped.
        awaitAdsCallback();
        click(exit.findViewById(R.id.rlPolicy));
        assertNotNull(latestDialog().findViewById(R.id.ivClose));
        assertNull(nextStarted(exit));
    }
}
