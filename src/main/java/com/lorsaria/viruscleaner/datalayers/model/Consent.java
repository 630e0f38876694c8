/*
 * Pairs a Data payload with a boxed Boolean error flag, and both stay null until their setters
 * run.
 */
package com.lorsaria.viruscleaner.datalayers.model;

public class Consent {

    private Data data;
    private Boolean isError;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Boolean getIsError() {
        return isError;
    }

    public void setIsError(Boolean isError) {
        this.isError = isError;
    }

}
