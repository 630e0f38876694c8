/*
 * Measures the cache of each installed app, lists the apps that hold cache, and on a tap drives
 * clearing it through system settings screens. AppLoadTask shows a progress dialog while
 * loadAppSizes queries sizes in the background. On Android O and up it uses StorageStatsManager;
 * below O it uses a reflected PackageManager call whose callbacks arrive later. Once every app has
 * reported, computeCacheTotals and setupRecyclerView build the list. On O and up, startCleaning
 * opens each selected app's details screen and cleanReceiver moves to the next app on each
 * broadcast; below O, startAccessibilityFlow shows an overlay, opens storage settings and shows
 * results after a delay.
 */
package com.lorsaria.viruscleaner.activities;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.adapter.BoostAppsAdapter;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.model.AppData;
import com.lorsaria.viruscleaner.datalayers.model.FetchMemoryDetails;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.service.CleanerAccessibilityService;
import com.lorsaria.viruscleaner.service.FloatingViewService;
import com.lorsaria.viruscleaner.utils.AdHelper;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.CleanupController;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.InstalledAppLoader;
import com.lorsaria.viruscleaner.utils.PermissionUtils;
import com.lorsaria.viruscleaner.utils.view.CustomButton;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Also serves as the CleanCallback: registerActivity reloads the banner ad, and getConsentCallback
 * hands the base activity no consent callback.
 */
public class CacheCleanerActivity extends BaseActivity implements CleanCallback {
    /**
     * Set true by either cleanup-controller callback, and by onBackPressed while the floating
     * service runs; cleanReceiver then ends the run at its next broadcast instead of opening
     * another app. Being static, it outlives this activity instance, which is why startCleaning
     * and onCleanFinished reset it to false.
     */
    public static volatile boolean scanFinished;
    LinearLayout emptyView;
    WindowManager windowManager;
    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fb_native_ad_container;
    ViewGroup overlayView;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    AppPref appPref;
/**
 * True when the starting intent carries the intent_id extra; openResultScreen then forwards that
 * extra and launches the result screen with different animation arguments.
 */
boolean    launchedFromIntent;
    /**
     * Holds apps.size() after setupRecyclerView, and openResultScreen reports it as the count.
     * During a clean it is the index in selectedApps of the next app to open, so after
     * cleanNextApp opens app 0 it is 1.
     */
    int currentIndex;
    @BindView(R.id.rvJunkCleaner)
    CustomRecyclerView rvJunkCleaner;
    /**
     * Created in onCreate right after init, shown when a clean starts and stopped by its own
     * callbacks.
     */
    private CleanupController serviceHelper;
    /**
     * Created in AppLoadTask.onPreExecute before any size query runs, and dismissed by whichever
     * query is the last to report.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.tvAppCount)
    CustomTextView tvAppCount;
    @BindView(R.id.tvClean)
    CustomButton tvClean;
    @BindView(R.id.tvMessage)
    CustomTextView tvMessage;
    @BindView(R.id.tvSizeMessage)
    CustomTextView tvSizeMessage;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    InstalledAppLoader appLoader;
    private BoostAppsAdapter adapter;
    /**
     * Replaced wholesale by loadAppSizes; each size query writes its results back into this list
     * by index.
     */
    private List<AppData> apps = new ArrayList<>();
    /**
     * Apps whose cache exceeds 4096 bytes, largest first; it feeds the adapter, the cleaning run
     * and the saved package list.
     */
    private List<AppData> selectedApps = new ArrayList<>();
    /**
     * Counts finished size queries, including ones that found no cache or threw, and is compared
     * with apps.size() to detect the end of the scan.
     */
    int processedCount = 0;
    /**
     * Running total shown in the progress message while sizes arrive.
     */
    long scannedBytes = 0;
    /**
     * Summed during the scan, then reset and recomputed from the selected apps by
     * computeCacheTotals; both result screens report it.
     */
    long cacheBytes = 0;

    /**
     * Sorts largest cache first by comparing second's internal plus external total with first's:
     * if first totals 10 and second 20, the result is positive, so second sorts ahead.
     */
    private static int compareByCacheSize(AppData first, AppData second) {
        return Long.valueOf(second.getCacheSize() + second.getExternalCacheSize()).compareTo(first.getCacheSize() + first.getExternalCacheSize());
    }

    /**
     * Fills in the cache and data sizes of apps[index] from StorageStatsManager. This needs usage
     * access, which loadApps checks before loading.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void queryStorageStats(final int index) {
        StorageStatsManager storageStatsManager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageManager sm = (StorageManager) getSystemService(STORAGE_SERVICE);
        // Sizes are queried on the first storage volume only; if no volume or no storage manager
        // is found, uuid stays null and the query below is skipped.
        UUID uuid = null;
        UserHandle userHandle = android.os.Process.myUserHandle();
        if (sm != null) {
            List<StorageVolume> volumes = sm.getStorageVolumes();
            if (!volumes.isEmpty()) {
                StorageVolume volume = volumes.get(0);
                String uuidStr = volume.getUuid();
                // A null UUID string denotes the primary volume, which StorageStatsManager
                // addresses as UUID_DEFAULT; any other string is parsed.
                uuid = uuidStr == null ?
                        StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
            }
        }
        try {
            if (null != uuid && null != storageStatsManager) {
                StorageStats storageStats =
                        storageStatsManager.queryStatsForPackage(
                                uuid,
                                apps.get(index).getPackageName(),
                                userHandle);
                // Only caches above 16384 bytes are recorded; smaller ones write nothing to the
                // app or the totals. External sizes are zeroed because this path records a single
                // cache figure per app.
                if (storageStats.getCacheBytes() > 16384) {
                    apps.get(index).setCacheSize(storageStats.getCacheBytes());
                    apps.get(index).setExternalCacheSize(0);
                    apps.get(index).setDataSize(storageStats.getDataBytes());
                    apps.get(index).setExternalDataSize(0);
                    cacheBytes += storageStats.getCacheBytes();

                    scannedBytes += storageStats.getCacheBytes();
                    // This method runs on the AsyncTask worker, so the dialog message is changed
                    // on the UI thread.
                    runOnUiThread(() -> updateProgressMessage());
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        processedCount++;
        // The progress dialog closes only when every app has reported. A query that throws or is
        // skipped counts too, so a package removed during the scan does not keep it open.
        if (processedCount == apps.size()) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

        }


    }

    /**
     * Rewrites this context's resource configuration to the system language without a country, so
     * a system locale of fr_CA becomes new Locale("fr") for string lookups after init.
     */
    public static void applyDefaultLocale(Context context) {
        final Locale locale = new Locale(Resources.getSystem().getConfiguration().locale.getLanguage());
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Offered from startCleaning's accessibility dialog; the result under accessibilityRequestCode
     * reruns the flow that matches the API level.
     */
    private void openAccessibilitySettings(View view) {
        startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), accessibilityRequestCode);
    }

    /**
     * Any exception from addView is ignored and the flow carries on without the overlay.
     */
    private void addOverlayView(WindowManager.LayoutParams params) {
        try {
            windowManager.addView(overlayView, params);
        } catch (Exception e) {
        }
    }

    /**
     * Needs no version check of its own: startCleaning shows this dialog only inside its branch
     * that already requires M or later.
     */
    private void openOverlaySettings(View view) {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), overlayRequestCode);

    }

    /**
     * Offered from startAccessibilityFlow's dialog; it uses the same request code, so
     * onActivityResult handles both routes alike.
     */
    private void openAccessibilitySettingsFromDialog(View view) {
        startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), accessibilityRequestCode);
    }

    /**
     * The M guard keeps the overlay-permission intent action off releases that lack it.
     */
    private void openOverlaySettingsIfSupported(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), overlayRequestCode);
        }
    }

    /**
     * Request code 10 returns through onActivityResult to loadApps, which checks usage access
     * again and asks once more if it is still missing. NO_HISTORY keeps the settings screen off
     * the back stack.
     */
    private void openUsageAccessSettings(View view) {
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 10);
    }




    /**
     * Reads the launch flag, clears a forceStopActive left by an earlier run, and registers
     * cleanReceiver before loadApps starts the scan.
     */
    private void init() {
        appPref = AppPref.getInstance(this);
          AdHelper.loadFacebookBannerAd(fb_native_ad_container, this);


        this.launchedFromIntent = getIntent().hasExtra(getString(R.string.intent_id));
        CleanerAccessibilityService.forceStopActive = false;
        tvMessage.setText(getString(R.string.clean_cache).toLowerCase());
        registerCleanReceiver();
        applyDefaultLocale(this);
        loadApps();
    }

    /**
     * Both controller outcomes end the run the same way: mark it finished, leave through
     * exitCleaning, then stop the controller; exceptions are printed and ignored.
     */
    private void setupCleanupController() {
        serviceHelper = new CleanupController(this);
        serviceHelper.setCallback(new CleanupController.CleanupCallback() {
            @Override
            public void onProceed() {
                scanFinished = true;
                try {
                    exitCleaning();
                    serviceHelper.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDismiss() {
                scanFinished = true;
                try {
                    exitCleaning();
                    serviceHelper.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * On O and up, sizes need usage access; without it a dialog is shown and nothing loads until
     * the user comes back from settings under code 10. Below O the task starts at once.
     */
    private void loadApps() {
        AppLoadTask task;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!PermissionUtils.hasUsageStatsPermission(this)) {
                DialogUtils.showAskPermissionDialog(this, getString(R.string.permission_text_usage_state),
                        this::openUsageAccessSettings);
                return;
            }
            task = new AppLoadTask();


        } else {
            task = new AppLoadTask();

        }
        task.execute();
    }

    /**
     * Sorts apps by cache size, keeps those above 4096 bytes in selectedApps and totals their
     * internal plus external cache, replacing the figure summed during the scan.
     */
    private void computeCacheTotals() {
        Collections.sort(apps, (o1, o2) -> {
            return compareByCacheSize(o1, o2);
        });
        this.cacheBytes = 0L;
        for (int index = 0; index < apps.size(); index++) {
            if (apps.get(index).getCacheSize() > 4096L) {
                cacheBytes += apps.get(index).getCacheSize() + apps.get(index).getExternalCacheSize();
                selectedApps.add(apps.get(index));
            }


        }

        // Splits the formatted total at the space, putting the unit into tvSizeMessage and the
        // number into tvAppCount. Dots become slashes before the second split because split takes
        // a regular expression, where a bare dot matches any character. For a formatted value such
        // as "12.5 MB" this shows "MB" before the cache_found text, and "12".
        tvSizeMessage.setText(String.format("%s %s", FetchMemoryDetails.formatSize(cacheBytes).split(" ")[1],
                getString(R.string.cache_found)));
        tvAppCount.setText(FetchMemoryDetails.formatSize(cacheBytes).split(" ")[0].
                replace(".", "/").split("/")[0]);
    }

    /**
     * Sets currentIndex to the number of scanned apps and attaches an adapter over selectedApps,
     * with an empty-state message for when nothing was selected.
     */
    private void setupRecyclerView() {
        currentIndex = apps.size();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvJunkCleaner.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvJunkCleaner.setLayoutManager(linearLayoutManager);
        rvJunkCleaner.setHasFixedSize(true);
        adapter = new BoostAppsAdapter(selectedApps, this, 2, null);
        rvJunkCleaner.setEmptyView(emptyView);
        rvJunkCleaner.setAdapter(adapter);
        rvJunkCleaner.configureEmpty(getString(R.string.txt_no_cache_msg), false);

    }

    // Shows the overlay, opens the storage settings and later the result screen
    private void startAccessibilityFlow() {

        // Permissions are checked in order, overlay first and accessibility second; each dialog's
        // settings screen comes back through onActivityResult, which below O calls this method
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            DialogUtils.showOverlayPermissionDialog(this, this::openOverlaySettingsIfSupported);
        } else {
            if (!AndroidUtils.isAccessibilityServiceEnabled(getApplicationContext())) {
                DialogUtils.showAccessibilityPermissionDialog(this, this::openAccessibilitySettingsFromDialog);
            } else {
                overlayActive = true;
                // A full-screen system-alert window; FLAG_NOT_FOCUSABLE leaves key input to the
                // windows beneath it.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

                if (inflater != null)
                    overlayView = (ViewGroup) inflater.inflate(R.layout.activity_top, null);


                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                addOverlayView(layoutParams);

                // storageRequestCode has no case in onActivityResult, so returning from storage
                // settings triggers nothing; the timed openResultScreen below ends the flow after
                // 6000 ms and removes the overlay.
                startActivityForResult(new Intent(
                        Settings.ACTION_INTERNAL_STORAGE_SETTINGS), storageRequestCode);
                CleanerAccessibilityService.forceStopActive = true;
                new Handler().postDelayed(this::openResultScreen,
                        6000);
            }
        }

    }


    /**
     * Path for O and up: checks overlay and then accessibility permission, each returning here
     * through onActivityResult, and then starts the per-app run.
     */
    private void startCleaning() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            DialogUtils.showOverlayPermissionDialog(this, this::openOverlaySettings);
        } else {
            if (!AndroidUtils.isAccessibilityServiceEnabled(getApplicationContext())) {
                DialogUtils.showAccessibilityPermissionDialog(this, this::openAccessibilitySettings);
            } else {
                try {
                    serviceHelper.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The run restarts from the first selected app, with the flag an earlier run may
                // have left set cleared, and the list is saved before the first details screen opens.
                currentIndex = 0;
                scanFinished = false;
                savePreferences();
                // The floating service is started only when no running service matches its class
                // name.
                if (!isServiceRunning(FloatingViewService.class)) {
                    startFloatingService();

                }
                cleanRunning = true;
                // Opens the first selected app; cleanReceiver opens the rest.
                cleanNextApp();
            }

        }
    }

    private void startFloatingService() {
        Intent intent = new Intent(this, FloatingViewService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("msg", "msg");
        }
        startService(intent);
    }

    /**
     * Registered in init and unregistered in onDestroy, so the two calls must stay paired.
     */
    private void registerCleanReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AndroidUtils.forstopValue);
        registerReceiver(cleanReceiver, filter);
    }

    /**
     * Clears the service flags and scanFinished so a later run starts from a reset state, then
     * opens the result screen 100 ms later.
     */
    private void onCleanFinished() {
        CleanerAccessibilityService.forceStopActive = false;
        CleanerAccessibilityService.storageFlowActive = false;
        scanFinished = false;
        new Handler().postDelayed(this::openCacheResult, 100);
    }

    /**
     * Does nothing once currentIndex reaches selectedApps.size(), so a late poll has no effect.
     * With 3 selected apps, three calls open apps 0, 1 and 2 and leave currentIndex at 3, which
     * cleanReceiver treats as done. The index is stored under "count" after each step.
     */
    private void cleanNextApp() {
        if (selectedApps.size() > currentIndex) {
            CleanerAccessibilityService.storageFlowActive = true;
            CleanerAccessibilityService.forceStopActive = true;
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", selectedApps.get(currentIndex).getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 100);
            currentIndex++;
            appPref.setValue("count", currentIndex);
        }
    }

    /**
     * Store Preference
     */
    private void savePreferences() {
        // Package names are stored as one comma-joined string, such as "a.b,c.d" for two apps,
        // alongside fixed "view" and "overlay" markers and a success message that embeds the
        // selected count.
        List<String> packageNames = new ArrayList<>();
        for (AppData app : selectedApps) {
            packageNames.add(app.getPackageName());
        }
        String joined = TextUtils.join(",", packageNames);
        appPref.setValue("appSelected", joined);
        appPref.setValue("view", "unInstall");
        appPref.setValue("overlay", "cacheClean");
        appPref.setValue("large", getString(R.string.successfull_cleanCache, selectedApps.size()));


    }

    /**
     * Remove Overlay Layout
     */
    private void removeOverlayView() {
        // Exceptions are ignored, so a call made when the overlay was never added only passes
        // through the catch.
        try {
            windowManager.removeView(overlayView);
        } catch (Exception e) {
        }
    }

    /**
     * Called on the UI thread from queryStorageStats with the running scannedBytes total.
     */
    private void updateProgressMessage() {
        progressDialog.setMessage(getString(R.string.calculating_cache) + " (" + FetchMemoryDetails.formatSize(scannedBytes) + ")");
    }

    /**
     * Open Result Screen if Cache clean is done
     */
    private void openCacheResult() {
        // Ending for O and up: stops the floating service, reports the recomputed cacheBytes and
        // the number of selected apps, and finishes this activity so Back does not return to it.
        stopService(new Intent(this, FloatingViewService.class));
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra(AndroidUtils.calledFromKey, 2);
        intent.putExtra(AndroidUtils.dataClearedKey, FetchMemoryDetails.formatSize(cacheBytes));
        intent.putExtra("count", selectedApps.size());
        startActivity(intent);
        finish();
    }

    /**
     * Open Result Window
     */
    private void openResultScreen() {
        // Ending below O: the count is currentIndex, which setupRecyclerView set to the number of
        // scanned apps. The overlay is removed and forceStopActive cleared only after the result
        // activity is launched.
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra(AndroidUtils.calledFromKey, 2);
        intent.putExtra(AndroidUtils.dataClearedKey, FetchMemoryDetails.formatSize(cacheBytes));
        intent.putExtra("count", currentIndex);
        if (launchedFromIntent) {
            intent.putExtra(getString(R.string.intent_id), 1);
            launchActivityWithAnimation(intent, false, true);
        } else {
            launchActivityWithAnimation(intent, true, true);
        }
        removeOverlayView();
        CleanerAccessibilityService.forceStopActive = false;
    }


    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_cach_cleaner;
    }

    /**
     * Matches by fully qualified class name among the services getRunningServices returns; false
     * when the activity manager is unavailable.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return null;
    }


    @Override
    public void registerActivity() {
        AdHelper.loadFacebookBannerAd(fb_native_ad_container, this);
    }

    /**
     * Leaves through onBackPressed, which stops a running floating service, then issues another
     * stop one second later.
     */
    public void exitCleaning() {
        onBackPressed();

        new Handler().postDelayed(this::stopFloatingService, 1000);
    }

    private void stopFloatingService() {
        stopService(new Intent(this, FloatingViewService.class));
    }

    /**
     * Runs on the AsyncTask worker and holds the activity lock for the whole loop; the callbacks
     * below O take the same lock, so they wait until every query has been issued. On O and up each
     * app is sized synchronously inside the loop, while below O each query only registers a
     * callback, and counting happens there.
     */
    public void loadAppSizes() {
        synchronized (this) {
            appLoader = new InstalledAppLoader(this);

            apps = appLoader.getInstalledApps();

            // A null list ends the load with nothing queried.
            if (apps == null)
                return;

            for (int index = 0; index < apps.size(); index++) {
                PackageManager pm = getPackageManager();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    queryStorageStats(index);
                } else {
                    try {
                        final int position = index;
                        // getPackageSizeInfo is hidden before API 26, so it is called by reflection
                        Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);

                        // The loop index is copied to the final local position so that the
                        // observer can index apps when it fires later.
                        getPackageSizeInfo.invoke(pm, apps.get(position).getPackageName(), new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                                // Callbacks arrive on binder threads, so the counts and totals are
                                // updated under the activity's lock.
                                synchronized (CacheCleanerActivity.this) {
                                    // Same 16384-byte floor as the O path. External code and data
                                    // sizes are summed into the external data size, and the cache
                                    // totals include the external cache.
                                    if (pStats.cacheSize > 16384) {
                                        apps.get(position).setDataSize(pStats.dataSize);
                                        apps.get(position).setExternalDataSize(pStats.externalCodeSize + pStats.externalDataSize);
                                        cacheBytes +=pStats.cacheSize+pStats.externalCacheSize;
                                        apps.get(position).setCacheSize(pStats.cacheSize);
                                        apps.get(position).setExternalCacheSize(pStats.externalCacheSize);
                                        scannedBytes += (pStats.cacheSize + pStats.externalCacheSize);
                                        runOnUiThread(() -> {
                                            progressDialog.setMessage(getString(R.string.calculating_cache) + " (" + FetchMemoryDetails.formatSize(scannedBytes) + ")");


                                        });
                                    }
                                    // Every callback counts, whether or not it recorded a cache,
                                    // so the last one to arrive closes the dialog.
                                    processedCount++;
                                    if (processedCount == apps.size()) {
                                        if (progressDialog.isShowing())
                                            progressDialog.dismiss();
                                        // The list is built once the last size has arrived.
                                        runOnUiThread(() -> {
                                            // Skips building views when the user has already left
                                            // the screen.
                                            if (!isFinishing()) {
                                                computeCacheTotals();
                                                setupRecyclerView();
                                            }
                                        });
                                    }
                                }

                            }
                        });
                    } catch (Exception e) {
                        // A reflective call that throws is printed, and that app is never added to
                        // processedCount.
                        e.printStackTrace();
                    }

                }

            }
        }
    }


    /**
     * Both permission request codes rerun the flow that matches the API level, and code 10 reloads
     * apps after the usage-access screen. Other codes, such as 100 from app details and
     * storageRequestCode, are not handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case overlayRequestCode:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    startCleaning();
                else
                    startAccessibilityFlow();
                break;

            case accessibilityRequestCode:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    startCleaning();
                else
                    startAccessibilityFlow();
                break;
            case 10:
                loadApps();
                break;
        }

    }

    /**
     * After normal back handling, a running floating service means a clean was under way: the run
     * is marked finished so cleanReceiver stops, the service is stopped and all
     * accessibility-service flags are cleared.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isServiceRunning(FloatingViewService.class)) {
            scanFinished = true;
            stopService(new Intent(this, FloatingViewService.class));
            CleanerAccessibilityService.forceStopActive = false;
            CleanerAccessibilityService.storageFlowActive = false;
            CleanerAccessibilityService.cleaningActive = false;
        }


    }

    /**
     * Views must be bound before init, which writes to tvMessage and the ad container; the cleanup
     * controller is created afterwards, ready for the first clean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // setStatusBarColor exists only from Lollipop, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        init();
        setupCleanupController();

    }


    /**
     * Unregisters the receiver that init registered and clears the static service flags, which
     * would otherwise outlive this activity.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(cleanReceiver);
        CleanerAccessibilityService.cleaningActive = false;
        CleanerAccessibilityService.storageFlowActive = false;
        CleanerAccessibilityService.forceStopActive = false;

        super.onDestroy();
    }

    /**
     * The banner reloads on each resume, but only once the stored ADS_CONSENT_SET_KEY is true.
     */
    @Override
    protected void onResume() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadFacebookBannerAd(fb_native_ad_container, this);
        }
        super.onResume();
    }


    /**
     * The per-app run handles O and up; the overlay and storage-settings flow handles older
     * releases.
     */
    @OnClick(R.id.tvClean)
    public void onViewClicked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startCleaning();
        } else
            startAccessibilityFlow();

    }



    /**
     * onPreExecute runs on the UI thread before doInBackground, so progressDialog exists before
     * any query can dismiss it.
     */
    class AppLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            loadAppSizes();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The list is built only while the activity is still alive. Below Android O the sizes
            // are still arriving, and the last size callback builds it instead.
            if (!isFinishing() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                computeCacheTotals();
                setupRecyclerView();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CacheCleanerActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }
    }


    /**
     * Created with the activity on the main thread, so pollRunnable runs there.
     */
    private Handler handler = new Handler();

    /**
     * These request codes are constant values, so onActivityResult can use them as switch labels.
     */
    private final int accessibilityRequestCode = 64;
    private final int overlayRequestCode = 65;
    private final int storageRequestCode = 128;
    /**
     * overlayActive is set when the overlay flow starts; cleanRunning is true from startCleaning
     * until cleanReceiver ends the run.
     */
    boolean overlayActive = false;
    boolean cleanRunning = false;


    BroadcastReceiver cleanReceiver = new BroadcastReceiver() {
        // Finishes when every app is done or cleaning was stopped, otherwise opens the next app
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentIndex == selectedApps.size() || scanFinished) {
                cleanRunning = false;

                onCleanFinished();

            } else {
                // With 3 selected apps, the broadcasts after apps 0 and 1 schedule the next app
                // 2000 ms later, and the one after app 2, when currentIndex is 3, finishes.
                if (!scanFinished)
                    handler.postDelayed(pollRunnable, 2000);
                else
                    handler.removeCallbacks(pollRunnable);
            }
        }
    };
    /**
     * Posting this one Runnable instance lets handler.removeCallbacks cancel a pending step.
     */
    private Runnable pollRunnable = this::cleanNextApp;


}
