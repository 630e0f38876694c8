/*
 * Pairs a found file with its selection flag. The file is fixed at construction and only the flag
 * can change.
 */
package com.lorsaria.viruscleaner.datalayers.model;

import java.io.File;

/**
 * A junk file found by the scan and whether it is selected for deletion.
 */
public class JunkFileDetail {

    private File file;
    private boolean isChecked;

    public JunkFileDetail(File file, boolean isChecked) {
        this.file = file;
        this.isChecked = isChecked;
    }

    public File getFile() {
        return file;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
