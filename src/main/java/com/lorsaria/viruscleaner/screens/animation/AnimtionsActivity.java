/*
 * Runs the scan animation screen. onCreate builds a fresh animation component, injects the view
 * and presenter, shows the view's root and starts the presenter. openScanResult then passes the
 * three scan totals to ScanResultMainActivity and closes this screen. getLayoutResId and
 * getConsentCallback both return null, and the content comes from the injected view instead.
 */
package com.lorsaria.viruscleaner.screens.animation;

import android.content.Intent;
import android.os.Bundle;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.BaseActivity;
import com.lorsaria.viruscleaner.activities.ScanResultMainActivity;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.application.BaseApplication;
import com.lorsaria.viruscleaner.screens.animation.injection.AnimationModule;
import com.lorsaria.viruscleaner.screens.animation.injection.DaggerAnimationComponent;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationPresenter;
import com.lorsaria.viruscleaner.screens.animation.scan.AnimationView;

import javax.inject.Inject;

public class AnimtionsActivity extends BaseActivity {

    @Inject
    AnimationView view;
    @Inject
    AnimationPresenter presenter;

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

    /**
     * Extras are keyed by three string resources and carry the scanned count, the infected count
     * and the total size as a long. Calling finish after startActivity drops this screen from the
     * back stack, so going back from the results does not land on the animation.
     */
    public void openScanResult(int totalScannedFile, int infectedFiles, long totalSize) {
        Intent resultIntent = new Intent(AnimtionsActivity.this, ScanResultMainActivity.class);
        resultIntent.putExtra(getString(R.string.data1_string), totalScannedFile);
        resultIntent.putExtra(getString(R.string.data2_string), infectedFiles);
        resultIntent.putExtra(getString(R.string.data3_string), totalSize);
        startActivity(resultIntent);
        AnimtionsActivity.this.finish();
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return null;
    }

    // Back navigation is disabled while the scan animation runs.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to run before the next two lines, since view and presenter stay null until
        // injectMembers fills them. A new component is built on every onCreate, so a recreated
        // activity gets a new view and presenter tied to the new activity instance.
        DaggerAnimationComponent
                .builder()
                .setApplicationComponent(BaseApplication.getAppComponent())
                .animationModule(new AnimationModule(this))
                .build()
                .injectMembers(AnimtionsActivity.this);
        setContentView(view.getRootView());
        // Started only after setContentView, so the presenter works with a view whose root is
        // already attached to the window.
        presenter.start();
    }
}
