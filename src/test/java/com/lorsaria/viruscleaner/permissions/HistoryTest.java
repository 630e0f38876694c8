/*
 * Checks HistoryActivity against a HISTORY_APPS set written straight into preferences. Each entry
 * has four comma-separated fields: package, change time, level before and level after. After the
 * activity is built and idled, names() reads the app-name text of every laid-out RecyclerView row
 * in order, so day headers and app rows come back as one list. The test also follows a row into
 * DetailActivity and clears the history through the info button's confirmation dialog.
 */
package com.lorsaria.viruscleaner.permissions;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.history.HistoryActivity;
import com.lorsaria.viruscleaner.utils.DateFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.prefs;
import static com.lorsaria.viruscleaner.TestDevice.text;
import static com.lorsaria.viruscleaner.permissions.Device.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * Returns local time on a fixed day and hour of one month. at(d, 0) is the start of day d, and
     * formatting it gives the expected day header.
     */
    private static long at(int day, int hour) {
        return new GregorianCalendar(2024, Calendar.MARCH, day, hour, 0).getTimeInMillis();
    }

    /**
     * Only rows that currently have views are children, so this reads the visible rows in display
     * order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tvAppName));
        }
        return names;
    }

    @Test
    public void listsChangesNewestFirstUnderDayHeadersOpensDetailAndClearsAfterAsking() {
        install("com.photo", "Photo", 30, "CAMERA");
        install("com.dialer", "Dialer", 30, "CALL_PHONE");
        // There are three entries over two days: Photo on day 10 going from 2 to 1, Photo on day
        // 12 going from 3 to 2, and Dialer later on day 12 going from 3 to 0. A HashSet has no
        // order, so the screen must sort the entries itself.
        prefs().setStringSet("HISTORY_APPS", new HashSet<>(Arrays.asList(
                "com.photo," + at(10, 10) + ",2,1",
                "com.photo," + at(12, 9) + ",3,2",
                "com.dialer," + at(12, 18) + ",3,0")));

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvAppList);

        // Days run newest first, and so do entries within a day: Dialer at hour 18 comes before
        // Photo at hour 9 under day 12, then day 10's header and its Photo.
        assertEquals(Arrays.asList(DateFormatter.formatDate(at(12, 0)), "Dialer", "Photo",
                DateFormatter.formatDate(at(10, 0)), "Photo"), names(list));
        View dialer = list.getChildAt(1);
        // Dialer went from 3 to 0, so its before icon is tinted color_high and its after icon
        // gray, both with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(R.color.color_high), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) dialer.findViewById(R.id.ivPreLevel)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) dialer.findViewById(R.id.ivPostLevel)).getColorFilter());

        // Child 2 is day 12's Photo row, and tapping it opens DetailActivity with that row's
        // package.
        click(list.getChildAt(2));
        android.content.Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.photo", detail.getStringExtra("PACKAGE_NAME"));

        // Clearing needs the tvYes confirmation. Afterwards the set is stored empty, the empty
        // view shows, and the info button is hidden while still keeping its layout space.
        click(activity.findViewById(R.id.iBtnInfo));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvYes));
        assertTrue(prefs().getStringSet("HISTORY_APPS", null).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iBtnInfo).getVisibility());
    }
}
