/*
 * Runs the start screen. On creation it reads cached ad data from a file, or requests server ads
 * when the file is empty, and fills up to four ad tiles with random picks from the first category.
 * When the server answers, adLoad rereads the file, fills the tiles again and may jump to
 * DemoActivity if a stored flag is set. On each resume the banner is loaded or hidden by the
 * stored consent flag, and the in-app button is hidden unless a stored flag says the app came from
 * the Play Store. Clicks lead to the ad dialog, rating, in-app purchase, privacy policy, power
 * booster or main screen, and Back opens the exit screen.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.AdDataResponse;
import com.lorsaria.viruscleaner.datalayers.model.AdsOfThisCategory;
import com.lorsaria.viruscleaner.datalayers.serverad.OnAdLoaded;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.utils.AdUtils;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.StorageUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * Serves as the CleanCallback handed to the base class and as the OnAdLoaded listener passed to
 * loadServerAds.
 */
public class StartActivity extends BaseActivity implements CleanCallback, OnAdLoaded {

    @BindView(R.id.addPrivacy)
    ImageView addPrivacy;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlPolicyco;
    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.tvAds2)
    TextView tvAds2;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.tvAds3)
    TextView tvAds3;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.tvAds4)
    TextView tvAds4;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.ivGif)
    GifImageView ivGif;
    @BindView(R.id.tvtittle)
    AppCompatTextView tvtittle;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.flAds)
    FrameLayout flAds;
    @BindView(R.id.llOptimizeNow)
    LinearLayout llOptimizeNow;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.rlServerAdvertise)
    RelativeLayout rlServerAdvertise;
    /**
     * One animation per ad tile, each loaded separately from the same ad_zoom resource so every
     * image runs its own instance.
     */
    Animation adAnimation1, adAnimation2, adAnimation3, adAnimation4;

    /**
     * Ads of the first category in the parsed response; it starts empty, so a showAds call before
     * any data hides the ad layout.
     */
    List<AdsOfThisCategory> ads = new ArrayList<>();
    /**
     * Indexes into ads that showAds picked for each tile; the click handlers reuse them so a tile
     * opens the ad it shows, and they stay 0 until picked.
     */
    int firstAdIndex;
    int secondAdIndex;
    int thirdAdIndex;
    int fourthAdIndex;
    /**
     * Last parsed ad data, which also supplies the privacy URL.
     */
    AdDataResponse adDataResponse;

    private void onDialogConfirmed(View v) {
        startInAppPurchase();
    }

    private void showAdDialog(AdsOfThisCategory adsOfThisCategory) {
        // The dialog's confirm action opens the store URL of the same ad.
        DialogUtils.showPlayStoreDialog(this, adsOfThisCategory, view -> openPlayStore(adsOfThisCategory, view));
    }

    private void openPlayStore(AdsOfThisCategory adsOfThisCategory, View view) {

        // A null or empty URL does nothing, and any failure to start the view intent, such as no
        // app handling the URI, is swallowed, so the click has no effect.
        if (!TextUtils.isEmpty(adsOfThisCategory.getPlayStoreUrl())) {
            try {
                Intent browse = new Intent(Intent.ACTION_VIEW);
                browse.setData(Uri.parse(adsOfThisCategory.getPlayStoreUrl()));
                startActivity(browse);
            } catch (Exception e) {
            }

        }
    }


    private void onRateClicked(View v) {
        AndroidUtils.openPlayStore(this);
    }

    private void init() {
        adAnimation1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        adAnimation2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        adAnimation3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        adAnimation4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        // The animations are loaded first because loadCachedAds always ends in showAds,
        // which starts them.
        loadCachedAds();

    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_start;
    }


    /**
     * Called when server ads finish loading. It rereads the cached file, which may have been empty
     * on the first pass in loadCachedAds.
     */
    @Override
    public void adLoad(boolean isAdShown) {
        // Skips the refresh once the bindings are cleared, since unbind sets the views to null.
        if (rlAdLayout != null) {
            String data = StorageUtils.readDataFile(this);
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                adDataResponse = gson.fromJson(data, AdDataResponse.class);
                // Only the first category of the response is used, so the response must hold at
                // least one.
                ads = adDataResponse.getData().get(0).getAdsOfThisCategory();
                // Tiles are refilled only while REMOVE_ADS_KEY is unset or false.
                if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                    showAds();
                }

            }
        }

        // When isStatusChanged is set, this screen is replaced by DemoActivity and finished,
        // whether or not ads were shown.
        if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            Intent intent = new Intent(this, DemoActivity.class);
            startActivity(intent);
            finish();

        }

    }


    @Override
    protected CleanCallback getConsentCallback() {
        // Hands this activity to the base class as its consent callback.
        return this;
    }

    @Override
    public void registerActivity() {
        // Without ADS_CONSENT_SET_KEY the banner frame is hidden instead of loaded;
        // setupBannerAndInAppButton does the same check.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadBannerAd(flAds, true, this);
        } else {
            flAds.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the tiles with distinct random indexes and then shows the rows that match the count:
     * more than three ads fill both rows, exactly two fill the first row, and any other count
     * (zero, one or three) hides the whole ad layout. All four images start their animation in
     * every case.
     */
    public void showAds() {
        rlAdLayout.setVisibility(View.VISIBLE);
        if (ads.size() >= 2) {
            firstAdIndex = randomAdIndex();
            StorageUtils.loadImageWithTitle(ivAds1, ads.get(firstAdIndex).getAppLogo(), ads.get(firstAdIndex).getAppName(), tvAds1, this);
            // Redraws until the index differs from the first; this ends because at least two
            // entries exist, e.g. with two ads each draw has a one-in-two chance.
            do {
                secondAdIndex = randomAdIndex();
            }
            while (firstAdIndex == secondAdIndex);
            StorageUtils.loadImageWithTitle(ivAds2, ads.get(secondAdIndex).getAppLogo(), ads.get(secondAdIndex).getAppName(), tvAds2, this);
        }
        // With four or more entries there are always values left that differ from the earlier
        // picks, so these loops also end.
        if (ads.size() > 3) {
            do {
                thirdAdIndex = randomAdIndex();
            }
            while (firstAdIndex == thirdAdIndex || secondAdIndex == thirdAdIndex);
            StorageUtils.loadImageWithTitle(ivAds3, ads.get(thirdAdIndex).getAppLogo(), ads.get(thirdAdIndex).getAppName(), tvAds3, this);
            do {
                fourthAdIndex = randomAdIndex();
            }
            while (firstAdIndex == fourthAdIndex || secondAdIndex == fourthAdIndex || thirdAdIndex == fourthAdIndex);
            StorageUtils.loadImageWithTitle(ivAds4, ads.get(fourthAdIndex).getAppLogo(), ads.get(fourthAdIndex).getAppName(), tvAds4, this);
        }
        if (ads.size() > 3) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.VISIBLE);
        } else if (ads.size() == 2) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        } else {
            rlAdLayout.setVisibility(View.GONE);
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        }
        ivAds1.startAnimation(adAnimation1);
        ivAds4.startAnimation(adAnimation4);
        ivAds2.startAnimation(adAnimation2);
        ivAds3.startAnimation(adAnimation3);
    }

    // Returns a random index into the ad list.
    public int randomAdIndex() {
        int min = 0;
        int max = ads.size() - 1;
        Random r = new Random();
        // With five ads max is 4, so nextInt(5) yields 0 to 4 and adding min 0 keeps that range;
        // an empty list would pass 0 to nextInt, which throws, but showAds calls this only with
        // two or more entries.
        return r.nextInt((max - min) + 1) + min;
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit screen and does not call super, so this activity is not finished
        // here.
        Intent intent = new Intent(StartActivity.this, ExitActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.ivInApp, R.id.ivRateApp, R.id.llOptimizeNow})
    public void onClicked(View view) {
        // Tells apart by view id the clicks bound for the in-app button, the rate button and the
        // optimize row.
        switch (view.getId()) {
            case R.id.ivInApp:
                onInAppClicked();
                break;

            case R.id.ivRateApp:
                DialogUtils.showRateStoreDialog(this, this::onRateClicked);
                break;

            case R.id.llOptimizeNow:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    private void onInAppClicked() {
        // The purchase dialog is offered only with a network connection; otherwise a connection
        // dialog appears.
        if (AndroidUtils.isNetworkConnected(this)) {
            DialogUtils.showBuyAdFreeDialog(this, v -> onDialogConfirmed(v));
        } else {
            DialogUtils.showInternetConnectionDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init runs after super.onCreate because showAds writes to the ad
        // views.
        super.onCreate(savedInstanceState);
        init();
    }


    @Override
    protected void onResume() {
        // Runs before super.onResume, so the banner and button state are set again on every return
        // to this screen.
        setupBannerAndInAppButton();
        super.onResume();
    }

    private void setupBannerAndInAppButton() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadBannerAd(flAds, true, this);
        } else {
            flAds.setVisibility(View.GONE);
        }
        // The in-app button stays visible only when IS_FROM_PLAY_STORE is true; nothing here makes
        // it visible again once hidden.
        if (!AppPref.getInstance(activeContext).getValue("IS_FROM_PLAY_STORE", false)) {
            ivInApp.setVisibility(View.GONE);
        }
    }

    private void loadCachedAds() {
        String data = StorageUtils.readDataFile(this);
        // An empty file means no cached data, so server ads are requested and adLoad fills the
        // tiles later; showAds still runs now with the current list, which is empty on first
        // launch and so hides the ad layout.
        if (TextUtils.isEmpty(data)) {
            loadServerAds(this);
        } else {
            Gson gson = new Gson();
            adDataResponse = gson.fromJson(data, AdDataResponse.class);

            // get(0) requires the parsed response to have at least one category.
            ads = adDataResponse.getData().get(0).getAdsOfThisCategory();
        }
        showAds();
    }

    @OnClick({R.id.rlPolicy, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4, R.id.llPowerBooster})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;
            case R.id.llAds1:
                // The size check keeps an empty list from being indexed; the index is the one
                // showAds gave this tile.
                if (ads.size() > 0) {
                    showAdDialog(ads.get(firstAdIndex));
                }
                break;

            case R.id.llAds2:
                if (ads.size() > 0) {
                    showAdDialog(ads.get(secondAdIndex));
                }
                break;

            case R.id.llAds3:
                if (ads.size() > 0) {
                    showAdDialog(ads.get(thirdAdIndex));
                }
                break;

            case R.id.llAds4:
                if (ads.size() > 0) {
                    showAdDialog(ads.get(fourthAdIndex));
                }
                break;
            case R.id.llPowerBooster:
                openPowerBooster();
                break;

        }
    }

    private void openPowerBooster() {
        Intent intent = new Intent(this, PowerBoosterActivity.class);
        // Marks the launch as coming from this screen through the FROM_START extra.
        intent.putExtra("FROM_START", "FROM_START");
        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        // adDataResponse is set only after a cached file has been parsed. Until the ads call has
        // answered there is no URL, as in the settings screen.
        if (adDataResponse == null) {
            DialogUtils.showInternetConnectionDialog(this);
            return;
        }
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        // The privacy URL reaches PrivacyPolicyActivity in the url extra.
        intent.putExtra("url", adDataResponse.getPrivacyUrl());
        launchActivity(intent);
    }
}
