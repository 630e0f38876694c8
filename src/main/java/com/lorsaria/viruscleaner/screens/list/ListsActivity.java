/*
 * Hosts the list screen. onCreate builds a DaggerListsComponent for this activity, injects the
 * ListView and the ListViewPresenter, sets the view's root as content and then starts the
 * presenter, in that order because both fields are null before injection. openDetail opens one of
 * three detail screens for a package and waits for its result, and an OK result refreshes the
 * counts. On back, the view's first tab count is saved under "RiskValue" before leaving.
 */
package com.lorsaria.viruscleaner.screens.list;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.application.BaseApplication;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.screens.consent.BaseConsentActivity;
import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;
import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivity;
import com.lorsaria.viruscleaner.screens.list.di.DaggerListsComponent;
import com.lorsaria.viruscleaner.screens.list.di.ListsModule;
import com.lorsaria.viruscleaner.screens.list.main.ListView;
import com.lorsaria.viruscleaner.screens.list.main.ListViewPresenter;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.AppConstants;

import javax.inject.Inject;

public class ListsActivity extends BaseConsentActivity implements CleanCallback {

    @Inject
    ListView listView;
    @Inject
    ListViewPresenter presenter;
    /**
     * onActivityResult checks the literal 111 rather than this field, so the two values must stay
     * equal.
     */
    public final int requestCode = 111;

    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    @Override
    public void registerActivity() {
        listView.refreshAds();
    }

    public void openDetail(String packageName) {
        Intent intent;
        int targetSdkVersion = AndroidUtils.getTargetSdkVersion(getPackageManager(), packageName);
        final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Pick the detail screen from the app's target SDK and the device API level
        if (targetSdkVersion < Build.VERSION_CODES.M) {
            // Example: an app targeting API 22 always goes to DetailManualActivity. An app
            // targeting 23 goes to DetailActivity on a device at API 23 or higher, and otherwise
            // to DetailBelow23Activity.
            intent = new Intent(ListsActivity.this, DetailManualActivity.class);
        } else if (currentapiVersion >= Build.VERSION_CODES.M) {
            intent = new Intent(ListsActivity.this, DetailActivity.class);
        } else {
            intent = new Intent(ListsActivity.this, DetailBelow23Activity.class);
        }
        // Every detail screen receives the package under the "PACKAGE_NAME" extra key.
        intent.putExtra("PACKAGE_NAME", packageName);
        startActivityForResult(intent, requestCode);
    }

    public void updateCount() {
        listView.updateCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 111) {
            // The shared AppConstants.isRunning flag is set before the counts are refreshed.
            AppConstants.isRunning = true;
            updateCount();
        }

    }

    @Override
    public void onBackPressed() {
        int riskValue = listView.getFirstTabCount();
        // The value is stored before super.onBackPressed, which may finish the activity.
        AppPref.getInstance(ListsActivity.this).setValue("RiskValue", riskValue);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerListsComponent.builder()
                .appComponent(BaseApplication.getAppComponent())
                .listsModule(new ListsModule(this))
                .build()
                .inject(this);

        // This must come after injection, because listView is null until inject runs.
        setContentView(listView.getRootView());

        presenter.start();

    }

    @Override
    protected void onResume() {
        // Ads are requested before super.onResume runs.
        listView.showAdsIfConsented();
        super.onResume();
    }

}
