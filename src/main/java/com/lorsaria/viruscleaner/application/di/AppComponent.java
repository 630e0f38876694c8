/*
 * Marker interface for the app-wide dependency component; it declares no members.
 */
package com.lorsaria.viruscleaner.application.di;

public interface AppComponent {
}
