/*
 * Ties an int image resource to a description string and an int item id. The fields are public and
 * also have getters and setters.
 */
package com.lorsaria.viruscleaner.datalayers.model;

public class ImageData {
    public int itemId;
    public String mDesc;
    public int mImageRes;

    /**
     * The order is image resource, description, item id; both ends are ints, so swapping them
     * compiles silently.
     */
    public ImageData(int mImageRes, String mDesc, int itemId) {
        this.mImageRes = mImageRes;
        this.mDesc = mDesc;
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getmDesc() {
        return mDesc;
    }

    public int getmImageRes() {
        return mImageRes;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setmDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public void setmImageRes(int mImageRes) {
        this.mImageRes = mImageRes;
    }
}
