/*
 * Holds one app's display data (id, name, package name, icon), a mutable checked flag and four
 * size counters. Callers build it with one of three constructors and then read or change any field
 * through its getters and setters. No field is validated, so nulls and negative sizes are stored
 * as given.
 */
package com.lorsaria.viruscleaner.datalayers.model;

import android.graphics.drawable.Drawable;

//AppDetails Model Class
public class AppDetails {
    private int id;
    /**
     * All four sizes stay 0 unless the nine-argument constructor or a setter fills them, and no
     * unit is fixed here.
     */
    private long cacheSize, dataSize,
            externalCacheSize, externalDataSize;
    private String appName, packageName;
    private Drawable appIcon;
    private boolean isChecked;

    /**
     * Leaves the name, package name and icon null, every number 0 and the checked flag false.
     */
    public AppDetails() {
    }

    /**
     * The four size fields are not set here and stay 0, so code that needs them must call the size
     * setters afterwards.
     */
    public AppDetails(int id, String appName, String packageName, Drawable appIcon, boolean isChecked) {
        this.id = id;
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.isChecked = isChecked;
    }

    /**
     * The four trailing longs are cache, data, external cache and external data, in that order;
     * swapping two of them still compiles, so keep call sites in this order.
     */
    public AppDetails(int id, String appName, String packageName, Drawable appIcon,
                      boolean isChecked, long cacheSize, long dataSize, long externalCacheSize,
                      long externalDataSize) {
        this.id = id;
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.isChecked = isChecked;
        this.cacheSize = cacheSize;
        this.dataSize = dataSize;
        this.externalCacheSize = externalCacheSize;
        this.externalDataSize = externalDataSize;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public long getExternalCacheSize() {
        return externalCacheSize;
    }

    public long getExternalDataSize() {
        return externalDataSize;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    /**
     * Pairs with isChecked(), so this one boolean is both read and toggled from outside the class.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setExternalCacheSize(long externalCacheSize) {
        this.externalCacheSize = externalCacheSize;
    }

    public void setExternalDataSize(long externalDataSize) {
        this.externalDataSize = externalDataSize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
