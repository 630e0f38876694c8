/*
 * Builds sorted lists of AppData for installed apps through PackageManager. One list comes from
 * apps that have a launcher activity, the other from user-installed and updated system apps. Both
 * public list methods filter ApplicationInfo entries and pass them to buildAppDataList. That
 * method resolves labels through getAppLabel, loads icons, drops this app by its own label and
 * sorts the result by name, ignoring case.
 */
package com.lorsaria.viruscleaner.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.AppData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helper class to load AppData.
 */

public class InstalledAppLoader {

    private Context context;
    private PackageManager packageManager;
    private ActivityManager activityManager;

    public InstalledAppLoader(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }


    // Returns the label of the package, or "???" if it cannot be found
    public String getAppLabel(String pkg) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(pkg, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package is only logged and gives the text "???", so callers always receive a
        // non-null label.
        return (String) ((applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : "???");
    }

    // Apps with a launcher activity, excluding stopped apps and the Play Store
    public List<AppData> getLauncherApps() {
        final Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // The query returns activities, not packages, so a package with two launcher activities
        // appears twice here.
        final List<ResolveInfo> launchables = context.getPackageManager().queryIntentActivities(main, 0);
        List<ApplicationInfo> applicationList = new ArrayList<>();
        for (ResolveInfo app : launchables) {
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(app.activityInfo.packageName, 0);
                // Apps flagged FLAG_STOPPED fall into the empty branch and are left out.
                if ((appInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                } else {
                    if (!appInfo.packageName.equals("com.android.vending")) {
                        applicationList.add(appInfo);
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // One package can have several launcher activities, so later entries whose package name
        // repeats are dropped.
        for (int i = 0; i < applicationList.size(); i++) {
            for (int j = 0; j < applicationList.size(); j++) {
                if (i != j) {
                    if (applicationList.get(i).packageName.equals(applicationList.get(j).packageName)) {
                        // j-- makes the next step check the element that slid into the removed
                        // slot. Because i sweeps from the start, the first entry of each package
                        // survives; for packages [a, b, a], i=0 and j=2 remove the second a,
                        // leaving [a, b].
                        applicationList.remove(j--);
                    }
                }
            }
        }

        return buildAppDataList(applicationList);
    }

    // Non-persistent user apps and updated system apps
    public List<AppData> getInstalledApps() {
        List<ApplicationInfo> apps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> applicationList = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            // Persistent apps are excluded first. Of the rest, apps without FLAG_SYSTEM count as
            // user apps, and apps with FLAG_UPDATED_SYSTEM_APP are system apps that received an
            // update.
            if ((apps.get(i).flags & ApplicationInfo.FLAG_PERSISTENT) == 0) {
                if (((apps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                    applicationList.add(apps.get(i));
                }
                if ((apps.get(i).flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    applicationList.add(apps.get(i));
                }
            }
        }
        return buildAppDataList(applicationList);
    }

    private List<AppData> buildAppDataList(List<ApplicationInfo> applicationList) {

        int id = 0;
        List<AppData> appDataList = new ArrayList<>();
        // Labels come from a separate loader built on the same context; icons use this loader's
        // packageManager.
        InstalledAppLoader appLoader = new InstalledAppLoader(context);
        AppData appData;
        for (ApplicationInfo app : applicationList) {
            String appName = appLoader.getAppLabel(app.packageName);
            final String packageName = app.packageName;
            Drawable icon = app.loadIcon(packageManager);
            // The skip compares display labels, so any app labelled with this app's name is left
            // out. id only advances for kept entries, which keeps ids running from 0 to n-1
            // without gaps.
            if (appName.equals(context.getString(R.string.app_name))) continue;
            appData = new AppData(id, appName, packageName, icon, false);
            appDataList.add(appData);
            id++;
        }
        // Ids are assigned in input order before this sort, so afterwards they no longer match
        // list positions. For example, labels b, A, c get ids 0, 1, 2 and end up ordered A(1),
        // b(0), c(2).
        Collections.sort(appDataList, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareAppNames((AppData) o1, (AppData) o2);
            }

            public int compareAppNames(AppData lhs, AppData rhs) {
                return lhs.getAppName().compareToIgnoreCase(rhs.getAppName());
            }
        });
        return appDataList;
    }
}
