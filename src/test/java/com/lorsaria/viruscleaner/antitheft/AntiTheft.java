/*
 * Shared steps for the anti-theft tests, covering both what the user does and what the platform
 * does. reset must run at the start of each test. It drops the AppPref singleton and clears the
 * static players list. It then installs Robolectric media hooks that record every player and name
 * its source after the ringtone whose bytes it reads, which is what plays compares against. The
 * lockWith helpers write the prefs that the lock screens read. start and follow build activities
 * and run the main looper before they return.
 */
package com.lorsaria.viruscleaner.antitheft;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.amnix.materiallockview.MaterialLockView;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lorsaria.viruscleaner.TestDevice.app;
import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The anti-theft tests' shared steps: what the user taps and draws, and what Android hands on. */
final class AntiTheft {
    /**
     * Indexed by digit, so KEYS[7] is the view for key 7.
     */
    private static final int[] KEYS = {R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5,
            R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9};
    private static final String[] TONES = {"Ring1.mp3", "Ring2.mp3", "Ring3.mp3", "Ring4.mp3"};

    /** Every MediaPlayer the app creates, in order. */
    static final List<MediaPlayer> players = new ArrayList<>();

    private AntiTheft() {
    }

    /**
     * Drops the preferences of an earlier test's application, records the players and lets them
     * play any asset, naming a player's source after the ringtone asset whose bytes it reads.
     */
    static void reset() {
        // AppPref's static instance would otherwise keep serving an earlier test's application.
        ReflectionHelpers.setStaticField(AppPref.class, "instance", null);
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Every source is reported as 3000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The app plays assets through file descriptors with an offset, so the source is named
        // after the bytes that it reads there.
        DataSource.setFileDescriptorTransform((fd, offset) -> toneAt(new FileInputStream(fd), offset));
    }

    private static String toneAt(FileInputStream in, long offset) {
        try {
            // The first 512 bytes at the offset are compared with the first 512 bytes of each
            // ringtone asset; if none matches, the source is named "unknown".
            ByteBuffer head = ByteBuffer.allocate(512);
            in.getChannel().read(head, offset);
            for (String tone : TONES) {
                byte[] asset = new byte[512];
                try (InputStream a = app().getAssets().open(tone)) {
                    a.read(asset);
                }
                if (Arrays.equals(asset, head.array())) {
                    return tone;
                }
            }
            return "unknown";
        } catch (Exception e) {
            // Any read failure fails the test.
            throw new IllegalStateException(e);
        }
    }

    /** Whether the player was given the ringtone asset, e.g. "Ring2.mp3". */
    static boolean plays(MediaPlayer player, String tone) {
        // Compares against the name that toneAt gave the player's source.
        return DataSource.toDataSource(tone).equals(shadowOf(player).getDataSource());
    }

    static ShadowMediaPlayer.State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    static MediaPlayer lastPlayer() {
        // Throws if the app has created no player yet.
        return players.get(players.size() - 1);
    }

    static void lockWithPin(String pin) {
        prefs().setValue("isLockSet", true);
        prefs().setValue("Pin", pin);
    }

    static void lockWithPattern(String pattern) {
        prefs().setValue("isLockSet", true);
        // isPatter is what selects the pattern screen over the PIN screen.
        prefs().setValue("isPatter", true);
        prefs().setValue("Pattern", pattern);
    }

    static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent(app(), type)).setup().get();
        idle();
        return activity;
    }

    /** Starts, as Android does, the activity that from started last, which must be of type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Checks the class name, because the intent carries only the component.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // Only digits are allowed: '4' - '0' gives 4, which is the tv4 key; any other
            // character is out of range.
            click(activity, KEYS[c - '0']);
        }
    }

    /** Draws cells "1".."9" (row by row) on the screen's pattern lock in one stroke. */
    static void draw(Activity activity, String cells) {
        MaterialLockView view = activity.findViewById(R.id.mlvconfirmPattern);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            // Cell "8" is 7: column 7 % 3 = 1 and row 7 / 3 = 2, so the touch lands at width/2 and
            // 5/6 of the height.
            int cell = cells.charAt(i) - '1';
            float x = view.getWidth() / 3f * (cell % 3 + 0.5f);
            float y = view.getHeight() / 3f * (cell / 3 + 0.5f);
            // One stroke shares a single down time; the first cell presses, the following cells
            // move, and the event time rises by 1 ms per cell.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, x, y, 0));
            if (i == cells.length() - 1) {
                // Lifting at the last cell completes the stroke.
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps item which of the showing list dialog. */
    static void choose(int which) {
        // No item view is passed; the position and the id are both which.
        dialog().getListView().performItemClick(null, which, which);
        idle();
    }

    /**
     * button is one of the dialog's button constants, such as DialogInterface.BUTTON_POSITIVE.
     */
    static void tapButton(int button) {
        click(dialog().getButton(button));
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
