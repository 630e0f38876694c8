/*
 * Checks that CleanupController turns close-system-dialogs broadcasts into callback calls, but
 * only while watching. press() sends the broadcast with a "reason" extra and runs pending work so
 * the receiver has run before the next step. The expected list shows that the "homekey" and
 * "recentapps" presses produce the four entries, while "assist" and the home press made after
 * stop() and stopWatch() add nothing.
 */
package com.lorsaria.viruscleaner.cleaners;

import android.app.Application;
import android.content.Intent;

import com.lorsaria.viruscleaner.utils.CleanupController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.lorsaria.viruscleaner.TestDevice.idle;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CleanupControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    private void press(String reason) {
        // The "reason" extra is the only thing that tells the controller which key was pressed.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        idle();
    }

    @Test
    public void passesHomeAndRecentsToTheCallbacksWhileWatching() {
        CleanupController controller = new CleanupController(app);
        controller.setCallback(new CleanupController.CleanupCallback() {
            public void onProceed() { heard.add("proceed"); }
            public void onDismiss() { heard.add("dismiss"); }
        });
        controller.setBoostListener(new CleanupController.BoostListener() {
            public void onHomePressed() { heard.add("home"); }
            public void onHomeLongPressed() { heard.add("recents"); }
        });

        controller.show();
        controller.startWatch();
        press("homekey");
        press("recentapps");
        press("assist");
        controller.stop();
        controller.stopWatch();
        press("homekey");

        // Order matters: entries are appended as callbacks fire, so this also checks the order in
        // which the two listeners hear each key.
        assertEquals("[proceed, home, dismiss, recents]", heard.toString());
    }
}
