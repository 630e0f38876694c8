/*
 * Shows the cross-promotion apps from the cached ad data file as a list. onCreate builds an
 * adapter that starts empty, then fills it from the cache. If the file is empty, it asks
 * BaseActivity.loadServerAds instead, whose adLoad callback re-reads the file. showCachedAds is
 * the one place that updates both the list and the "no ads" view.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.adapter.AdsAdapter;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.model.AdDataResponse;
import com.lorsaria.viruscleaner.datalayers.model.AdsOfThisCategory;
import com.lorsaria.viruscleaner.datalayers.serverad.OnAdLoaded;
import com.lorsaria.viruscleaner.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cached cross-promotion ads; a download tap opens the ad's Play Store URL. With no
 * cached ad data, the ads call is made and adLoad fills the list.
 */
public class AdvertisementActivity extends BaseActivity implements OnAdLoaded {

    private AdsAdapter adapter;
    private View tvNoAds;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        tvNoAds = findViewById(R.id.tvNoAds);
        RecyclerView rvAds = findViewById(R.id.rvAds);
        rvAds.setLayoutManager(new LinearLayoutManager(this));
        // The anonymous subclass routes each row's tap to openPlayStore.
        adapter = new AdsAdapter(this, new ArrayList<>()) {
            @Override
            public void onAdClicked(int position, AdsOfThisCategory ad) {
                openPlayStore(ad);
            }
        };
        rvAds.setAdapter(adapter);

        // An empty or missing cache starts a fetch; the list stays empty until adLoad arrives.
        if (TextUtils.isEmpty(StorageUtils.readDataFile(this))) {
            loadServerAds(this);
        } else {
            showCachedAds();
        }
    }

    @Override
    public void adLoad(boolean isAdLoad) {
        showCachedAds();
    }

    private void showCachedAds() {
        List<AdsOfThisCategory> ads = new ArrayList<>();
        String data = StorageUtils.readDataFile(this);
        if (!TextUtils.isEmpty(data)) {
            AdDataResponse adDataResponse = new Gson().fromJson(data, AdDataResponse.class);
            // Only the first category's ads are shown. With a null or empty data list the empty
            // list is kept. Example: a response with categories of 3 and 5 apps shows 3 rows.
            if (adDataResponse.getData() != null && !adDataResponse.getData().isEmpty()) {
                ads = adDataResponse.getData().get(0).getAdsOfThisCategory();
            }
        }
        adapter.setAds(ads);
        // The "no ads" view is shown exactly when the list handed to the adapter is empty.
        tvNoAds.setVisibility(ads.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openPlayStore(AdsOfThisCategory ad) {
        // Same as the start screen: an empty URL does nothing, and a URL no app can open is
        // ignored.
        if (!TextUtils.isEmpty(ad.getPlayStoreUrl())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getPlayStoreUrl())));
            } catch (Exception e) {
            }
        }
    }
}
