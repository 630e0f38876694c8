/*
 * Shared helpers for the scan tests in this package, built on TestDevice. The constants name the
 * four permissions those tests request, with their level in the app's table noted beside each. The
 * methods register those permissions, point external storage at a test folder and drain queued
 * AsyncTask work. Tests call definePlatformPermissions and useStorage before starting the code
 * under test, and call finishBackgroundWork after starting a task and before reading its callback.
 */
package com.lorsaria.viruscleaner.scan;

import android.content.pm.PermissionInfo;
import android.os.AsyncTask;

import com.lorsaria.viruscleaner.TestDevice;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The scan's side of the test device: the permissions it scores, storage, background work. */
final class ScanDevice {

    static final String CALL_PHONE = "android.permission.CALL_PHONE"; // level 3 in the app's table
    static final String CAMERA = "android.permission.CAMERA";         // level 2
    static final String READ_SMS = "android.permission.READ_SMS";     // level 1
    static final String INTERNET = "android.permission.INTERNET";     // normal, not in the table

    private ScanDevice() {
    }

    /** Defines the platform permissions the tests request, as the system's own package does. */
    static void definePlatformPermissions() {
        for (String name : new String[]{CALL_PHONE, CAMERA, READ_SMS, INTERNET}) {
            // INTERNET is registered as a normal permission and the other three as dangerous,
            // which are their platform protection levels.
            TestDevice.definePermission(name, name.equals(INTERNET)
                    ? PermissionInfo.PROTECTION_NORMAL : PermissionInfo.PROTECTION_DANGEROUS);
        }
    }

    /** Makes dir the external storage directory. */
    static File useStorage(File dir) {
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        return dir;
    }

    /**
     * Waits until every AsyncTask queued so far has run (execute() runs them one after another on
     * this executor), then delivers their results on the main looper.
     */
    static void finishBackgroundWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued behind every earlier task on the serial executor, so its
        // countDown runs only after all of them.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The 30-second bound turns a stuck task into a test failure instead of a hang.
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new AssertionError("background work did not finish");
        }
        TestDevice.idle();
    }
}
