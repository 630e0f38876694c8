/*
 * Mutable holder for one package's scan score. Its values are set in the constructor and can be
 * changed later through the setters.
 */
package com.lorsaria.viruscleaner.model;

/**
 * Result of scoring one package: progress holds the risk level (0 to 3, or -1 when the app has no
 * relevant permissions) and total the plain sum of its permission levels.
 */
public class ScanProgress {

    private String pkg;
    private int progress;
    /**
     * Example: permission levels 2, 0 and 3 give a total of 5, while progress holds the single
     * risk level.
     */
    private int total;

    public ScanProgress(String pkg, int progress, int total) {
        this.pkg = pkg;
        this.progress = progress;
        this.total = total;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
