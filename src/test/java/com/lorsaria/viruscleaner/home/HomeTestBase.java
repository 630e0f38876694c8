/*
 * Gives every home test a fresh application state, along with helpers to start activities, tap
 * views and read the intents they started. cleanState runs before each test and points ad calls at
 * a port that was just opened and closed again. A test that needs a live answer calls serveAds,
 * which replaces that address with a local server that stopServer shuts down afterwards; cacheAds
 * instead writes the answer straight into the data file. waitFor and awaitAdsCallback poll while
 * running the looper, so the assertions see the result of the asynchronous ads call.
 */
package com.lorsaria.viruscleaner.home;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lorsaria.viruscleaner.TestDevice;
import com.lorsaria.viruscleaner.adserver.AdsServer;
import com.lorsaria.viruscleaner.datalayers.retrofit.RetrofitProvider;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.StorageUtils;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.waitMs;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the home tests: clean preferences and ad cache (both outlive a test in the
 * app's statics), the ads calls pointed at a closed local port unless a test serves ads, and
 * small waits for the ads call, whose answer comes back through the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {

    /**
     * Set anew by cleanState before every test; subclasses use it for preferences, strings and
     * system services.
     */
    protected Application app;
    /**
     * Stays null unless the test called serveAds, so stopServer does nothing for tests that never
     * serve ads.
     */
    private AdsServer server;

    @Before
    public void cleanState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppPref.getInstance(app).clear();
        StorageUtils.deleteDataFile(app);
        int closedPort;
        // Binding port 0 lets the system pick a free port, and closing the socket at once leaves a
        // port that nothing listens on. Ad calls to it therefore end in a refused connection
        // instead of reaching any real host.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RetrofitProvider.setAdBaseUrl("http://127.0.0.1:" + closedPort + "/");
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the ads stand-in with the given JSON resource and points the ads calls at it. */
    protected void serveAds(String resource) throws Exception {
        // Stopping first means a second serveAds in the same test does not leave the earlier
        // server running.
        stopServer();
        server = AdsServer.start(new File(getClass().getResource(resource).toURI()));
        RetrofitProvider.setAdBaseUrl(server.baseUrl());
    }

    /** Leaves the given answer in the ad cache, as an earlier ads call does. */
    protected void cacheAds(String resource) throws Exception {
        // The resource is looked up relative to the test class's package, and the whole file is
        // written as a single string.
        StorageUtils.writeDataFile(app, new String(Files.readAllBytes(
                new File(getClass().getResource(resource).toURI()).toPath())));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start and resume, so its listeners are in
        // place before the test taps anything.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String startedClass(Activity activity) {
        // If nothing was started, the null intent makes this throw instead of returning a name.
        return nextStarted(activity).getComponent().getClassName();
    }

    /** Lets a second pass (debounced taps take one a second). */
    protected static void later() {
        // The wait of 1100 ms is 100 ms longer than the one-second debounce.
        waitMs(1100);
    }

    /** Clicks as a user does (see TestDevice.click) and checks that a listener took the click. */
    protected static void click(View view) {
        assertTrue(TestDevice.click(view));
    }

    protected static void clickIn(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // starts in order and give null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (the ads answer has been handled). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The wait is capped at 20 seconds. The loop polls every 10 ms and runs the looper on each
        // pass, so callbacks posted to the main thread get to run.
        long end = System.currentTimeMillis() + 20000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        // The condition is checked once more after the loop, so a timeout fails here with "timed
        // out" instead of at some later assertion.
        assertTrue("timed out", condition.getAsBoolean());
        // The final idle runs any work that the handled answer posted.
        idle();
    }

    /**
     * Waits until no ads call is running (OkHttp has then handed its answer to the main looper),
     * then runs the looper.
     */
    protected static void awaitAdsCallback() throws Exception {
        // The client is read by reflection from a static field named okHttpClient, so renaming
        // that field breaks this helper.
        Field field = RetrofitProvider.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
        // A running count of zero also holds before any call has been queued, so this helper must
        // be called after the code that starts the ads call.
        waitFor(() -> dispatcher.runningCallsCount() == 0);
    }
}
