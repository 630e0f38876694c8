/*
 * Tests the anti-theft full-battery alarm. A switch on the main screen stores isChargingSafe and
 * asks for BatteryService. Sticky ACTION_BATTERY_CHANGED broadcasts then feed that service a level
 * and a plug state. Robolectric does not run a service on its own, so each test takes the next
 * start request from the application shadow's queue and runs it through run(). The battery service
 * must be running before any broadcast is sent. The speech engine is brought up by hand so the
 * spoken text can be read back.
 */
package com.lorsaria.viruscleaner.antitheft;

import android.content.Intent;
import android.os.BatteryManager;
import android.speech.tts.TextToSpeech;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.AntiThreftMainActivity;
import com.lorsaria.viruscleaner.service.BatteryService;
import com.lorsaria.viruscleaner.service.ServiceTextToSpeech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowTextToSpeech;

import static com.lorsaria.viruscleaner.TestDevice.app;
import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.prefs;
import static com.lorsaria.viruscleaner.antitheft.AntiTheft.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullBatteryTest {
    /**
     * Application shadow whose queues of started and stopped service intents are read in order;
     * each getNext call removes one entry.
     */
    private ShadowApplication system;

    @Before
    public void setUp() {
        reset();
        system = shadowOf(app());
    }

    private void battery(int level, int plugged) {
        // With scale 100 the level reads directly as a percent, so 99 means one short of full. The
        // broadcast is sticky, so a receiver registered later still gets the latest value.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra("scale", 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // Runs the main looper so receivers have handled the broadcast before the test checks the
        // start queue.
        idle();
    }

    /** Creates and starts the service that the app asked for, as Android does. */
    private static <T extends android.app.Service> ServiceController<T> run(Class<T> type, Intent intent) {
        // Confirms the app asked for this exact service class. An empty start queue gives a null
        // intent, and this line then throws NullPointerException, failing the test.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Runs the same create then onStartCommand order the system uses, with flags 0 and start
        // id 1.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** Starts the speech service the battery service asked for and lets the engine come up. */
    private ShadowTextToSpeech speak() {
        // Takes the next queued start, so it must only be called after the battery service has
        // requested speech.
        run(ServiceTextToSpeech.class, system.getNextStartedService());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine reports readiness only when this listener is called, so
        // getLastSpokenText is checked only after this.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void switchRunsTheServiceThatSpeaksAtAFullBattery() {
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.llSafeChanging);
        assertTrue(prefs().getValue("isChargingSafe", false));
        // Runs the service the switch asked for, so its battery receiver exists before the first
        // broadcast.
        run(BatteryService.class, system.getNextStartedService());

        battery(100, BatteryManager.BATTERY_PLUGGED_USB);
        // Full on USB makes the battery service request speech; the spoken text must be the
        // full-battery string.
        assertEquals(app().getString(R.string.alert_battery_full), speak().getLastSpokenText());

        click(main, R.id.llSafeChanging);
        assertFalse(prefs().getValue("isChargingSafe", true));
        // The second click clears the preference and stops the same service.
        assertEquals(BatteryService.class.getName(), system.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void onlyAFullBatteryOnACableSpeaksAndOnlyOnce() {
        // Starts the service directly, without going through the switch.
        run(BatteryService.class, new Intent(app(), BatteryService.class));
        battery(99, BatteryManager.BATTERY_PLUGGED_AC);
        battery(100, 0);
        battery(100, BatteryManager.BATTERY_PLUGGED_WIRELESS);
        // 99% on AC, 100% unplugged (0) and 100% on wireless all leave the start queue empty.
        assertNull(system.getNextStartedService());

        battery(100, BatteryManager.BATTERY_PLUGGED_AC);
        // Only a full battery on AC or USB requests the speech service.
        assertNotNull(system.getNextStartedService());
        battery(100, BatteryManager.BATTERY_PLUGGED_USB);
        // A second full event, now on USB, requests no further speech.
        assertNull(system.getNextStartedService());
    }

    @Test
    public void speechServiceStopsItselfOnceTheTextIsSpoken() {
        ServiceController<ServiceTextToSpeech> service = run(ServiceTextToSpeech.class,
                new Intent(app(), ServiceTextToSpeech.class).putExtra(app().getString(R.string.speechText), "Unplug now"));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Unplug now", tts.getLastSpokenText());

        // Completing utterance "1" is what makes the service stop itself.
        tts.getUtteranceProgressListener().onDone("1");
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void speechServiceRestartedByTheSystemWithoutAnIntentStartsItsEngine() {
        // A sticky service that was killed is started again with a null intent.
        Robolectric.buildService(ServiceTextToSpeech.class).create().get().onStartCommand(null, 0, 2);
        // Even with no intent, start id 2 must still create a speech engine.
        assertNotNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
