/*
 * Shows the summary after a scan. Three numbers arrive as intent extras: a risk count, an app
 * count and a junk size. The screen displays them, stores the risk value in AppPref, and tints two
 * icons by whether unknown sources and ADB are enabled. The rows slide in when the screen opens,
 * and when slideLeftAnim ends the row labels fade in. Each row opens a further screen. On return,
 * the detail screen triggers a fresh icon tint, and the app list triggers a reload of the risk
 * value from AppPref. A native ad is requested in registerActivity, in init, and in onResume when
 * the consent preference is set.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.model.FetchMemoryDetails;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.screens.list.ListsActivity;
import com.lorsaria.viruscleaner.utils.AdHelper;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class ScanResultMainActivity extends BaseActivity implements Animation.AnimationListener, CleanCallback {

    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fb_native_ad_container;

    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.tvSizeMessage)
    CustomTextView tvSizeMessage;
    @BindView(R.id.tvAppName)
    CustomTextView tvAppName;
    @BindView(R.id.llAppList)
    LinearLayout llAppList;
    @BindView(R.id.llUnknown)
    LinearLayout llUnknown;
    @BindView(R.id.llUsb)
    LinearLayout llUsb;
    @BindView(R.id.llJunk)
    LinearLayout llJunk;
    @BindView(R.id.llPowerBooster)
    LinearLayout llPowerBooster;

    @BindView(R.id.tvSystem)
    CustomTextView tvSystem;
    @BindView(R.id.tvUnkown)
    CustomTextView tvUnkown;
    @BindView(R.id.tvUsb)
    CustomTextView tvUsb;
    @BindView(R.id.tvJunk)
    CustomTextView tvJunk;
    @BindView(R.id.tvPowerbooster)
    CustomTextView tvPowerbooster;

    @BindView(R.id.tvPowerboosterCount)
    CustomTextView tvPowerboosterCount;
    @BindView(R.id.tvRiskCount)
    CustomTextView tvRiskCount;
    @BindView(R.id.tvJunkSize)
    CustomTextView tvJunkSize;

    @BindView(R.id.ivUnknown)
    ImageView ivUnknown;
    @BindView(R.id.ivUsb)
    ImageView ivUsb;

    Animation slideLeftAnim, slideRightAnim, zoomAnim, fadeInAnim;
    boolean firstVisit = true;

    /**
     * riskValue is shown in tvRiskCount and mirrored in AppPref under "RiskValue", which is the
     * copy read back after the app list closes.
     */
    int appCount, riskValue;
    /**
     * Formatted for display by FetchMemoryDetails.formatSize.
     */
    long junkSize;
    AppPref appPref;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_scan_result_main;
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    @Override
    public void registerActivity() {
        AdHelper.loadFacebookNativeAd(fb_native_ad_container, this);
    }

    public void readScanResults() {
        Intent intent = getIntent();
        // The extra keys are string resource values, so the sender must build its intent from the
        // same resources; a missing extra reads as 0.
        riskValue = intent.getIntExtra(getString(R.string.data1_string), 0);
        appCount = intent.getIntExtra(getString(R.string.data2_string), 0);
        junkSize = intent.getLongExtra(getString(R.string.data3_string), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for onActivityResult; other methods fetch AppPref.getInstance again instead.
        appPref = AppPref.getInstance(this);
        init();
    }

    @Override
    protected void onResume() {
        // Reloads the ad on resume only once "ADS_CONSENT_SET_KEY" is true; an unset key defaults
        // to false and skips the reload.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
            AdHelper.loadFacebookNativeAd(fb_native_ad_container, this);

        super.onResume();
    }

    private void init() {
        // This must run before showScanResults, which displays and stores the fields read here.
        readScanResults();
        AdHelper.loadFacebookNativeAd(fb_native_ad_container, this);
        tintSettingIcons();

        // tvSystem stays hidden until onAnimationEnd makes it visible.
        tvSystem.setVisibility(View.GONE);

        showScanResults();
        startEntryAnimations();
    }

    private void tintSettingIcons() {
        // An enabled setting is tinted with risk level 3, and a disabled one with level 1; the
        // same check runs again after returning from the detail screen.
        ivUnknown.setColorFilter((AndroidUtils.isUnknownSourcesEnabled(this)) ?
                AndroidUtils.getRiskColor(this, 3) : AndroidUtils.getRiskColor(this, 1));

        ivUsb.setColorFilter((AndroidUtils.isAdbEnabled(this)) ?
                AndroidUtils.getRiskColor(this, 3) : AndroidUtils.getRiskColor(this, 1));

    }

    private void startEntryAnimations() {
        slideLeftAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
        zoomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_zoom);
        fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        slideRightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_in);

        // One Animation instance is shared by several views: slideRightAnim by two rows and
        // slideLeftAnim by three.
        llUnknown.startAnimation(slideRightAnim);
        llUsb.startAnimation(slideLeftAnim);
        llJunk.startAnimation(slideRightAnim);
        llAppList.startAnimation(slideLeftAnim);
        llPowerBooster.startAnimation(slideLeftAnim);

        // Only slideLeftAnim carries the listener, so the label fade-in follows the left-sliding
        // rows (llUsb, llAppList, llPowerBooster).
        slideLeftAnim.setAnimationListener(this);
    }

    private void showScanResults() {
        // Writes the value under the same key that onActivityResult reads back after request 1010.
        AppPref.getInstance(this).setValue("RiskValue", riskValue);

        tvJunkSize.setText(FetchMemoryDetails.formatSize(junkSize));
        tvRiskCount.setText(String.valueOf(riskValue));
        // For example, appCount 12 shows as "12 " followed by the txt_apps string.
        tvPowerboosterCount.setText(appCount + " " + getString(R.string.txt_apps));
    }

    @OnClick({R.id.llAppList, R.id.llUnknown, R.id.llUsb, R.id.llJunk, R.id.llPowerBooster})
    public void onViewClicked(View view) {
        firstVisit = false;
        switch (view.getId()) {
            case R.id.llAppList:
                openAppList();
                break;
            case R.id.llUnknown:
                // false opens the unknown-sources detail and true opens the USB detail; both use
                // request code 100, which onActivityResult matches.
                openDetailActivity(false);
                break;
            case R.id.llUsb:
                openDetailActivity(true);
                break;
            case R.id.llJunk:
                openJunkCleaner();
                break;
            case R.id.llPowerBooster:
                openPowerBooster();
                break;

        }
    }

    private void openPowerBooster() {
        startActivity(new Intent(this, PowerBoosterActivity.class));
    }

    private void openJunkCleaner() {
        startActivity(new Intent(this, JunkCleanerActivity.class));
    }

    private void openAppList() {
        // Request code 1010 is matched in onActivityResult to reload the risk value.
        startActivityForResult(new Intent(this, ListsActivity.class), 1010);
    }

    private void openDetailActivity(boolean isUsb) {

        Intent intent = new Intent(this, DetailUsbAndUnknowActivity.class);
        intent.putExtra("isUsb", isUsb);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            tintSettingIcons();
        } else if (requestCode == 1010) {
            riskValue = appPref.getValue("RiskValue", 0);
            tvRiskCount.setText(String.valueOf(riskValue));
        }
    }


    /**
     * Empty because AnimationListener requires it; only the end event is used.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // All six labels share fadeInAnim and are made visible alongside it, so a label hidden by
        // the layout appears here.
        tvSystem.startAnimation(fadeInAnim);
        tvSystem.setVisibility(View.VISIBLE);
        tvUnkown.startAnimation(fadeInAnim);
        tvUnkown.setVisibility(View.VISIBLE);

        tvPowerbooster.startAnimation(fadeInAnim);
        tvPowerbooster.setVisibility(View.VISIBLE);

        tvJunk.startAnimation(fadeInAnim);
        tvJunk.setVisibility(View.VISIBLE);

        tvUsb.startAnimation(fadeInAnim);
        tvUsb.setVisibility(View.VISIBLE);

        tvAppName.startAnimation(fadeInAnim);
        tvAppName.setVisibility(View.VISIBLE);
    }

    /**
     * Empty for the same reason as onAnimationStart.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
