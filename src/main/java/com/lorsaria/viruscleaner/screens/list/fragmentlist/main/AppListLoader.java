/*
 * Scans the permissions of every installed app on a background thread and keeps the apps whose
 * scanned risk level matches the requested filter. doInBackground hands off to filterApps, which
 * fills the results list. onPostExecute then passes that list to the listener on the main thread
 * through deliverResults. Each kept AppDetail is updated in place with its risk level, its total,
 * and whether it targets an SDK below 23 (Android M). As an AsyncTask it runs once per instance,
 * so each reload needs a fresh loader.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.main;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.AsyncTask;

import com.lorsaria.viruscleaner.datalayers.model.AppDetail;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.model.ScanProgress;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.PermissionScanner;

import java.util.ArrayList;
import java.util.List;

public class AppListLoader extends AsyncTask<Void, Void, Void> {

    /**
     * Only filterApps writes to this list, on the worker thread, and deliverResults reads it
     * afterwards on the main thread, after the background work has finished.
     */
    private List<AppDetail> results = new ArrayList<AppDetail>();
    private PackageManager packageManager;
    private AppPref appPref;
    private String packageName;
    private OnAppsLoadedListener callback;
    private final int riskFilter;

    AppListLoader(PackageManager pm, AppPref appPref, String packageName, int riskFilter, OnAppsLoadedListener callback) {
        this.packageManager = pm;
        this.appPref = appPref;
        this.packageName = packageName;
        this.callback = callback;
        this.riskFilter = riskFilter;
    }

    /**
     * Checking isCancelled before each package stops the scan early and leaves only the apps
     * accepted so far in results. Example: with riskFilter 2, an app that scans to progress 2 is
     * kept and one at 1 is dropped. With riskFilter 4, both are kept.
     */
    protected Void filterApps(Void... params) {
        List<AppDetail> installedApps = AndroidUtils.getInstalledApps(packageManager, appPref, packageName);
        for (AppDetail app : installedApps) {
            if (isCancelled()) {
                break;
            }

            // A new scanner is made for each app. below23 is true when the app's target SDK is
            // under Build.VERSION_CODES.M, which is 23.
            ScanProgress scanProgress = new PermissionScanner().scanPackage(packageManager, app.getPackageName());
            boolean below23 = AndroidUtils.getTargetSdkVersion(packageManager, app.getPackageName()) < Build.VERSION_CODES.M;

            // Filter 4 accepts every scanned risk level, the others need an exact match
            if (riskFilter == 4 && scanProgress.getProgress() >= 0) {
                app.setRiskLevel(scanProgress.getProgress());
                app.setRiskValue(scanProgress.getTotal());
                app.setBelow23(below23);
                results.add(app);
            } else if (scanProgress.getProgress() == riskFilter) {
                app.setRiskLevel(scanProgress.getProgress());
                app.setBelow23(below23);
                app.setRiskValue(scanProgress.getTotal());
                results.add(app);
            }
        }

        return null;
    }

    /**
     * Runs on the main thread through onPostExecute and hands over the same list instance that
     * filterApps filled.
     */
    protected void deliverResults(Void result) {
        super.onPostExecute(result);
        callback.onLoaded(results);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return filterApps(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        deliverResults(result);
    }

    /**
     * The caller implements this to receive the filtered apps once the task finishes.
     */
    public static interface OnAppsLoadedListener {
        public void onLoaded(List<AppDetail> result);
    }
}
