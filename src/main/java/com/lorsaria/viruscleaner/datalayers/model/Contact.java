/*
 * Mutable contact record shared between lists and their adapters. isChecked holds the selection
 * itself, so a list keeps its checks while rows are recycled. sortByName is the comparator for
 * ordering such lists by name.
 */
package com.lorsaria.viruscleaner.datalayers.model;

import java.util.Comparator;

/**
 * A phone contact, either read from the address book or from the block list table. id is the
 * table row id and stays null for address book entries.
 */
public class Contact {

    private String id;
    private String name;
    private String number;
    private String imageUri;
    /**
     * False for a new contact until a screen sets it.
     */
    private boolean isChecked;

    /**
     * Orders contacts by name, ignoring case.
     */
    public static Comparator<Contact> sortByName = new Comparator<Contact>() {
        @Override
        public int compare(Contact c1, Contact c2) {
            return c1.getName().compareToIgnoreCase(c2.getName());
        }
    };

    public Contact() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
