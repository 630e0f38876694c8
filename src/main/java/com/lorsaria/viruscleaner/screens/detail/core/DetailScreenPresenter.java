/*
 * Drives the app detail screen. It turns view clicks into actions, keeps the keep list and a
 * change history in AppPref, and runs the flow that applies the user's permission-group choices.
 * Apply needs the accessibility service and, from M on, overlay permission, and at least one group
 * whose selection differs from the view's snapshot. showOverlay then records the selections,
 * starts the overlay service with the changed groups and opens the app's settings. onStart and
 * onStop must be paired, and onScreenClosed rescans the app and logs the risk change once after an
 * overlay run.
 */
package com.lorsaria.viruscleaner.screens.detail.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.model.ScanResult;
import com.lorsaria.viruscleaner.service.CleanerAccessibilityService;
import com.lorsaria.viruscleaner.service.OverlayServiceForPermission;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.AppConstants;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DetailScreenPresenter {

    private DetailNavigator navigator;
    private DetailScreenView view;
    private CompositeSubscription subscriptions;
    /**
     * Set by showOverlay and cleared by onScreenClosed, so each apply run produces a single
     * history entry.
     */
    private boolean overlayShown = false;
    /**
     * The risk level read just before the rescan in onScreenClosed.
     */
    private int previousRiskLevel;
    private WindowManager windowManager;
    private ViewGroup overlayView;
    private Toast toast;

    public DetailScreenPresenter(DetailNavigator navigator, DetailScreenView view, CompositeSubscription subscriptions) {
        this.navigator = navigator;
        this.view = view;
        this.subscriptions = subscriptions;
    }


    // Entry format: package,time,previous value,current value
    private void saveHistory(int preUID, int currentUID) {
        // For package p moving from level 3 to 1, this yields p,<current millis>,3,1.
        String history = view.getPackageName()
                .concat(",")
                .concat(String.valueOf(System.currentTimeMillis())).concat(",")
                .concat(String.valueOf(preUID).concat(","))
                .concat(String.valueOf(currentUID));
        AppPref pref = AppPref.getInstance(navigator.getActivity());
        Set<String> history_apps = pref.getStringSet("HISTORY_APPS", new HashSet<String>());
        // Copies the stored set into a new HashSet and saves that, so the whole set is written
        // back. The timestamp keeps repeated entries for one package distinct in the set.
        Set<String> newSet = new HashSet<>();
        newSet.addAll(history_apps);
        newSet.add(history);
        pref.setStringSet("HISTORY_APPS", newSet);
    }


    private void handleClick(Integer itemClicked) {
        // Each case matches an id that the view's onViewClicked emits. Any other id falls through
        // with no effect.
        switch (itemClicked) {
            case R.id.btnApply:
                Logger.debug("Detail Screen presenter", "permission click");
                onApplyClicked();
                break;
            case R.id.btnKeep:
                // keepMode is set by showKeepState when the package is already in KEEP_APPS. The
                // same button therefore either asks to keep the package or removes it from the
                // list.
                if (!view.keepMode)
                    showKeepDialog();
                else {
                    removeFromKeep(view.getPackageName());
                }
                break;
            case R.id.tvUninstall:
                uninstallApp();
                break;
        }
    }

    private void removeFromKeep(String packageName) {
        AppPref appPref;
        appPref = AppPref.getInstance(navigator.getActivity());
        Set<String> keepAppsSet = appPref.getStringSet("KEEP_APPS", new HashSet<String>());
        Set<String> newSet = new HashSet<>();
        newSet.addAll(keepAppsSet);
        newSet.remove(packageName);
        appPref.setStringSet("KEEP_APPS", newSet);
        // Finishes with result OK so the calling screen learns the keep list changed.
        navigator.getActivity().setResultOk();
        navigator.getActivity().finish();
    }

    private void onOverlayRefused(View view) {
        navigator.openOverlaySettings();
    }

    private void onAccessibilityRefused(View view) {
        navigator.openAccessibilitySettings();
    }

    private void onKeepConfirmed(View view) {
        // Sets the shared flag that onStart clears. showOverlay sets it too.
        AppConstants.isFirstLaunch = true;
        // Adds the package to KEEP_APPS, then lets the activity react through
        // finishWithResultOk.
        addToKeep();
        notifyApplyMessage();
    }

    private void onExitConfirmed(View view) {
        finishToMain();
    }

    private Subscription subscribeClicks() {
        // The subscription is returned for onStart to add to subscriptions, which onStop clears.
        return view.getClickObservable()
                .subscribe(this::handleClick);
    }

    private void uninstallApp() {
        navigator.uninstallApp(view.getPackageName());
    }

    private void finishToMain() {
        // Only when opened from the install notification does it reset AppConstants.level to 0 and
        // start MainActivity. Either way, this activity finishes.
        if (view.launchedFromInstall) {
            AppConstants.level = 0;
            Intent intent = new Intent(navigator.getActivity(), MainActivity.class);
            navigator.getActivity().startActivity(intent);
        }
        navigator.getActivity().finish();
    }

    private void onApplyClicked() {
        // The checks run in order, and each failing one shows its own dialog and stops. For
        // example, with accessibility on but overlay permission missing on M or later, only the
        // overlay dialog appears.
        if (!checkAccessibility()) return;
        if (!checkOverlayPermission()) return;

        // If no group was toggled, shows a centered toast instead of starting the overlay flow.
        if (!hasChanges()) {
            toast = Toast.makeText(navigator.getActivity(), R.string.please_make_some_changes, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        showOverlay();
    }

    private void showKeepDialog() {
        DialogUtils.showKeepAppDialog(navigator.getActivity(), view.getAppName(), this::onKeepConfirmed);
    }

    private void addToKeep() {
        AppPref appPref = AppPref.getInstance(navigator.getActivity());
        Set<String> keepApps = appPref.getStringSet("KEEP_APPS", new HashSet<String>());
        Set<String> newSet = new HashSet<>();
        newSet.addAll(keepApps);
        newSet.add(view.getPackageName());
        appPref.setStringSet("KEEP_APPS", newSet);
    }

    private void notifyApplyMessage() {
        navigator.finishWithResultOk();
    }

    /**
     * Compares each group's current selection with the snapshot at the same index. For groups A
     * (true) and B (false) snapshotted as [true, false], turning B on makes this true. Both lists
     * must be the same size, which updateCheckedStates in the view keeps.
     */
    private boolean hasChanges() {
        boolean isChanged = false;
        for (int i = 0; i < view.permissionGroups.size(); i++) {
            if (view.permissionGroups.get(i).isSelected() != view.checkedStates.get(i)) {
                isChanged = true;
            }
        }
        return isChanged;
    }

    /**
     * Same comparison as hasChanges, but it collects the differing groups. In the example above it
     * returns only B. It builds an ArrayList, which showOverlay relies on for its cast.
     */
    private List<ScanResult> getChangedPermissions() {
        List<ScanResult> permissionGroups_modified = new ArrayList<>();
        for (int i = 0; i < view.permissionGroups.size(); i++) {
            if (view.permissionGroups.get(i).isSelected() != view.checkedStates.get(i)) {
                permissionGroups_modified.add(view.permissionGroups.get(i));
            }
        }
        return permissionGroups_modified;
    }

    private void updateKeepState() {
        AppPref appPref = AppPref.getInstance(navigator.getActivity());
        Set<String> keepApps = appPref.getStringSet("KEEP_APPS", new HashSet<String>());
        HashSet<String> hashSet = new HashSet<String>();
        hashSet.addAll(keepApps);
        // If the package isn't in KEEP_APPS, enables the Keep button. If it is, puts the view into
        // keep mode, so the button removes the package.
        if (!hashSet.contains(view.getPackageName())) {
            view.enableKeep();
        } else {
            view.showKeepState();
        }
    }

    private boolean checkAccessibility() {
        if (!AndroidUtils.isAccessibilityServiceEnabled(navigator.getActivity())) {
            DialogUtils.showAskPermissionDialog(navigator.getActivity(),
                    navigator.getActivity().getString(R.string.dialog_accessibility_desc),
                    this::onAccessibilityRefused);
            return false;
        } else return true;
    }


    private boolean checkOverlayPermission() {
        // Below M, drawing overlays needs no runtime grant, so this check always passes there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(navigator.getActivity())) {
            DialogUtils.showAskPermissionDialog(navigator.getActivity(), navigator.getActivity().getString(R.string.dialog_overlay_desc),
                    this::onOverlayRefused);
            return false;
        } else {
            return true;
        }
    }

    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the extra is present and true. Other broadcasts on the action are
            // ignored.
            if (intent.hasExtra("ACCESSIBILITY_WORKED") && intent.getBooleanExtra("ACCESSIBILITY_WORKED", false)) {
                view.onDestroy();
            }
        }
    };

    /**
     * Nulling overlayView after removal makes a repeated call do nothing.
     */
    private void removeOverlay() {
        if (windowManager != null) {
            if (overlayView != null) {
                windowManager.removeView(overlayView);
                overlayView = null;
            }
        }
    }


    public void onStart() {
        // Cleared on every start. onKeepConfirmed and showOverlay set it to true.
        AppConstants.isFirstLaunch = false;
        subscriptions.add(subscribeClicks());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("anitivirus.CHANGES_APPLIED");
        // Must be matched by onStop. Unregistering a receiver that isn't registered throws
        // IllegalArgumentException.
        navigator.getActivity().registerReceiver(permissionReceiver, intentFilter);
    }


    public void onStop() {
        navigator.getActivity().unregisterReceiver(permissionReceiver);
        // clear rather than unsubscribe lets the next onStart add a new click subscription to the
        // same CompositeSubscription.
        subscriptions.clear();
    }


    /**
     * Runs on return to the screen. The risk level is kept before refresh so that, after the overlay
     * flow, the history entry records both the old and new values.
     */
    public void onScreenClosed() {
        updateKeepState();
        previousRiskLevel = view.getRiskLevel();
        // Passing overlayShown makes the view compare the old and new risk levels, and show the
        // change dialog, only after an apply run.
        view.refresh(overlayShown);
        if (overlayShown) {
            saveHistory(previousRiskLevel, view.getRiskLevel());
            overlayShown = false;
            AndroidUtils.showRateAppIfNeeded(navigator.getActivity());
        }
        // Resets the three flags that showOverlay sets for the settings visit.
        AppPref.getInstance(navigator.getActivity()).setValue("CALLED_FOR_FORCE_STOP", false);
        AppPref.getInstance(navigator.getActivity()).setValue("CALLED_FOR_PERMISSION", false);
        AppPref.getInstance(navigator.getActivity()).setValue("PERMISSION_COMPLETED_STATUS", false);
    }


    public void onBackPressed() {

        // With toggles not yet applied, it asks first. Confirming leads to finishToMain.
        if (!hasChanges())
            finishToMain();
        else
            DialogUtils.showNoChangesDialog(navigator.getActivity(), this::onExitConfirmed);
    }

    public void showOverlay() {
        // The window type given here is replaced below by a version-dependent one.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,        // Width
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // Flags
                PixelFormat.TRANSLUCENT                         // Window format
        );
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // O and later require TYPE_APPLICATION_OVERLAY for app overlay windows. Earlier releases
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        LayoutInflater inflater = (LayoutInflater) navigator.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            overlayView = (ViewGroup) inflater.inflate(R.layout.layout_permission_ovelay, null);
        }
        // Below M, windowManager is not assigned here. Unless an earlier call set it, addView is
        // skipped and no overlay appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            windowManager = (WindowManager) navigator.getActivity().getSystemService(Context.WINDOW_SERVICE);
        }
        // If adding the window fails, the error is printed and the flow still continues to the
        // settings screen.
        try {
            if (windowManager != null) {
                windowManager.addView(overlayView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removes the overlay after 4000 ms on the calling thread's looper, whatever the state of
        // the settings work.
        new Handler().postDelayed(this::removeOverlay, 4000);
        AppConstants.isFirstLaunch = true;
        // Makes the next onScreenClosed rescan with history recording.
        overlayShown = true;
        CleanerAccessibilityService.permissionActive = true;

        // Save the current state of every permission group for the accessibility service

        AppPref appPref = AppPref.getInstance(navigator.getActivity());
        Set<String> permissionSet = new HashSet<>();
        for (ScanResult scanResult : view.permissionGroups) {
            // One entry per group, joining path and selection with a comma. For example, a
            // selected group with path P gives "P,true". Unchanged groups are included too.
            permissionSet.add(scanResult.getPath() + "," + scanResult.isSelected());
        }
        appPref.setStringSet("PERMISSION_LIST_FOR_ACCESSIBILITY", permissionSet);

        // Start the overlay service with the changed permission groups
        Intent intent = new Intent(navigator.getActivity(), OverlayServiceForPermission.class);
        intent.putExtra("PACKAGE_NAME", view.getPackageName());

        List<ScanResult> list = getChangedPermissions();
        // Only the changed groups go to the service. The cast holds because getChangedPermissions
        // builds an ArrayList.
        intent.putParcelableArrayListExtra("PERMISSION_LIST", (ArrayList<? extends Parcelable>) list);

        navigator.getActivity().startService(intent);
        navigator.openAppSettings(view.getPackageName());

        // Flags for this settings visit. onScreenClosed resets all three to false.
        AppPref.getInstance(navigator.getActivity()).setValue("CALLED_FOR_PERMISSION", true);
        AppPref.getInstance(navigator.getActivity()).setValue("PERMISSION_COMPLETED_STATUS", false);
        AppPref.getInstance(navigator.getActivity()).setValue("CALLED_FOR_FORCE_STOP", false);
    }
}
