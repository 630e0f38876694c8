/*
 * Parcelable response holding an error flag, a list of AdData, a privacy URL string and a
 * ChangeStatus. writeToParcel and the Parcel constructor must read and write fields in the same
 * order: flag, list, URL, status. Changing one without the other corrupts every field after the
 * change.
 */
package com.lorsaria.viruscleaner.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdDataResponse implements Parcelable {
    private boolean isError = false;
    /**
     * Starts null with the no-arg constructor, so getData can return null until setData runs.
     */
    private List<AdData> data = null;
    private String privacyUrl = "";
    private ChangeStatus changeStatus;

    public AdDataResponse() {
    }

    protected AdDataResponse(Parcel in) {
        // The flag travels as one byte, written as 1 or 0. Any nonzero byte is read back as true.
        isError = in.readByte() != 0;
        // If a null list was written, writeTypedList marks it so and this returns null rather than
        // an empty list.
        data = in.createTypedArrayList(AdData.CREATOR);
        privacyUrl = in.readString();
        // The ChangeStatus class loader is passed so the parcel can instantiate that class when
        // reading.
        changeStatus = in.readParcelable(ChangeStatus.class.getClassLoader());
    }

    public static final Creator<AdDataResponse> CREATOR = new Creator<AdDataResponse>() {
        @Override
        public AdDataResponse createFromParcel(Parcel in) {
            return new AdDataResponse(in);
        }

        @Override
        public AdDataResponse[] newArray(int size) {
            return new AdDataResponse[size];
        }
    };

    public boolean getIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public List<AdData> getData() {
        return data;
    }

    public void setData(List<AdData> data) {
        this.data = data;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(ChangeStatus changeStatus) {
        this.changeStatus = changeStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must mirror the reads in the Parcel constructor above.
        dest.writeByte((byte) (isError ? 1 : 0));
        dest.writeTypedList(data);
        dest.writeString(privacyUrl);
        dest.writeParcelable(changeStatus,flags);
    }
}
