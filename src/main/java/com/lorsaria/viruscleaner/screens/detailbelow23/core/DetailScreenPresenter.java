/*
 * Turns click ids from DetailScreenBelow23View into actions on the activity through
 * DetailActivityBridge, and handles the activity's lifecycle callbacks. onCreate must be called
 * first: it subscribes to the view's click stream and adds that subscription to the shared
 * CompositeSubscription, which onDestroy unsubscribes. Apply opens the uninstall dialog for user
 * apps or the settings page for system apps. Keep asks for confirmation, records the package in
 * the KEEP_APPS preference set and finishes with RESULT_OK. Uninstall calls the bridge directly.
 * Static AppConstants flags are written on several of these paths.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23.core;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AppConstants;
import com.lorsaria.viruscleaner.utils.DialogUtils;

import java.util.HashSet;
import java.util.Set;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DetailScreenPresenter {

    private DetailActivityBridge bridge;
    private DetailScreenBelow23View view;
    private Toast toast;
    private CompositeSubscription subscriptions;

    public DetailScreenPresenter(DetailActivityBridge activity, DetailScreenBelow23View view, CompositeSubscription subscriptions) {
        this.bridge = activity;
        this.view = view;
        this.subscriptions = subscriptions;
    }

    private void handleAction(Integer id) {
        switch (id) {
            case R.id.btnApply:
                onApplyClicked();
                break;
            case R.id.btnKeep:
                showConfirmDialog();
                break;
            case R.id.tvUninstall:
                bridge.uninstallPackage(view.getPackageName());
                break;
        }
    }

    private Subscription createClickSubscription() {
        return view.observeClicks().subscribe(id -> handleAction(id));
    }

    /**
     * When the screen was launched from the install notification, this resets level and mode and
     * opens MainActivity before finishing. Otherwise mode is reset to 0 only if isFirstLaunch is
     * true or mode is 3.
     */
    private void finishWithResult() {
        if (view.launchedFromInstall) {
            AppConstants.level = 0;
            AppConstants.mode = 0;
            Intent intent = new Intent(bridge.getActivity(), MainActivity.class);
            bridge.getActivity().startActivity(intent);
        } else if (AppConstants.isFirstLaunch || AppConstants.mode == 3) {
            AppConstants.mode = 0;
        }

        bridge.getActivity().finish();
    }

    private void onApplyClicked() {
        if (!view.isSystemApp()) {
            bridge.openUninstallDialog(view.getPackageName());
        } else {
            bridge.openAppSettings(view.getPackageName());
        }

        // onCreate cleared this flag, so setting it here makes a later back press reset mode.
        AppConstants.isFirstLaunch = true;
    }

    private void showConfirmDialog() {
        DialogUtils.showKeepAppDialog(bridge.getActivity(), view.getAppName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.isFirstLaunch = true;
                addToKeepApps();
                onKeepConfirmed();
            }
        });
    }

    /**
     * Builds a new set rather than adding to the one returned, so the stored set is replaced as a
     * whole. Keeping an already kept package leaves the set unchanged.
     */
    private void addToKeepApps() {
        AppPref pref = AppPref.getInstance(bridge.getActivity());
        Set<String> keepApps = pref.getStringSet("KEEP_APPS", new HashSet<String>());
        Set<String> newKeepApps = new HashSet<String>();
        newKeepApps.addAll(keepApps);
        newKeepApps.add(view.getPackageName());
        pref.setStringSet("KEEP_APPS", newKeepApps);
    }

    private void onKeepConfirmed() {
        bridge.finishWithResultOk();
    }

    private void onUninstallFinished() {
        bridge.finishActivity();
    }

    public void onCreate() {
        AppConstants.isFirstLaunch = false;
        subscriptions.add(createClickSubscription());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 counts as a successful uninstall only with RESULT_OK. The toast is stored in a
        // field so onBackPressed can cancel it.
        if (requestCode == 1 &&
                resultCode == Activity.RESULT_OK) {
            toast = Toast.makeText(bridge.getActivity(),
                    view.getAppName() + " " + bridge.getActivity().getString(R.string.uninstalled_successfully),
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            onUninstallFinished();
        }

        // Request 2 refreshes the Enable/Disable label whatever the result, since the app's state
        // may have changed in settings.
        if (requestCode == 2) {
            view.updateActionButton();
        }
    }

    /**
     * Runs on every return to the screen. It collapses all groups and clears three preference
     * flags.
     */
    public void onResume() {
        view.onRefresh();
        view.collapseAllGroups();
        AppPref.getInstance(bridge.getActivity()).setValue("CALLED_FOR_FORCE_STOP", false);
        AppPref.getInstance(bridge.getActivity()).setValue("CALLED_FOR_PERMISSION", false);
        AppPref.getInstance(bridge.getActivity()).setValue("PERMISSION_COMPLETED_STATUS", false);
    }

    public void onBackPressed() {
        if (toast != null) {
            toast.cancel();
        }

        finishWithResult();
    }

    public void onDestroy() {
        // Unsubscribing the composite also unsubscribes anything added to it later, so onCreate
        // cannot be reused after this.
        subscriptions.unsubscribe();
    }
}
