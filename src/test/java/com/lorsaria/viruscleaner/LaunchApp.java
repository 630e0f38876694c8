/*
 * Starts the app the way the launcher does and then hands the activity to tests. launch() resolves
 * the manifest's launcher intent, builds each activity with Robolectric, and follows every start
 * that an activity records until one starts nothing. launchWithAds first sets RetrofitProvider's
 * static ad base URL. It then waits on both the real clock and the main looper's clock for the
 * four logos. saveScreen draws whatever activity it is given. StartTest reuses these steps, which
 * share the application that RuntimeEnvironment provides.
 */
package com.lorsaria.viruscleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lorsaria.viruscleaner.adserver.AdsServer;
import com.lorsaria.viruscleaner.datalayers.retrofit.RetrofitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app: Robolectric creates BaseApplication, then start() runs the
 * ads-server stand-in with its sample answer and points the app at it, starts the manifest's
 * MAIN/LAUNCHER activity as Android does, follows each activity that it starts, lets the ads and
 * their logos load, prints the name of the activity that it ends on and saves its screen as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /** The sample answer that the ads-server stand-in starts with. */
    public static final File SAMPLE_ADS = new File("stubs/com/lorsaria/viruscleaner/adserver/sample/ads.json");

    /** StartActivity's four ad tiles' logos. */
    public static final int[] AD_LOGO_IDS = {R.id.ivAds1, R.id.ivAds2, R.id.ivAds3, R.id.ivAds4};

    /** Starts the launcher and returns the activity that the chain of starts ends on. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is null when no activity has a MAIN/LAUNCHER filter; the loop then
        // never runs and launch returns null.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            // setup drives the activity through create, start, resume and visible; idle then runs
            // the work it posted, so a start that it schedules on the main looper is recorded
            // before it is read.
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            TestDevice.idle();
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once; the loop ends at the first activity that records no start.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Only intents that name a component class on the test classpath can be followed; an
            // unknown class becomes an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into target/screen.png. */
    public static File saveScreen(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Points the app's ads calls at the given server, starts the launcher as launch() does, and runs
     * the main looper until the ad logos of the activity that it ends on have loaded.
     */
    public static Activity launchWithAds(AdsServer server) throws InterruptedException {
        // Set before launch, so the very first ads request goes to the given server.
        RetrofitProvider.setAdBaseUrl(server.baseUrl());
        Activity activity = launch();
        // One deadline covers all four logos together, so the whole wait is at most 20 s, not 20 s
        // for each logo.
        long end = System.currentTimeMillis() + 20000;
        for (int id : AD_LOGO_IDS) {
            ImageView logo = activity.findViewById(id);
            // A logo view that is missing is skipped. A drawable of any other class keeps the wait
            // going. At the deadline the method returns without failing, and the caller's
            // assertions decide.
            while (logo != null && !(logo.getDrawable() instanceof BitmapDrawable)
                    && System.currentTimeMillis() < end) {
                // The real sleep gives the server and the loader threads time to work. waitMs then
                // moves the looper clock on, so results they post back get delivered. Each round
                // takes 20 ms, so there are at most about 1000 rounds.
                Thread.sleep(20);
                TestDevice.waitMs(20);
            }
        }
        return activity;
    }

    @Test
    public void start() throws Exception {
        AdsServer server = AdsServer.start(SAMPLE_ADS);
        try {
            Activity activity = launchWithAds(server);
            saveScreen(activity);
            System.out.println("Started " + activity.getClass().getName() + "; screen saved as target/screen.png");
        } finally {
            // The server is stopped even when the launch or the save throws.
            server.stop();
        }
    }
}
