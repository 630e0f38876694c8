/*
 * Parcelable description of one permission group, passed between screens and read by
 * CleanerAccessibilityService. path is the text searched for on the Settings screen. selected is
 * the switch state that the service sets the group to. The fields can change through setters, and
 * the item list is shared with callers rather than copied.
 */
package com.lorsaria.viruscleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One permission group of an app: its name, display path, granted flag, count (the group's risk
 * level), size and the permissions in it. getItems returns the held list itself, so callers may
 * add to it. The read order in the Parcel constructor must match writeToParcel.
 */
public class ScanResult implements Parcelable {

    private String name;
    /**
     * CleanerAccessibilityService matches this text as a prefix of a node's text, ignoring case.
     */
    private String path;
    /**
     * The target state of the group's switch; the accessibility service clicks the row only when
     * the shown switch differs from it.
     */
    private boolean selected;
    private int count;
    private int size;
    private List<PermissionItem> items;

    public ScanResult(String name, String path, boolean selected, int count, int size, List<PermissionItem> items) {
        this.name = name;
        this.path = path;
        this.selected = selected;
        this.count = count;
        this.size = size;
        this.items = items;
    }

    /**
     * A null item list is written as null and reads back as null.
     */
    protected ScanResult(Parcel in) {
        name = in.readString();
        path = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, mirroring writeToParcel.
        selected = in.readByte() != 0;
        count = in.readInt();
        size = in.readInt();
        // A non-null list is rebuilt as a new ArrayList of PermissionItem using that class's
        // CREATOR.
        items = in.createTypedArrayList(PermissionItem.CREATOR);
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<PermissionItem> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(count);
        dest.writeInt(size);
        // writeTypedList pairs with createTypedArrayList in the Parcel constructor; a null list is
        // written as null.
        dest.writeTypedList(items);
    }
}
