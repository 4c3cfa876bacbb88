/*
 * Date and time utilities built on Calendar and SimpleDateFormat. They format the current or a
 * given time, give the current time as a fractional hour, shift the clock by whole hours, and
 * measure the minutes between two formatted date strings.
 */
package com.quatara.Quartun.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {

    /**
     * The pattern is applied with the default locale of the SimpleDateFormat constructor, to the
     * moment of the call.
     */
    public static String GetDateTime(String format)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return (sdf.format(Calendar.getInstance().getTime()));
    }

    public static String GetDateTime(String format, Calendar calendar)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return (sdf.format(calendar.getTime()));
    }

    /**
     * Example: 9:45 gives 9 + 45/60 = 9.75. Seconds are dropped.
     */
    public static Double GetTime() {
        Calendar calInst = Calendar.getInstance();
        return calInst.get(Calendar.HOUR_OF_DAY) * 1.0 + calInst.get(Calendar.MINUTE) / 60.0; // Adding minute as fraction value
    }

    /**
     * A negative addHours moves back in time. The output pattern is the default that
     * GetTimeDiffMins parses, so its strings can be compared directly.
     */
    public static String GetLocalDateTime(int addHours) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.HOUR, addHours);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.getDefault());
        return dateFormat.format(now.getTime());

    }

    /**
     * A null format falls back to "MM-dd-yyyy HH:mm:ss". The result is the absolute gap in whole
     * minutes, truncated, so stamps 90 seconds apart give 1. It returns -1 if either string fails
     * to parse.
     */
    public static long GetTimeDiffMins(String SourceDate, String TargetDate, String DateTimeFormat) {

        String dateTimeFormat = "";
        if (DateTimeFormat == null)
            dateTimeFormat = "MM-dd-yyyy HH:mm:ss";
        else
            dateTimeFormat = DateTimeFormat;

        Date date1;
        Date date2;
        long differenceDates = -1;
        SimpleDateFormat dates = new SimpleDateFormat(dateTimeFormat);
        try {
            //Dates to compare
            date1 = dates.parse(SourceDate);
            date2 = dates.parse(TargetDate);

            //Make sure non-negative time difference
            differenceDates = (Math.abs(date1.getTime() - date2.getTime())) / (60 * 1000);

        } catch (ParseException e) {
            // Any parse failure leaves the -1 sentinel in place, even when the first string
            // parsed.
            e.printStackTrace();
        }


        return differenceDates;
    }


}
