/*
 * Plain mutable holder of text values: title, description, a learn-more text, a policy URL, three
 * button labels and two further text entries. Every field starts null and stays so until its
 * setter runs. No getter or setter validates or transforms its value.
 */
package com.lorsaria.viruscleaner.datalayers.model;

public class Account {

    private String title;
    private String description;
    private String learnMore;
    /**
     * Stored as a plain string; nothing here checks that it is a URL.
     */
    private String urlPp;
    private String button1;
    private String button2;
    private String button3;
    private String askContinueData;
    private String careData;


    public String getAskContinueData() {
        return askContinueData;
    }

    public void setAskContinueData(String askContinueData) {
        this.askContinueData = askContinueData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLearnMore() {
        return learnMore;
    }

    public void setLearnMore(String learnMore) {
        this.learnMore = learnMore;
    }

    public String getUrlPp() {
        return urlPp;
    }

    public void setUrlPp(String urlPp) {
        this.urlPp = urlPp;
    }

    public String getButton1() {
        return button1;
    }

    public void setButton1(String button1) {
        this.button1 = button1;
    }

    public String getButton2() {
        return button2;
    }

    public void setButton2(String button2) {
        this.button2 = button2;
    }

    public String getButton3() {
        return button3;
    }

    public void setButton3(String button3) {
        this.button3 = button3;
    }

    public String getCareData() {
        return careData;
    }

    public void setCareData(String careData) {
        this.careData = careData;
    }
}
