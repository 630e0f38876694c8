/*
 * Hosts the detail screen. onCreate injects its view and presenter through DaggerDetailComponent,
 * and lifecycle events are forwarded to them. Public methods launch system screens for
 * uninstalling an app, opening its settings page, accessibility settings and the overlay
 * permission. A launched screen that returns RESULT_OK makes this activity finish with RESULT_OK
 * too.
 */
package com.lorsaria.viruscleaner.screens.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.application.BaseApplication;
import com.lorsaria.viruscleaner.screens.consent.BaseConsentActivity;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenView;
import com.lorsaria.viruscleaner.screens.detail.di.DaggerDetailComponent;
import com.lorsaria.viruscleaner.screens.detail.di.DetailModule;

import javax.inject.Inject;

public class DetailActivity extends BaseConsentActivity implements CleanCallback {
    public final int accessibilityRequestCode = 11;
    @Override
    protected CleanCallback getConsentCallback() {
        return null;
    }

    @Override
    public void registerActivity() {
        screenView.onPause();
    }

    public void uninstallApp(String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        // EXTRA_RETURN_RESULT asks the system uninstaller to return a result code, so a successful
        // removal reaches onActivityResult as RESULT_OK and closes this screen; the request code
        // is 1.
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        intent.putExtra("id", 1);
        startActivityForResult(intent, 1);
    }

    public void requestUninstall(String packageName) {
        uninstallApp(packageName);
    }

    public void finishWithResultOk() {
        setResultOk();
        finish();
    }

    public void openAppSettings(String packageName) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        );
        intent.setData(Uri.parse("package:" + packageName));
        // NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
        // startActivity returns no result, so RESULT_OK is set right away.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        );
        startActivity(intent);
        setResultOk();
    }

    public void openAccessibilitySettings() {
        startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), accessibilityRequestCode);
    }

    public void openOverlaySettings() {
        // The overlay-permission settings action exists only from API 23 (M); on older versions
        // this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
        }
    }

    public void setResultOk() {
        setResult( RESULT_OK );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter alone decides whether the screen closes.
        presenter.onBackPressed();
    }

    @Inject
    DetailScreenView screenView;

    @Inject
    DetailScreenPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, because screenView and presenter stay null until inject runs.
        DaggerDetailComponent.builder()
                .applicationComponent(BaseApplication.getAppComponent())
                .detailModule(new DetailModule(this))
                .build()
                .inject(this);
        setContentView(screenView.getView());
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

    @Override
    protected void onResume() {
        screenView.onResume();
        presenter.onScreenClosed();
        super.onResume();
    }
}
