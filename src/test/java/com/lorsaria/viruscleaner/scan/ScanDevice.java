package com.lorsaria.viruscleaner.scan;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The test device: platform permission definitions, installed apps, storage, background work. */
final class ScanDevice {

    static final String CALL_PHONE = "android.permission.CALL_PHONE"; // level 3 in the app's table
    static final String CAMERA = "android.permission.CAMERA";         // level 2
    static final String READ_SMS = "android.permission.READ_SMS";     // level 1
    static final String INTERNET = "android.permission.INTERNET";     // normal, not in the table

    private ScanDevice() {
    }

    private static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** Defines the platform permissions the tests request, as the system's own package does. */
    static void definePlatformPermissions() {
        for (String name : new String[]{CALL_PHONE, CAMERA, READ_SMS, INTERNET}) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.packageName = "android";
            info.protectionLevel = name.equals(INTERNET)
                    ? PermissionInfo.PROTECTION_NORMAL : PermissionInfo.PROTECTION_DANGEROUS;
            packages().addPermissionInfo(info);
        }
    }

    /** Installs an app with a launcher activity that requests the permissions, all granted or all denied. */
    static void installApp(String pkg, boolean granted, String... permissions) {
        install(app(pkg, granted, permissions));
    }

    static PackageInfo app(String pkg, boolean granted, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.requestedPermissionsFlags = new int[permissions.length];
        Arrays.fill(info.requestedPermissionsFlags, granted ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0);
        return info;
    }

    static void install(PackageInfo info) {
        packages().installPackage(info);
        addLauncher(new ComponentName(info.packageName, info.packageName + ".MainActivity"));
    }

    static void addLauncher(ComponentName activity) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages().addActivityIfNotPresent(activity);
        try {
            packages().addIntentFilterForActivity(activity, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes dir the external storage directory. */
    static File useStorage(File dir) {
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        return dir;
    }

    static void writeFile(File root, String path, int bytes) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * Waits until every AsyncTask queued so far has run (execute() runs them one after another on
     * this executor), then delivers their results on the main looper.
     */
    static void finishBackgroundWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new AssertionError("background work did not finish");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
