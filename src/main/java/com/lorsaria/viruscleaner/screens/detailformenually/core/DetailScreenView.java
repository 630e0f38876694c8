/*
 * Builds the detail screen for one package. It inflates the layout, binds its views through
 * ButterKnife, reads the package name from the intent and fills in the icon, label, package name
 * and install date. It then loads the package's permission groups into an expandable list.
 * permissionStates holds a snapshot of each group's selection at the last scan, and every rescan
 * rebuilds it next to permissionGroups so the presenter can detect changes. Clicks on Apply, Keep
 * and Uninstall are published as view ids on a subject that the presenter subscribes to.
 * checkPackageStatus stores the risk status that the presenter reads.
 */
package com.lorsaria.viruscleaner.screens.detailformenually.core;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.model.PermissionItem;
import com.lorsaria.viruscleaner.model.ScanProgress;
import com.lorsaria.viruscleaner.model.ScanResult;
import com.lorsaria.viruscleaner.screens.animation.injection.PermissionScanner;
import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivity;
import com.lorsaria.viruscleaner.screens.detailformenually.adapter.ManualExpandableAdapter;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.DateFormatter;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.view.CustomButton;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;


public class DetailScreenView {
    /**
     * A PublishSubject delivers only to current subscribers, so a click made while nothing is
     * subscribed is dropped.
     */
    private final PublishSubject<Integer> actionSubject = PublishSubject.create();
    @BindView(R.id.ivAppIcon)
    ImageView ivAppIcon;
    @BindView(R.id.tvAppName)
    CustomTextView tvAppName;
    @BindView(R.id.tvPackageName)
    CustomTextView tvPackageName;
    @BindView(R.id.elvPermissions)
    ExpandableListView elvPermissions;
    @BindView(R.id.tvInstalledDate)
    CustomTextView tvInstalledDate;
    @BindView(R.id.btnApply)
    CustomButton btnApply;
    @BindView(R.id.btnKeep)
    TextView btnKeep;
    @BindView(R.id.tvPackageNotFound)
    CustomTextView tvPackageNotFound;
    @BindView(R.id.llBottomContainer)
    LinearLayout llBottomContainer;
    @BindView(R.id.tvUninstall)
    CustomTextView tvUninstall;
    public boolean launchedFromInstallNotification;
    /**
     * permissionGroups and permissionStates run in parallel: index i of permissionStates holds
     * group i's isSelected value from the last scan.
     */
    List<ScanResult> permissionGroups = new ArrayList<>();
    List<Boolean> permissionStates = new ArrayList<>();
    /**
     * Set by markUntrusted. The presenter reads it to choose between confirming a keep and
     * removing one.
     */
    public boolean untrusted = false;
    private View rootView;
    private String packageName;
    /**
     * Risk progress from the last checkPackageStatus. A value of -1 makes that method show the
     * no-permissions state.
     */
    private int permissionStatus;
    private DetailManualActivity activity;
    private ManualExpandableAdapter permissionsAdapter;

    /**
     * ButterKnife.bind must run before setupScreen, because setup writes to the bound views.
     */
    public DetailScreenView(DetailManualActivity activity) {
        this.activity = activity;
        rootView = AndroidUtils.inflateInFrame(this.activity, R.layout.activity_detail);
        ButterKnife.bind(this, rootView);
        initViews();
        setupScreen();
    }


    private void initViews() {

    }

    /**
     * The intent must be read first, because bindAppInfo and the permission scan both use
     * packageName. The Apply button starts hidden.
     */
    private void setupScreen() {
        readIntentExtras();
        bindAppInfo();
        btnApply.setVisibility(View.GONE);
        setupPermissionList();

    }

    /**
     * The notification flag is read only when PACKAGE_NAME is present. Without that extra,
     * packageName stays null and the flag stays false.
     */
    private void readIntentExtras() {
        launchedFromInstallNotification = false;
        if (activity.getIntent().hasExtra("PACKAGE_NAME")) {
            packageName = activity.getIntent().getStringExtra("PACKAGE_NAME");

            if (activity.getIntent().hasExtra("LAUNCHED_FROM_INSTALL_NOTIFICATION")) {
                launchedFromInstallNotification = activity.getIntent().getBooleanExtra("LAUNCHED_FROM_INSTALL_NOTIFICATION", false);
            }
        }
    }

    private void bindAppInfo() {
        Drawable appIcon = AndroidUtils.getAppIcon(activity, packageName);
        ivAppIcon.setImageDrawable(appIcon);
        tvAppName.setText(AndroidUtils.getAppLabel(activity.getPackageManager(), packageName));
        tvPackageName.setText(packageName);
        {
            // The first install time comes from the package manager and is formatted for display.
            long firstInstallTime = AndroidUtils.getFirstInstallTime(activity.getPackageManager(), packageName);
            String date = DateFormatter.formatDate(firstInstallTime);
            tvInstalledDate.setText(date);
        }
        // Runs after the fields are filled, because it may hide the list and show the not-found
        // label instead.
        checkPackageStatus();
    }

    private void setupPermissionList() {
        PermissionScanner permissionScanner = new PermissionScanner();
        permissionGroups = permissionScanner.getPermissionGroups(activity.getPackageManager(), packageName);
        updatePermissionStates();
        // A lone group whose path equals "Other Permissions", compared ignoring case, leaves Apply
        // disabled.
        if (permissionGroups.size() == 1) {
            if (permissionGroups.get(0).getPath().equalsIgnoreCase("Other Permissions")) {
                btnApply.setEnabled(false);
            }

        }

        // A tap on a group header flips its expansion by hand, using the expanded state the
        // adapter passes in.
        permissionsAdapter = new ManualExpandableAdapter(activity, permissionGroups, packageName, new ManualExpandableAdapter.GroupClickListener() {
            @Override
            public void onGroupClick(int position, boolean isExpanded) {
                if (isExpanded) {
                    elvPermissions.collapseGroup(position);
                } else {
                    elvPermissions.expandGroup(position);
                }
            }
        });
        elvPermissions.setAdapter(permissionsAdapter);
        // Keeps at most one group open. For example, expanding group 0 and then group 2 collapses
        // group 0 and sets lastGroup to 2; expanding the same group again collapses nothing.
        elvPermissions.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int lastGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != lastGroup) {
                    elvPermissions.collapseGroup(lastGroup);
                }
                lastGroup = groupPosition;
            }
        });
        elvPermissions.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // Finds the tapped permission by group and child position and shows its details.
                // Returning false leaves the click unconsumed.
                PermissionItem item = permissionGroups.get(groupPosition).getItems().get(childPosition);
                DialogUtils.showPermissionDetailsDialog(activity, item);
                return false;
            }
        });
    }

    /**
     * Rescans and rebuilds the snapshot so later change checks compare against the fresh state. It
     * then hands the new groups to the adapter and collapses every group.
     */
    private void refreshPermissions() {
        PermissionScanner permissionScanner = new PermissionScanner();
        permissionGroups = permissionScanner.getPermissionGroups(activity.getPackageManager(), packageName);
        updatePermissionStates();
        permissionsAdapter.setGroups(permissionGroups);
        for (int i = 0; i < permissionGroups.size(); i++) {
            elvPermissions.collapseGroup(i);
        }


    }

    /**
     * Records the scanner's progress as permissionStatus, then decides between the not-installed
     * and no-permissions layouts.
     */
    private void checkPackageStatus() {
        /*check Permission Status*/
        com.lorsaria.viruscleaner.utils.view.PermissionScanner scanner = new com.lorsaria.viruscleaner.utils.view.PermissionScanner();
        ScanProgress progress = scanner.scanPackage(activity.getPackageManager(), packageName);
        permissionStatus = progress.getProgress();
        String title = AndroidUtils.getRiskAppsLabel(activity, progress.getProgress());
        int riskColor = AndroidUtils.getRiskColor(activity, progress.getProgress());
        title = title.substring(0, title.length() - 1);

       /*check Package Status*/
        boolean installed = AndroidUtils.isPackageInstalled(activity.getPackageManager(), packageName);
        // A missing package hides the list and the bottom buttons. The date is set INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        if (!installed) {
            elvPermissions.setVisibility(View.GONE);
            llBottomContainer.setVisibility(View.GONE);
            tvPackageNotFound.setVisibility(View.VISIBLE);
            tvInstalledDate.setVisibility(View.INVISIBLE);
        } else if (permissionStatus == -1) {
            elvPermissions.setVisibility(View.GONE);
            btnApply.setEnabled(false);
            btnKeep.setEnabled(false);
            tvPackageNotFound.setVisibility(View.VISIBLE);
            tvPackageNotFound.setText(activity.getString(R.string.app_does_not_have_permissions));
        }
    }
    /**
     * Clears and rebuilds the list in group order, so its size and order match permissionGroups
     * after each scan.
     */
    private void updatePermissionStates() {
        permissionStates.clear();
        for (ScanResult item : permissionGroups) {
            permissionStates.add(item.isSelected());
        }
    }



    public View getRootView() {
        return rootView;
    }

    Observable<Integer> getActionSubject() {
        return actionSubject;
    }

    /**
     * All three bound ids publish their own id. The switch passes nothing else through.
     */
    @OnClick({R.id.btnApply, R.id.btnKeep, R.id.tvUninstall})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnApply:
            case R.id.btnKeep:
            case R.id.tvUninstall:
                actionSubject.onNext(view.getId());
                break;
        }
    }

    public void onResume() {
    }

    public void onPause() {

    }

    public void onDestroy() {
    }

    /**
     * A null or empty name becomes "", so history strings and keep-set entries never contain the
     * text "null".
     */
    String getPackageName() {
        if (TextUtils.isEmpty(packageName))
            return "";
        return packageName;
    }

    /**
     * Falls back to the app name string resource when the label view is empty.
     */
    String getAppName() {
        if (TextUtils.isEmpty(tvAppName.getText()))
            return activity.getResources().getString(R.string.app_name);
        else
            return tvAppName.getText().toString();
    }

    int getPermissionStatus() {
        return permissionStatus;
    }

    /**
     * Reruns the status check before rescanning the permission groups.
     */
    void refresh() {
        checkPackageStatus();
        refreshPermissions();
    }

    void enableKeepButton() {
        btnKeep.setEnabled(true);
    }

    /**
     * Changes the Keep label and sets untrusted; this method never clears it again.
     */
    void markUntrusted() {
        btnKeep.setText("UnTrusted");
        untrusted = true;
    }
}
