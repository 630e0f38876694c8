/*
 * Tests lock setup. The user picks PIN or pattern in ChoiceActivity, enters it once, then repeats
 * it on a confirm screen. Only a matching confirmation writes isLockSet, isPatter and Pin or
 * Pattern to prefs and returns to the main screen. Refused attempts are checked three ways: the
 * latest toast, the absence of a next started activity, and isLockSet still being false.
 */
package com.lorsaria.viruscleaner.antitheft;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.AntiThreftMainActivity;
import com.lorsaria.viruscleaner.activities.ChoiceActivity;
import com.lorsaria.viruscleaner.activities.ConfirmPatterActivity;
import com.lorsaria.viruscleaner.activities.ConfirmPinActivity;
import com.lorsaria.viruscleaner.activities.PatternLockActivity;
import com.lorsaria.viruscleaner.activities.PinLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.prefs;
import static com.lorsaria.viruscleaner.antitheft.AntiTheft.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockSetupTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void alarmWithoutLockLeadsToSettingAPinTwice() {
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        // Turning on the motion alarm with no lock set leads to ChoiceActivity first.
        click(main, R.id.llMotionMoving);
        ChoiceActivity choice = follow(main, ChoiceActivity.class);
        click(choice, R.id.tvPin);
        PinLockActivity pin = follow(choice, PinLockActivity.class);
        type(pin, "2580");
        // Apply moves on only after four digits have been entered.
        click(pin, R.id.tvApply);
        ConfirmPinActivity confirm = follow(pin, ConfirmPinActivity.class);
        type(confirm, "2580");
        click(confirm, R.id.tvConfirm);

        // The matching confirmation returns to the main screen.
        follow(confirm, AntiThreftMainActivity.class);
        assertTrue(prefs().getValue("isLockSet", false));
        // isPatter false marks the stored lock as a PIN.
        assertFalse(prefs().getValue("isPatter", true));
        assertEquals("2580", prefs().getValue("Pin", ""));
    }

    @Test
    public void patternOfFourCellsIsDrawnTwiceAndStored() {
        // ChoiceActivity is started directly; the pattern path does not need the main screen.
        ChoiceActivity choice = start(ChoiceActivity.class);
        click(choice, R.id.tvPattern);
        PatternLockActivity pattern = follow(choice, PatternLockActivity.class);
        // Pattern cells are written as a digit string, so "1236" is four cells.
        draw(pattern, "1236");
        click(pattern, R.id.tvApply);
        ConfirmPatterActivity confirm = follow(pattern, ConfirmPatterActivity.class);
        draw(confirm, "1236");
        click(confirm, R.id.tvConfirm);

        follow(confirm, AntiThreftMainActivity.class);
        assertTrue(prefs().getValue("isLockSet", false));
        assertTrue(prefs().getValue("isPatter", false));
        assertEquals("1236", prefs().getValue("Pattern", ""));
    }

    @Test
    public void pinEntryNeedsFourDigitsTakesBackspaceAndMustMatch() {
        AntiThreftMainActivity main = start(AntiThreftMainActivity.class);
        click(main, R.id.tvChangePassword);
        ChoiceActivity choice = follow(main, ChoiceActivity.class);
        click(choice, R.id.tvPin);
        PinLockActivity pin = follow(choice, PinLockActivity.class);
        type(pin, "123");
        click(pin, R.id.tvApply);
        // Three digits are refused with a toast.
        assertEquals("Please fill 4 digit ConfirmPin", ShadowToast.getTextOfLatestToast());
        // No activity is started after the refusal, so the user stays on the PIN screen.
        assertNull(shadowOf(pin).getNextStartedActivity());

        type(pin, "123");
        click(pin, R.id.ivbackstack);
        // The PIN is entered as three digits, one removed by backspace, then two more: "123"
        // becomes "12", then "1245".
        type(pin, "45");
        click(pin, R.id.tvApply);
        ConfirmPinActivity confirm = follow(pin, ConfirmPinActivity.class);
        type(confirm, "1254");
        click(confirm, R.id.tvConfirm);
        // "1254" has the right digits in the wrong order and is refused.
        assertEquals("Pin is not matched", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // A mismatch stores nothing.
        assertFalse(prefs().getValue("isLockSet", false));

        // A later attempt on the same confirm screen can still succeed.
        type(confirm, "1245");
        click(confirm, R.id.tvConfirm);
        follow(confirm, AntiThreftMainActivity.class);
        assertEquals("1245", prefs().getValue("Pin", ""));
    }

    @Test
    public void shortOrDifferentPatternIsRefused() {
        PatternLockActivity pattern = start(PatternLockActivity.class);
        draw(pattern, "147");
        click(pattern, R.id.tvApply);
        // Three cells are refused without opening the confirm screen.
        assertNull(shadowOf(pattern).getNextStartedActivity());

        draw(pattern, "1478");
        click(pattern, R.id.tvApply);
        ConfirmPatterActivity confirm = follow(pattern, ConfirmPatterActivity.class);
        // The confirm pattern differs from the first only in its last cell.
        draw(confirm, "1475");
        click(confirm, R.id.tvConfirm);
        assertEquals("Your pattern is not matched", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertFalse(prefs().getValue("isLockSet", false));
    }
}
