/*
 * Drives the manual detail screen. While the screen is started, it subscribes to the view's click
 * ids and turns each one into a permission check, a keep-list change or an uninstall. Keep-list
 * and history entries are saved as string sets in AppPref. onStart must run before onStop, because
 * onStop unregisters the receiver and clears the subscriptions that onStart adds. onResume reloads
 * the keep state and risk status from the view and refreshes it. onExitRequested compares the
 * current group selections with the states the view recorded at its last scan.
 */
package com.lorsaria.viruscleaner.screens.detailformenually.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.AppConstants;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.log.Logger;

import java.util.HashSet;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class DetailScreenPresenter {
    private DetailActivityBridge bridge;
    private DetailScreenView screenView;
    private CompositeSubscription subscriptions;
    private int previousPermissionStatus;
    /**
     * When set, the next onResume saves one history entry and then clears this flag again.
     */
    private boolean historyPending = false;
    private Toast toast;
    /**
     * Listens for the action registered in onStart. Only an intent whose ACCESSIBILITY_WORKED
     * extra is true reaches the view's onDestroy; a missing or false extra does nothing.
     */
    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean worked = false;
            if (intent.hasExtra("ACCESSIBILITY_WORKED")) {
                worked = intent.getBooleanExtra("ACCESSIBILITY_WORKED", false);
                if (worked) {
                    screenView.onDestroy();
                }
            }
        }
    };


    public DetailScreenPresenter(DetailActivityBridge bridge, DetailScreenView screenView, CompositeSubscription subscriptions) {
        this.bridge = bridge;
        this.screenView = screenView;
        this.subscriptions = subscriptions;
    }

    /**
     * Builds one entry as package name, current epoch millis, old status and new status, joined by
     * commas. For example, a package going from status 2 to 1 gives "pkg,<millis>,2,1". Because
     * the store is a set, an identical string is kept only once.
     */
    private void saveHistory(int oldStatus, int newStatus) {
        String history = screenView.getPackageName() + ","
                + System.currentTimeMillis() + ","
                + oldStatus + ","
                + newStatus;
        AppPref appPref = AppPref.getInstance(bridge.getActivity());
        Set<String> set = appPref.getStringSet("HISTORY_APPS", new HashSet<String>());
        // The set written back is a new copy of the stored set plus the entry, so the set returned
        // by getStringSet is not changed in place.
        Set<String> finalset = new HashSet<>();
        finalset.addAll(set);
        finalset.add(history);
        appPref.setStringSet("HISTORY_APPS", finalset);
    }

    private void onOverlayDialogClick(View v) {
        bridge.openOverlaySettings();

    }

    /**
     * Ids come from the view's action subject; any id other than these three cases is ignored.
     */
    private void onActionClicked(Integer viewId) {
        switch (viewId) {
            case R.id.btnApply:
                Logger.debug("Click On Next", "Clicked");
                checkAndApply();
                break;
            case R.id.btnKeep:
                // untrusted is true only when the package was in KEEP_APPS at the last resume. In
                // that case a click removes the package without a dialog; otherwise the confirm
                // dialog adds it.
                if (!screenView.untrusted) {
                    confirmKeep();
                } else {
                    removeFromKeepAndFinish(screenView.getPackageName());
                }
                break;
            case R.id.tvUninstall:
                onUninstallClicked();
                break;
        }
    }

    /**
     * Removing a package that is absent leaves the set unchanged, but the set is still rewritten
     * and the activity still finishes with result OK.
     */
    private void removeFromKeepAndFinish(String packageName) {
        AppPref appPref = AppPref.getInstance(bridge.getActivity());
        Set<String> set = appPref.getStringSet("KEEP_APPS", new HashSet<String>());
        Set<String> finalSet = new HashSet<>();
        finalSet.addAll(set);
        finalSet.remove(packageName);
        appPref.setStringSet("KEEP_APPS", finalSet);
        bridge.getActivity().setResultOk();
        bridge.getActivity().finish();
    }

    private void onAccessibilityDialogClick(View v) {
        bridge.openAccessibilitySettings();
    }

    /**
     * Sets isFirstLaunch back to true, which onStart cleared, before saving the keep and
     * finishing.
     */
    private void onKeepDialogConfirm(View v) {
        AppConstants.isFirstLaunch = true;
        saveKeepApp();
        onKeepApplied();
    }

    private void onUninstallDialogClick(View v) {
        finishToMain();
    }

    private Subscription subscribeToActions() {
        // Each emitted view id is routed to onActionClicked. Clicks only arrive between onStart
        // and onStop, because the subscription is cleared on stop.
        return screenView.getActionSubject().subscribe((Action1<Integer>) viewId -> onActionClicked(viewId));
    }

    private void onUninstallClicked() {
        bridge.uninstallPackage(screenView.getPackageName());
    }

    /**
     * When the screen was opened from the install notification, this resets level to 0 and starts
     * MainActivity before finishing, so the user lands there rather than on whatever was below.
     */
    private void finishToMain() {
        if (screenView.launchedFromInstallNotification) {
            AppConstants.level = 0;
            Intent intent = new Intent(bridge.getActivity(), MainActivity.class);
            bridge.getActivity().startActivity(intent);
        }
        bridge.getActivity().finish();
    }

    /**
     * Checks run in order: first accessibility, then overlay. Each one shows its own permission
     * dialog and returns early, so the overlay dialog only appears once accessibility is enabled.
     */
    private void checkAndApply() {
        Logger.debug("Detail Screen Presenter", "checkPermissionsAndApplyChanges");
        if (!checkAccessibility()) return;
        if (!checkOverlayPermission()) return;

        if (!hasPermissionChanges())
        {
            // The toast is kept in a field; it is centred and short.
            toast = Toast.makeText(bridge.getActivity(), R.string.please_make_some_changes, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
           return;
        }
    }

    private void confirmKeep() {
        DialogUtils.showKeepAppDialog(bridge.getActivity(), screenView.getAppName(), v -> onKeepDialogConfirm(v));
    }

    private void saveKeepApp() {
        AppPref appPref = AppPref.getInstance(bridge.getActivity());
        Set<String> set = appPref.getStringSet("KEEP_APPS", new HashSet<String>());
        Set<String> finalSet = new HashSet<>();
        finalSet.addAll(set);
        finalSet.add(screenView.getPackageName());
        appPref.setStringSet("KEEP_APPS", finalSet);

    }

    private void onKeepApplied() {
        bridge.finishWithResultOk();
    }

    /**
     * Compares each group's current isSelected with the value stored at the same index in
     * permissionStates, and stops at the first mismatch. The view rebuilds both lists together. An
     * empty list gives false.
     */
    private boolean hasPermissionChanges() {
        boolean changes = false;
        for (int i = 0; i < screenView.permissionGroups.size(); i++) {
            if (screenView.permissionGroups.get(i).isSelected() != screenView.permissionStates.get(i)) {
                changes = true;
                break;
            }

        }
        return changes;
    }

    /**
     * A package found in KEEP_APPS gets its Keep button marked untrusted; otherwise the button is
     * enabled again.
     */
    private void restoreKeepState() {
        AppPref appPref = AppPref.getInstance(bridge.getActivity());
        Set<String> keepApps = appPref.getStringSet("KEEP_APPS", new HashSet<String>());
        if (keepApps.contains(screenView.getPackageName())) {
            screenView.markUntrusted();
        } else
            screenView.enableKeepButton();
    }

    private boolean checkAccessibility() {
        if (!AndroidUtils.isAccessibilityServiceEnabled(bridge.getActivity())) {

            DialogUtils.showAskPermissionDialog(bridge.getActivity(), bridge.getActivity().getString(R.string.dialog_accessibility_desc), view -> onAccessibilityDialogClick(view));

            return false;
        }
        return true;
    }

    private boolean checkOverlayPermission() {
        // The overlay permission is granted at runtime only from API 23 (M), so on older devices
        // this check always passes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
              if (!Settings.canDrawOverlays(bridge.getActivity())) {
                DialogUtils.showAskPermissionDialog(bridge.getActivity(), bridge.getActivity().getString(R.string.dialog_overlay_desc), view -> onOverlayDialogClick(view));
                return false;
            }
        }
        return true;
    }

    /**
     * Clears isFirstLaunch, then starts listening for clicks and for the changes-applied
     * broadcast.
     */
    public void onStart() {

        AppConstants.isFirstLaunch = false;
        subscriptions.add(subscribeToActions());
        IntentFilter permissionFilter = new IntentFilter();
        permissionFilter.addAction("anitivirus.CHANGES_APPLIED");
        bridge.getActivity().registerReceiver(permissionReceiver, permissionFilter);
    }

    public void onStop() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // this must follow a matching onStart.
        bridge.getActivity().unregisterReceiver(permissionReceiver);
        subscriptions.clear();
    }

    public void onResume() {
        restoreKeepState();
        // The status is captured before refresh, so a pending history entry records the value
        // before and after the rescan.
        previousPermissionStatus = screenView.getPermissionStatus();
        screenView.refresh();

        if (historyPending) {
            saveHistory(previousPermissionStatus, screenView.getPermissionStatus());
            historyPending = false;

            AndroidUtils.showRateAppIfNeeded(bridge.getActivity());
        }

        // These three AppPref flags are reset to false on every resume, whether or not a history
        // entry was saved.
        AppPref.getInstance(bridge.getActivity()).setValue("CALLED_FOR_FORCE_STOP", false);
        AppPref.getInstance(bridge.getActivity()).setValue("CALLED_FOR_PERMISSION", false);
        AppPref.getInstance(bridge.getActivity()).setValue("PERMISSION_COMPLETED_STATUS", false);
    }

    /**
     * With no selection changes the screen finishes at once. With changes, the dialog's click
     * leads to the same finishToMain path.
     */
    public void onExitRequested() {
            if (!hasPermissionChanges())
                finishToMain();
            else
                DialogUtils.showNoChangesDialog(bridge.getActivity(), view -> onUninstallDialogClick(view));
    }
}
