package com.lorsaria.viruscleaner;

import android.app.Activity;
import android.view.View;

import com.lorsaria.viruscleaner.activities.StartActivity;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStoresInstallSourceAndOpensHome() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");

        Activity activity = LaunchApp.launch();

        assertEquals(StartActivity.class, activity.getClass());
        assertTrue(AppPref.getInstance(app).getValue(AppPref.IS_FROM_PLAY_STORE, false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlPolicy).getVisibility());
    }
}
