package com.lorsaria.viruscleaner.datalayers.model;

/**
 * Payload of Consent and ConsentResponce. No field of it is read by the app.
 */
public class Data {
}
