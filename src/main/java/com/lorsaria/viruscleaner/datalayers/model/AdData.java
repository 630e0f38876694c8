/*
 * Parcelable holder for one category's app list. The list is written and read as a typed list of
 * AdsOfThisCategory, so it can travel in an Intent or a Bundle.
 */
package com.lorsaria.viruscleaner.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One ad category of the server response, holding its apps. A null list written as null reads
 * back as null.
 */
public class AdData implements Parcelable {
    /**
     * Filled by Gson from the JSON; it stays null when the key is missing.
     */
    private List<AdsOfThisCategory> adsOfThisCategory = null;

    public AdData() {
    }

    protected AdData(Parcel in) {
        // Uses AdsOfThisCategory.CREATOR, which pairs with the writeTypedList call in
        // writeToParcel.
        adsOfThisCategory = in.createTypedArrayList(AdsOfThisCategory.CREATOR);
    }

    public static final Creator<AdData> CREATOR = new Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel in) {
            return new AdData(in);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(adsOfThisCategory);
    }
}
