/*
 * Turns a millisecond timestamp into day, full month name and four-digit year text in the device's
 * default locale, returning an empty string if formatting throws.
 */
package com.lorsaria.viruscleaner.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    public static String formatDate(long timeInMilis) {
        String newDateString = "";
        try {
            Date finalDate = new Date(timeInMilis);
            // A new formatter per call avoids sharing one SimpleDateFormat, which is not
            // thread-safe, between callers.
            SimpleDateFormat newSdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            newDateString = newSdf.format(finalDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDateString;
    }

}
