package com.lorsaria.viruscleaner.cleaners;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.EMPTYFolderActivity;
import com.lorsaria.viruscleaner.activities.ProcessAnnimationActivity;
import com.lorsaria.viruscleaner.activities.ResultActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmptyFolderTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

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
        new File(dir("Music"), "song.mp3").createNewFile();

        EMPTYFolderActivity activity = Robolectric.buildActivity(EMPTYFolderActivity.class).setup().get();
        Ui.idle();
        RecyclerView list = activity.findViewById(R.id.rvEmptyFolder);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tvAppCount)).getText().toString());
        assertEquals("[3 Folder selected ]", ((TextView) activity.findViewById(R.id.tvSize)).getText().toString());

        // The rows follow the file system's order; the test keeps whichever folder is in row 1.
        String kept = ((TextView) Ui.row(list, 1).findViewById(R.id.tvFolderName)).getText().toString();
        Ui.click(Ui.row(list, 1).findViewById(R.id.cbFolder));
        assertEquals("[2 Folder selected ]", ((TextView) activity.findViewById(R.id.tvSize)).getText().toString());
        Ui.click(activity.findViewById(R.id.tvClean));

        for (File f : new File[]{a, b, nested}) {
            assertEquals(f.getName(), f.getName().equals(kept), f.exists());
        }
        assertTrue(new File(storage.getRoot(), "Pictures/Old").exists());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, next.getIntExtra(AndroidUtils.calledFromKey, 0));
        assertTrue(activity.isFinishing());

        ProcessAnnimationActivity process = Robolectric.buildActivity(ProcessAnnimationActivity.class, next).setup().get();
        Ui.wait(3000);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(process).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) result.findViewById(R.id.tvAppClear)).getText().toString().contains("Folder Clean Successfully"));
    }
}
