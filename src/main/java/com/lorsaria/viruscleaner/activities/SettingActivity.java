/*
 * Settings screen with links to the privacy policy and the licences. The privacy URL comes from
 * the ad data file. When the file is empty, openPrivacyPolicy(true) starts loadServerAds, and its
 * adLoad calls openPrivacyPolicy(false). That call either opens the page or, if the file is still
 * empty, shows the internet dialog. The false argument keeps the fetch from repeating in a loop.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.model.AdDataResponse;
import com.lorsaria.viruscleaner.datalayers.serverad.OnAdLoaded;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.StorageUtils;

/**
 * Settings list: the privacy policy, whose URL comes from the cached ad data (fetched first when
 * nothing is cached), and the licences.
 */
public class SettingActivity extends BaseActivity implements OnAdLoaded {

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(v -> openPrivacyPolicy(true));
        findViewById(R.id.tvLicense).setOnClickListener(v -> launchActivity(new Intent(this, LicenseDetailActivity.class)));
    }

    /**
     * With no cached ad data, the ads call is made once (when loadIfMissing) and adLoad comes back
     * here.
     */
    private void openPrivacyPolicy(boolean loadIfMissing) {
        String data = StorageUtils.readDataFile(this);
        if (TextUtils.isEmpty(data)) {
            if (loadIfMissing) {
                loadServerAds(this);
            } else {
                // Reached only from adLoad, so an empty file after one fetch ends here instead of
                // starting another fetch.
                DialogUtils.showInternetConnectionDialog(this);
            }
            return;
        }
        AdDataResponse adDataResponse = new Gson().fromJson(data, AdDataResponse.class);
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        // The screen is opened with the "setting" marker and the privacy URL as extras under these
        // keys.
        intent.putExtra("setting", "setting");
        intent.putExtra("url", adDataResponse.getPrivacyUrl());
        launchActivity(intent);
    }

    @Override
    public void adLoad(boolean isAdLoad) {
        // Called after both success and failure; either way the file is read again.
        openPrivacyPolicy(false);
    }
}
