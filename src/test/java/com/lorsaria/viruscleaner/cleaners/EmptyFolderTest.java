/*
 * Runs the empty-folder cleaner against a temporary folder used as external storage: the scan
 * lists leaf folders with no contents, the user unticks one, and Clean deletes the rest. The
 * cleaner then opens the process-animation screen, which opens the result screen. AsyncTask work
 * is forced onto an inline executor so the scan completes during activity setup.
 * AppConstants.externalStorageDir is pointed at the temporary root before the activity is built,
 * because the scan starts from it.
 */
package com.lorsaria.viruscleaner.cleaners;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.EMPTYFolderActivity;
import com.lorsaria.viruscleaner.activities.ProcessAnnimationActivity;
import com.lorsaria.viruscleaner.activities.ResultActivity;
import com.lorsaria.viruscleaner.adapter.FolderAdapter;
import com.lorsaria.viruscleaner.datalayers.model.FolderData;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.AppConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;

import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.text;
import static com.lorsaria.viruscleaner.TestDevice.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmptyFolderTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * Creates the folder and any missing parents, so "Pictures/Old/Empty" also makes Pictures and
     * Pictures/Old.
     */
    private File dir(String path) {
        File f = new File(storage.getRoot(), path);
        f.mkdirs();
        return f;
    }

    @Test
    public void deletesSelectedEmptyFoldersAndShowsResult() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        AppConstants.externalStorageDir = storage.getRoot().getPath();
        File a = dir("Alarms");
        File b = dir("Books");
        File nested = dir("Pictures/Old/Empty");
        // Music holds a file, and Pictures and Pictures/Old each hold a folder, so only Alarms,
        // Books and Empty count as empty: three rows.
        new File(dir("Music"), "song.mp3").createNewFile();

        EMPTYFolderActivity activity = Robolectric.buildActivity(EMPTYFolderActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvEmptyFolder);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("3", text(activity, R.id.tvAppCount));
        assertEquals("[3 Folder selected ]", text(activity, R.id.tvSize));

        // The rows follow the file system's order; the test keeps whichever folder is in row 1.
        String kept = text(Ui.row(list, 1), R.id.tvFolderName);
        click(Ui.row(list, 1).findViewById(R.id.cbFolder));
        // Unticking one of three rows drops the selected count from 3 to 2.
        assertEquals("[2 Folder selected ]", text(activity, R.id.tvSize));
        click(activity.findViewById(R.id.tvClean));

        for (File f : new File[]{a, b, nested}) {
            // The folder name is the failure message. Each folder must exist exactly when it is
            // the one kept, so the two ticked folders are gone.
            assertEquals(f.getName(), f.getName().equals(kept), f.exists());
        }
        // Deleting Empty does not remove its now-empty parent.
        assertTrue(new File(storage.getRoot(), "Pictures/Old").exists());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The process screen is told which cleaner called it through this extra; 5 is the value
        // the empty-folder cleaner passes.
        assertEquals(5, next.getIntExtra(AndroidUtils.calledFromKey, 0));
        assertTrue(activity.isFinishing());

        ProcessAnnimationActivity process = Robolectric.buildActivity(ProcessAnnimationActivity.class, next).setup().get();
        // The process screen opens the result only after its animation delay, so the test waits
        // 3000 ms before reading the next started activity.
        waitMs(3000);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(process).getNextStartedActivity()).setup().get();
        assertTrue(text(result, R.id.tvAppClear).contains("Folder Clean Successfully"));
    }

    @Test
    public void aNewFolderListReplacesTheRowsShown() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        AppConstants.externalStorageDir = storage.getRoot().getPath();
        dir("Alarms");
        dir("Books");
        EMPTYFolderActivity activity = Robolectric.buildActivity(EMPTYFolderActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvEmptyFolder);
        // Looks up a second row before the swap; the child-count check below then proves the old
        // rows are gone, not just overwritten.
        Ui.row(list, 1);

        ArrayList<FolderData> rescan = new ArrayList<>();
        rescan.add(new FolderData(dir("Maps")));
        ((FolderAdapter) list.getAdapter()).setFolders(rescan);
        assertEquals("Maps", text(Ui.row(list, 0), R.id.tvFolderName));
        assertEquals(1, list.getChildCount());
    }
}
