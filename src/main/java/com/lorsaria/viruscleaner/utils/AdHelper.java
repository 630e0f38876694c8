/*
 * Loads a native ad or a native banner ad into a NativeAdLayout. If loading fails, it passes the
 * same container to the AdMob loaders in AdUtils. Each public loader first reads two stored
 * preferences, IS_FROM_PLAY_STORE and ADS_CONSENT_SET_KEY, and does nothing unless both are true.
 * The ad's listener is the only path to display: onAdLoaded makes the container visible and calls
 * a private populate method. That method inflates a layout, fills its views from the ad's metadata
 * and registers them for clicks. Nothing is kept between calls, so each call creates and loads a
 * fresh ad object.
 */
package com.lorsaria.viruscleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; every method is static, and each ad object lives only in the local variable and
 * listener that capture it.
 */
public class AdHelper {

    /**
     * Loads the large native format. On load failure the container goes to
     * AdUtils.loadAdMobNativeAd, so the same layout slot shows an AdMob native ad instead.
     */
    public static void loadFacebookNativeAd(NativeAdLayout nativeAdLayout, Activity activity) {
        // Both flags default to false when they were never stored, so no ad is requested until
        // both have been saved as true.
        if (AppPref.getInstance(activity).getValue("IS_FROM_PLAY_STORE", false) && AppPref.getInstance(activity).getValue("ADS_CONSENT_SET_KEY", false)) {
            // Kept in a local, effectively final variable so the anonymous listener can capture it
            // and compare it with the ad handed to onAdLoaded.
            NativeAd mNativeAd = new NativeAd(activity, "YOUR_FB_NATIVE_PLACEMENT_ID");

            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    AdUtils.loadAdMobNativeAd(nativeAdLayout, true, activity);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Race condition, load() called again before last ad was displayed
                    if (mNativeAd == null || mNativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    nativeAdLayout.setVisibility(View.VISIBLE);
                    populateNativeAdView(mNativeAd, nativeAdLayout, activity);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };

            // Request an ad
            mNativeAd.setAdListener(nativeAdListener);
            // Loading is asynchronous, so this method returns before any callback runs. The
            // listener has to be set before this call to receive them.
            mNativeAd.loadAd();
        }
    }

    /**
     * Same flow as loadFacebookNativeAd, but for the banner format, which needs only a Context; on
     * failure it also adjusts the container's margin before the AdMob banner fallback.
     */
    public static void loadFacebookBannerAd(NativeAdLayout nativeAdLayout, Context context) {
        if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false) && AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
            NativeBannerAd mNativeBannerAd = new NativeBannerAd(context, "YOUR_FB_BANNER_PLACEMENT_ID");

            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    // Native ad failed to load
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) nativeAdLayout.getLayoutParams();
                    // setMargins takes pixels, so this is a 5 px top margin; the left, right and
                    // bottom margins are reset to 0.
                    params.setMargins(0, 5, 0, 0);
                    // Reassigning the params makes the view lay itself out again with the new
                    // margin.
                    nativeAdLayout.setLayoutParams(params);
                    AdUtils.loadAdMobBannerAd(nativeAdLayout, context);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Race condition, load() called again before last ad was displayed
                    if (mNativeBannerAd == null || mNativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    nativeAdLayout.setVisibility(View.VISIBLE);
                    populateBannerAdView(nativeAdLayout, mNativeBannerAd, context);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };

            // Request an ad
            mNativeBannerAd.setAdListener(nativeAdListener);
            mNativeBannerAd.loadAd();
        }
    }

    /**
     * Called only from onAdLoaded. unregisterView comes first so that views registered by an
     * earlier population stop tracking this ad's clicks and impressions.
     */
    private static void populateNativeAdView(NativeAd nativeAd, NativeAdLayout nativeAdLayout, Activity activity) {
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false so the layout params come from the container. It is
        // then added by hand after clearing, which leaves exactly one ad view inside the
        // container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_big, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The choices container is cleared first and the options view is inserted at index 0, so
        // repeated population never stacks several options views.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        if (nativeAd.getAdvertiserName() != null) {
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
        }
        if (nativeAd.getAdBodyText() != null) {
            nativeAdBody.setText(nativeAd.getAdBodyText());
        }
        if (nativeAd.getAdSocialContext() != null) {
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        }
        if (nativeAd.getAdCallToAction() != null) {
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        if (nativeAd.getSponsoredTranslation() != null) {
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        }
        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button react to clicks; the body, social context and sponsored
        // label do not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // The media view and icon view are passed separately so the SDK fills them with the ad's
        // media and icon.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Same steps as populateNativeAdView for the banner layout. That layout has no body text and
     * no MediaView, so the icon is its only image.
     */
    private static void populateBannerAdView(NativeAdLayout nativeAdLayout, NativeBannerAd nativeBannerAd, Context context) {
        nativeBannerAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_banner, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        if (nativeBannerAd.getAdCallToAction() != null) {
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        }
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        if (nativeBannerAd.getAdvertiserName() != null) {
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        }

        if (nativeBannerAd.getAdSocialContext() != null) {
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        }
        if (nativeBannerAd.getSponsoredTranslation() != null) {
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        }

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // This overload takes only an icon view, matching the banner layout's lack of a media
        // view.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIcon,
                clickableViews);
    }
}
