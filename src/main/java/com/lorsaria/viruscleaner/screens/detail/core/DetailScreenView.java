/*
 * Builds the app detail screen. It reads the package from the launching intent, shows the app's
 * icon, name, install date and risk state, and lists its permission groups through a
 * PermissionListAdapter. The group list is shared with the adapter, and checkedStates holds a
 * snapshot of each group's selection, taken on every load, that the presenter compares against to
 * find changes. Button clicks are forwarded as view ids through a PublishSubject. refresh rescans
 * both the risk level and the groups.
 */
package com.lorsaria.viruscleaner.screens.detail.core;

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
import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.detail.adapter.PermissionListAdapter;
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
    /**
     * A PublishSubject delivers only to current subscribers, so clicks before the presenter
     * subscribes in onStart are dropped.
     */
    private final PublishSubject<Integer> clickSubject = PublishSubject.create();

    private PermissionListAdapter permissionAdapter;
    private String packageName;
    private DetailActivity activity;
    /**
     * The same list object is given to the adapter, so the header switches change these entries
     * directly.
     */
    List<ScanResult> permissionGroups = new ArrayList<>();
    /**
     * Selection snapshot by index, rebuilt whenever permissionGroups is reassigned.
     */
    List<Boolean> checkedStates = new ArrayList<>();
    public boolean launchedFromInstall;
    public boolean keepMode = false;
    private View rootView;


    public DetailScreenView(DetailActivity activity) {
        this.activity = activity;
        rootView = AndroidUtils.inflateInFrame(activity, R.layout.activity_detail);
        ButterKnife.bind(this, rootView);
        initViews();
        initialize();
    }

    int previousRiskLevel;
    private int riskLevel;

    /**
     * Rescans the package and stores its risk level in riskLevel. With isSentWithResult true, a
     * changed value shows the level-change dialog; for example, 3 followed by 1 shows the dialog
     * with 3 and 1.
     */
    private void updateAppInfo(boolean isSentWithResult) {
        // The scanner's progress value is used as the risk level.
        ScanProgress scanProgress = new com.lorsaria.viruscleaner.utils.view.PermissionScanner().scanPackage(activity.getPackageManager(), packageName);
        if (isSentWithResult) {
            // previousRiskLevel is updated only on this path. The initial load leaves it
            // untouched.
            previousRiskLevel = riskLevel;
            riskLevel = scanProgress.getProgress();
            if (previousRiskLevel != riskLevel) {
                DialogUtils.showRiskChangeDialog(activity, tvAppName.getText().toString(), previousRiskLevel, riskLevel);
            }
        } else {
            riskLevel = scanProgress.getProgress();
        }
        String count = AndroidUtils.getRiskAppsLabel(activity, scanProgress.getProgress());
        AndroidUtils.getRiskColor(activity, scanProgress.getProgress());
        // Drops the label's last character. An empty label would make substring throw.
        count = count.substring(0, count.length() - 1);
        // The not-installed check comes first, so it takes precedence over a riskLevel of -1.
        if (!AndroidUtils.isPackageInstalled(activity.getPackageManager(), packageName)) {
            elvPermissions.setVisibility(View.GONE);
            llBottomContainer.setVisibility(View.GONE);
            tvPackageNotFound.setVisibility(View.VISIBLE);
            tvInstalledDate.setVisibility(View.INVISIBLE);
        } else if (riskLevel == -1) {
            elvPermissions.setVisibility(View.GONE);
            btnApply.setEnabled(false);
            btnKeep.setEnabled(false);
            tvPackageNotFound.setVisibility(View.VISIBLE);
            tvPackageNotFound.setText(activity.getString(R.string.app_does_not_have_permissions));
        }
    }


    private void initViews() {
    }


    private void initialize() {
        // packageName must be read first, because both binders below depend on it.
        readIntentExtras();
        bindAppHeader();
        bindPermissionList();
    }

    private void readIntentExtras() {
        launchedFromInstall = false;
        // Without PACKAGE_NAME, packageName stays null and getPackageName reports "".
        // launchedFromInstall is true only when both extras are present and the flag is true.
        if (activity.getIntent().hasExtra("PACKAGE_NAME")) {
            packageName = activity.getIntent().getStringExtra("PACKAGE_NAME");
            if (activity.getIntent().hasExtra("LAUNCHED_FROM_INSTALL_NOTIFICATION")) {
                launchedFromInstall = activity.getIntent().getBooleanExtra("LAUNCHED_FROM_INSTALL_NOTIFICATION", false);
            }
        }
    }

    private void bindAppHeader() {
        ivAppIcon.setImageDrawable(AndroidUtils.getAppIcon(activity, packageName));
        tvAppName.setText(AndroidUtils.getAppLabel(activity.getPackageManager(), packageName));
        tvPackageName.setText(packageName);
        tvInstalledDate.setText(DateFormatter.formatDate(AndroidUtils.getFirstInstallTime(activity.getPackageManager(), packageName)));

        // Passes false so the initial scan never shows the risk-change dialog.
        updateAppInfo(false);


    }

    private void bindPermissionList() {

        permissionGroups = new PermissionScanner().getPermissionGroups(activity.getPackageManager(), packageName);

        // Snapshots right after the scan, so a freshly opened screen reports no changes.
        updateCheckedStates();

        // The adapter hides the switch for "Other Permissions". With only that group there is
        // nothing to toggle, so Apply is disabled.
        if (permissionGroups.size() == 1 && permissionGroups.get(0).getPath().equalsIgnoreCase("Other Permissions")) {
            btnApply.setEnabled(false);
        }
        permissionAdapter = new PermissionListAdapter(activity, permissionGroups);
        elvPermissions.setAdapter(permissionAdapter);
        // Keep only one group expanded at a time
        elvPermissions.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Tracks the open group. For example, expanding 2 then 5 collapses 2 and leaves this
            // at 5.
            private int lastExpanded = -1;

            @Override
            public void onGroupExpand(int headerPosition) {
                if (headerPosition != this.lastExpanded) {
                    elvPermissions.collapseGroup(this.lastExpanded);
                }
                this.lastExpanded = headerPosition;
            }
        });
        elvPermissions.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                PermissionItem selectedPermission = permissionGroups.get(groupPosition).getItems().get(childPosition);
                DialogUtils.showPermissionDetailsDialog(activity, selectedPermission);
                // Returns false, which leaves the list's default click handling in place after the
                // dialog opens.
                return false;
            }
        });
    }

    private void refreshPermissionList() {
        permissionGroups = new PermissionScanner().getPermissionGroups(activity.getPackageManager(), packageName);
        // The snapshot is rebuilt before the adapter redraws, so hasChanges starts from the
        // rescanned state.
        updateCheckedStates();
        permissionAdapter.updateGroups(permissionGroups);
        // Collapses every group after the rescan.
        for (int i = 0; i < permissionGroups.size(); i++) {
            elvPermissions.collapseGroup(i);
        }

    }

    private void updateCheckedStates() {
        checkedStates.clear();
        for (ScanResult result : permissionGroups) {
            checkedStates.add(result.isSelected());
        }
    }

    public View getView() {
        return rootView;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {
    }

    @OnClick({R.id.btnApply, R.id.btnKeep, R.id.tvUninstall})
    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnApply) {
            clickSubject.onNext(R.id.btnApply);
        } else if (id == R.id.btnKeep) {
            clickSubject.onNext(R.id.btnKeep);
        } else if (id == R.id.tvUninstall) {
            clickSubject.onNext(R.id.tvUninstall);
        }
    }

    Observable<Integer> getClickObservable() {
        return clickSubject;
    }

    /**
     * updateHistory true makes updateAppInfo compare the old and new levels and possibly show the
     * change dialog.
     */
    void refresh(boolean updateHistory) {
        updateAppInfo(updateHistory);
        refreshPermissionList();

    }

    String getPackageName() {
        // Null or empty package names come back as "", so the presenter's string building never
        // sees null.
        if (TextUtils.isEmpty(packageName)) return "";
        return packageName;
    }


    String getAppName() {
        // Falls back to this app's own name when the label is empty.
        if (TextUtils.isEmpty(tvAppName.getText()))
            return activity.getResources().getString(R.string.app_name);
        else
            return tvAppName.getText().toString();
    }

    int getRiskLevel() {
        return riskLevel;
    }

    void enableKeep() {
        btnKeep.setEnabled(true);
    }

    void showKeepState() {
        // Setting keepMode true makes the presenter's next Keep click remove the package instead
        // of asking to keep it.
        btnKeep.setText("  Keep  ");
        keepMode = true;
    }
}
