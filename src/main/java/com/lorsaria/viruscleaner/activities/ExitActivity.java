/*
 * Shows the exit confirmation screen with up to four promoted-app tiles drawn from ad data cached
 * on the device. onResume calls loadAds unless the remove-ads preference is set. loadAds fills
 * adsOfThisCategory from the cache or asks the server through loadServerAds, and adLoad, the
 * OnAdLoaded callback, runs loadAds again. showAds picks distinct random indices into that shared
 * list, fills the tiles and decides which rows show. A tile click reuses the indices stored by the
 * last showAds to open a store-link dialog; No and back finish only this screen, and Yes calls
 * finishAffinity.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.model.AdDataResponse;
import com.lorsaria.viruscleaner.datalayers.model.AdsOfThisCategory;
import com.lorsaria.viruscleaner.datalayers.serverad.OnAdLoaded;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.StorageUtils;
import com.lorsaria.viruscleaner.utils.view.CustomButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExitActivity extends BaseActivity implements OnAdLoaded {

    @BindView(R.id.btnYes)
    CustomButton btnYes;
    @BindView(R.id.btnNo)
    CustomButton btnNo;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlpolicy;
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
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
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
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;
    /**
     * Parsed cache contents. This stays null until loadAds reads a non-empty cache, and
     * openPrivacyPolicy depends on that null check.
     */
    AdDataResponse adDataResponse;
    /**
     * Starts as an empty list rather than null, so the size checks in showAds and onViewClicked
     * work before any data arrives. loadAds replaces the whole list with the first category's
     * list.
     */
    List<AdsOfThisCategory> adsOfThisCategory = new ArrayList<>();
    /**
     * Positions of the ads shown in tiles 1 to 4. showAds writes them and onViewClicked reads
     * them.
     */
    int firstAdIndex, secondAdIndex, thirdAdIndex, fourthAdIndex;
    /**
     * One animation per image, created in onCreate; showAds starts all four on every run.
     */
    Animation zoomAnimAd1, zoomAnimAd2, zoomAnimAd3, zoomAnimAd4;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_exit;
    }

    @Override
    public void adLoad(boolean isAdLoad) {
        // rlAdLayout is null before the views are bound and after unbind clears them, so a
        // callback arriving outside that window does nothing instead of failing inside showAds.
        if (rlAdLayout != null) {
            loadAds();
        }
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return null;
    }

    /**
     * Opens the shared store dialog for one ad. Its listener acts only when the ad's store URL is
     * non-empty, and TextUtils.isEmpty also treats null as empty, so a missing URL makes the click
     * a no-op.
     */
    private void showAdDialog(final AdsOfThisCategory ad) {
        DialogUtils.showPlayStoreDialog(this, ad, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(ad.getPlayStoreUrl())) {
                    // Any exception from parsing the URL or starting the activity, such as no
                    // installed app handling the link, is dropped, and the click simply does
                    // nothing.
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(ad.getPlayStoreUrl()));
                        startActivity(i);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Cached ad data wins; only an empty cache triggers loadServerAds, whose adLoad callback
     * reruns this check. showAds still runs at once with whatever list is held.
     */
    private void loadAds() {
        // An empty or null result means nothing has been cached yet, so the server path is taken.
        String adData = StorageUtils.readDataFile(ExitActivity.this);
        if (TextUtils.isEmpty(adData)) {
            loadServerAds(this);
        } else {
            Gson g = new Gson();
            adDataResponse = g.fromJson(adData, AdDataResponse.class);
            // Only the first entry of data is used, and its ads list becomes the pool for every
            // tile.
            adsOfThisCategory = adDataResponse.getData().get(0).getAdsOfThisCategory();
        }
        // With an empty cache and no earlier data, the list is still the initial empty one, so
        // showAds reaches its last branch and hides the ad area until a later call finds data.
        showAds();
    }

    public void showAds() {
        // Made visible up front; the final branch below may hide it again.
        rlAdLayout.setVisibility(View.VISIBLE);
        // At least two entries keep the retry loop finite and keep randomAdIndex off an empty
        // list, where nextInt(0) would throw.
        if (adsOfThisCategory.size() >= 2) {
            firstAdIndex = randomAdIndex();
            StorageUtils.loadImageWithTitle(ivAds1, adsOfThisCategory.get(firstAdIndex).getAppLogo(), adsOfThisCategory.get(firstAdIndex).getAppName(), tvAds1, this);
            // Example with five ads: first is, say, 3. This loop redraws second until it differs,
            // e.g. 3 then 1. Third must avoid 3 and 1, and fourth must avoid all three, so four
            // distinct apps appear.
            do {
                secondAdIndex = randomAdIndex();
            } while (firstAdIndex == secondAdIndex);
            StorageUtils.loadImageWithTitle(ivAds2, adsOfThisCategory.get(secondAdIndex).getAppLogo(), adsOfThisCategory.get(secondAdIndex).getAppName(), tvAds2, this);
        }
        // Tiles 3 and 4 need at least four ads, because four distinct indices must be found and
        // their retry loops could not end with fewer.
        if (adsOfThisCategory.size() > 3) {
            do {
                thirdAdIndex = randomAdIndex();
            } while (firstAdIndex == thirdAdIndex || secondAdIndex == thirdAdIndex);
            StorageUtils.loadImageWithTitle(ivAds3, adsOfThisCategory.get(thirdAdIndex).getAppLogo(), adsOfThisCategory.get(thirdAdIndex).getAppName(), tvAds3, this);

            do {
                fourthAdIndex = randomAdIndex();
            } while (firstAdIndex == fourthAdIndex || secondAdIndex == fourthAdIndex || thirdAdIndex == fourthAdIndex);
            StorageUtils.loadImageWithTitle(ivAds4, adsOfThisCategory.get(fourthAdIndex).getAppLogo(), adsOfThisCategory.get(fourthAdIndex).getAppName(), tvAds4, this);
        }

        // More than three ads shows both rows, and exactly two shows only the first row. Any other
        // count, including three, hides the whole ad area.
        if (adsOfThisCategory.size() > 3) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.VISIBLE);
        } else if (adsOfThisCategory.size() == 2) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        } else {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
            rlAdLayout.setVisibility(View.GONE);
        }
        // Each image restarts its own zoom animation whenever showAds runs, which happens on every
        // resume.
        ivAds1.startAnimation(zoomAnimAd1);
        ivAds4.startAnimation(zoomAnimAd4);
        ivAds2.startAnimation(zoomAnimAd2);
        ivAds3.startAnimation(zoomAnimAd3);
    }

    // Returns a random index into the ad list
    public int randomAdIndex() {
        int min = 0;
        // For five ads max is 4, so nextInt(5) yields 0 to 4 with equal chance. A fresh Random is
        // created on each call.
        int max = adsOfThisCategory.size() - 1;

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    @OnClick({R.id.btnNo, R.id.btnYes, R.id.rlPolicy,
            R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // No, like onBackPressed, finishes only this activity and leaves the activities below
            // it in place.
            case R.id.btnNo:
                finish();
                break;
            case R.id.btnYes:
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity, so more than this screen closes.
                finishAffinity();
                break;
            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;
            case R.id.llAds1:
                // Slot indices are those picked by the last showAds and default to 0.
                if (adsOfThisCategory.size() > 0) {
                    showAdDialog(adsOfThisCategory.get(firstAdIndex));
                }
                break;
            case R.id.llAds2:
                if (adsOfThisCategory.size() > 0) {
                    showAdDialog(adsOfThisCategory.get(secondAdIndex));
                }
                break;
            case R.id.llAds3:
                if (adsOfThisCategory.size() > 0) {
                    showAdDialog(adsOfThisCategory.get(thirdAdIndex));
                }
                break;
            case R.id.llAds4:
                if (adsOfThisCategory.size() > 0) {
                    showAdDialog(adsOfThisCategory.get(fourthAdIndex));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same effect as the No button.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before any content view is set, so this call comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Stretches the window to the full screen in both directions, whatever size its theme
        // would give it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Four separate instances are loaded from the same resource, so each image runs its own
        // animation object instead of sharing one's state.
        zoomAnimAd1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimAd2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimAd3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimAd4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
    }

    private void openPrivacyPolicy() {
        // Needs adDataResponse, which is only assigned when cached ad data was parsed. Until the
        // ads call has answered there is no URL, as in the settings screen.
        if (adDataResponse == null) {
            DialogUtils.showInternetConnectionDialog(this);
            return;
        }
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        // The privacy page receives the URL under the extra key "url", so PrivacyPolicyActivity
        // has to read that same key.
        intent.putExtra("url", adDataResponse.getPrivacyUrl());
        launchActivity(intent);
    }

    @Override
    protected void onResume() {
        // Ads reload on every resume, not only the first, so each return to this screen draws a
        // fresh random set. When REMOVE_ADS_KEY is true, loading is skipped entirely and showAds
        // never runs.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            loadAds();
        }
        super.onResume();
    }
}
