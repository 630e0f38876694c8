/*
 * Runs the screen that lists scan results for manual removal and reacts to the user's choices. In
 * onCreate it builds a Dagger component with this activity as the module argument, injects the
 * presenter and screen view, shows the view's root and starts the presenter. Resume, destroy and
 * back-press events are passed on to the view and presenter. Uninstall and settings screens are
 * opened for a result, and any RESULT_OK coming back closes this activity with RESULT_OK for its
 * caller.
 */
package com.lorsaria.viruscleaner.screens.detailformenually;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.application.BaseApplication;
import com.lorsaria.viruscleaner.screens.consent.BaseConsentActivity;
import com.lorsaria.viruscleaner.screens.detailformenually.di.DaggerDetailComponent;
import com.lorsaria.viruscleaner.screens.detailformenually.di.DetailModule;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenView;

import javax.inject.Inject;

public class DetailManualActivity extends BaseConsentActivity implements CleanCallback {
    /**
     * Request code for the accessibility settings screen; onActivityResult does not check request
     * codes, so it only tags the launch.
     */
    public final int accessibilityRequestCode = 11;
    @Inject
    DetailScreenPresenter presenter;
    @Inject
    DetailScreenView screenView;

    @Override
    protected CleanCallback getConsentCallback() {
        // No consent callback is supplied for this screen.
        return null;
    }

    @Override
    public void registerActivity() {
        // Runs the view's resume logic again outside the lifecycle callback.
        this.screenView.onResume();
    }

    public void uninstallPackage(String packageName) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri);
        // Asks the system uninstaller to return a result, so a finished uninstall arrives in
        // onActivityResult as RESULT_OK.
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        intent.putExtra("id", 1);
        startActivityForResult(intent, 1);
    }

    public void onUninstallClicked(String packageName) {
        uninstallPackage(packageName);
    }

    public void finishWithResultOk() {
        setResultOk();
        finish();
    }

    public void openAccessibilitySettings() {
        // Launched for a result so that returning with RESULT_OK closes this screen through
        // onActivityResult.
        startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), this.accessibilityRequestCode);
    }

    public void openOverlaySettings() {
        // The overlay permission screen only exists from API 23, so on older devices this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,  Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Only sets RESULT_OK; closing is left to the caller, as finishWithResultOk does.
     */
    public void setResultOk() {
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only resultCode, so any launched screen qualifies; for example, a finished
        // uninstall (request code 1) passes RESULT_OK up and closes this activity.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter alone decides whether and how the screen closes.
        this.presenter.onExitRequested();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection must finish before the next line, because screenView and presenter are null
        // until then.
        DaggerDetailComponent.builder()
                .appComponent(BaseApplication.getAppComponent())
                .detailModule(new DetailModule(this))
                .build()
                .inject(this);
        setContentView(this.screenView.getRootView());
        this.presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.onStop();
    }

    @Override
    protected void onResume() {
        // The view and presenter are resumed before the superclass's onResume runs.
        this.screenView.onResume();
        this.presenter.onResume();
        super.onResume();
    }
}
