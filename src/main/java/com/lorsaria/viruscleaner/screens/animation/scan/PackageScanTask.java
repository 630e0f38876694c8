/*
 * Sorts installed packages into four buckets on a background thread, by the progress value a
 * PermissionScanner reports for each package, then hands the four counts to the listener. The
 * package list comes from AndroidUtils.getInstalledPackageNames, which is given this app's own
 * package name.
 */
package com.lorsaria.viruscleaner.screens.animation.scan;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.PermissionScanner;

import java.util.List;

public class PackageScanTask extends AsyncTask<Void,Void,Void> {

    public interface ScanListener {
        void onScanResult(int[] counts);
    }

    private PackageManager packageManager;
    private AppPref appPref;
    private String packageName;
    private ScanListener listener;
    /**
     * Buckets for progress values 0 to 3; they only grow, so one task instance counts a single
     * run.
     */
    private int category0Count, category1Count, category2Count, category3Count;

    public PackageScanTask(PackageManager packageManager, AppPref appPref, String packageName, ScanListener listener) {
        this.packageManager = packageManager;
        this.appPref = appPref;
        this.packageName = packageName;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        List<String> packages = AndroidUtils.getInstalledPackageNames( packageManager, appPref, packageName );
        int i;
        for (i = 0; i < packages.size(); i++) {
            PermissionScanner scanner = new PermissionScanner();
            // A new scanner is made for each package; a progress value outside 0 to 3 matches no
            // case and is counted nowhere.
            switch (scanner.scanPackage(packageManager, packages.get(i)).getProgress()) {
                case 0: category0Count++; break;
                case 1: category1Count++; break;
                case 2: category2Count++; break;
                case 3: category3Count++; break;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        // Index i of the array holds the count for progress value i, so the presenter's counts[3]
        // is the fourth bucket.
        listener.onScanResult(new int[]{category0Count, category1Count, category2Count, category3Count});
    }

    @Override
    protected void onProgressUpdate(Void... voids) {
        super.onProgressUpdate(voids);
        listener.onScanResult(new int[]{category0Count, category1Count, category2Count, category3Count});
    }
}
