/*
 * Mutable record for one app: name, package name, icon drawable, two int risk fields, a long
 * install time and an isBelow23 flag. Both constructors set the same six fields; only the longer
 * one also sets the flag. Setters write fields directly without checks.
 */
package com.lorsaria.viruscleaner.datalayers.model;

import android.graphics.drawable.Drawable;

public class AppDetail {

    private String name;
    private String packageName;
    /**
     * riskLevel and riskValue are stored separately; nothing here keeps one consistent with the
     * other.
     */
    private int riskLevel;
    private int riskValue;
    /**
     * Stored as a raw long; this class fixes no unit for it.
     */
    private long installedDate;
    private Drawable icon;
    private boolean isBelow23;

    /**
     * This constructor leaves isBelow23 false.
     */
    public AppDetail(String name, String packageName, Drawable icon, int riskLevel, int riskValue,
                     long installedDate) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.riskLevel = riskLevel;
        this.riskValue = riskValue;
        this.installedDate = installedDate;
    }


    /**
     * Same as the constructor above, but it also sets isBelow23 from the last argument.
     */
    public AppDetail(String name, String packageName, Drawable icon, int riskLevel, int riskValue,
                     long installedDate,boolean isBelow23) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.riskLevel = riskLevel;
        this.riskValue = riskValue;
        this.installedDate = installedDate;
        this.isBelow23=isBelow23;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getInstalledDate() {
        return installedDate;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public int getRiskValue() {
        return riskValue;
    }

    public boolean isBelow23() {
        return isBelow23;
    }

    public void setBelow23(boolean below23) {
        isBelow23 = below23;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setInstalledDate(long installedDate) {
        this.installedDate = installedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setRiskValue(int riskValue) {
        this.riskValue = riskValue;
    }
}
