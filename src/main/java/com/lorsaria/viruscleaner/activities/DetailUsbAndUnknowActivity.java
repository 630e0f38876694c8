/*
 * Shows either the USB debugging setting or the unknown app sources setting, chosen by the boolean
 * "isUsb" intent extra, along with whether that setting is currently on. init reads the extra and
 * then renders the state. The open-settings button launches the matching system settings screen
 * with request code 100, and onActivityResult renders again on that code so the screen reflects
 * any change made there. A native ad is loaded on creation, from registerActivity, and on each
 * resume once the consent preference is true.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AdHelper;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class DetailUsbAndUnknowActivity extends BaseActivity implements CleanCallback {
    @BindView(R.id.tvPackageNotFound)
    CustomTextView tvPackageNotFound;

    @BindView(R.id.ivAppIcon)
    ImageView ivAppIcon;
    @BindView(R.id.tvName)
    CustomTextView tvName;

    @BindView(R.id.tvOpenSetting)
    CustomTextView tvOpenSetting;
    @BindView(R.id.tvMessage)
    CustomTextView tvMessage;
    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fb_native_ad_container;

    /**
     * Stays false until readIsUsbExtra runs, so showSettingState and openSettings take the
     * unknown-sources branch unless the extra is true.
     */
    boolean isUsb;
    private Toast toast;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_detail_usb_and_unknown;
    }

    private void showMessage(String message) {
        tvMessage.setText(message);
    }


    /**
     * Returns this activity as the CleanCallback that BaseActivity asks for, so registerActivity
     * below is this class's implementation of that callback.
     */
    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    /**
     * Order matters: readIsUsbExtra must read the "isUsb" extra before showSettingState
     * renders. Otherwise isUsb stays false and the unknown-sources view is shown.
     */
    private void init() {
        AdHelper.loadFacebookNativeAd(fb_native_ad_container, this);
        readIsUsbExtra();
        showSettingState();
    }


    @Override
    public void registerActivity() {
        // Loads the native ad into the same container that init and onResume also load into.
        AdHelper.loadFacebookNativeAd(fb_native_ad_container, this);
    }

    public void readIsUsbExtra() {
        // A missing extra yields false, which selects the unknown-sources view.
        isUsb = getIntent().getBooleanExtra("isUsb", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both settings launches use request code 100, so returning from either screen re-reads
        // the live setting and updates the message and button.
        if (requestCode == 100) {
            showSettingState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void showSettingState() {
        if (isUsb) {
            ivAppIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_usb_debugging));
            tvName.setText(getString(R.string.usb_debugging_enabled));
            // The open-settings button is visible only while ADB is reported enabled; the two
            // branches differ only in the message string and this visibility.
            if (AndroidUtils.isAdbEnabled(this)) {
                showMessage(getString(R.string.message_usb));
                tvOpenSetting.setVisibility(View.VISIBLE);
            } else {
                showMessage(getString(R.string.message_usb_desable));
                tvOpenSetting.setVisibility(View.GONE);
            }
        } else {
            tvName.setText(getString(R.string.unknown_sources_enabled));
            ivAppIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_unknown_sources));
            // Mirrors the USB branch: the button shows only while unknown sources is reported
            // enabled.
            if (AndroidUtils.isUnknownSourcesEnabled(this)) {
                showMessage(getString(R.string.message_unkonw));
                tvOpenSetting.setVisibility(View.VISIBLE);
            } else {
                showMessage(getString(R.string.message_unkonw_disable));
                tvOpenSetting.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        // The consent flag defaults to false, so this load is skipped until the preference has
        // been stored as true.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadFacebookNativeAd(fb_native_ad_container, this);
        }
        super.onResume();
    }

    @OnClick(R.id.tvOpenSetting)
    public void onViewClicked() {
        openSettings();
    }

    private void openSettings() {
        // Branches on the same isUsb flag as showSettingState, so the button opens the screen for
        // the setting being shown.
        if (isUsb) {
            openDevelopmentSettings();
        } else {
            openSecuritySettings();
        }
    }

    private void openSecuritySettings() {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        // If no activity handles this action, startActivityForResult throws
        // ActivityNotFoundException; the catch shows a short centered toast instead of letting it
        // propagate.
        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            toast = Toast.makeText(this, "path not found", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void openDevelopmentSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        try {
            // Same request code 100 as the security screen; on failure this toast is long, uses
            // default placement, and is not stored in the toast field.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "path not found", Toast.LENGTH_LONG).show();
        }
    }

}
