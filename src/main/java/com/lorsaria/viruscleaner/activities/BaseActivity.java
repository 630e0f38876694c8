/*
 * Common setup and shared helpers for the app's screens. onCreate sets the layout, binds the
 * ButterKnife views and registers the consent callback, in that order. A subclass must therefore
 * call super.onCreate before its own findViewById calls. onDestroy releases the bindings.
 * loadServerAds is the fetch that fills the ad data file read by AdvertisementActivity and
 * SettingActivity, and startInAppPurchase records a paid remove-ads purchase in AppPref.
 */
package com.lorsaria.viruscleaner.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.billing.StoreBilling;
import com.lorsaria.viruscleaner.datalayers.model.AdDataResponse;
import com.lorsaria.viruscleaner.datalayers.retrofit.ApiInterface;
import com.lorsaria.viruscleaner.datalayers.retrofit.RetrofitProvider;
import com.lorsaria.viruscleaner.datalayers.serverad.OnAdLoaded;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.StorageUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the app's screens: sets the layout given by getLayoutResId (none when it is null),
 * binds the views and hands over to the consent callback, if any.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate, so it is null before then.
     */
    protected Context activeContext;
    protected String[] phoneAndContactPermissions = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
    /**
     * Kept so onDestroy can release the bindings; it stays null if onCreate never reached bind.
     */
    private Unbinder unbinder;

    protected abstract Integer getLayoutResId();

    protected abstract CleanCallback getConsentCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeContext = this;
        Integer layoutResId = getLayoutResId();
        if (layoutResId != null) {
            // The layout must be set before ButterKnife.bind, which looks up the annotated views
            // in it. A null id means no layout is set at all.
            setContentView(layoutResId);
        }
        unbinder = ButterKnife.bind(this);
        CleanCallback consentCallback = getConsentCallback();
        if (consentCallback != null) {
            // Registration comes after the views are set and bound, so the callback can reach
            // them.
            consentCallback.registerActivity();
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            // Releasing the bindings before super.onDestroy keeps the view references from
            // outliving the activity.
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Starts the screen; this one stays open.
     */
    protected void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Starts the screen, finishing this one when finishCurrent is set and sliding the new one in
     * from the right when animate is set.
     */
    protected void launchActivityWithAnimation(Intent intent, boolean finishCurrent, boolean animate) {
        startActivity(intent);
        if (finishCurrent) {
            finish();
        }
        if (animate) {
            overridePendingTransition(R.anim.slide_right_in, 0);
        }
    }

    /**
     * Fetches the cross-promotion ads for this app, caches the response in the ad data file and
     * stores its suspended status under "isStatusChanged", then reports through adLoad. A failed
     * or error response reports adLoad(false) and leaves the cache as it was.
     */
    protected void loadServerAds(final OnAdLoaded onAdLoaded) {
        ApiInterface apiInterface = RetrofitProvider.createAdService(ApiInterface.class);
        // The package name identifies this app to the ad server. enqueue runs the call off the
        // main thread, and on Android Retrofit delivers the callbacks on the main thread.
        apiInterface.getServerAds(getPackageName()).enqueue(new Callback<AdDataResponse>() {
            @Override
            public void onResponse(Call<AdDataResponse> call, Response<AdDataResponse> response) {
                AdDataResponse adDataResponse = response.body();
                if (adDataResponse == null || adDataResponse.getIsError()) {
                    onAdLoaded.adLoad(false);
                    return;
                }
                // The whole response is serialised again, so readers parse the file back with the
                // same AdDataResponse class.
                StorageUtils.writeDataFile(BaseActivity.this, new Gson().toJson(adDataResponse));
                // When changeStatus is absent, the stored flag keeps its earlier value.
                if (adDataResponse.getChangeStatus() != null) {
                    AppPref.getInstance(BaseActivity.this).setValue(AppPref.IS_STATUS_CHANGED,
                            adDataResponse.getChangeStatus().getIsStatusChanged());
                }
                onAdLoaded.adLoad(true);
            }

            @Override
            public void onFailure(Call<AdDataResponse> call, Throwable t) {
                onAdLoaded.adLoad(false);
            }
        });
    }

    /**
     * Buys the remove-ads product from the store; only a paid answer sets REMOVE_ADS_KEY.
     */
    protected void startInAppPurchase() {
        // A false answer leaves REMOVE_ADS_KEY unchanged; nothing here ever clears it.
        StoreBilling.purchaseRemoveAds(this, paid -> {
            if (paid) {
                AppPref.getInstance(BaseActivity.this).setValue(AppPref.REMOVE_ADS_KEY, true);
            }
        });
    }
}
