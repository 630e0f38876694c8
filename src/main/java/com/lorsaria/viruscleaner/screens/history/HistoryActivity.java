/*
 * Hosts the history screen. onCreate builds a HistoryComponent, which injects one shared
 * HistoryScreenView and HistoryPresenter, then shows the view's root layout and starts the
 * presenter's click subscriptions. onResume reloads ads and asks the presenter to rebuild the
 * list, and onDestroy stops the presenter. The presenter sends row taps back here through
 * openDetail, which picks the detail screen by platform level.
 */
package com.lorsaria.viruscleaner.screens.history;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.application.BaseApplication;
import com.lorsaria.viruscleaner.screens.consent.BaseConsentActivity;
import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;
import com.lorsaria.viruscleaner.screens.history.core.HistoryPresenter;
import com.lorsaria.viruscleaner.screens.history.core.HistoryScreenView;
import com.lorsaria.viruscleaner.screens.history.di.HistoryComponent;
import com.lorsaria.viruscleaner.screens.history.di.HistoryModule;

import javax.inject.Inject;

public class HistoryActivity extends BaseConsentActivity implements CleanCallback {

    /**
     * Hands this activity to the base class as its CleanCallback.
     */
    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    /**
     * CleanCallback hook: it reloads the banner ad every time, while onResume checks the consent
     * flag first.
     */
    @Override
    public void registerActivity() {
        screenView.refreshAds();
    }

    @Inject
    HistoryScreenView screenView;

    @Inject
    HistoryPresenter presenter;

    /**
     * On API 23 (M) and above this opens DetailActivity, and below that DetailBelow23Activity;
     * either one gets the package name under the "PACKAGE_NAME" extra.
     */
    public void openDetail(String packageName) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(this, DetailActivity.class);
        } else {
            intent = new Intent(this, DetailBelow23Activity.class);
        }
        intent.putExtra("PACKAGE_NAME", packageName);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The presenter is told first, because the base class handles back next and may finish the
        // activity.
        presenter.onBackPressed();
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the next two lines, which read the injected fields; those fields
        // stay null until inject runs.
        inject();
        setContentView(screenView.getView());
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    protected void onResume() {
        screenView.reloadAds();
        // The list is rebuilt from stored preferences each time the screen comes back to the
        // foreground.
        presenter.refresh();
        super.onResume();
    }

    private void inject() {
        HistoryComponent.builder()
                .appComponent(BaseApplication.getAppComponent())
                .module(new HistoryModule(this))
                .build()
                .inject(this);
    }
}
