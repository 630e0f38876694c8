/*
 * Tests the anti-theft lock screens, which the main screen opens in either change or disable mode,
 * and the tone, grace time and sensitivity settings dialogs. A PIN or pattern is stored first,
 * then entered on the lock screen. The tests check which screen follows, what is written to prefs
 * and what state the alarm MediaPlayer is in. In Robolectric's player states, IDLE means the
 * player was never started, STARTED means it is ringing and END means it was released.
 */
package com.lorsaria.viruscleaner.antitheft;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.AntiThreftMainActivity;
import com.lorsaria.viruscleaner.activities.ChoiceActivity;
import com.lorsaria.viruscleaner.activities.PatternLockScreenActivity;
import com.lorsaria.viruscleaner.activities.PinLockScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.prefs;
import static com.lorsaria.viruscleaner.TestDevice.waitMs;
import static com.lorsaria.viruscleaner.antitheft.AntiTheft.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockChangeAndSettingsTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void rightPinLeadsToChoiceInChangeModeAndClearsTheLockInDisableMode() {
        lockWithPin("1234");
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.tvChangePassword);
        // In change mode the lock screen is the one that follows the main screen.
        PinLockScreenActivity lock = follow(main, PinLockScreenActivity.class);
        type(lock, "1234");
        // The right PIN in change mode opens ChoiceActivity so a new lock can be chosen.
        follow(lock, ChoiceActivity.class);

        main = start(AntiThreftMainActivity.class);
        click(main, R.id.tvDisablePassword);
        lock = follow(main, PinLockScreenActivity.class);
        type(lock, "1234");
        // In disable mode the right PIN clears isLockSet before returning to the main screen.
        assertFalse(prefs().getValue("isLockSet", true));
        main = follow(lock, AntiThreftMainActivity.class);
        // The returned main screen no longer offers to disable a lock that is gone.
        assertFalse(visible(main, R.id.tvDisablePassword));
    }

    @Test
    public void wrongPinRingsOnlyOnThePlainLockWhichAlsoIgnoresBack() {
        lockWithPin("1234");
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.tvChangePassword);
        PinLockScreenActivity change = follow(main, PinLockScreenActivity.class);
        type(change, "4321");
        // A wrong PIN in change mode never starts the alarm player.
        assertEquals(State.IDLE, state(lastPlayer()));
        click(change, R.id.ivBack);
        // In change mode, back leaves the lock screen for the main screen.
        follow(change, AntiThreftMainActivity.class);

        PinLockScreenActivity plain = start(PinLockScreenActivity.class);
        // The plain lock is started directly rather than from the main screen.
        click(plain, R.id.ivBack);
        // The plain lock does not finish on back, so it cannot be dismissed that way.
        assertFalse(plain.isFinishing());
        type(plain, "4321");
        // On the plain lock a wrong PIN starts the alarm.
        assertEquals(State.STARTED, state(lastPlayer()));
    }

    @Test
    public void rightPatternLeadsToChoiceInChangeModeAndClearsTheLockInDisableMode() {
        lockWithPattern("3578");
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.tvChangePassword);
        PatternLockScreenActivity lock = follow(main, PatternLockScreenActivity.class);
        // Pattern cells are written as a digit string, so "3578" is four cells.
        draw(lock, "3578");
        follow(lock, ChoiceActivity.class);

        main = start(AntiThreftMainActivity.class);
        click(main, R.id.tvDisablePassword);
        lock = follow(main, PatternLockScreenActivity.class);
        draw(lock, "3578");
        assertFalse(prefs().getValue("isLockSet", true));
        follow(lock, AntiThreftMainActivity.class);
    }

    @Test
    public void chosenToneIsPreviewedAndStoredWithGraceTimeAndSensitivity() {
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.tvChangeTone);
        // Tone choices are zero-based, so index 2 previews Ring3.mp3, the third tone.
        choose(2);
        MediaPlayer preview = lastPlayer();
        assertTrue(plays(preview, "Ring3.mp3"));
        assertEquals(State.STARTED, state(preview));
        tapButton(DialogInterface.BUTTON_POSITIVE);
        // The tone is stored by name without the .mp3 extension.
        assertEquals("Ring3", prefs().getValue("Ringtone", ""));
        // Confirming with the positive button releases the preview player.
        assertEquals(State.END, state(preview));

        click(main, R.id.tvGraceTime);
        choose(2);
        // The third grace time option stores 10 as given.
        assertEquals(10, prefs().getValue("Gracetime", -1));
        click(main, R.id.tvSensitivity);
        choose(1);
        // The second sensitivity option stores 1.25f, compared exactly with delta 0.
        assertEquals(1.25f, prefs().getValue("SensorSpeed", 0f), 0f);
    }

    @Test
    public void nextToneStopsThePreviewAndCancelStoresNone() {
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.tvChangeTone);
        choose(0);
        MediaPlayer first = lastPlayer();
        // Choosing index 3 releases the first preview before Ring4.mp3 plays.
        choose(3);
        assertEquals(State.END, state(first));
        assertTrue(plays(lastPlayer(), "Ring4.mp3"));
        tapButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(State.END, state(lastPlayer()));
        // Cancel releases the preview and writes no tone, so the default "none" is read back.
        assertEquals("none", prefs().getValue("Ringtone", "none"));
    }

    @Test
    public void rightPinOrPatternInChangeModeStopsTheGraceAlarm() {
        // A grace value of 5 is stored with the motion sensor armed, so the lock screen starts
        // with a delayed alarm possible.
        prefs().setValue("Gracetime", 5);
        prefs().setValue("isSensorActivate", true);
        lockWithPin("1234");
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.tvChangePassword);
        type(follow(main, PinLockScreenActivity.class), "1234");
        // The 6000 ms wait runs the clock beyond the stored grace value, so any alarm still
        // pending would have fired; the player stays IDLE.
        waitMs(6000);
        assertEquals(State.IDLE, state(lastPlayer()));

        // The flag is set again so the pattern half starts from the same armed state as the PIN
        // half.
        prefs().setValue("isSensorActivate", true);
        lockWithPattern("3578");
        main = start(AntiThreftMainActivity.class);
        click(main, R.id.tvChangePassword);
        draw(follow(main, PatternLockScreenActivity.class), "3578");
        waitMs(6000);
        assertEquals(State.IDLE, state(lastPlayer()));
    }

    @Test
    public void tappingOutsideTheToneDialogStopsTheSecondPreview() {
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.tvChangeTone);
        choose(0);
        choose(3);
        // cancel() is the tap-outside or back path, distinct from the negative button; idle() lets
        // its listener run.
        dialog().cancel();
        idle();
        // Even after two previews, the one playing at cancel time is released.
        assertEquals(State.END, state(lastPlayer()));
    }
}
