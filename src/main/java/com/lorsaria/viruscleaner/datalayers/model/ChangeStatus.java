/*
 * Carries a description, button text, store URL, logo string and a status flag, and can be passed
 * through an Android Parcel. writeToParcel writes the four strings and then one byte, and the
 * protected Parcel constructor reads them back in that same order. A field added to one side must
 * be added at the same position on the other.
 */
package com.lorsaria.viruscleaner.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeStatus implements Parcelable {
    private String description;
    private String buttonText;
    private String playStoreUrl;
    private String appLogo;
    /**
     * Travels through a parcel as one byte: 1 for true, 0 for false, and any non-zero byte reads
     * back as true.
     */
    private boolean isStatusChanged;

    public ChangeStatus() {

    }


    /**
     * Must read in exactly the order writeToParcel writes, or each string lands in the wrong
     * field.
     */
    protected ChangeStatus(Parcel in) {
        description = in.readString();
        buttonText = in.readString();
        playStoreUrl = in.readString();
        appLogo = in.readString();
        isStatusChanged = in.readByte() != 0;
    }

    /**
     * The Parcelable mechanism looks for a public static field named CREATOR to rebuild instances,
     * so it must keep this name and modifiers.
     */
    public static final Creator<ChangeStatus> CREATOR = new Creator<ChangeStatus>() {
        @Override
        public ChangeStatus createFromParcel(Parcel in) {
            return new ChangeStatus(in);
        }

        @Override
        public ChangeStatus[] newArray(int size) {
            return new ChangeStatus[size];
        }
    };

    public String getAppLogo() {
        return appLogo;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDescription() {
        return description;
    }

    public boolean getIsStatusChanged() {
        return isStatusChanged;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsStatusChanged(boolean isStatusChanged) {
        this.isStatusChanged = isStatusChanged;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(buttonText);
        dest.writeString(playStoreUrl);
        dest.writeString(appLogo);
        dest.writeByte((byte) (isStatusChanged ? 1 : 0));
    }
}
