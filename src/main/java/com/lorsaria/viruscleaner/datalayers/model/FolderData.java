/*
 * Wraps a folder File with a selection flag. The fields are public, so the getters and setters are
 * not the only way to change them.
 */
package com.lorsaria.viruscleaner.datalayers.model;

import java.io.File;

public class FolderData {
    public File emptyFolder;
    /**
     * Starts true, so the no-argument and File constructors produce selected items, while the
     * boolean constructor leaves emptyFolder null.
     */
    public boolean isSelected = true;


    public FolderData() {
    }

    public FolderData(File emptyFolder) {
        this.emptyFolder = emptyFolder;
    }

    public FolderData(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public File getEmptyFolder() {
        return emptyFolder;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setEmptyFolder(File emptyFolder) {
        this.emptyFolder = emptyFolder;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
