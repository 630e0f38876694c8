/*
 * Fixed description of one permission. It is built with all four values, and read through getters
 * or rebuilt from a Parcel.
 */
package com.lorsaria.viruscleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One requested permission: its short name, label, description and risk level (0 to 3). The read
 * order in the Parcel constructor must match writeToParcel.
 */
public class PermissionItem implements Parcelable {

    private String name;
    private String label;
    private String description;
    /**
     * Kept as given; the 0 to 3 range is not checked here.
     */
    private int riskLevel;

    public PermissionItem(String name, String label, String description, int riskLevel) {
        this.name = name;
        this.label = label;
        this.description = description;
        this.riskLevel = riskLevel;
    }

    /**
     * The three strings come first, then the int, the same order writeToParcel uses.
     */
    protected PermissionItem(Parcel in) {
        name = in.readString();
        label = in.readString();
        description = in.readString();
        riskLevel = in.readInt();
    }

    public static final Creator<PermissionItem> CREATOR = new Creator<PermissionItem>() {
        @Override
        public PermissionItem createFromParcel(Parcel in) {
            return new PermissionItem(in);
        }

        @Override
        public PermissionItem[] newArray(int size) {
            return new PermissionItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(description);
        dest.writeInt(riskLevel);
    }
}
