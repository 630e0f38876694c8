/*
 * Lets the user choose between a PIN and a pattern lock. Each choice starts PinLockActivity or
 * PatternLockActivity and finishes this screen. Back, from the ivBack button or the system key,
 * goes to AntiThreftMainActivity rather than to the previous screen. onCreate loads a native ad
 * through registerActivity and tints the status bar on Lollipop and later.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.utils.AdHelper;

public class ChoiceActivity extends BaseActivity implements CleanCallback {

    /**
     * Each open method finishes this activity after starting the next one, so the choice screen
     * does not stay on the back stack.
     */
    private void openPatternLock() {
        startActivity(new Intent(this, PatternLockActivity.class));
        finish();

    }

    private void openPinLock() {
        startActivity(new Intent(this, PinLockActivity.class));
        finish();
    }

    private void openAntiTheftMain() {
        startActivity(new Intent(this, AntiThreftMainActivity.class));
        finish();
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_choice;
    }

    @OnClick({R.id.tvPin, R.id.tvPattern, R.id.ivBack})
    public void onClick(View view) {
        // One handler serves all three bound views, so they are told apart by view id.
        switch (view.getId()) {

            case R.id.tvPin:
                openPinLock();
                break;
            case R.id.tvPattern:
                openPatternLock();
                break;
            // Routing ivBack through onBackPressed makes the button and the system back key share
            // the override below.
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    @BindView(R.id.fb_native_ad_container) NativeAdLayout fb_native_ad_container;

    @Override
    public void registerActivity() {
        AdHelper.loadFacebookNativeAd(fb_native_ad_container, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerActivity();
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void onBackPressed() {
        openAntiTheftMain();
    }


}
