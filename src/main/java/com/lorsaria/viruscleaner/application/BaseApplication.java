/*
 * Application subclass that, in onCreate, stores itself in a static field, installs multidex,
 * builds the app-wide dependency component and loads screen size. It also offers helpers that read
 * the stored accessibility permission entries, check network connectivity and derive a numeric id
 * from the current time.
 */
package com.lorsaria.viruscleaner.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.lorsaria.viruscleaner.application.di.AppComponent;
import com.lorsaria.viruscleaner.application.di.AppComponentImpl;
import com.lorsaria.viruscleaner.application.di.ContextModule;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.model.ScanResult;
import com.lorsaria.viruscleaner.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class BaseApplication extends MultiDexApplication {

    public static boolean isFirstLaunch = true;
    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static BaseApplication instance;
    /**
     * Null until initAppComponent runs from onCreate, so getAppComponent returns null if it is
     * called earlier.
     */
    private static AppComponent appComponent;

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    private void initAppComponent() {
        appComponent = AppComponentImpl
                .builder()
                .setContextModule(new ContextModule(this))
                .build();
    }

    public List<ScanResult> getAccessibilityPermissions() {
        List<ScanResult> returnList = new ArrayList<>();
        // Each stored entry has the form "name,granted".
        Set<String> set = AppPref.getInstance(getApplicationContext()).getStringSet("PERMISSION_LIST_FOR_ACCESSIBILITY", new HashSet<String>());
        // Example: the entry "Camera,true" yields a ScanResult named Camera with true passed as
        // its flag argument. Entries named "Other Permissions", in any letter case, are skipped.
        // An entry without a comma throws ArrayIndexOutOfBoundsException at parts[1]. Any flag
        // text other than "true" (case ignored) parses as false.
        for (String entry : set) {
            String[] parts = entry.split(",");
            String name = parts[0];
            if (!name.equalsIgnoreCase("Other Permissions")) {
                String granted = parts[1];
                ScanResult scanResult = new ScanResult("", name, Boolean.parseBoolean(granted), 0, 0, null);
                returnList.add(scanResult);
            }
        }
        return returnList;
    }
    public boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            // There's no network connection.
            return false;

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected here, not only one that is fully
        // connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public int generateUniqueId() {

        int uniqueId = 0;
        try {
            // Seconds since the epoch, kept within int range; a random value is used if this fails.
            uniqueId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            final Random rand = new Random();
            uniqueId = rand.nextInt(8999) + 10;
        }
        return uniqueId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiDex.install(this);
        // The component must be built here, before anything calls getAppComponent. instance is
        // assigned first so it is already set while the later steps run.
        initAppComponent();
        AndroidUtils.loadScreenSize(this);
    }
}
