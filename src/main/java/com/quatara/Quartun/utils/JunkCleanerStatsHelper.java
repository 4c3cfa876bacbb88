/*
 * Persists the background cache scan size and the scan and clean date strings in the "MyPrefsFile"
 * preferences, each write committed synchronously. It also provides GetLocalDateTime, which
 * formats now plus some hours, and GetTimeDiffMins, which parses the same default pattern. A
 * stored date string made by the first can therefore be measured against another with the second.
 */
package com.quatara.Quartun.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class JunkCleanerStatsHelper {



    //Background cache scan size and scan/clean dates are kept in shared preferences

    public static long GetSharedPrefBackgroundCacheScan(Context context) {

        // Returns 0 when no scan size has been stored.
        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        return settings.getLong("st_jk_bkscn", 0);
    }



    /**
     * Overwrites the previous size; nothing accumulates.
     */
    public static void SetSharedPrefBackgroundCacheScan(Context context, long val) {

        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("st_jk_bkscn", val);
        editor.commit();
    }



    /**
     * The string is stored as given with no format check, so GetTimeDiffMins can later parse it
     * only if it matches the pattern used there.
     */
    public static void SetSharedPrefBackgroundCacheScanDate(Context context, String date) {

        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("st_jk_bkscn_dt", date);
        editor.commit();
    }



    public static void SetSharedPrefBackgroundCacheCleanDate(Context context, String date) {

        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("st_jk_bkcln_dt", date);
        editor.commit();
    }



    /**
     * Returns an empty string when never set. GetTimeDiffMins then fails to parse it and returns
     * -1.
     */
    public static String GetSharedPrefBackgroundCacheScanDate(Context context) {

        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        return settings.getString("st_jk_bkscn_dt", "");
    }



    public static String GetSharedPrefBackgroundCacheCleanDate(Context context) {

        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        // Same empty-string default as the scan date.
        return settings.getString("st_jk_bkcln_dt", "");
    }



    //Difference in minutes between two date strings, -1 if they can't be parsed
    public static long GetTimeDiffMins(String SourceDate, String TargetDate, String DateTimeFormat) {

        // A null format selects the same pattern that GetLocalDateTime writes.
        String dateTimeFormat = "";
        if (DateTimeFormat == null)
            dateTimeFormat = "MM-dd-yyyy HH:mm:ss";
        else
            dateTimeFormat = DateTimeFormat;

        Date date1;
        Date date2;
        // Stays -1 unless both strings parse. Example: two stamps 2.5 hours apart give 150 in
        // either argument order.
        long differenceDates = -1;
        SimpleDateFormat dates = new SimpleDateFormat(dateTimeFormat);
        try {
            //Dates to compare
            date1 = dates.parse(SourceDate);
            date2 = dates.parse(TargetDate);

            //Make sure non-negative time difference
            differenceDates = (Math.abs(date1.getTime() - date2.getTime())) / (60 * 1000);


        } catch (ParseException e) {
            e.printStackTrace();
        }


        return differenceDates;
    }



    //Shifts date by hours and returns formatted string
    public static String GetLocalDateTime(int addHours) {
        Calendar now = Calendar.getInstance();
        // Calendar.HOUR adds whole hours and carries over into the date, so adding 5 hours to
        // 22:00 rolls into the next day.
        now.add(Calendar.HOUR, addHours);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.getDefault());
        return dateFormat.format(now.getTime());

    }



}
