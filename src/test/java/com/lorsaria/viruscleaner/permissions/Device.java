package com.lorsaria.viruscleaner.permissions;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsaria.viruscleaner.datalayers.storage.AppPref;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.HashSet;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device the permission screens look at: the platform's dangerous permissions and their
 * groups (Robolectric knows only a few), and installed apps with a launcher activity.
 */
final class Device {
    static final long INSTALLED = 1_600_000_000_000L;

    private Device() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static ShadowPackageManager pm() {
        return shadowOf(app().getPackageManager());
    }

    static AppPref pref() {
        return AppPref.getInstance(app());
    }

    /** Defines the dangerous platform permissions used here and clears the app's stored data. */
    static void setUp() {
        pref().clear();
        define("CALL_PHONE", Manifest.permission_group.PHONE, "Phone");
        define("CAMERA", Manifest.permission_group.CAMERA, "Camera");
        define("READ_CALENDAR", Manifest.permission_group.CALENDAR, "Calendar");
        define("READ_CONTACTS", Manifest.permission_group.CONTACTS, "Contacts");
        define("READ_EXTERNAL_STORAGE", Manifest.permission_group.STORAGE, "Storage");
        define("VIBRATE", null, null);
    }

    /** A permission without a group is a normal one. */
    private static void define(String name, String group, String groupLabel) {
        PermissionInfo info = new PermissionInfo();
        info.name = "android.permission." + name;
        info.group = group;
        info.protectionLevel = group == null ? PermissionInfo.PROTECTION_NORMAL : PermissionInfo.PROTECTION_DANGEROUS;
        info.nonLocalizedLabel = name.toLowerCase().replace('_', ' ');
        info.nonLocalizedDescription = "Allows " + name;
        pm().addPermissionInfo(info);
        if (group == null) {
            return;
        }
        PermissionGroupInfo groupInfo = new PermissionGroupInfo();
        groupInfo.name = group;
        groupInfo.nonLocalizedLabel = groupLabel;
        pm().addPermissionGroupInfo(groupInfo);
    }

    /**
     * Installs a launcher app. Each permission is a short platform name, granted unless it starts
     * with "-".
     */
    static PackageInfo install(String pkg, String label, int targetSdk, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = INSTALLED;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.targetSdkVersion = targetSdk;
        info.requestedPermissions = new String[permissions.length];
        info.requestedPermissionsFlags = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = !permissions[i].startsWith("-");
            info.requestedPermissions[i] = "android.permission." + permissions[i].replace("-", "");
            info.requestedPermissionsFlags[i] = PackageInfo.REQUESTED_PERMISSION_REQUIRED
                    | (granted ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0);
        }
        pm().installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm().addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm().addIntentFilterForActivity(main, filter);
        return info;
    }

    static void keep(String... packages) {
        pref().setStringSet("KEEP_APPS", new HashSet<>(Arrays.asList(packages)));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks like a user: ButterKnife takes the next click only after the main looper ran. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The first row of list whose TextView with the given id shows text, or null. */
    static View rowWithText(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            if (tv != null && text.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
