/*
 * Builds the detail screen for one installed package. The constructor inflates the layout, binds
 * the views, reads the package name from the launching intent, fills in the icon, label, install
 * date and action-button text, and then loads permission groups into an expandable list. Button
 * clicks are not handled here: their view ids are pushed into a subject that a presenter
 * subscribes to through observeClicks. The steps must run in this order because binding and the
 * permission list both read packageName. The fields packageName, systemApp and permissionGroups
 * are set during construction and read later by the accessors and collapseAllGroups.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23.core;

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
import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;
import com.lorsaria.viruscleaner.screens.detailbelow23.adapter.PermissionsAdapter;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.DateFormatter;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.view.CustomButton;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DetailScreenBelow23View {

    /**
     * A PublishSubject does not replay, so a click emitted before the presenter subscribes is
     * lost.
     */
    private final PublishSubject<Integer> clickSubject = PublishSubject.create();
    /**
     * Public so the presenter can read it when leaving the screen. It is true only when the intent
     * carries the install-notification extra set to true.
     */
    public boolean launchedFromInstall;
    /**
     * The bound view fields are package-private rather than private because
     * DetailScreenBelow23View_ViewBinding assigns them directly.
     */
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

    private DetailBelow23Activity activity;
    private View rootView;
    private String packageName;
    private PermissionsAdapter adapter;
    private boolean systemApp;
    /**
     * Set once in setupPermissionList. Child clicks and collapseAllGroups index into it, so it
     * must hold the same list the adapter shows.
     */
    private List<ScanResult> permissionGroups;

    public DetailScreenBelow23View(DetailBelow23Activity activity) {
        this.activity = activity;
        rootView = AndroidUtils.inflateInFrame(activity, R.layout.activity_detail);
        // Binding must come before initialize, which writes into these view fields.
        ButterKnife.bind(this, rootView);
        setupViews();
        initialize();
    }

    /**
     * Finds the clicked permission by group index, then by child index within that group, and
     * shows its details dialog. Returning false reports the click as not consumed.
     */
    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        PermissionItem item = permissionGroups.get(groupPosition).getItems().get(childPosition);
        DialogUtils.showPermissionDetailsDialog(activity, item);
        return false;
    }

    private void setupViews() {
    }

    private void initialize() {
        readIntentExtras();
        bindAppInfo();
        setupPermissionList();
    }

    private void readIntentExtras() {
        // Reset first so that a missing extra leaves the flag false. Without PACKAGE_NAME,
        // packageName stays null for every later step.
        launchedFromInstall = false;

        if (activity.getIntent()
                .hasExtra("PACKAGE_NAME")) {

            packageName =
                    activity.getIntent()
                            .getStringExtra("PACKAGE_NAME");

            // The install flag is read only when a package name is present.
            if (activity.getIntent()
                    .hasExtra("LAUNCHED_FROM_INSTALL_NOTIFICATION")) {
                launchedFromInstall = activity.getIntent()
                        .getBooleanExtra(
                                "LAUNCHED_FROM_INSTALL_NOTIFICATION",
                                false
                        );
            }
        }
    }

    private void bindAppInfo() {
        ivAppIcon.setImageDrawable(AndroidUtils.getAppIcon(activity, packageName));
        tvAppName.setText(AndroidUtils.getAppLabel(activity.getPackageManager(), packageName));
        tvPackageName.setText(packageName);
        tvInstalledDate.setText(DateFormatter.formatDate(
                AndroidUtils.getFirstInstallTime(activity.getPackageManager(), packageName)));
        systemApp = AndroidUtils.isSystemApp(activity.getPackageManager(), packageName);

        // User apps get an Uninstall label. System apps get Enable or Disable according to their
        // current state.
        if (!systemApp) {
            btnApply.setText(activity.getString(R.string.uninstall));
        } else {
            updateActionButton();
        }

        ScanProgress progress = new com.lorsaria.viruscleaner.utils.view.PermissionScanner().scanPackage(activity.getPackageManager(), packageName);
        String label = AndroidUtils.getRiskAppsLabel(activity, progress.getProgress());
        AndroidUtils.getRiskColor(activity, progress.getProgress());
        label.substring(0, label.length() - 1);

        // Branch order matters. For a package that is not installed, the list and the bottom
        // buttons are hidden. The -1 case is checked only for installed packages: it keeps the
        // buttons visible but disabled and reuses the not-found text for a no-permissions message.
        if (!AndroidUtils.isPackageInstalled(activity.getPackageManager(), packageName)) {
            elvPermissions.setVisibility(View.GONE);
            llBottomContainer.setVisibility(View.GONE);
            tvPackageNotFound.setVisibility(View.VISIBLE);
            tvInstalledDate.setVisibility(View.INVISIBLE);

        } else if (progress.getProgress() == -1) {
            // -1 marks an app without any permissions
            elvPermissions.setVisibility(View.GONE);
            btnApply.setEnabled(false);
            btnKeep.setEnabled(false);
            tvPackageNotFound.setVisibility(View.VISIBLE);
            tvPackageNotFound.setText(activity.getString(R.string.app_does_not_have_permissions));
        }
    }

    private void setupPermissionList() {
        // Uses the animation.injection PermissionScanner for the groups, not the utils.view
        // scanner used for the risk score above.
        permissionGroups = new PermissionScanner().getPermissionGroups(activity.getPackageManager(), packageName);
        adapter = new PermissionsAdapter(activity, permissionGroups);
        elvPermissions.setAdapter(adapter);

        // Keeps at most one group open. For example, expanding group 2 and then group 5 collapses
        // group 2 and sets lastExpanded to 5. On the first expansion lastExpanded is -1, so
        // collapseGroup(-1) is called. Re-expanding the last group skips the collapse.
        elvPermissions.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int lastExpanded = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != lastExpanded) {
                    elvPermissions.collapseGroup(lastExpanded);
                }

                lastExpanded = groupPosition;
            }
        });

        elvPermissions.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onChildClick(parent, v, groupPosition, childPosition, id));
    }

    public View getView() {
        return rootView;
    }

    /**
     * Emits the R.id of btnApply, btnKeep or tvUninstall. The presenter maps these ids to actions.
     */
    Observable<Integer> observeClicks() {
        return clickSubject;
    }

    public void onShow() {

    }

    public void onHide() {

    }

    /**
     * Returns "" instead of null, so callers such as the keep-apps set never receive null.
     */
    String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        return packageName;
    }

    /**
     * Falls back to this app's own name when the label view is empty.
     */
    String getAppName() {
        if (TextUtils.isEmpty(tvAppName.getText())) {
            return activity.getResources().getString(R.string.app_name);
        }
        return tvAppName.getText().toString();
    }

    boolean isSystemApp() {
        return systemApp;
    }

    /**
     * Shows Disable while the system app is enabled and Enable otherwise. The presenter calls this
     * again after returning from settings with request code 2.
     */
    void updateActionButton() {
        if (AndroidUtils.isEnabledSystemApp(activity.getPackageManager(), packageName)) {
            btnApply.setText(activity.getString(R.string.disable));
        } else {
            btnApply.setText(activity.getString(R.string.enable));
        }
    }

    void onRefresh() {

    }

    /**
     * Iterates over the loaded groups, so it depends on setupPermissionList having run. The
     * presenter calls it on every resume.
     */
    void collapseAllGroups() {
        for (int i = 0; i < permissionGroups.size(); i++) {
            elvPermissions.collapseGroup(i);
        }
    }

    /**
     * All three clickable views reach this method through debounced listeners. Each id is
     * forwarded unchanged to the click subject.
     */
    @OnClick({R.id.btnApply, R.id.btnKeep, R.id.tvUninstall})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnApply:
                clickSubject.onNext(R.id.btnApply);
                break;

            case R.id.btnKeep:
                clickSubject.onNext(R.id.btnKeep);
                break;

            case R.id.tvUninstall:
                clickSubject.onNext(R.id.tvUninstall);
                break;
        }
    }
}
