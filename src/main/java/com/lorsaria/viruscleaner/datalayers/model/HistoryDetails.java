/*
 * Records one app's name, package name, icon, a dateTime value and an old and a new risk level.
 * Everything is set through the single constructor and can be changed later with setters. No field
 * is checked, so nulls and any int or long are kept as given.
 */
package com.lorsaria.viruscleaner.datalayers.model;

import android.graphics.drawable.Drawable;

//HistoryDetails Model Class
public class HistoryDetails {

    private Drawable icon;
    private String name, packageName;
    /**
     * A plain long, and this class fixes neither its unit nor its epoch.
     */
    private long dateTime;
    /**
     * Bare ints with no range check; their meaning comes from whoever builds the object.
     */
    private int oldRiskLevel, newRiskLevel;

    /**
     * The order is name, package name, icon, dateTime, old level, new level; swapping the two
     * level ints, or the two Strings, still compiles.
     */
    public HistoryDetails(String name, String packageName, Drawable icon, long dateTime, int oldRiskLevel, int newRiskLevel) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.dateTime = dateTime;
        this.oldRiskLevel = oldRiskLevel;
        this.newRiskLevel = newRiskLevel;
    }

    public long getDateTime() {
        return dateTime;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getNewRiskLevel() {
        return newRiskLevel;
    }

    public int getOldRiskLevel() {
        return oldRiskLevel;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewRiskLevel(int newRiskLevel) {
        this.newRiskLevel = newRiskLevel;
    }

    public void setOldRiskLevel(int oldRiskLevel) {
        this.oldRiskLevel = oldRiskLevel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
