/*
 * Fakes the device state that the permission screens read, and every test class in this package
 * calls setUp before each test. setUp clears stored preferences and registers six platform
 * permissions: five dangerous ones, each with a labelled group, and one normal one. install then
 * adds a launcher app with a chosen target SDK and the fixed install time, keep writes the
 * kept-apps set, and rowWithText finds a laid-out row by its text.
 */
package com.lorsaria.viruscleaner.permissions;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsaria.viruscleaner.TestDevice;

import java.util.Arrays;
import java.util.HashSet;

import static com.lorsaria.viruscleaner.TestDevice.prefs;

/**
 * The device the permission screens look at: the platform's dangerous permissions and their
 * groups, and launcher apps with a target SDK and a known install time.
 */
final class Device {
    /**
     * Every installed app gets this same install time, so tests can compare the date shown on
     * screen against it.
     */
    static final long INSTALLED = 1_600_000_000_000L;

    private Device() {
    }

    /** Defines the dangerous platform permissions used here and clears the app's stored data. */
    static void setUp() {
        // Clearing first keeps KEEP_APPS, HISTORY_APPS and other stored values from crossing
        // between tests.
        prefs().clear();
        define("CALL_PHONE", Manifest.permission_group.PHONE, "Phone");
        define("CAMERA", Manifest.permission_group.CAMERA, "Camera");
        define("READ_CALENDAR", Manifest.permission_group.CALENDAR, "Calendar");
        define("READ_CONTACTS", Manifest.permission_group.CONTACTS, "Contacts");
        define("READ_EXTERNAL_STORAGE", Manifest.permission_group.STORAGE, "Storage");
        define("VIBRATE", null, null);
    }

    /** A permission without a group is a normal one. */
    private static void define(String name, String group, String groupLabel) {
        // The label is the name lowercased with underscores turned into spaces, for example
        // READ_CALENDAR becomes "read calendar", and the description is "Allows " plus the name.
        TestDevice.definePermission("android.permission." + name,
                group == null ? PermissionInfo.PROTECTION_NORMAL : PermissionInfo.PROTECTION_DANGEROUS,
                group, name.toLowerCase().replace('_', ' '), "Allows " + name);
        if (group != null) {
            TestDevice.definePermissionGroup(group, groupLabel);
        }
    }

    /**
     * Installs a launcher app, installed at INSTALLED. Each permission is a short platform name,
     * granted unless it starts with "-".
     */
    static PackageInfo install(String pkg, String label, int targetSdk, String... permissions) {
        PackageInfo info = TestDevice.appPackage(pkg, label, permissions);
        info.applicationInfo.targetSdkVersion = targetSdk;
        info.firstInstallTime = INSTALLED;
        // The info is returned so callers can change it and install it again, as LegacyDetailTest
        // does to add the system flag.
        return TestDevice.installApp(info);
    }

    static void keep(String... packages) {
        // This replaces KEEP_APPS outright, so any package not passed here is no longer kept.
        prefs().setStringSet("KEEP_APPS", new HashSet<>(Arrays.asList(packages)));
    }

    /** The first row of list whose TextView with the given id shows text, or null. */
    static View rowWithText(ViewGroup list, int textId, String text) {
        // Only current child views are scanned, so a list row scrolled off screen is never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            // Rows without the view are skipped, and contentEquals accepts any CharSequence the
            // TextView holds.
            if (tv != null && text.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
