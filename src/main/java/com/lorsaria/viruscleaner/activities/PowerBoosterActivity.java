/*
 * Lists the launcher apps, lets the user tick some, and then opens each ticked app's system
 * details screen in turn while a floating overlay service runs and the accessibility service's
 * cleaningActive flag is raised. LoadAppsTask fills apps in the background, and the checkbox
 * callbacks keep the static selectedCount and the select-all box in step with it. startBoost first
 * requires overlay and accessibility permission; the settings screens return through
 * onActivityResult, which calls it again. Each broadcast caught by stateReceiver then schedules
 * the next details screen or ends the run, and showResult reports appIndex as the count.
 */
package com.lorsaria.viruscleaner.activities;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.adapter.BoostAppsAdapter;
import com.lorsaria.viruscleaner.datalayers.model.AppData;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.service.CleanerAccessibilityService;
import com.lorsaria.viruscleaner.service.FloatingViewService;
import com.lorsaria.viruscleaner.utils.AdHelper;
import com.lorsaria.viruscleaner.utils.AdUtils;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.CleanupController;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.InstalledAppLoader;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class PowerBoosterActivity extends BaseActivity implements BoostAppsAdapter.AppCheckListener, CleanCallback {
  /**
   * This count is static and shared across instances. onAppChecked and selectAll keep it in step
   * with the ticked apps; it is set back to 0 when the screen opens and by resetCounters after
   * each result.
   */
  public static int selectedCount = 0;
  /**
   * Shared between instances and threads. The home-press listener and onBackPressed set it; when
   * it is true, onResume stops the overlay, opens the result screen and clears it. init and
   * finishBoost also clear it, and while it is set the receiver ends the run instead of opening
   * the next app.
   */
  public static volatile boolean boostInProgress = false;
  /**
   * Set true when a run starts and false when the receiver ends it.
   */
  boolean boosting = false;
  /**
   * True when the starting intent carries the extra named by R.string.intent_id; showResult then
   * passes that extra on and uses launchActivity instead of the animated launch.
   */
  boolean launchedFromIntent;
  /**
   * onActivityResult matches on both request codes and retries startBoost whatever the resultCode,
   * so startBoost itself rechecks whether the permission was actually granted.
   */
  private final int accessibilityRequestCode = 64;
  private final int overlayRequestCode = 65;
  @BindView(R.id.cbSelectAll)
  AppCompatCheckBox cbSelectAll;
  @BindView(R.id.rvBooster)
  CustomRecyclerView rvBooster;
  @BindView(R.id.ivEmptyImage)
  AppCompatImageView ivEmptyImage;
  @BindView(R.id.tvAppCount)
  CustomTextView tvAppCount;
  @BindView(R.id.llEmptyViewMain)
  LinearLayout llEmptyViewMain;
  BoostAppsAdapter adapter;
  @BindView(R.id.rlPowerBooster)
  RelativeLayout rlPowerBooster;
  @BindView(R.id.fb_native_ad_container)
  NativeAdLayout fb_native_ad_container;
  /**
   * Index into selectedApps of the next app to open. openNextAppDetails increments it after each
   * launch, so after k screens it equals k. For example, with 3 apps selected it is 3 after the
   * third launch, which matches the list size, so the next broadcast finishes the run.
   */
  private int appIndex = 0;
  /**
   * Replaced as a whole by LoadAppsTask; the adapter and the checkbox callbacks index into it by
   * position.
   */
  private List<AppData> apps = new ArrayList<>();
  /**
   * Rebuilt from the ticked entries of apps each time startBoost runs.
   */
  private List<AppData> selectedApps = new ArrayList<>();
  /**
   * Kept in a field so onAppChecked can detach it and attach it again around its own setChecked
   * call.
   */
  CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      selectAll(isChecked);
    }
  };

  /**
   * Has a View parameter so it can be passed as a method reference to the permission dialog
   * helper.
   */
  private void openAccessibilitySettings(View view) {
    Intent accessibilityIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    startActivityForResult(accessibilityIntent, accessibilityRequestCode);
  }

  private void openOverlaySettings(View view) {
    // The package URI opens the overlay permission page for this app rather than the general list.
    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
    startActivityForResult(myIntent, overlayRequestCode);
  }

  private void init() {
    AdHelper.loadFacebookBannerAd(fb_native_ad_container, this);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      PowerBoosterActivity.this.getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
    }
    launchedFromIntent = getIntent().hasExtra(getString(R.string.intent_id));
    // The static flag and count may still hold an earlier instance's values, so they are cleared
    // before a new boost can start.
    boostInProgress = false;
    selectedCount = 0;
    // Registered here and unregistered in onDestroy; each broadcast of this action moves the run
    // one step forward.
    IntentFilter filter = new IntentFilter();
    filter.addAction(AndroidUtils.forstopValue);
    registerReceiver(stateReceiver, filter);
    cbSelectAll.setOnCheckedChangeListener(selectAllListener);
    appLoader = new InstalledAppLoader(this);
    // processMonitor must exist before startBoost calls startWatch on it.
    setupProcessMonitor();
    setupRecyclerView();
    // Runs in the background; apps stays empty until onLoadFinished hands the loaded list to the
    // adapter.
    new LoadAppsTask(this).execute(new String[0]);
  }

  private void setupRecyclerView() {
    adapter = new BoostAppsAdapter(apps, this, 1, this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
    rvBooster.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    rvBooster.setLayoutManager(layoutManager);
    rvBooster.setHasFixedSize(true);
    // Shown in place of the list while the adapter has no items.
    rvBooster.setEmptyView(llEmptyViewMain);
    rvBooster.setAdapter(adapter);
    rvBooster.configureEmpty(getString(R.string.message_empty_folder), false);
  }

  /**
   * Both home callbacks do the same thing: they mark the run as interrupted so that onResume shows
   * the result, and they stop the watch. Failures from stopWatch are printed and otherwise
   * ignored.
   */
  private void setupProcessMonitor() {
    processMonitor = new CleanupController(this);
    processMonitor.setBoostListener(new CleanupController.BoostListener() {
      @Override
      public void onHomePressed() {
        boostInProgress = true;
        try {
          processMonitor.stopWatch();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onHomeLongPressed() {
        boostInProgress = true;
        try {
          processMonitor.stopWatch();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  Handler handler = new Handler();
  private CleanupController processMonitor;
  @Override
  protected Integer getLayoutResId() {
    return R.layout.activity_power_booster;
  }
  @Override
  public void onAppChecked(int position, boolean isChecked) {
    // With 5 apps, ticking three gives 3 and unticking one of them gives 2. The select-all box is
    // checked only when the count reaches apps.size().
    selectedCount = isChecked ? selectedCount + 1 : selectedCount - 1;
    apps.get(position).setChecked(isChecked);
    adapter.notifyDataSetChanged();
    // The listener is removed first so that the programmatic setChecked does not reach selectAll
    // and tick or untick every app.
    cbSelectAll.setOnCheckedChangeListener(null);
    cbSelectAll.setChecked(apps.size() == selectedCount);
    cbSelectAll.setOnCheckedChangeListener(selectAllListener);
    tvAppCount.setText(String.valueOf(selectedCount));
  }

  public void selectAll(boolean isSelected) {
    for (AppData appsForBoost : apps) {
      appsForBoost.setChecked(isSelected);
    }
    // Set outright instead of adjusted, so it matches the list after a bulk change.
    selectedCount = isSelected ? apps.size() : 0;
    tvAppCount.setText(String.valueOf(selectedCount));
    adapter.notifyDataSetChanged();
  }

  /**
   * Compares each running service's class name with the given class. Used to avoid starting a
   * second overlay service and, in onBackPressed, to tell whether a run is under way.
   */
  public boolean isServiceRunning(Class<?> serviceClass) {
    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (serviceClass.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected CleanCallback getConsentCallback() {
    return this;
  }

  @Override
  public void registerActivity() {

    // Called as the consent callback. It loads the interstitial only for a FROM_START launch and
    // always loads the banner.
    if (getIntent() != null && getIntent().hasExtra("FROM_START")) {
      AdUtils.loadAd(this);
    }
    AdHelper.loadFacebookBannerAd(fb_native_ad_container, this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case accessibilityRequestCode:
      case overlayRequestCode:
        startBoost();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  @Override
  protected void onDestroy() {
    CleanerAccessibilityService.cleaningActive = false;
    unregisterReceiver(stateReceiver);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    // Ads are reloaded on resume only once the stored consent flag is true.
    if(AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY",false)) {
      if (getIntent() != null && getIntent().hasExtra("FROM_START")) {
        AdUtils.loadAd(this);
      }
      AdHelper.loadFacebookBannerAd(fb_native_ad_container, this);
    }
    // After a home press during a run, coming back to this screen ends the run: the overlay is
    // stopped, the result opens and the flag is cleared.
    if (boostInProgress) {
      stopFloatingService();
      showResult();
      boostInProgress = false;
    }
    super.onResume();
  }

  /**
   * Checks the overlay permission (Android M and later) first and accessibility second. Each
   * missing permission shows a dialog and returns, and the settings result reenters through
   * onActivityResult. Any exception from startWatch is ignored.
   */
  private void startBoost() {
    boolean accessibilityEnabled = false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      boolean drawPermission = Settings.canDrawOverlays(this);
      if (!drawPermission) {
        DialogUtils.showOverlayPermissionDialog(this, this::openOverlaySettings);
        return;
      }
    }
    accessibilityEnabled = AndroidUtils.isAccessibilityServiceEnabled(getApplicationContext());
    if (!accessibilityEnabled) {
      DialogUtils.showAccessibilityPermissionDialog(this, this::openAccessibilitySettings);
      return;
    }
    try {
      processMonitor.startWatch();
    } catch (Exception e) {

    }
    selectedApps.clear();
    // This local string shadows the apps field, which the loop reaches through this.apps. Ticked
    // packages a and b give "a,b,", with a trailing comma.
    String apps = "";
    for (int i = 0; i < this.apps.size(); i++) {
      AppData appsForBoost = this.apps.get(i);
      if (appsForBoost.isChecked()) {
        apps = apps + appsForBoost.getPackageName() + ",";
        selectedApps.add(appsForBoost);
      }
    }
    if (selectedApps.size() == 0) {
      toast = Toast.makeText(this, R.string.please_select_app_first, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    } else if (selectedApps.size() >= 10) {
      final String finalApps = apps;
      DialogUtils.showManyAppsSelectedDialog(this, new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          AppPref.getInstance(getApplicationContext()).setValue("appSelected", finalApps);
          appIndex = 0;
          // The overlay service is started only if it is not already running, so a repeated run
          // does not launch a second one.
          if (!isServiceRunning(FloatingViewService.class)) {
            startFloatingService();
          }
          boosting = true;
          openNextAppDetails();
        }
      });

    } else {
      AppPref.getInstance(getApplicationContext()).setValue("appSelected", apps);
      appIndex = 0;
      if (!isServiceRunning(FloatingViewService.class)) {
        startFloatingService();
      }
      boosting = true;
      openNextAppDetails();
    }
  }

  @Override
  public void onBackPressed() {
    // If the overlay service is still running, leaving cuts the run short: the result screen
    // reports however many screens were opened so far.
    if (isServiceRunning(FloatingViewService.class)) {
      boostInProgress = true;
      stopFloatingService();
      CleanerAccessibilityService.cleaningActive = false;
      showResult();
    } else if (getIntent() != null && getIntent().hasExtra("FROM_START")) {
      AdUtils.showAd(this);
    }
    super.onBackPressed();
  }

  /**
   * Ends a completed run. The overlay is stopped one second later on the main thread, and each app
   * whose name matches one in the run is dropped from the list before the result opens.
   */
  private void finishBoost() {
    CleanerAccessibilityService.cleaningActive = false;
    boostInProgress = false;

    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      public void run() {
        stopFloatingService();

      }
    }, 1000);
    int count = selectedApps.size();
    for (int index = 0; index < apps.size(); index++) {
      for (int index2 = 0; index2 < selectedApps.size(); index2++) {
        if (apps.get(index).getAppName().equals(selectedApps.get(index2).getAppName())) {
          apps.remove(index);
          adapter.notifyItemRemoved(index);
        }
      }
    }
    adapter.notifyItemRangeChanged(0, apps.size());
    showResult();
  }

  private void startFloatingService() {
    Intent serviceIntent = new Intent(this, FloatingViewService.class);
    startService(serviceIntent);
  }

  private void stopFloatingService() {
    stopService(new Intent(this, FloatingViewService.class));
  }

  /**
   * Precondition: appIndex is less than selectedApps.size(). startBoost calls this only with at
   * least one app, and the receiver only while apps remain. The flags keep the details screen out
   * of recents and history, and request code 100 is not handled in onActivityResult.
   */
  private void openNextAppDetails() {
    CleanerAccessibilityService.cleaningActive = true;
    Intent myIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", selectedApps.get(appIndex).getPackageName(), null);
    myIntent.setData(uri);
    myIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivityForResult(myIntent, 100);
    appIndex++;
  }

  BroadcastReceiver stateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // While apps remain and no home press has been seen, the next screen opens 500 ms later
      // through pollRunnable; otherwise the run ends.
      if (appIndex != selectedApps.size() && !boostInProgress) {
        if (boostInProgress) {
          handler.removeCallbacks(pollRunnable);
        } else {
          handler.postDelayed(pollRunnable, 500);
        }
      } else {
        boosting = false;
        finishBoost();
      }
    }
  };
  Runnable pollRunnable = new Runnable() {
    @Override
    public void run() {
      openNextAppDetails();
    }
  };

  /**
   * Called by showResult only after appIndex has been copied into the result extras.
   */
  private void resetCounters() {
    appIndex = 0;
    selectedCount = 0;
  }

  private void showResult() {
    Intent intent = new Intent(this, ResultActivity.class);
    intent.putExtra(AndroidUtils.calledFromKey, 1);
    // appIndex is the number of details screens opened in this run, sent both as a string and as
    // the int "count".
    intent.putExtra(AndroidUtils.dataClearedKey, String.valueOf(appIndex));
    intent.putExtra("count", appIndex);
    intent.putExtra("isAppstart", true);
    resetCounters();
    if (launchedFromIntent) {
      intent.putExtra(getString(R.string.intent_id), 1);
      launchActivity(intent);
    } else {
      launchActivityWithAnimation(intent, true, false);
    }
  }

  @OnClick(R.id.tvBoost)
  public void onViewClicked() {
    startBoost();
  }

  /**
   * The raw AsyncTask assigns the apps field on a background thread, and onPostExecute hands it to
   * the adapter on the UI thread. The progress dialog cannot be cancelled, so it covers the whole
   * load.
   */
  private class LoadAppsTask extends AsyncTask {
    ProgressDialog progressDialog;

    LoadAppsTask(Context context) {
      progressDialog = new ProgressDialog(context);
      progressDialog.setMessage(getString(R.string.please_wait));
      progressDialog.setCancelable(false);
    }

    @Override
    protected String doInBackground(Object[] params) {
      return loadApps((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
      onLoadFinished((String) o);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.show();
    }

    protected String loadApps(String... args) {
      apps = appLoader.getLauncherApps();

      return "Executed";
    }

    protected void onLoadFinished(String result) {

      if (adapter != null) {
        adapter.setApps(apps);
      }

      // With no apps the select-all box is hidden, because it would have nothing to act on.
      if (apps.size() == 0 && cbSelectAll != null) {
        cbSelectAll.setVisibility(View.GONE);
      }
      progressDialog.dismiss();
    }
  }

  private InstalledAppLoader appLoader;
  private Toast toast;
}
