/*
 * Drives the app's home screen. A rotating wheel menu and a bottom button panel both open the same
 * feature screens, and a scan button opens the scan animation, whose result refreshes the risk
 * count shown here. On creation the screen reads the launch intent, loads its animations, makes
 * sure the notification service runs, requests server ads and fills the wheel. Every feature
 * launch passes through a shared one-second click guard and then a shared ad flag that tries an
 * interstitial only on alternate launches. Stored preferences decide whether the ad, purchase and
 * rating controls are shown, and they are re-read on each resume.
 */
package com.lorsaria.viruscleaner.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.adapter.WheelImageAdapter;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.model.ImageData;
import com.lorsaria.viruscleaner.datalayers.serverad.OnAdLoaded;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.notification.service.NotificationService;
import com.lorsaria.viruscleaner.screens.animation.AnimtionsActivity;
import com.lorsaria.viruscleaner.screens.history.HistoryActivity;
import com.lorsaria.viruscleaner.screens.list.ListsActivity;
import com.lorsaria.viruscleaner.utils.AdUtils;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.AppConstants;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.PermissionUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import github.hellocsl.cursorwheel.CursorWheelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the wheel adapter's selection listener, the consent callback handed to the base class,
 * and the listener for server ad loading.
 */
public class MainActivity extends BaseActivity implements WheelImageAdapter.ItemSelectListener, CleanCallback, OnAdLoaded {
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.tvRiskCount)
    CustomTextView tvRiskCount;
    @BindView(R.id.ivRisk)
    ImageView ivRisk;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.ivRateApp)
    ImageView ivRateApp;
    @BindView(R.id.wlMenu)
    CursorWheelLayout wlMenu;
    @BindView(R.id.ivAerrowButton)
    ImageView ivAerrowButton;
    @BindView(R.id.ivBackground)
    ImageView ivBackground;
    @BindView(R.id.llBottomButtons)
    LinearLayout llBottomButtons;
    @BindView(R.id.ivBottomAerro)
    ImageView ivBottomAerro;
    @BindView(R.id.llCallBlocker)
    LinearLayout llCallBlocker;
    @BindView(R.id.ivInApp)
    ImageView ivInApp;
    @BindView(R.id.tvCallBlocker)
    CustomTextView tvCallBlocker;
    @BindView(R.id.tvCacheCleaner)
    CustomTextView tvCacheCleaner;
    @BindView(R.id.tvFolderCleaner)
    CustomTextView tvFolderCleaner;
    @BindView(R.id.tvJunkCleaner)
    CustomTextView tvJunkCleaner;
    @BindView(R.id.tvPowerbooster)
    CustomTextView tvPowerbooster;
    @BindView(R.id.tvAntitheft)
    CustomTextView tvAntitheft;
    /**
     * slideIn and slideOut animate the bottom button panel, and scan is started on the scan button
     * as soon as it is loaded.
     */
    Animation slideInAnimation, slideOutAnimation, scanAnimation;
    WheelImageAdapter adapter;
    /**
     * Set from the launch intent before ads are requested, so adLoad can see it when the callback
     * arrives.
     */
    boolean comeFromDemo = false;
    /**
     * Elapsed-realtime of the last accepted click, shared by the buttons and the wheel. Any two
     * guarded launches within 1000 ms collapse to the first, even when they target different
     * screens.
     */
    private long mLastClickTime = 0;
    /**
     * Items behind the wheel. handleMenuItem switches on their item ids, not on their positions.
     */
    List<ImageData> menuItems = new ArrayList<>();

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void onItemSelected(int position) {
        // Takes the same path as a wheel tap, so adapter selection also goes through the click
        // guard.
        handleMenuItem(position);
    }

    /**
     * Scans the running services for one whose class name equals serviceClass, and starts
     * NotificationService only when none matches.
     */
    public void startServiceIfNotRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean isRunning = false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        if (!isRunning) {
            Intent intent = new Intent(MainActivity.this, NotificationService.class);
            startService(intent);
        }
    }

    @Override
    public void adLoad(boolean isLoad) {
        if (!comeFromDemo) {
            if (AppPref.getInstance(MainActivity.this).getValue("isStatusChanged", false)) {
                startActivity(new Intent(this, DemoActivity.class));
                finish();
            }
        }
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    @Override
    public void registerActivity() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadAd(this);
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivInApp.setVisibility(View.GONE);
            ivRateApp.clearAnimation();
            ivRateApp.setImageResource(R.drawable.ic_rateapp);
        }
        // The purchase button stays visible only when "IS_FROM_PLAY_STORE" is stored as true. A
        // missing or false value hides it.
        if (AppPref.getInstance(activeContext)
                .getValue("IS_FROM_PLAY_STORE", false)) {
        } else {
            ivInApp.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by openAnimations, so returning from the scan screen
        // re-reads the stored risk count.
        if (requestCode == 1001) {
            updateRiskCount();
        }
    }

    @Override
    public void onBackPressed() {
        // With ads removed, back leads to the exit screen. Otherwise it leads to the start screen
        // and tries to show an ad.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            launchActivity(new Intent(MainActivity.this, ExitActivity.class));
        } else {
            launchActivity(new Intent(MainActivity.this, StartActivity.class));
            AdUtils.showAd(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadAd(this);
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivInApp.setVisibility(View.GONE);
            ivRateApp.clearAnimation();
            ivRateApp.setImageResource(R.drawable.ic_rateapp);
        }
        if (!AppPref.getInstance(activeContext)
                .getValue("IS_FROM_PLAY_STORE", false)) {
            ivInApp.setVisibility(View.GONE);
        }
        // The call blocker button is hidden from Android P on, matching setupMenu, which leaves
        // that item out of the wheel there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            llCallBlocker.setVisibility(View.GONE);
        }
    }

    private void init() {
        // Must run before initAds, because the ad callback consults comeFromDemo.
        comeFromDemo = getIntent().hasExtra("comeFromDemo");
        initAnimations();
        startServiceIfNotRunning(NotificationService.class);
        initAds();
        setupMenu();
        animateRateApp();
    }

    private void initAnimations() {
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_top);
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_bottom);
        scanAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scan_zoom);
        ivScan.startAnimation(scanAnimation);
        // The end of the slide-out is what swaps back to the wheel state. The reverse swap happens
        // at once in the ivAerrowButton click.
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivAerrowButton.setVisibility(View.VISIBLE);
                ivBackground.setVisibility(View.VISIBLE);
                wlMenu.setVisibility(View.VISIBLE);
                llBottomButtons.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void openAnimations() {
        // Started for a result so that onActivityResult can refresh the risk count on return.
        startActivityForResult(new Intent(this, AnimtionsActivity.class), 1001);
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }


    private void openAntiTheft() {
        startActivity(new Intent(this, AntiThreftMainActivity.class));
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }

    private void openPowerBooster() {
        startActivity(new Intent(this, PowerBoosterActivity.class));
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }

    private void openCallBlocker() {
        startActivity(new Intent(this, CallBlockActivity.class));
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }

    /**
     * Passes this activity as the OnAdLoaded listener, which is how adLoad later gets called.
     */
    private void initAds() {
        requestAds();
    }

    private void requestAds() {
        loadServerAds(this);
    }

    private void checkInAppPurchase() {
        // The purchase dialog needs a connection; offline, only the connection dialog appears.
        if (AndroidUtils.isNetworkConnected(this)) {
            DialogUtils.showBuyAdFreeDialog(this, view -> onRemoveAdsClicked(view));
        } else {
            DialogUtils.showInternetConnectionDialog(this);
        }
    }

    private void openCacheCleaner() {
        // Has its own click guard because the tvCacheCleaner case calls this without the shared
        // guard in onViewClicked.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        openCacheCleanerWithPermission();
    }

    private void openAdvertisement() {
        startActivity(new Intent(this, AdvertisementActivity.class));
    }

    private void openSettings() {
        startActivity(new Intent(this, SettingActivity.class));
        AdUtils.showAd(MainActivity.this);
    }

    private void openRiskList() {
        startActivity(new Intent(this, ListsActivity.class));
    }

    private void animateRateApp() {
        // Shake hint on the rate button. registerActivity and onResume clear it once ads are
        // removed.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        ivRateApp.startAnimation(animation);
    }

    @OnClick({R.id.ivInApp, R.id.ivHistory, R.id.ivMenu, R.id.ivRateApp, R.id.ivAerrowButton, R.id.ivRisk, R.id.ivBottomAerro, R.id.tvPowerbooster, R.id.tvAntitheft, R.id.tvCallBlocker, R.id.tvCacheCleaner, R.id.tvFolderCleaner, R.id.tvJunkCleaner, R.id.ivScan})
    public void onViewClicked(View view) {
        // Most feature cases share one pattern: drop the click if under 1000 ms have passed since
        // the last one, record the time, open the screen, then toggle the ad flag.
        switch (view.getId()) {
            case R.id.ivHistory:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                openHistory();
                break;
            case R.id.ivInApp:
                checkInAppPurchase();
                break;
            case R.id.ivMenu:
                openSettings();
                break;
            case R.id.ivRateApp:
                // With ads removed, this button offers to rate the app in the store. Otherwise it
                // opens the advertisement screen, which needs a connection.
                if (AppPref.getInstance(MainActivity.this).getValue("REMOVE_ADS_KEY", false)) {
                    DialogUtils.showRateStoreDialog(this, this::onRateClicked);
                } else {
                    if (AndroidUtils.isNetworkConnected(this)) {
                        openAdvertisement();
                    } else {
                        DialogUtils.showInternetConnectionDialog(this);
                    }
                }
                break;
            case R.id.tvCallBlocker:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                openCallBlocker();
                // Ad flag toggle: when the flag is true and showAd reports an ad was shown, the
                // flag becomes false; in every other case it becomes true. Example: true and shown
                // gives false; on the next click, false short-circuits so showAd is not called,
                // giving true. An ad is therefore shown at most on alternate launches, and a
                // failed showAd leaves the flag true for the next try.
                if (AppConstants.isEnabled && AdUtils.showAd(MainActivity.this)) {
                    AppConstants.isEnabled = false;
                } else {
                    AppConstants.isEnabled = true;
                }
                break;
            case R.id.ivScan:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                openAnimations();
                if (AppConstants.isEnabled && AdUtils.showAd(MainActivity.this)) {
                    AppConstants.isEnabled = false;
                } else {
                    AppConstants.isEnabled = true;
                }
                break;
            case R.id.ivRisk:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                openRiskList();
                if (AppConstants.isEnabled && AdUtils.showAd(MainActivity.this)) {
                    AppConstants.isEnabled = false;
                } else {
                    AppConstants.isEnabled = true;
                }
                break;
            case R.id.tvJunkCleaner:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                openJunkCleaner();
                if (AppConstants.isEnabled && AdUtils.showAd(MainActivity.this)) {
                    AppConstants.isEnabled = false;
                } else {
                    AppConstants.isEnabled = true;
                }
                break;
            case R.id.tvFolderCleaner:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                openEmptyFolder();
                if (AppConstants.isEnabled && AdUtils.showAd(MainActivity.this)) {
                    AppConstants.isEnabled = false;
                } else {
                    AppConstants.isEnabled = true;
                }
                break;
            case R.id.tvAntitheft:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                openAntiTheft();
                if (AppConstants.isEnabled && AdUtils.showAd(MainActivity.this)){
                    AppConstants.isEnabled=false;
                }else {
                    AppConstants.isEnabled=true;
                }
                break;
            case R.id.tvPowerbooster:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                openPowerBooster();
                if (AppConstants.isEnabled && AdUtils.showAd(MainActivity.this)) {
                    AppConstants.isEnabled = false;
                } else {
                    AppConstants.isEnabled = true;
                }
                break;
            case R.id.tvCacheCleaner:
                openCacheCleaner();
                break;
            // Switches from the wheel state to the bottom panel state and slides the panel in.
            case R.id.ivAerrowButton:
                ivAerrowButton.setVisibility(View.GONE);
                wlMenu.setVisibility(View.GONE);
                ivBackground.setVisibility(View.INVISIBLE);
                llBottomButtons.setVisibility(View.VISIBLE);
                llBottomButtons.startAnimation(slideInAnimation);
                break;
            case R.id.ivBottomAerro:
                // Only starts the animation. The listener set in initAnimations performs the
                // visibility swap when it ends.
                llBottomButtons.startAnimation(slideOutAnimation);
                break;
            default:
                break;
        }
    }

    private void onRemoveAdsClicked(View view) {
        // Reached from the buy dialog's button, so a purchase only starts after the connection
        // check in checkInAppPurchase.
        startInAppPurchase();
    }


    private void onRateClicked(View view) {
        AndroidUtils.openPlayStore(this);
    }

    private void updateRiskCount() {
        // -1 is the default when no scan has stored a value, and it hides both risk views.
        int riskCount = AppPref.getInstance(MainActivity.this).getValue("RiskValue", -1);
        if (riskCount == -1) {
            tvRiskCount.setVisibility(View.GONE);
            ivRisk.setVisibility(View.GONE);
        } else {
            tvRiskCount.setText(String.valueOf(riskCount) + " " + getString(R.string.apps_having_privacy_issue));
            tvRiskCount.setVisibility(View.VISIBLE);
            ivRisk.setVisibility(View.VISIBLE);
        }
        // Enlarges the first space-separated word to twice its size. Example: a count of 3 gives
        // "3 " plus the string resource, and the span covers indices 0 to 1, which is the digit
        // "3".
        SpannableString spannableString = new SpannableString(tvRiskCount.getText().toString());
        spannableString.setSpan(new RelativeSizeSpan(2f), 0, tvRiskCount.getText().toString().split(" ")[0].length(), 0);
        tvRiskCount.setText(spannableString);
    }

    private void openHistory() {
        launchActivity(new Intent(this, HistoryActivity.class));
        AdUtils.showAd(MainActivity.this);
    }

    private void openEmptyFolder() {
        startActivity(new Intent(this, EMPTYFolderActivity.class));
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }

    private void openJunkCleaner() {
        startActivity(new Intent(this, JunkCleanerActivity.class));
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }

    private void openCacheCleanerWithPermission() {
        // From Android O on, usage access must be granted first. Without it, a dialog offers the
        // usage access settings instead of opening the cleaner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!PermissionUtils.hasUsageStatsPermission(this)) {
                DialogUtils.showAskPermissionDialog(this, getString(R.string.permission_text_usage_state), view -> openUsageAccessSettings(view));
            } else {
                startActivity(new Intent(this, CacheCleanerActivity.class));
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                if (AppConstants.isEnabled && AdUtils.showAd(MainActivity.this)) {
                    AppConstants.isEnabled = false;
                } else {
                    AppConstants.isEnabled = true;
                }
            }
        } else {
            startActivity(new Intent(this, CacheCleanerActivity.class));
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
            if (AppConstants.isEnabled && AdUtils.showAd(MainActivity.this)) {
                AppConstants.isEnabled = false;
            } else {
                AppConstants.isEnabled = true;
            }
        }
    }

    private void updateSessionFlag(int position) {
        // Applies the same alternate-launch ad toggle as in onViewClicked.
        if (AppConstants.isEnabled && AdUtils.showAd(this)) {
            AppConstants.isEnabled = false;
        } else {
            AppConstants.isEnabled = true;
        }
    }

    private void openUsageAccessSettings(View v) {
        // NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(intent, 10);
    }

    private void setupMenu() {
        // Ids 0 to 5 are the values handleMenuItem switches on.
        menuItems.add(new ImageData(R.drawable.ic_anti_theft, getString(R.string.anti_theft_list), 0));
        menuItems.add(new ImageData(R.drawable.ic_cache_cleaner, getString(R.string.clean_cache_list), 1));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            menuItems.add(new ImageData(R.drawable.ic_block_list, getString(R.string.call_blocker_list), 2));
        }
        menuItems.add(new ImageData(R.drawable.ic_emptyfolder_cleaner, getString(R.string.empty_folder_clean_list), 3));
        menuItems.add(new ImageData(R.drawable.ic_junk_clean, getString(R.string.junk_clean_list), 4));
        menuItems.add(new ImageData(R.drawable.ic_power_booster, getString(R.string.power_booster_list), 5));

        // The same items are added a second time, so the wheel holds two copies of the set: 12
        // items below Android P, and 10 from P on, where id 2 is left out.
        menuItems.add(new ImageData(R.drawable.ic_anti_theft, getString(R.string.anti_theft_list), 0));
        menuItems.add(new ImageData(R.drawable.ic_cache_cleaner, getString(R.string.clean_cache_list), 1));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            menuItems.add(new ImageData(R.drawable.ic_block_list, getString(R.string.call_blocker_list), 2));
        }
        menuItems.add(new ImageData(R.drawable.ic_emptyfolder_cleaner, getString(R.string.empty_folder_clean_list), 3));
        menuItems.add(new ImageData(R.drawable.ic_junk_clean, getString(R.string.junk_clean_list), 4));
        menuItems.add(new ImageData(R.drawable.ic_power_booster, getString(R.string.power_booster_list), 5));

        adapter = new WheelImageAdapter(this, menuItems, this);
        wlMenu.setAdapter(adapter);
        wlMenu.setOnMenuItemClickListener(new CursorWheelLayout.OnMenuItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                handleMenuItem(pos);
            }
        });
        // The risk count is first shown here from the stored value.
        updateRiskCount();
    }

    private void handleMenuItem(int position) {
        // The guard runs before the lookup, and the time is stored only after get succeeds, so a
        // rejected click leaves the timer unchanged.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        int menu = menuItems.get(position).getItemId();
        mLastClickTime = SystemClock.elapsedRealtime();
        // Switching on the item id lets both copies of an item, at different wheel positions, open
        // the same screen.
        switch (menu) {
            case 0:
                openAntiTheft();
                updateSessionFlag(0);
                break;
            case 1:
                // Toggles the ad flag itself when it opens the cleaner.
                openCacheCleanerWithPermission();
                break;
            case 2:
                openCallBlocker();
                updateSessionFlag(2);
                break;
            case 3:
                openEmptyFolder();
                updateSessionFlag(3);
                break;
            case 4:
                openJunkCleaner();
                updateSessionFlag(4);
                break;
            case 5:
                openPowerBooster();
                updateSessionFlag(5);
                break;
        }
    }
}
