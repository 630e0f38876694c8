/*
 * Mutable record for one app: an int id, name, package name, icon drawable, checked flag and four
 * long storage sizes. The no-arg constructor leaves every field at its default. The five-argument
 * constructor leaves all sizes at 0, and the full constructor sets everything. Setters overwrite
 * fields directly with no checks, so nothing here keeps ids unique or sizes non-negative.
 */
package com.lorsaria.viruscleaner.datalayers.model;

import android.graphics.drawable.Drawable;

public class AppData {

    private int id;
    private String appName;
    private String packageName;
    private Drawable appIcon;
    private boolean isChecked;
    /**
     * The four sizes are independent longs. This class defines no unit for them and never adds
     * them together.
     */
    private long cacheSize;
    private long dataSize;
    private long externalCacheSize;
    private long externalDataSize;


    public AppData() {

    }


    /**
     * The sizes are not set here, so all four stay 0 until their setters run.
     */
    public AppData(int id, String appName, String packageName, Drawable appIcon, boolean isChecked) {
        this.id = id;
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.isChecked = isChecked;
    }


    public AppData(int id, String appName, String packageName, Drawable appIcon, boolean isChecked, long cacheSize, long dataSize, long externalCacheSize, long externalDataSize) {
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
     * The parameter named selected sets the isChecked flag read by isChecked.
     */
    public void setChecked(boolean selected) {
        isChecked = selected;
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
