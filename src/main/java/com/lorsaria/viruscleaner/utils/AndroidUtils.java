/*
 * Static helpers for an Android app. They query the package manager to list launchable third-party
 * apps and read their labels, icons, install times and system flags. They map a risk level from 0
 * to 3 to labels and colours, and read device settings such as USB debugging, unknown sources, the
 * accessibility service and the network. They also build notifications and intents for the splash
 * screen, app settings, sharing and the store listing, and read phone contacts. State they share
 * lives in AppPref keys: the KEEP_APPS set filters app lists, and the counters drive the rate
 * prompt. loadScreenSize writes the static AppConstants screen fields.
 */
package com.lorsaria.viruscleaner.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.SplashActivity;
import com.lorsaria.viruscleaner.datalayers.model.AppDetail;
import com.lorsaria.viruscleaner.datalayers.model.Contact;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.service.CleanerAccessibilityService;
import com.lorsaria.viruscleaner.utils.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/*
General and common helper methods.
 */

public class AndroidUtils {
    /**
     * Public, non-final static strings, so any class can read or reassign them.
     */
    public static String calledFromKey = "called_from";
    public static String forstopValue = "Forstop";
    public static String dataClearedKey = "data_cleared";

    /**
     * Derives an id from the current time in whole seconds, reduced modulo Integer.MAX_VALUE. For
     * example, 1,700,000,000,000 ms becomes 1,700,000,000, which is below 2,147,483,647 and so
     * stays unchanged. Two calls within the same second return the same id. The catch branch falls
     * back to a random value from 10 to 9008.
     */
    public static int newUniqueId() {
        int id;
        try {
            id = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            id = (new Random()).nextInt(8999) + 10;
        }
        return id;
    }


    /**
     * Returns 0 when the package is not installed, so callers cannot tell a missing package from a
     * target SDK of 0.
     */
    public static int getTargetSdkVersion(PackageManager pm, String packageName) {
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            return applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Case-insensitive name order used to sort the list built by getInstalledApps.
     */
    private static int compareByName(AppDetail lhs, AppDetail rhs) {
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes any existing task for the app and starts the
     * splash screen as its only activity. The extra marks the launch as coming from a
     * notification.
     */
    public static Intent createSplashIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AppConstants.launchedFromNotifKey, true);
        return intent;
    }

    /**
     * Falls back to the app's own launcher icon when the package cannot be found.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager mgr = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = mgr.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (ai != null) {
            return mgr.getApplicationIcon(ai);

        } else {
            return context.getResources().getDrawable(R.mipmap.ic_launcher);
        }
    }

    /**
     * Because attachToRoot is true, inflate returns the new full-size FrameLayout root, not the
     * top view of the inflated layout.
     */
    public static View inflateInFrame(AppCompatActivity appCompatActivity, int instructionsLayoutId) {
        FrameLayout root = new FrameLayout(appCompatActivity);
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return LayoutInflater.from(appCompatActivity).inflate(instructionsLayoutId, root, true);
    }

    /**
     * Maps 0 to 3 to the no, low, medium and high risk strings. Any other value keeps the initial
     * no-risk label.
     */
    public static String getRiskLabel(Context context, int riskState) {
        String riskLabel = context.getString(R.string.no_risk);

        switch (riskState) {
            case 0:
                riskLabel = context.getString(R.string.no_risk);
                break;

            case 1:
                riskLabel = context.getString(R.string.low_risk);
                break;

            case 2:
                riskLabel = context.getString(R.string.medium_risk);
                break;

            case 3:
                riskLabel = context.getString(R.string.high_risk);
                break;
        }
        return riskLabel;
    }

    /**
     * Upper-cases only the first character, using the default locale, so "scan" becomes "Scan".
     * Null and empty strings come back unchanged.
     */
    public static String capitalize(String s) {
        return !TextUtils.isEmpty(s) ? s.substring(0, 1).toUpperCase() + s.substring(1) : s;
    }

    /*
    Method for making application information list.
     */
    public static List<AppDetail> getInstalledApps(PackageManager pm, AppPref appPref, String packageName) {
        // Only activities that answer MAIN with the LAUNCHER category are found, so apps without a
        // launcher icon never appear.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        List<AppDetail> apps = new ArrayList<AppDetail>();
        Set<String> keepApps = appPref.getStringSet("KEEP_APPS", new HashSet<>());
        for (ResolveInfo resolveInfo : pkgAppsList) {
            String pkg = resolveInfo.activityInfo.packageName;
            // Skips this app's own package (compared without case), packages the user stored in
            // the KEEP_APPS preference set, and anything whose package name starts with
            // com.android. getInstalledPackageNames applies the same filter, so a change here
            // should be mirrored there.
            if (pkg.equalsIgnoreCase(packageName) || keepApps.contains(pkg) || pkg.startsWith("com.android")) {
                continue;
            }
            // The label falls back to the package name and the install time falls back to 0 when
            // the package lookup fails.
            apps.add(new AppDetail(getAppLabel(pm, pkg), pkg, resolveInfo.loadIcon(pm), 0, 0, getFirstInstallTime(pm, pkg)));
        }
        Collections.sort(apps, (lhs, rhs) -> compareByName(lhs, rhs));
        return apps;
    }


    /**
     * A positive requestCode starts the settings screen for a result. Zero or a negative code
     * starts it without expecting one.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Posts a notification that opens the given intent when tapped. If the notification service is
     * unavailable, the method returns silently.
     */
    public static void showNotification(Context context, String channelId, int id, String title, String messageBody, Intent intent) {

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        // FLAG_ONE_SHOT lets the pending intent be sent only once. Request code 0 is shared by
        // every notification built here.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);

        // From Android O onward, a notification is only shown if its channel exists. The channel
        // is therefore created or refreshed on every call before notify, with the same name and
        // description each time.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.scheduled_notification);
            String description = context.getString(R.string.scheduled_notification);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId);

        notificationBuilder.setSmallIcon(R.drawable.ic_noti);
        notificationBuilder.setContentTitle(title).setContentText(messageBody);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        // DEFAULT_ALL switches on the default sound, vibration and lights.
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setColor(color);
        notificationBuilder.setContentIntent(pendingIntent);

        // Posting again with the same id replaces the notification already shown under that id.
        notificationManager.notify(id, notificationBuilder.build());
    }

    /**
     * Does nothing when either argument is null. Any exception is logged rather than thrown, so a
     * missing window token cannot crash the caller.
     */
    public static void hideKeyboard(final FragmentActivity activity, final View view) {
        try {
            if (activity != null && view != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ignored) {
            Logger.info("KeyBoardUtil", ignored.toString());
        }
    }


    /**
     * Turns the rate-prompt flag off so showRateAppIfNeeded stops offering the dialog, then opens
     * the store listing. The view argument is not used.
     */
    private static void dismissRateAppPrompt(AppPref appPref, Context context, View view) {
        appPref.setValue("SHOULD_SHOW_RATE_APP", false);
        openPlayStore(context);
    }


    /**
     * Same 0 to 3 mapping as getRiskLabel but with the plural "apps" strings. Any other value
     * yields the app name.
     */
    public static String getRiskAppsLabel(Context context, int riskState) {
        String riskLabel = context.getString(R.string.app_name);

        switch (riskState) {
            case 0:
                riskLabel = context.getString(R.string.no_risk_apps);
                break;

            case 1:
                riskLabel = context.getString(R.string.low_risk_apps);
                break;

            case 2:
                riskLabel = context.getString(R.string.medium_risk_apps);
                break;

            case 3:
                riskLabel = context.getString(R.string.high_risk_apps);
                break;
        }
        return riskLabel;
    }


    /*
    Get Package name from Installed Applications
     */
    public static List<String> getInstalledPackageNames(PackageManager pm, AppPref appPref, String packageName) {
        // Applies the same launcher query and exclusion filter as getInstalledApps but returns
        // bare package names in query order, unsorted.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        List<String> apps = new ArrayList<String>();
        Set<String> keepApps = appPref.getStringSet("KEEP_APPS", new HashSet<>());
        for (ResolveInfo resolveInfo : pkgAppsList) {
            String pkg = resolveInfo.activityInfo.packageName;
            if (pkg.equalsIgnoreCase(packageName) || keepApps.contains(pkg) || pkg.startsWith("com.android")) {
                continue;
            }
            apps.add(pkg);
        }
        return apps;
    }

    /*Rate dialog code..
     */
    public static void showRateAppIfNeeded(Context context) {
        AppPref appPref = AppPref.getInstance(context);
        // Acts only while the rate flag is still true and the app has been launched more than
        // once.
        if (appPref.getValue("SHOULD_SHOW_RATE_APP", true) && appPref.getValue("NO_OF_TIME_APP_LAUNCHED", 0) > 1) {
            int applyChangesCount = appPref.getValue("NO_OF_APPLY_CHANGES", 0);
            // The counter is a cycle. Calls 1 to 3 raise it from 0 to 3 without a dialog, call 4
            // sees 3, shows the dialog and resets it to 0. So the dialog appears on every fourth
            // qualifying call until it is dismissed through the rate button.
            if (applyChangesCount == 3) {
                DialogUtils.showRateStoreDialog(context, view -> dismissRateAppPrompt(appPref, context, view));
                appPref.setValue("NO_OF_APPLY_CHANGES", 0);
            } else {
                appPref.setValue("NO_OF_APPLY_CHANGES", appPref.getValue("NO_OF_APPLY_CHANGES", 0) + 1);
            }
        }
    }

    public static void shareText(Context context, String text) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // Appends this app's store listing address, built from its own package name, after two
        // blank lines.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text +
                ("\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName()));
        sharingIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * Scans the system build properties file line by line for a specific key, compared in lower
     * case. It answers true on the first match and false at end of file. On API 25 (N_MR1) and
     * later, and on any read error, it returns false without reading.
     */
    public static boolean isMiui() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            String line;
            try {
                BufferedReader reader = new BufferedReader(new FileReader(
                        new File("/system/build.prop")));
                do {
                    line = reader.readLine();
                    if (line == null) {
                        reader.close();
                        return false;
                    }
                } while (!line.toLowerCase().contains("ro.miui.ui.version.name"));
                reader.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Tests the FLAG_SYSTEM bit. A package that cannot be found counts as not a system app.
     */
    public static boolean isSystemApp(PackageManager pm, String packageName) {
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

    /**
     * Delegates to the permission-group list held in AppConstants; membership is an exact,
     * case-sensitive string match.
     */
    public static boolean isWhitelisted(String permissionGroup) {
        return AppConstants.getPermissionGroups().contains(permissionGroup);
    }


    /**
     * Same labels as getRiskLabel, except that an out-of-range value yields the app name instead
     * of the no-risk label.
     */
    public static String getRiskCategoryTitle(Context context, int riskState) {
        String riskLabel = context.getString(R.string.app_name);

        switch (riskState) {
            case 0:
                riskLabel = context.getString(R.string.no_risk);
                break;

            case 1:
                riskLabel = context.getString(R.string.low_risk);
                break;

            case 2:
                riskLabel = context.getString(R.string.medium_risk);
                break;

            case 3:
                riskLabel = context.getString(R.string.high_risk);
                break;
        }
        return riskLabel;
    }




    /**
     * The setting counts as on only when it equals 1. When it is missing, the default of 0 makes
     * this false.
     */
    public static boolean isAdbEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }


    /**
     * True only for a package that both carries FLAG_SYSTEM and is currently enabled. Third-party
     * and missing packages give false.
     */
    public static boolean isEnabledSystemApp(PackageManager pm, String packageName) {
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return applicationInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

    /*
    Get color of current apps risk.
     */
    public static int getRiskColor(Context context, int riskState) {
        // Level 0 maps to gray and levels 1 to 3 to the low, medium and high colours. Anything
        // else keeps colorAccent.
        int color = context.getResources().getColor(R.color.colorAccent);

        switch (riskState) {
            case 0:
                color = context.getResources().getColor(R.color.gray);
                break;

            case 1:
                color = context.getResources().getColor(R.color.color_low);
                break;

            case 2:
                color = context.getResources().getColor(R.color.color_medium);
                break;

            case 3:
                color = context.getResources().getColor(R.color.color_high);
                break;
        }
        return color;
    }

    /**
     * Reads the legacy unknown-sources setting; 1 means allowed, and absent means 0 and so false.
     */
    public static boolean isUnknownSourcesEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
    }




    /**
     * Existence check only: the metadata fetched by GET_META_DATA is discarded.
     */
    public static boolean isPackageInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Returns 0 both for a missing package and for a non-positive recorded time, so 0 means
     * "unknown".
     */
    public static long getFirstInstallTime(PackageManager pm, String packageName) {
        long firstInstallTime = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            firstInstallTime = pi.firstInstallTime;

            if (firstInstallTime > 0) {
                return firstInstallTime;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static boolean isAccessibilityServiceEnabled(Context context) {
        // Builds the component string the system stores for enabled services, "<package>/<fully
        // qualified service class>", to match against the settings list.
        final String service = context.getPackageName() + "/" + CleanerAccessibilityService.class.getCanonicalName();

        int accessibilityEnabled = 0;
        try {
            // If the master accessibility switch is missing, the exception leaves the value at 0
            // and the method returns false.
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        }

        // The enabled-services setting is a colon-separated list, for example
        // "a.b/a.b.S1:c.d/c.d.S2". Each entry is compared to this app's component without case.
        final TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // falls back to the package name when the application is not found
    public static String getAppLabel(PackageManager pm, String pkg) {
        // The label is a CharSequence cast to String.
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String appName = pkg;
        if (ai != null) {
            appName = (String) pm.getApplicationLabel(ai);
        }
        return appName;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = null;
        try {
            // Tries the application context first and the given context second; if both fail, the
            // method reports no connection.
            manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
                manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (manager == null) return false;
        try {
            // From Lollipop onward, only the active network is checked and "connecting" also
            // counts. Older releases scan every network for one that is fully CONNECTED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnectedOrConnecting();
            } else {
                NetworkInfo[] allNetworkInfo = manager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    //if the device is connected to a network
                    for (NetworkInfo eachNetworkInfo : allNetworkInfo) {
                        if (eachNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            //what type of network the device is connected to
                            Logger.info("Utils", "isConnectingToInternet: NETWORKNAME=" + eachNetworkInfo.getTypeName());
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static ArrayList<Contact> getContacts(Context context) {
        ArrayList<Contact> contacts = new ArrayList<>();

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI};
        // Reads one row per phone number, not per person, sorted by display name in ascending
        // order.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        try {
            int indexName = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int indexNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            HashSet<String> hashSet = new HashSet<>();
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(indexName);
                    String number = cursor.getString(indexNumber);
                    String uriImage = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                    // Removes duplicate numbers after stripping spaces, so "555 0100" and
                    // "5550100" count as one. The first row in name order keeps its original
                    // formatting; later duplicates are dropped.
                    if (hashSet.add(number.replace(" ", ""))) {
                        Contact contact = new Contact();
                        contact.setName(name);
                        contact.setNumber(number);
                        contact.setImageUri(uriImage);
                        contacts.add(contact);
                    }
                } while (cursor.moveToNext());
            }
            return contacts;
        } finally {
            // The cursor is closed in finally, whether the loop finishes or throws.
            cursor.close();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void loadScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        AppConstants.screenWidth = size.x;
        AppConstants.screenHeight = size.y;
    }

    /**
     * Tries the store app's market scheme first. NO_HISTORY keeps the store screen off the back
     * stack, and NEW_DOCUMENT or MULTIPLE_TASK open it in its own task.
     */
    public static void openPlayStore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? Intent.FLAG_ACTIVITY_NEW_DOCUMENT : 0;
        goToMarket.addFlags(flags | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Checks if the app was installed from an installation source. Return true for    installing from Play Store.
     *
     * @param context The relevant {@link Context}.
     * @return {@code true} if the app was installed from Play Store; {@code false} otherwise.
     */
    public static boolean isInstalledFromStore(Context context) {
        // The installer package name is null when the installer is unknown, for example after a
        // sideload, and that case returns false.
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));// for play store

        final PackageManager packageManager = context.getPackageManager();

        // The package name of the app that has installed your app

        final String installer = packageManager.getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }
}
