/*
 * Holds process-wide mutable static state for the app: the consent object, run flags, mode and
 * level, screen size, a storage path and a set of key strings. Two lookup tables, permission
 * groups and permission risk levels, are built on the first call to their getter and reused
 * afterwards. Callers assign the public fields directly; DialogUtils reads screenWidth to size its
 * dialogs, so it has to be set before a dialog is shown.
 */
package com.lorsaria.viruscleaner.utils;

import android.Manifest;
import android.os.Environment;

import com.lorsaria.viruscleaner.datalayers.model.Consent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared app constants and state.
 */
public class AppConstants {


    /**
     * Starts as null and stays null until some caller assigns it, so readers must handle the unset
     * case.
     */
    public static Consent consent;

    /**
     * Lazily built cache behind getPermissionGroups; null until the first call.
     */
    private static List<String> permissionGroups;
    /**
     * Lazily built cache behind getPermissionLevels; null until the first call.
     */
    private static HashMap<String, Integer> permissionLevels;

    /**
     * All three flags start false and change only when other code assigns them.
     */
    public static boolean isRunning, isFirstLaunch, isEnabled;

    public static int mode;
    public static int level;
    /**
     * Starts at 0. DialogUtils computes dialog widths as screenWidth minus a tenth of it, so the
     * value must be set before any dialog is sized, or that width comes out as 0.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static String forceStopAction = "Forstop";

    /**
     * Read once, when the class is first loaded, and not refreshed afterwards.
     */
    public static String externalStorageDir = Environment.getExternalStorageDirectory().toString();
    public static String adDataFileKey = "adDataFile";
    public static String deviceUuidKey = "deviceUuid";
    public static String lastAppVersionKey = "lastAppVersion";
    public static String appDataFileSentKey = "appDataFileSent";
    public static String launchedFromNotifKey = "launchedFromNotif";


    /**
     * Returns the same list object on every call, so a caller that changes it changes it for every
     * other caller. The nine groups keep the order in which they are added.
     */
    public static List<String> getPermissionGroups() {
        if (permissionGroups == null) {
            permissionGroups = new ArrayList<>();
            permissionGroups.add(Manifest.permission_group.CALENDAR);
            permissionGroups.add(Manifest.permission_group.CAMERA);
            permissionGroups.add(Manifest.permission_group.CONTACTS);
            permissionGroups.add(Manifest.permission_group.SENSORS);
            permissionGroups.add(Manifest.permission_group.LOCATION);
            permissionGroups.add(Manifest.permission_group.PHONE);
            permissionGroups.add(Manifest.permission_group.STORAGE);
            permissionGroups.add(Manifest.permission_group.MICROPHONE);
            permissionGroups.add(Manifest.permission_group.SMS);
        }
        return permissionGroups;
    }

    // Risk level for each short permission name, from 0 up to 3
    public static HashMap<String, Integer> getPermissionLevels() {
        // Filled only on the first call; later calls return the same map.
        if (permissionLevels == null) {
            permissionLevels = new HashMap<>();
            // Keys are bare names without the android.permission prefix. A lookup of "CAMERA"
            // returns 2. A name that is not listed returns null, and unboxing that null into an
            // int throws.
            permissionLevels.put("READ_EXTERNAL_STORAGE", 0);
            permissionLevels.put("WRITE_EXTERNAL_STORAGE", 0);
            permissionLevels.put("BODY_SENSORS", 0);
            permissionLevels.put("READ_CALENDAR", 1);
            permissionLevels.put("WRITE_CALENDAR", 1);
            permissionLevels.put("RECORD_AUDIO", 1);
            permissionLevels.put("GET_ACCOUNTS", 1);
            permissionLevels.put("USE_SIP", 1);
            permissionLevels.put("READ_SMS", 1);
            permissionLevels.put("ADD_VOICEMAIL", 1);
            permissionLevels.put("RECEIVE_WAP_PUSH", 1);
            permissionLevels.put("CAMERA", 2);
            permissionLevels.put("READ_CONTACTS", 2);
            permissionLevels.put("RECEIVE_SMS", 2);
            permissionLevels.put("RECEIVE_MMS", 2);
            permissionLevels.put("ACCESS_COARSE_LOCATION", 2);
            permissionLevels.put("READ_PHONE_STATE", 2);
            permissionLevels.put("READ_CALL_LOG", 2);
            permissionLevels.put("WRITE_CALL_LOG", 2);
            permissionLevels.put("PROCESS_OUTGOING_CALLS", 2);
            permissionLevels.put("READ_PHONE_NUMBERS", 2);
            // Level 3 is the highest level used; these five names are the only ones at it.
            permissionLevels.put("CALL_PHONE", 3);
            permissionLevels.put("SEND_SMS", 3);
            permissionLevels.put("WRITE_CONTACTS", 3);
            permissionLevels.put("ACCESS_FINE_LOCATION", 3);
            permissionLevels.put("ANSWER_PHONE_CALLS", 3);
        }
        return permissionLevels;
    }
}
