/*
 * Drives the junk cleaner over files written under a temporary external storage root. The scan
 * lists files that match the junk rules, the header shows their total size, ticking rows updates
 * the selected size, and Clean deletes the ticked files. The cleaner then hands the freed size to
 * the process-animation screen and from there to the result screen. Other tests check that
 * cleaning with nothing ticked only shows a toast, that ticks do not carry over to a new visit,
 * that a file matching several rules is listed once, and that a late scan does not break the list
 * or leave its dialog up.
 */
package com.lorsaria.viruscleaner.cleaners;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.JunkCleanerActivity;
import com.lorsaria.viruscleaner.activities.ProcessAnnimationActivity;
import com.lorsaria.viruscleaner.activities.ResultActivity;
import com.lorsaria.viruscleaner.utils.AndroidUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.text;
import static com.lorsaria.viruscleaner.TestDevice.waitMs;
import static com.lorsaria.viruscleaner.TestDevice.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanerTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        // An inline executor runs each scan during setup, so the list is filled before idle()
        // returns; one test swaps in a collecting executor instead.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Robolectric's own external folder is named "external-cache", which the junk rules match.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
    }

    /**
     * Writes a file of the given byte size under the current external storage directory, creating
     * its folders.
     */
    private static File file(String path, int size) throws IOException {
        return writeFile(Environment.getExternalStorageDirectory(), path, size);
    }

    @Test
    public void cleansCheckedFilesAndShowsResult() throws Exception {
        File apk = file("Download/game.apk", 3000);
        File log = file("app/logs/a.txt", 1000);
        File thumb = file("DCIM/.thumbnails/t.jpg", 2000);
        File keep = file("Music/song.mp3", 5000);

        JunkCleanerActivity activity = Robolectric.buildActivity(JunkCleanerActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvJunkCleaner);
        // Only the .apk, the file under "logs" and the one under ".thumbnails" are junk; the .mp3
        // is not listed.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("game.apk", ((TextView) Ui.row(list, 0).findViewById(R.id.tvFileName)).getText());
        assertEquals("t.jpg", ((TextView) Ui.row(list, 1).findViewById(R.id.tvFileName)).getText());
        // The junk total is 3000 + 1000 + 2000 = 6000 bytes, shown as "5 KB", so the header drops
        // the fraction of 5.86 KB.
        assertEquals("5 KB Total Junk", text(activity, R.id.tvAppCount) + " " + text(activity, R.id.tvSizeMessage));

        click(Ui.row(list, 0).findViewById(R.id.cbJunkFile));
        click(Ui.row(list, 2).findViewById(R.id.cbJunkFile));
        // Rows 0 and 2 are the .apk and the log: 4000 bytes, and 4000 / 1024 = 3.906 is shown with
        // two decimals as 3.91 KB.
        assertEquals("[3.91 KB selected]", text(activity, R.id.tvSize));
        click(activity.findViewById(R.id.tvClean));

        assertFalse(apk.exists() || log.exists());
        assertTrue(thumb.exists() && keep.exists());
        // Cleaned rows are removed from the list, leaving only the unticked thumbnail.
        assertEquals(1, list.getAdapter().getItemCount());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProcessAnnimationActivity.class.getName(), next.getComponent().getClassName());

        ProcessAnnimationActivity process = Robolectric.buildActivity(ProcessAnnimationActivity.class, next).setup().get();
        // The process screen shows the junk message because it was opened by the junk cleaner.
        assertEquals(process.getString(R.string.txt_junk_message), text(process, R.id.tvMessage));
        waitMs(3000);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(process).getNextStartedActivity()).setup().get();
        // The freed size passed along the chain reaches the result screen unchanged.
        assertEquals("3.91 KB", text(result, R.id.tvAppCount));
        assertTrue(text(result, R.id.tvAppClear).startsWith(result.getString(R.string.released_from_your_storage_junk)));
    }

    @Test
    public void leavingBeforeTheAnimationEndsOpensNoResult() {
        // Calls the process screen directly as the junk cleaner would, with calledFrom 3 and a
        // size already formatted.
        Intent cleaned = new Intent(Intent.ACTION_MAIN).putExtra(AndroidUtils.calledFromKey, 3)
                .putExtra(AndroidUtils.dataClearedKey, "1 KB");
        ActivityController<ProcessAnnimationActivity> process = Robolectric.buildActivity(ProcessAnnimationActivity.class, cleaned).setup();
        process.get().onBackPressed();
        // The screen is destroyed before its 3000 ms delay runs out, so the pending start of the
        // result screen must not fire afterwards.
        process.pause().stop().destroy();
        waitMs(3000);
        assertNull(shadowOf(process.get()).getNextStartedActivity());
    }

    /**
     * Shared check: with nothing ticked, Clean only shows a toast, deletes nothing and opens no
     * screen.
     */
    private static void cleanOnlyTellsTheUser(JunkCleanerActivity activity, File apk) {
        click(activity.findViewById(R.id.tvClean));

        assertEquals("Please Select Files To Clear !", ShadowToast.getTextOfLatestToast());
        assertTrue(apk.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cleanWithNothingCheckedOnlyTellsTheUser() throws Exception {
        File apk = file("old.apk", 100);
        JunkCleanerActivity activity = Robolectric.buildActivity(JunkCleanerActivity.class).setup().get();
        idle();

        cleanOnlyTellsTheUser(activity, apk);
    }

    @Test
    public void checksLeftWithoutCleaningAreNotCleanedOnTheNextVisit() throws Exception {
        File apk = file("old.apk", 100);
        ActivityController<JunkCleanerActivity> left = Robolectric.buildActivity(JunkCleanerActivity.class).setup();
        idle();
        click(Ui.row(left.get().findViewById(R.id.rvJunkCleaner), 0).findViewById(R.id.cbJunkFile));
        // The first visit ends with a row still ticked; the second visit must start with nothing
        // ticked.
        left.get().onBackPressed();
        left.pause().stop().destroy();

        JunkCleanerActivity activity = Robolectric.buildActivity(JunkCleanerActivity.class).setup().get();
        idle();
        cleanOnlyTellsTheUser(activity, apk);
    }

    @Test
    public void fileMatchingSeveralRulesIsListedOnce() throws Exception {
        // This path hits the Android/data, cache, thumbnail, log and .apk rules at once; it must
        // still be listed once, with its 2048 bytes shown as 2 KB.
        file("Android/data/app/cache/thumbs/log.apk", 2048);
        JunkCleanerActivity activity = Robolectric.buildActivity(JunkCleanerActivity.class).setup().get();
        idle();

        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvJunkCleaner)).getAdapter().getItemCount());
        assertEquals("2 KB Total Junk", text(activity, R.id.tvAppCount) + " " + text(activity, R.id.tvSizeMessage));
    }

    @Test
    public void listLaidOutDuringTheScanOrLeftBeforeItEndsStaysWhole() throws Exception {
        file("a.apk", 200);
        file("b.apk", 100);
        List<Runnable> scans = new ArrayList<>();
        // Holds each scan instead of running it, so the test decides when scan 0 (this activity)
        // and scan 1 (the second activity) finish.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        JunkCleanerActivity activity = Robolectric.buildActivity(JunkCleanerActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvJunkCleaner);
        scans.get(0).run();
        // Laying out the list right after the scan delivers its results must still show both
        // files, in this order.
        Ui.layout(list);
        idle();
        assertEquals("a.apk", ((TextView) Ui.row(list, 0).findViewById(R.id.tvFileName)).getText());
        assertEquals("b.apk", ((TextView) Ui.row(list, 1).findViewById(R.id.tvFileName)).getText());

        ActivityController<JunkCleanerActivity> left = Robolectric.buildActivity(JunkCleanerActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // The second activity was destroyed before its scan ran; finishing the scan afterwards
        // must not leave a progress dialog on screen.
        scans.get(1).run();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
