/*
 * Wraps two private SharedPreferences files behind a process-wide singleton: user_data for general
 * settings and app_hint_data for hint flags. Reads go straight to the preferences. Every write
 * goes through a shared editor and is committed synchronously, so the value is on disk when the
 * setter returns. Typed overloads of getValue and setValue pick the storage type from the default
 * or value argument.
 */
package com.lorsaria.viruscleaner.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class AppPref {
    private static AppPref instance;
    private static SharedPreferences sharedPreferences, sharedPreferencesHint;

    private SharedPreferences.Editor edit, editHint;
    public static final String PREF_NAME = "user_data";
    public static final String PREF_HINT_NAME = "app_hint_data";
    public static final String IS_STATUS_CHANGED = "isStatusChanged";
    public static final String isPatter = "isPatter";
    public static final String isSensorActivate = "isSensorActivate";
    public static final String SensorSpeed = "SensorSpeed";
    public static final String RiskValue = "RiskValue";
    public static final String Pattern = "Pattern";
    public static final String Pin = "Pin";
    public static final String RINGTONE = "Ringtone";
    public static final String GRACETIME = "Gracetime";
    public static final String isLockSet = "isLockSet";
    public static final String IS_FROM_PLAY_STORE = "IS_FROM_PLAY_STORE";
    public static final String isChargingSafe = "isChargingSafe";
    public static final String ISBootsequrityActive = "ISBootsequrityActive ";

    public static final String REMOVE_ADS_KEY = "REMOVE_ADS_KEY";
    public static final String SHOW_NON_PERSONALIZE_ADS_KEY = "SHOW_NON_PERSONALIZE_ADS_KEY";
    public static final String WAITING_MESSAGE = "WAITING_MESSAGE";
    public static final String EEA_USER_KEY = "EEA_USER";
    public static final String ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET_KEY";
    /**
     * Holds the same text as SensorSpeed, so both constants address the same preference entry.
     */
    public static final String SENSOR_SPEED = "SensorSpeed";


    private AppPref(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();
        sharedPreferencesHint = context.getSharedPreferences(PREF_HINT_NAME, Context.MODE_PRIVATE);
        editHint = sharedPreferencesHint.edit();

    }

    /**
     * Only the first call's context is used to open the files; later contexts are ignored. The
     * method is synchronized so that two threads can't create two instances.
     */
    public static synchronized AppPref getInstance(Context context) {
        if (instance == null) {
            instance = new AppPref(context);
        }

        return instance;
    }


    public void clear() {
        // Empties only user_data; the hint flags in app_hint_data survive.
        edit.clear().commit();
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException, so each key must
     * always be read with the overload that matches how it was written. For example, an int saved
     * with setValue(key, 5) and read with getValue(key, false) fails.
     */
    public boolean getValue(final String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public int getValue(final String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }


    public float getValue(final String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }


    public String getValue(final String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void setStringSet(final String key, Set<String> values) {
        edit.putStringSet(key, values).commit();
    }


    public Set<String> getStringSet(final String key, Set<String> defValue) {
        return sharedPreferences.getStringSet(key, defValue);
    }

    public long getValue(final String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void setValue(final String key, boolean value) {
        // commit writes synchronously on the calling thread, so calling a setter from the main
        // thread blocks it for disk I/O.
        edit.putBoolean(key, value).commit();
    }

    public void setValue(final String key, int value) {
        edit.putInt(key, value).commit();
    }

    public void setValue(final String key, float value) {
        edit.putFloat(key, value).commit();
    }

    public void setValue(final String key, String value) {
        edit.putString(key, value).commit();
    }

    public void setValue(final String key, long value) {
        edit.putLong(key, value).commit();
    }

    public boolean getHintValue(final String key, boolean defValue) {
        return sharedPreferencesHint.getBoolean(key, defValue);
    }

    /**
     * Writes to app_hint_data, which clear() leaves untouched.
     */
    public void setHintValue(final String key, boolean value) {
        editHint.putBoolean(key, value).commit();
    }

}
