/*
 * Hosts a detail screen whose content view and presenter are injected by a per-activity Dagger
 * component built in onCreate. Lifecycle events (create, resume, destroy, back press and activity
 * results) are forwarded to the presenter, and show or hide calls go to the view. Public methods
 * open the system uninstall dialog or the app details settings page for a package name. Their
 * outcomes return through onActivityResult, where a successful uninstall sets RESULT_OK and closes
 * the screen.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.application.BaseApplication;
import com.lorsaria.viruscleaner.screens.consent.BaseConsentActivity;
import com.lorsaria.viruscleaner.screens.detailbelow23.di.DaggerDetailBelow23Component;
import com.lorsaria.viruscleaner.screens.detailbelow23.di.DetailBelow23Module;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailScreenBelow23View;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailScreenPresenter;

import javax.inject.Inject;

public class DetailBelow23Activity extends BaseConsentActivity implements CleanCallback {

    public final int baseRequestCode = 11;
    /**
     * onActivityResult tells launches apart by request code: code 1 marks an uninstall, and
     * settings launches use 2. Any result whose code is not 1 therefore reaches the presenter.
     */
    public final int uninstallRequestCode = 1;
    public final int settingsRequestCode = 2;

    @Inject
    DetailScreenBelow23View view;

    @Inject
    DetailScreenPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before setContentView and presenter.onCreate because both read the
        // injected fields, which are null until inject returns. build throws IllegalStateException
        // if either the app component or the module is missing.
        DaggerDetailBelow23Component.builder().appComponent(BaseApplication.getAppComponent())
                .module(new DetailBelow23Module(this))
                .build().inject(this);

        setContentView(view.getView());

        presenter.onCreate();
    }

    private void setResultOk() {
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return null;
    }

    /**
     * The CleanCallback hook hides the injected view and does nothing else.
     */
    @Override
    public void registerActivity() {
        view.onHide();
    }

    public void uninstallPackage(String packageName) {
        // For the name "com.example.app" the data URI is "package:com.example.app".
        // EXTRA_RETURN_RESULT asks the system to send back a result code, which onActivityResult
        // checks for RESULT_OK.
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        uninstallIntent.putExtra("id", uninstallRequestCode);
        startActivityForResult(uninstallIntent, uninstallRequestCode);
    }

    public void requestUninstall(String packageName) {
        uninstallPackage(packageName);
    }

    public void finishWithResultOk() {
        setResultOk();
        finish();
    }

    @Override
    protected void onResume() {
        // The view is shown and the presenter resumed before super.onResume runs.
        view.onShow();
        presenter.onResume();
        super.onResume();
    }

    /**
     * Uses the same request code as uninstallPackage, so its result takes the same branch in
     * onActivityResult.
     */
    public void openUninstallDialog(String packageName) {
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        intent.setData(Uri.parse("package:" + packageName));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(intent, uninstallRequestCode);
    }

    public void finishActivity() {
        finish();
    }

    /**
     * The settings screen returns with request code 2, so its result goes through the presenter
     * branch of onActivityResult.
     */
    public void openAppSettings(String packageName) {
        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettings.setData(Uri.parse("package:" + packageName));

        startActivityForResult(appSettings, settingsRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A completed uninstall closes this screen; other results go to the presenter
        if (requestCode == uninstallRequestCode) {
            // A cancelled or failed uninstall leaves the screen open and is not passed to the
            // presenter.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // For every other request code, RESULT_OK is recorded as this activity's own result
            // first, and the presenter then receives the result whatever its code.
            if (resultCode == RESULT_OK) {
                setResultOk();
            }
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // The presenter is notified before super.onBackPressed, which by default finishes the
        // activity.
        presenter.onBackPressed();
        super.onBackPressed();
    }
}
