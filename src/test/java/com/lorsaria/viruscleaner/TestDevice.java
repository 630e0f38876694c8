/*
 * Gathers the static helpers that every area's tests use to shape and drive the device. Each
 * helper goes through RuntimeEnvironment's current application, so it acts on the running test's
 * application and package manager without any setup. Packages are built with appPackage and
 * installed with installApp, which also adds a launcher activity. Clicks always run the main
 * looper afterwards, and idle and waitMs move that looper either without or with clock time.
 */
package com.lorsaria.viruscleaner;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.service.CleanerAccessibilityService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The test device, shared by every area's tests: the platform permissions and installed apps the
 * package manager reports, files, the system settings, the main looper, and the user's taps.
 */
public final class TestDevice {

    /**
     * Never instantiated; every member is static.
     */
    private TestDevice() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static AppPref prefs() {
        return AppPref.getInstance(app());
    }

    public static ShadowPackageManager packages() {
        return shadowOf(app().getPackageManager());
    }

    /** Defines a platform permission as the system's own package does (Robolectric knows only a few). */
    public static void definePermission(String name, int protectionLevel) {
        // The group, label and description are left null.
        definePermission(name, protectionLevel, null, null, null);
    }

    /** The same with the permission's group, label and description; each may be null. */
    public static void definePermission(String name, int protectionLevel, String group, String label,
                                        String description) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        // The package "android" marks the permission as the platform's own rather than an app's.
        info.packageName = "android";
        info.protectionLevel = protectionLevel;
        info.group = group;
        info.nonLocalizedLabel = label;
        info.nonLocalizedDescription = description;
        packages().addPermissionInfo(info);
    }

    public static void definePermissionGroup(String name, String label) {
        PermissionGroupInfo info = new PermissionGroupInfo();
        info.name = name;
        info.nonLocalizedLabel = label;
        packages().addPermissionGroupInfo(info);
    }

    /**
     * An app's package as the package manager reports it, not yet installed. A permission named
     * without a dot is a platform one ("CAMERA" is android.permission.CAMERA); one that starts with
     * "-" is requested but not granted. An app that requests none has no list, as on Android. The
     * target SDK is left at 0 and the install time unset.
     */
    public static PackageInfo appPackage(String pkg, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // The arrays are left null when there are no permissions, so the code that reads them has
        // to handle null.
        if (permissions.length > 0) {
            info.requestedPermissions = new String[permissions.length];
            info.requestedPermissionsFlags = new int[permissions.length];
        }
        for (int i = 0; i < permissions.length; i++) {
            // For example, "-CAMERA" is not granted, loses its dash, and becomes
            // "android.permission.CAMERA" with flag 0. "com.x.READ" contains a dot and is kept as
            // it is, with the granted flag.
            boolean granted = !permissions[i].startsWith("-");
            String name = granted ? permissions[i] : permissions[i].substring(1);
            info.requestedPermissions[i] = name.contains(".") ? name : "android.permission." + name;
            info.requestedPermissionsFlags[i] = granted ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0;
        }
        return info;
    }

    /** Installs an app with a launcher activity, pkg.Main; see appPackage for the permissions. */
    public static PackageInfo installApp(String pkg, String label, String... permissions) {
        return installApp(appPackage(pkg, label, permissions));
    }

    /** Installs the package with a launcher activity, pkg.Main. */
    public static PackageInfo installApp(PackageInfo info) {
        packages().installPackage(info);
        // The activity name is the package plus ".Main", so "com.a" gets the activity
        // "com.a.Main".
        addLauncher(new ComponentName(info.packageName, info.packageName + ".Main"));
        return info;
    }

    /** Gives the activity a MAIN/LAUNCHER filter, so the launcher lists it. */
    public static void addLauncher(ComponentName activity) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity is added before its filter because the package manager refuses a filter for
        // an activity that it does not know; a repeated call leaves the existing activity alone.
        packages().addActivityIfNotPresent(activity);
        try {
            packages().addIntentFilterForActivity(activity, filter);
        } catch (Exception e) {
            // The package manager's checked exception is rethrown unchecked, so callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Writes a file of the given size, and the folders it lies in, under root. */
    public static File writeFile(File root, String path, int bytes) throws IOException {
        File file = new File(root, path);
        // mkdirs creates any missing folders and does nothing when they already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every byte is zero; only the size matters, and a size of 0 gives an empty file.
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Turns on the app's accessibility service in the system settings. */
    public static void enableAccessibility() {
        // Both settings are needed: the on switch, and the list of services in "package/class"
        // form naming this app's service.
        Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app().getPackageName() + "/" + CleanerAccessibilityService.class.getName());
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        // Runs only the tasks that are due now and leaves the looper clock where it is.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper, running what falls due. */
    public static void waitMs(long millis) {
        // Moves the looper clock forward and runs, in order, every task that falls due within the
        // given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Clicks as the user does and returns whether a listener took the click. ButterKnife ignores
     * further clicks, in every test of the run, until the main looper has run the task that
     * re-enables them, so the looper runs after each click.
     */
    public static boolean click(View view) {
        // performClick returns true only when a click listener handled the click.
        boolean taken = view.performClick();
        idle();
        return taken;
    }

    public static boolean click(Activity activity, int id) {
        return click(activity.findViewById(id));
    }

    /** The text of the TextView with the given id. */
    public static String text(Activity activity, int id) {
        // Throws if there is no view with that id or if the view is not a TextView; the same holds
        // for the overloads below.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A device where the app may not draw over other apps: adding an overlay window fails, as the
     * window manager refuses it there. Used with @Config(shadows = NoOverlayPermission.class).
     */
    @Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
    public static class NoOverlayPermission extends ShadowWindowManagerImpl {
        /**
         * Every window added through the window manager fails, so the code under test meets the
         * same exception that it gets when the system refuses an overlay.
         */
        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            throw new WindowManager.BadTokenException("permission denied for window type");
        }
    }
}
