/*
 * Ad helper used by the screens. Each container gets a fresh NativeAdLayout and stays hidden until
 * AdHelper adds an ad view to that layout. The fallback methods hide the layout, so a failed
 * request never leaves an empty frame showing. The interstitial methods do nothing.
 */
package com.lorsaria.viruscleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;

/**
 * App-side ad glue. Banner and native requests go through AdHelper to the Facebook network; a
 * container stays hidden until an ad has been put into it, so a failed request leaves it hidden.
 * No interstitial or second (AdMob) network is bundled.
 */
public class AdUtils {

    /**
     * Preloads the interstitial shown by showAd. No interstitial network is bundled, so there is
     * nothing to request.
     */
    public static void loadAd(Activity activity) {
    }

    /**
     * Shows a preloaded interstitial and tells whether one was shown. loadAd never has one
     * ready, so this answers false.
     */
    public static boolean showAd(Activity activity) {
        return false;
    }

    /**
     * Fills the frame with the big native ad when bigAd is set, otherwise with the native banner.
     */
    public static void loadBannerAd(FrameLayout container, boolean bigAd, Activity activity) {
        // Each call replaces any earlier ad in the frame.
        NativeAdLayout adLayout = addAdLayout(container, activity);
        if (bigAd) {
            AdHelper.loadFacebookNativeAd(adLayout, activity);
        } else {
            AdHelper.loadFacebookBannerAd(adLayout, activity);
        }
    }

    public static void loadBannerAd(RelativeLayout container, Activity activity) {
        AdHelper.loadFacebookBannerAd(addAdLayout(container, activity), activity);
    }

    /**
     * AdHelper's fallback after the Facebook native request failed. There is no second network,
     * so the layout is hidden.
     */
    public static void loadAdMobNativeAd(NativeAdLayout nativeAdLayout, boolean bigAd, Activity activity) {
        nativeAdLayout.setVisibility(View.GONE);
    }

    /**
     * AdHelper's fallback after the Facebook banner request failed. There is no second network,
     * so the layout is hidden.
     */
    public static void loadAdMobBannerAd(NativeAdLayout nativeAdLayout, Context context) {
        nativeAdLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the container's content with an empty ad layout and hides the container until
     * AdHelper puts a loaded ad into that layout.
     */
    private static NativeAdLayout addAdLayout(final ViewGroup container, Context context) {
        // The container is hidden first, so it stays hidden while the request runs and if no ad
        // ever arrives.
        container.setVisibility(View.GONE);
        container.removeAllViews();
        NativeAdLayout adLayout = new NativeAdLayout(context);
        adLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Any child added to the ad layout shows the container. Removing the child does
                // not hide it again.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Full width, with the height following the loaded ad.
        container.addView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return adLayout;
    }
}
