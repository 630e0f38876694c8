/*
 * Read-only value object of three strings. It is filled by Gson or rebuilt from a Parcel, and is
 * read only through its getters.
 */
package com.lorsaria.viruscleaner.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cross-promoted app from the server ad list. Gson fills the fields by their names (appLogo,
 * appName, playStoreUrl). The read order in the Parcel constructor must match writeToParcel.
 */
public class AdsOfThisCategory implements Parcelable {
    private String appLogo;
    private String appName;
    /**
     * The URL that AdvertisementActivity opens on a tap; it is null or empty when the server sends
     * none.
     */
    private String playStoreUrl;

    public AdsOfThisCategory() {
    }

    protected AdsOfThisCategory(Parcel in) {
        // readString gives back null for a null written by writeString, so missing fields survive
        // the round trip.
        appLogo = in.readString();
        appName = in.readString();
        playStoreUrl = in.readString();
    }

    public static final Creator<AdsOfThisCategory> CREATOR = new Creator<AdsOfThisCategory>() {
        @Override
        public AdsOfThisCategory createFromParcel(Parcel in) {
            return new AdsOfThisCategory(in);
        }

        @Override
        public AdsOfThisCategory[] newArray(int size) {
            return new AdsOfThisCategory[size];
        }
    };

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as appLogo, appName, playStoreUrl. A new field must go in at the same position
        // here and in the Parcel constructor.
        dest.writeString(appLogo);
        dest.writeString(appName);
        dest.writeString(playStoreUrl);
    }
}
