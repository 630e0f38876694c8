/*
 * Tests the anti-theft alarms from the arming tap through to unlocking. The motion, pocket and
 * charger alarms are triggered through Robolectric's sensor manager, sticky battery broadcasts and
 * the main looper's clock. Each test stores a PIN or pattern lock with AntiTheft's helpers, arms
 * an alarm from AntiThreftMainActivity, and sets it off. It then follows the app to its lock
 * screen and reads the created MediaPlayers' states to see when the alarm rings and stops. Other
 * tests check the sensitivity levels, the blinking background, and that destroyed lock screens
 * leave nothing scheduled.
 */
package com.lorsaria.viruscleaner.antitheft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.AntiThreftMainActivity;
import com.lorsaria.viruscleaner.activities.PatternLockScreenActivity;
import com.lorsaria.viruscleaner.activities.PinLockScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.lorsaria.viruscleaner.TestDevice.app;
import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.prefs;
import static com.lorsaria.viruscleaner.TestDevice.waitMs;
import static com.lorsaria.viruscleaner.antitheft.AntiTheft.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private ShadowSensorManager sensors;

    @Before
    public void setUp() {
        // reset runs first, so the prefs that a test writes go to this test's application and the
        // players list starts empty.
        reset();
        sensors = shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
    }

    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        // With a maximum range of 5, a proximity reading of 5 is uncovered and 0 is covered; the
        // accelerometer gets the same range.
        shadowOf(sensor).setMaximumRange(5f);
        sensors.addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).setTimestamp(1).build());
        idle();
    }

    private void battery(int status) {
        // Sticky, so a receiver that registers later still gets the latest status, as with the
        // real battery broadcast.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
        idle();
    }

    /** Arms the motion alarm of main, lets its countdown run out and shakes the device a little. */
    private void shakeArmed(AntiThreftMainActivity main, Sensor accelerometer) {
        click(main, R.id.llMotionMoving);
        // 6 s outlasts the arming countdown, whose dialog the first test sees close within that
        // time.
        waitMs(6000);
        // A magnitude of 11.1 is only about 1.3 above gravity's 9.81, a shake small enough that
        // the sensitivity decides the outcome.
        send(accelerometer, 0f, 0f, 11.1f);
    }

    private static int background(Activity lock) {
        // The PIN and pattern screens have different root views, and each root's background must
        // be a ColorDrawable.
        int id = lock instanceof PinLockScreenActivity ? R.id.content_pin_lock_screen : R.id.content_pattern_lock_screen;
        return ((ColorDrawable) lock.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void movementOpensLockScreenThatRingsAfterGraceTimeUntilThePin() {
        lockWithPin("1234");
        prefs().setValue("Gracetime", 5);
        prefs().setValue("Ringtone", "Ring2");
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.llMotionMoving);
        assertTrue(dialog().isShowing());
        waitMs(6000);
        assertFalse(dialog().isShowing());

        // A reading of gravity alone means the device is at rest, so nothing starts.
        send(accelerometer, 0f, 0f, 9.81f);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The magnitude is sqrt(9 + 132.25) ≈ 11.9, which is well above rest.
        send(accelerometer, 0f, 3f, 11.5f);
        PinLockScreenActivity lock = follow(main, PinLockScreenActivity.class);
        // The 5 s grace time: at 4.9 s the newest player is still idle, and by 5.3 s it has
        // started.
        waitMs(4900);
        assertEquals(State.IDLE, state(lastPlayer()));
        waitMs(400);
        MediaPlayer alarm = lastPlayer();
        assertEquals(State.STARTED, state(alarm));
        assertTrue(plays(alarm, "Ring2.mp3"));
        int flash = background(lock);
        waitMs(300);
        // The background alternates between red and blue and has swapped after 300 ms, whichever
        // colour it showed first.
        assertTrue(flash == Color.RED ? background(lock) == Color.BLUE : flash == Color.BLUE && background(lock) == Color.RED);

        type(lock, "1234");
        // The right PIN stops the alarm and releases the player, which Robolectric reports as END.
        assertEquals(State.END, state(alarm));
        follow(lock, AntiThreftMainActivity.class);
        // Unlocking also disarms the alarm.
        assertFalse(prefs().getValue("isSensorActivate", true));
    }

    @Test
    public void pocketAlarmFiresWhenTheCoveredSensorIsUncovered() {
        lockWithPin("1234");
        Sensor proximity = addSensor(Sensor.TYPE_PROXIMITY);
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.llProximityMoving);
        waitMs(6000);

        // A reading of 5 alone does nothing; the alarm fires only when the sensor is covered (0)
        // and then uncovered (5).
        send(proximity, 5f);
        send(proximity, 0f);
        assertNull(shadowOf(main).getNextStartedActivity());
        send(proximity, 5f);
        PinLockScreenActivity lock = follow(main, PinLockScreenActivity.class);
        assertEquals(2, lock.getIntent().getIntExtra("position", -1));
        assertEquals(State.STARTED, state(lastPlayer()));
        // With no ringtone stored, the first tone plays.
        assertTrue(plays(lastPlayer(), "Ring1.mp3"));
    }

    @Test
    public void chargerAlarmArmsOnlyWhileChargingAndFiresOnUnplug() {
        lockWithPin("1234");
        // While discharging, arming is refused with a toast and the alarm stays off.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.llChargingSafety);
        assertEquals(app().getString(R.string.please_reconnect_the_charger), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getValue("isSensorActivate", true));

        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        click(main, R.id.llChargingSafety);
        assertTrue(prefs().getValue("isSensorActivate", false));
        // A full battery still counts as plugged in; only discharging fires the alarm.
        battery(BatteryManager.BATTERY_STATUS_FULL);
        assertNull(shadowOf(main).getNextStartedActivity());
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        PinLockScreenActivity lock = follow(main, PinLockScreenActivity.class);
        assertEquals(State.STARTED, state(lastPlayer()));
        type(lock, "1234");
        assertEquals(State.END, state(lastPlayer()));
    }

    @Test
    public void smallShakeTriggersOnlyAtHighSensitivity() {
        lockWithPin("1234");
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        AntiThreftMainActivity low = start(AntiThreftMainActivity.class);
        // At the default sensitivity, the small shake is ignored.
        shakeArmed(low, accelerometer);
        assertNull(shadowOf(low).getNextStartedActivity());

        // The same shake fires at a stored SensorSpeed of 1.
        prefs().setValue("SensorSpeed", 1f);
        AntiThreftMainActivity high = start(AntiThreftMainActivity.class);
        shakeArmed(high, accelerometer);
        follow(high, PinLockScreenActivity.class);

        prefs().setValue("SensorSpeed", 1.5f);
        AntiThreftMainActivity chosen = start(AntiThreftMainActivity.class);
        // Choosing the first item of the sensitivity list replaces the stored 1.5 with a level at
        // which the shake fires.
        click(chosen, R.id.tvSensitivity);
        choose(0);
        shakeArmed(chosen, accelerometer);
        follow(chosen, PinLockScreenActivity.class);
    }

    @Test
    public void tappingAnArmedAlarmDisarmsThroughPatternAndAWrongOneRings() {
        lockWithPattern("1478");
        addSensor(Sensor.TYPE_ACCELEROMETER);
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.llMotionMoving);
        waitMs(6000);
        // Tapping an armed alarm opens the pattern screen, which does not ring even after a
        // minute.
        click(main, R.id.llMotionMoving);
        PatternLockScreenActivity lock = follow(main, PatternLockScreenActivity.class);
        waitMs(60000);
        assertEquals(State.IDLE, state(lastPlayer()));

        // A wrong pattern starts the alarm at once, and the right one then stops it.
        draw(lock, "1475");
        assertEquals(State.STARTED, state(lastPlayer()));
        draw(lock, "1478");
        assertEquals(State.END, state(lastPlayer()));
        follow(lock, AntiThreftMainActivity.class);
    }

    @Test
    public void rightPatternStopsTheArmedAlarm() {
        lockWithPattern("1478");
        prefs().setValue("isSensorActivate", true);
        PatternLockScreenActivity lock = start(PatternLockScreenActivity.class);
        // With the alarm armed and no grace time stored, the screen rings as soon as it opens.
        assertEquals(State.STARTED, state(lastPlayer()));
        draw(lock, "1478");
        assertEquals(State.END, state(lastPlayer()));
        assertFalse(prefs().getValue("isSensorActivate", true));
    }

    @Test
    public void repeatedWrongPatternsKeepOneSteadyBlink() {
        lockWithPattern("1478");
        PatternLockScreenActivity lock = start(PatternLockScreenActivity.class);
        // With one blink timer, the colour changes after 300 ms; two timers would each toggle on
        // every tick and leave the colour unchanged.
        draw(lock, "1475");
        draw(lock, "1475");
        int flash = background(lock);
        waitMs(300);
        assertNotEquals(flash, background(lock));
    }

    @Test
    public void destroyedLockScreensLeaveNoTimerRunning() {
        lockWithPattern("1478");
        prefs().setValue("Gracetime", 5);
        prefs().setValue("isSensorActivate", true);
        Robolectric.buildActivity(PatternLockScreenActivity.class).setup().pause().stop().destroy();
        idle();
        // A next task time of zero means the main looper has nothing scheduled, so destroying the
        // screen removed its timers.
        assertEquals(Duration.ZERO, shadowMainLooper().getNextScheduledTaskTime());

        lockWithPin("1234");
        prefs().setValue("isSensorActivate", false);
        ActivityController<PinLockScreenActivity> pin = Robolectric.buildActivity(PinLockScreenActivity.class).setup();
        // A wrong PIN starts the screen's timers before the screen is destroyed.
        type(pin.get(), "4321");
        pin.pause().stop().destroy();
        idle();
        assertEquals(Duration.ZERO, shadowMainLooper().getNextScheduledTaskTime());
    }
}
