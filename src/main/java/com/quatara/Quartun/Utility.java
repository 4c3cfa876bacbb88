/*
 * Static helpers for a battery, hardware and storage monitor on Android. They read and write keys
 * in the private preference files MyPrefsFile and SettingsPrefsFile, arm alarm broadcasts, and
 * read CPU and memory data from /proc and /sys. They also copy database files to external storage,
 * ask the system to kill other apps' background processes, and query MediaStore for file paths and
 * sizes. Most other methods build styled display text: each records the builder length before an
 * append and spans from there to the new end, so every segment gets its own size, weight and
 * colour. Most span calls sit in try blocks that drop any exception, so the text is still
 * returned.
 */
package com.quatara.Quartun;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Sensor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;

import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.JunkCleaner.JunkCleanerHelper;
import com.quatara.Quartun.services.BatteryService;
import com.quatara.Quartun.utils.ColorTemplate;
import com.quatara.Quartun.utils.JunkCleanerStatsHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.RoundingMode;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * All members are static, so calls go straight through the class and share only the API-level
 * field below and the preference files.
 */
public class Utility {
    /**
     * API level read once when the class loads; KillBackgroundApps compares it with KITKAT to
     * choose between scanning running processes and scanning every installed package.
     */
    static final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    //region Access shared preference methods

    public static int GetSharedPrefChrgCyclesVal(Context mContext) {
        // Starts at 0 and is passed as the getInt default, so a missing "exstatbattcyclecount" key
        // yields 0 cycles.
        int battCyclecnt = 0;
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        battCyclecnt = settings.getInt("exstatbattcyclecount", battCyclecnt);
        return battCyclecnt;
    }

    public static String GetSharedPrefBattCalibDate(Context mContext) {
        // The empty string is the default, so callers get "" rather than null when nothing was
        // saved under "battcalibdate".
        String battCalibDate = "";
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        battCalibDate = settings.getString("battcalibdate", battCalibDate);
        return battCalibDate;
    }

    /**
     * Stores under "battcalibreqdate", a key distinct from the "battcalibdate" key read and
     * written by the neighbouring methods; commit writes to disk before returning.
     */
    public static void SetSharedPrefBattCalibReqDate(Context mContext, String battCalibReqDate) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("battcalibreqdate", battCalibReqDate);
        editor.commit();
    }

    /**
     * Writes the key that GetSharedPrefBattCalibDate reads back; commit is synchronous, so the
     * value is on disk when this returns.
     */
    public static void SetSharedPrefBattCalibDate(Context mContext, String battCalibDate) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("battcalibdate", battCalibDate);
        editor.commit();
    }

    /**
     * Shifts the current local time by addHours (negative values go back) and formats it as
     * MM-dd-yyyy HH:mm:ss, the pattern GetTimeDiffMins falls back to, so its output can be parsed
     * there; GetLocalDateTime(0) is simply now.
     */
    public static String GetLocalDateTime(int addHours) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.HOUR, addHours);
        return new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.getDefault()).format(now.getTime());
    }

    /**
     * Splits a millisecond duration into whole hours, minutes and seconds, and integer division
     * drops any part under one second. Example: 3,725,000 ms gives 3725 s, h = 1, m = (3725 -
     * 3600) / 60 = 2 and s = 3725 - 3600 - 120 = 5, so "01h:02m:05s".
     */
    public static String FormatTime(long millisecs) {
        long timeDifference = millisecs / 1000;

        int h = (int) (timeDifference / 3600);
        int m = (int) ((timeDifference - (h * 3600)) / 60);
        int s = (int) (timeDifference - (h * 3600) - m * 60);

        // Under one hour the hour field is left out. For example, 125,000 ms gives m = 2 and s =
        // 5, so "02m:05s", and 0 ms gives "00m:00s".
        if (h == 0)
            return String.format("%02dm:%02ds", m, s);
        else if (h == 0 && m == 0) {
            return String.format("%02ds", s);
        }
        // The %02d width is a minimum, so 100 hours or more print all their digits, e.g.
        // "100h:00m:00s".
        return String.format("%02dh:%02dm:%02ds", h, m, s);
    }

    /**
     * Returns the absolute gap in whole minutes between two date strings, so the argument order
     * does not matter; a null format falls back to MM-dd-yyyy HH:mm:ss.
     */
    public static long GetTimeDiffMins(String SourceDate, String TargetDate, String DateTimeFormat) {
        if (DateTimeFormat == null) DateTimeFormat = "MM-dd-yyyy HH:mm:ss";

        // -1 is returned only when parsing fails, since a successful result is an absolute value
        // and never negative; callers can tell a parse failure from a real gap of 0 minutes.
        long differenceDates = -1;
        // A new formatter per call means concurrent callers never share one SimpleDateFormat,
        // which keeps mutable parse state.
        SimpleDateFormat dates = new SimpleDateFormat(DateTimeFormat);

        try {
            Date date1 = dates.parse(SourceDate);
            Date date2 = dates.parse(TargetDate);

            // Dividing the millisecond gap by 60,000 truncates to whole minutes: 10:00:00 against
            // 10:01:59 is 119,000 ms, so 1 minute.
            differenceDates = Math.abs(date1.getTime() - date2.getTime()) / (60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return differenceDates;
    }

    /**
     * Reads the lifetime charge totals stored under the wall, USB and Qii keys, each 0 when
     * missing, and returns them as three entries in that fixed order.
     */
    public static ArrayList<com.quatara.Quartun.data.Entry> GetLifeChargeByChargeType(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        long battChrgLifeTimeWall = 0, battChrgLifeTimeUSB = 0, battChrgLifeTimeQii = 0;


        battChrgLifeTimeWall = settings.getLong("exstatchgltwall", battChrgLifeTimeWall);
        battChrgLifeTimeUSB = settings.getLong("exstatchgltrusb", battChrgLifeTimeUSB);
        battChrgLifeTimeQii = settings.getLong("exstatchgltqii", battChrgLifeTimeQii);

        // The list order is wall, USB, Qii, and the second Entry argument is 0, 1, 2 in the same
        // order, so list position and that argument agree.
        ArrayList<com.quatara.Quartun.data.Entry> yVals1 = new ArrayList<com.quatara.Quartun.data.Entry>();
        yVals1.add(new com.quatara.Quartun.data.Entry(battChrgLifeTimeWall, 0));
        yVals1.add(new com.quatara.Quartun.data.Entry(battChrgLifeTimeUSB, 1));
        yVals1.add(new com.quatara.Quartun.data.Entry(battChrgLifeTimeQii, 2));

        return yVals1;
    }

    /**
     * Schedules a one-shot broadcast to AlarmReceiverForBattStatsMidnight for tomorrow at
     * 00:00:10. It fires once per call of this method. It also arms the repeating alarms of
     * AlarmReceiver (each minute, without waking the device) and AlarmReceiverForBattStats (each
     * hour); arming them again replaces the earlier ones.
     */
    public static void startAlarms(Context mContext) {
        AlarmManager manager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // The first firing is one ALARM_INTERVAL from now rather than immediately. Request code
        // 777 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, which is why
        // this setRepeating replaces the earlier alarm instead of adding a second one.
        manager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + Global.ALARM_INTERVAL, Global.ALARM_INTERVAL, getAlarmIntent(mContext));
        // Same pattern on request code 778 with ALARM_INTERVAL_STATS; its first firing is also one
        // full interval away.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Global.ALARM_INTERVAL_STATS, Global.ALARM_INTERVAL_STATS, getAlarmIntentBattStats(mContext));

        // The two calendars start at the same instant; only thatDay is then moved, and today just
        // supplies the current year, month and day.
        Calendar today = Calendar.getInstance();
        Calendar thatDay = Calendar.getInstance();
        // Hours, minutes and seconds are set to 00:00:10, but the milliseconds field is not
        // cleared, so the trigger falls within the second after 00:00:10.
        thatDay.set(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH),
                today.get(Calendar.DATE), 0, 0, 10);
        // Moving one day forward keeps the trigger in the future for any call time. Called at
        // 23:59 on the 5th, it targets 00:00:10 on the 6th; called at 00:00:05 on the 6th, it
        // targets the 7th. add also rolls month and year ends, so 31 December goes to 1 January.
        thatDay.add(Calendar.DATE, 1);
        long triggerAtMilis = thatDay.getTimeInMillis();

        // Clears any earlier midnight alarm before arming the new one, so only one alarm stays
        // pending on request code 779.
        manager.cancel(getAlarmIntentBattStatsmidnight(mContext));
        // From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze. API 19 to 22
        // need setExact because set may be batched and delayed there. Before API 19, set is
        // already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMilis, getAlarmIntentBattStatsmidnight(mContext));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMilis, getAlarmIntentBattStatsmidnight(mContext));
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, triggerAtMilis, getAlarmIntentBattStatsmidnight(mContext));
        }
    }

    /**
     * Request code 779 and its own receiver class keep this PendingIntent apart from the other
     * two. FLAG_UPDATE_CURRENT returns the existing one when present, so the cancel and the set in
     * startAlarms act on the same alarm.
     */
    private static PendingIntent getAlarmIntentBattStatsmidnight(Context mContext) {
        return PendingIntent.getBroadcast(mContext, 779,
                new Intent(mContext, AlarmReceiverForBattStatsMidnight.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Request code 778 for the stats receiver; a fresh Intent is built each call, but the system
     * matches it to the same PendingIntent.
     */
    private static PendingIntent getAlarmIntentBattStats(Context mContext) {
        return PendingIntent.getBroadcast(mContext, 778,
                new Intent(mContext, AlarmReceiverForBattStats.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Request code 777 for AlarmReceiver, the minute-interval alarm armed first in startAlarms.
     */
    private static PendingIntent getAlarmIntent(Context mContext) {
        return PendingIntent.getBroadcast(mContext, 777,
                new Intent(mContext, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds a blink: 3 repeats in REVERSE mode play four 300 ms runs (fade out, in, out, in),
     * about 1.2 s in total, ending fully visible.
     */
    public static AlphaAnimation GetAlphaAnimation() {
        AlphaAnimation blinkanimation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        blinkanimation.setDuration(300); // duration - 300 milliseconds
        blinkanimation.setInterpolator(new LinearInterpolator()); // do not alter
        blinkanimation.setRepeatCount(3); // Repeat animation 3 times
        blinkanimation.setRepeatMode(Animation.REVERSE);

        return blinkanimation;
    }

    /**
     * With useSysfs the sysfs count is used, never Runtime. Otherwise,
     * from API 17, availableProcessors is used.
     */
    public static int getNumberOfCores(boolean useSysfs) {
        // Both callers in this class pass true, so the CPU texts always show the sysfs count,
        // including -1 when that listing fails.
        if (useSysfs) {
            return getNumCoresOldPhones();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // availableProcessors reports processors available to the runtime now, which can
            // differ from the number of cpuN entries in sysfs.
            return Runtime.getRuntime().availableProcessors();
        } else {
            return getNumCoresOldPhones();
        }
    }

    /**
     * Counts the directory entries under /sys/devices/system/cpu whose names are cpu followed by
     * digits; returns -1 when the listing throws.
     */
    private static int getNumCoresOldPhones() {
        //Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                //Check if filename is "cpu", followed by one or more digits
                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            //Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            //Default to return -1
            return -1;
        }
    }

    /**
     * Hour of day as a decimal, with minutes turned into a fraction of 60 and seconds ignored:
     * 14:45 gives 14.75 and 09:20 gives about 9.333.
     */
    public static Double GetTime() {
        Calendar calInst = Calendar.getInstance();
        return (double) calInst.get(Calendar.HOUR_OF_DAY) * 1.0 + (double) calInst.get(Calendar.MINUTE) / 60.0;
    }

    /**
     * LinearLayout.LayoutParams takes raw pixels, so the gauge is 40 by 40 px whatever the screen
     * density.
     */
    public static Gaugecircle GetCPUCore(Context mContext) {
        Gaugecircle gcCore = new Gaugecircle(mContext);
        gcCore.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
        return gcCore;
    }

    /**
     * Copies BatteryShoe.db and then AppWatcher.db from the app's databases directory to the root
     * of external storage under the same names, overwriting earlier copies. A file that does not
     * exist is skipped, and nothing is copied when the storage cannot be written. Errors propagate
     * as IOException, so a failure on the first file stops the second copy.
     */
    public static void WriteDBToSD(Context context) throws IOException {
        File sd = Environment.getExternalStorageDirectory();
        String DB_PATH;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17, every "files" in the files-dir path becomes "databases", e.g.
            // /data/user/0/pkg/files becomes /data/user/0/pkg/databases/.
            DB_PATH = context.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;
        } else {
            // Below API 17 the package name and "/databases/" are appended directly to the
            // files-dir path string.
            DB_PATH = context.getFilesDir().getPath() + context.getPackageName() + "/databases/";
        }

        // canWrite is false when external storage is not mounted writable or the app cannot write
        // there, and then the method returns without copying.
        if (sd.canWrite()) {
            String currentDBPath = "BatteryShoe.db";
            String backupDBPath = "BatteryShoe.db";
            File currentDB = new File(DB_PATH, currentDBPath);
            File backupDB = new File(sd, backupDBPath);

            if (currentDB.exists()) {
                // Both channels close at the end of the try, also when opening or copying throws.
                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                    // transferFrom writes src.size() bytes at position 0 of the target;
                    // FileOutputStream truncated the target on open, so no tail of an older backup
                    // remains.
                    dst.transferFrom(src, 0, src.size());
                }
            }

            // The same two name variables are reused for the second database.
            currentDBPath = "AppWatcher.db";
            backupDBPath = "AppWatcher.db";
            File appWatcherDB = new File(DB_PATH, currentDBPath);
            File appWatcherBackupDB = new File(sd, backupDBPath);

            if (appWatcherDB.exists()) {
                try (FileChannel src = new FileInputStream(appWatcherDB).getChannel();
                     FileChannel dst = new FileOutputStream(appWatcherBackupDB).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }
            }
        }
    }

    /**
     * Runs "cat /proc/cpuinfo" as a child process and returns its whole output with each line
     * ended by \n; null only when the process cannot be started.
     */
    public static String getCpuInfo() {
        String s = null;
        try {
            Process proc = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStream is = proc.getInputStream();
            s = getStringFromInputStream(is);
        } catch (IOException e) {
        }
        return s;
    }

    /**
     * Runtime.exec splits the command string on whitespace, with no shell, so pipes and quotes are
     * passed as plain arguments. Only standard output is read, and null means the command could
     * not be started.
     */
    public static String getCatInfo(String command) {
        String s = null;
        try {
            Process proc = Runtime.getRuntime().exec(command);
            InputStream is = proc.getInputStream();
            s = getStringFromInputStream(is);
        } catch (IOException e) {
        }
        return s;
    }

    /**
     * Same as getCpuInfo but for /proc/meminfo; a read error part way through returns the lines
     * read so far.
     */
    public static String getMemoryInfo() {
        String s = null;
        try {
            Process proc = Runtime.getRuntime().exec("cat /proc/meminfo");
            InputStream is = proc.getInputStream();
            s = getStringFromInputStream(is);
        } catch (IOException e) {
        }
        return s;
    }

    /**
     * Reads the stream line by line and rejoins it with \n, so a non-empty result always ends in
     * \n and \r\n line ends become \n. A read error stops reading and the text read so far is
     * returned, possibly empty.
     */
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }

        } catch (IOException e) {
        } finally {
            // Closing the reader also closes the process stream passed in, so callers must not
            // read it afterwards.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }

        return sb.toString();

    }

    /**
     * Asks the system to kill background processes of every package except this app. Up to API 19
     * it walks the running processes and filters them by importance. Above that it names every
     * installed package, with no importance filter, and the system acts only on processes it
     * considers background.
     */
    public static void KillBackgroundApps(Context context, boolean killaggressive) {
        int importanceLevel = 0;

        if (killaggressive) {
            // A process qualifies when its importance number is at or above the threshold, and
            // larger numbers mean less important. Aggressive mode (100) therefore also takes
            // processes rated 100 to 129, which the normal threshold of 130 skips.
            importanceLevel = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND; //100
        } else {
            importanceLevel = 130;
        }
        ActivityManager activityManger = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (currentapiVersion <= Build.VERSION_CODES.KITKAT) {
            // getRunningAppProcesses may return null, hence the guard. One process can host
            // several packages, so each name in pkgList is passed on separately.
            List<ActivityManager.RunningAppProcessInfo> list = activityManger.getRunningAppProcesses();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    ActivityManager.RunningAppProcessInfo apinfo = list.get(i);

                    String[] pkgList = apinfo.pkgList;

                    if (apinfo.importance >= importanceLevel) {
                        for (int j = 0; j < pkgList.length; j++) {
                            if (!pkgList[j].equals(context.getPackageName())) {
                                //Do not kill myself
                                activityManger.killBackgroundProcesses(pkgList[j]);
                            }
                        }
                    }
                }
            }
        } else {
            // Above KITKAT the list covers all installed applications, system ones included;
            // GET_META_DATA only adds each app's meta-data bundle to its ApplicationInfo.
            List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

            for (ApplicationInfo packageInfo : packages) {
                if (!packageInfo.packageName.equals(context.getPackageName())) {
                    //Do not kill myself
                    activityManger.killBackgroundProcesses(packageInfo.packageName);
                }
            }
        }
    }

    //endregion

    //region Miscellaneous Methods

    public static SpannableString FormatBatteryVoltageText(String Voltage) {
        // The fixed offsets fit a five-character value such as "4.123": "4.1" is full size in holo
        // blue, "23" half size in holo blue, and the "V" at index 5 is 0.3 size in black. With a
        // shorter value a range runs past the end; the exception is caught, so spans set before it
        // stay and the later ones are skipped.
        SpannableString s = new SpannableString(Voltage + "V");
        try {
            s.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, 3, 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, 3, 0);

            s.setSpan(new RelativeSizeSpan(0.5f), 3, 5, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 3, 5, 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 3, 5, 0);

            s.setSpan(new RelativeSizeSpan(0.3f), 5, 6, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 5, 6, 0);
            s.setSpan(new ForegroundColorSpan(Color.BLACK), 5, 6, 0);
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * The value is spanned over its whole length and the "V" from the length taken before the
     * append, so both parts are styled correctly for any value length.
     */
    public static SpannableStringBuilder FormatBatteryVoltageNotificationText(String Voltage) {
        SpannableStringBuilder s = new SpannableStringBuilder(Voltage);
        try {
            s.setSpan(new RelativeSizeSpan(1f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, s.length(), 0);
        } catch (Exception ex) {
        }
        int lenPartB = s.length();
        s.append("V");
        try {
            s.setSpan(new RelativeSizeSpan(0.3f), lenPartB, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenPartB, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), lenPartB, s.length(), 0);
        } catch (Exception ex) {
        }

        return s;
    }

    public static SpannableStringBuilder FormatBatteryVoltageGraphText(String Voltage, String Time) {
        SpannableStringBuilder s = new SpannableStringBuilder(Voltage + "V");
        try {
            s.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, 3, 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, 3, 0);

            s.setSpan(new RelativeSizeSpan(1.0f), 3, 5, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 3, 5, 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 3, 5, 0);

            s.setSpan(new RelativeSizeSpan(0.6f), 5, 6, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 5, 6, 0);
            s.setSpan(new ForegroundColorSpan(Color.BLACK), 5, 6, 0);
        } catch (Exception ex) {
        }
        int lenPartB = s.length();
        s.append(" @" + Time);
        try {
            s.setSpan(new RelativeSizeSpan(0.6f), lenPartB, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenPartB, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), lenPartB, s.length(), 0);
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * The colour depends on Level, not on the Percentage text: 20 or below is red, 21 to 49
     * orange, 50 and above green, so Level 35 shows orange. A black "%" at 0.4 size follows.
     */
    public static SpannableStringBuilder FormatBatteryPercentageText(String Percentage, int Level) {
        SpannableStringBuilder s = new SpannableStringBuilder(Percentage);
        try {
            s.setSpan(new RelativeSizeSpan(1f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, s.length(), 0);

            if (Level <= 20) {
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getRed()), 0, s.length(), 0);
            } else if (Level > 20 && Level <= 49) {
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getOrange()), 0, s.length(), 0);
            } else {
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getGreen()), 0, s.length(), 0);
            }

            int lenPartB = s.length();
            s.append("%");

            s.setSpan(new RelativeSizeSpan(0.4f), lenPartB, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenPartB, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.BLACK), lenPartB, s.length(), 0);
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * Requires a "/" in the text. indexOfC points to the character just before it and indexOfF to
     * the last character. For "30C/86F", indexOf("/") is 3, so indexOfC is 2 (the C) and indexOfF
     * is 6 (the F). Both unit characters get 0.8 size and a colour chosen by CTemp.
     */
    public static SpannableStringBuilder FormatBatteryTemperatureText(String Temperature, int CTemp) {
        SpannableStringBuilder s = new SpannableStringBuilder(Temperature);
        try {
            // Without a "/", indexOfC is -2, so the first span that uses it throws. The catch then
            // leaves only the full-text blue spans.
            int indexOfC = s.toString().indexOf("/") - 1;
            int indexOfF = s.length() - 1;
            s.setSpan(new RelativeSizeSpan(1f), 0, Temperature.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, Temperature.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.BLUE), 0, Temperature.length(), 0);
            s.setSpan(new RelativeSizeSpan(0.8f), indexOfC, indexOfC + 1, 0);
            s.setSpan(new RelativeSizeSpan(0.8f), indexOfF, indexOfF + 1, 0);

            // CTemp above 400 gives red, above 330 up to 400 orange, and anything else icy blue;
            // CTemp 350 makes both unit characters orange.
            if (CTemp > 400) {
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getRed()), indexOfC, indexOfC + 1, 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getRed()), indexOfF, indexOfF + 1, 0);
            } else if (CTemp > 330) {
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getOrange()), indexOfC, indexOfC + 1, 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getOrange()), indexOfF, indexOfF + 1, 0);
            } else {
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getIcyBlue()), indexOfC, indexOfC + 1, 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getIcyBlue()), indexOfF, indexOfF + 1, 0);
            }

            // The character just after indexOfC is the "/" itself, shown in gray.
            s.setSpan(new ForegroundColorSpan(Color.GRAY), indexOfC + 1, indexOfC + 2, 0);
        } catch (Exception ex) {
        }

        return s;
    }

    public static SpannableStringBuilder FormatBatteryTemperatureGraphText(String Temperature, int CTemp, String Time) {
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append(Utility.FormatBatteryTemperatureText(Temperature, CTemp));
        int lenPartB = s.length();
        s.append(" @" + Time);
        try {
            s.setSpan(new RelativeSizeSpan(0.6f), lenPartB, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenPartB, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), lenPartB, s.length(), 0);
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * Shows the count above the caption "cycles used". textStart - 2 is the digit count and
     * textStart - 1 the index after the newline. For 42 the text is "42\ncycles used", with the
     * number at 0–2 and the caption at 3–14. Larger counts shrink the number to 0.8, 0.7 and 0.65.
     */
    public static SpannableString FormatBatteryCycleCountText(int Cycles) {
        SpannableString s = new SpannableString(Cycles + "\ncycles used");
        try {
            int textStart = 3;
            int textEnd = 13;
            float sizeMultiplicationFactor = 1.0f;
            if (Cycles < 10) {
                textStart = 3;
                textEnd = 13;
            } else if (Cycles < 100) {
                textStart = 4;
                textEnd = 14;
                sizeMultiplicationFactor = 0.8f;
            } else if (Cycles < 1000) {
                textStart = 5;
                textEnd = 15;
                sizeMultiplicationFactor = 0.7f;
            } else {
                textStart = 6;
                textEnd = 16;
                sizeMultiplicationFactor = 0.65f;

                // From 1000 cycles up the number is replaced by "999+", four characters, which
                // matches textStart 6 and textEnd 16.
                s = new SpannableString("999+" + "\ncycles used");
            }

            s.setSpan(new RelativeSizeSpan(sizeMultiplicationFactor), 0, textStart - 2, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, textStart - 2, 0);
            s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, textStart - 2, 0);

            s.setSpan(new RelativeSizeSpan(0.3f), textStart - 1, textEnd, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), textStart - 1, textEnd, 0);
            s.setSpan(new ForegroundColorSpan(Color.WHITE), textStart - 1, textEnd, 0);

        } catch (Exception ex) {
        }

        return s;
    }

    /**
     * Label in white, then the capacity and "%" at 1.3 size in yellow: 87 gives "Full Charge
     * Capacity: 87%".
     */
    public static SpannableStringBuilder FormatBatteryCycleCapacityText(int Capacity) {
        SpannableStringBuilder s = new SpannableStringBuilder("Full Charge Capacity: ");
        try {

            int len = s.length();
            s.setSpan(new RelativeSizeSpan(1f), 0, len, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, len, 0);
            s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, len, 0);
        } catch (Exception ex) {
        }

        int lenA = s.length();
        s.append(Integer.toString(Capacity) + "%");
        try {
            s.setSpan(new RelativeSizeSpan(1.3f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.YELLOW), lenA, s.length(), 0);
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * Formats to at most one decimal, rounding toward positive infinity when roundUp and toward
     * negative infinity otherwise. 2.31 gives "2.4" or "2.3", and -2.31 gives "-2.3" or "-2.4". A
     * trailing zero is dropped, so 3.0 gives "3".
     */
    private static String DecimalRound(double val, Boolean roundUp) {
        DecimalFormat df = new DecimalFormat("#.#");
        if (roundUp) {
            df.setRoundingMode(RoundingMode.CEILING);
        } else {
            df.setRoundingMode(RoundingMode.FLOOR);
        }
        return df.format(val);
    }

    /**
     * Two-line chart centre label: "Charger Type" at 0.9 in holo blue, then "Usage" at 0.8 in gray
     * italics. No try block is needed, since every offset comes from the builder's own length.
     */
    public static SpannableStringBuilder generateCenterSpannableText() {
        SpannableStringBuilder s = new SpannableStringBuilder("Charger Type");
        s.setSpan(new RelativeSizeSpan(0.9f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, s.length(), 0);

        int lenA = s.length();
        s.append("\nUsage");
        s.setSpan(new RelativeSizeSpan(0.8f), lenA, s.length(), 0);
        s.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), lenA, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), lenA, s.length(), 0);
        return s;
    }

    /**
     * One set of spans covers the whole two-line label: 0.9 size, normal style, medium violet red.
     */
    public static SpannableStringBuilder generateCenterSpannableTextStorageAnalyzer() {
        SpannableStringBuilder s = new SpannableStringBuilder("Space\nUtilizaton");
        s.setSpan(new RelativeSizeSpan(0.9f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getMediumVioletRed()), 0, s.length(), 0);

        return s;
    }

    //endregion

    //region HardwareDevices

    public static SpannableStringBuilder FormatMemoryPercentage(Integer value) {
        // Bold forest-green number followed by a 0.6 gray "%"; Integer.toString unboxes value, so
        // a null argument throws before any span is set.
        SpannableStringBuilder s = new SpannableStringBuilder(Integer.toString(value));
        try {
            s.setSpan(new RelativeSizeSpan(1f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getForestGreen()), 0, s.length(), 0);
        } catch (Exception ex) {
        }
        int lenA = s.length();
        s.append("%");
        try {
            s.setSpan(new RelativeSizeSpan(0.6f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), lenA, s.length(), 0);
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * Builds "free/total" memory from the static HardwareStats.MemorySize fields, which must be
     * filled before this call, with unit after each number. Dividing by 1,048,576 (2^20)
     * truncates: total 3,221,225,472 bytes and consumed 2,147,483,648 give "1024MB/3072MB" with
     * unit "MB".
     */
    public static SpannableStringBuilder FormatMemoryValue(String unit) {
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append(Long.toString((HardwareStats.MemorySize.total - HardwareStats.MemorySize.Consumed) / 1048576));
        try {
            s.setSpan(new RelativeSizeSpan(1f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), 0);
        } catch (Exception ex) {
        }
        s.append(unit);
        // lenU lets both unit spans be measured from the end of the text, so each covers exactly
        // the unit just appended.
        int lenU = unit.length();
        try {
            s.setSpan(new RelativeSizeSpan(0.7f), s.length() - lenU, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), s.length() - lenU, s.length(), 0);
        } catch (Exception ex) {
        }

        int lenPartA = s.length();
        s.append("/" + Long.toString(HardwareStats.MemorySize.total / 1048576));
        try {
            s.setSpan(new RelativeSizeSpan(1f), lenPartA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenPartA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.WHITE), lenPartA, s.length(), 0);
        } catch (Exception ex) {
        }
        s.append(unit);
        try {
            s.setSpan(new RelativeSizeSpan(0.7f), s.length() - lenU, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), s.length() - lenU, s.length(), 0);
        } catch (Exception ex) {
        }

        return s;
    }

    /**
     * Three lines, Buffers, Cached and SwapFree, each built by FormatMemoryValueHelper; the later
     * labels carry their own leading newline, and appending copies their spans.
     */
    public static SpannableStringBuilder FormatMemoryDetails1Value(String Unit) {
        SpannableStringBuilder s = new SpannableStringBuilder(FormatMemoryValueHelper("Buffers", HardwareStats.MemorySize.buffers, Unit));
        s.append(FormatMemoryValueHelper("\nCached", HardwareStats.MemorySize.cached, Unit));
        s.append(FormatMemoryValueHelper("\nSwapFree", HardwareStats.MemorySize.swapFree, Unit));
        return s;
    }

    /**
     * Gray bold label with a trailing space, then the value in whole MiB (bytes / 1,048,576,
     * truncated) in lime green, then a space and the unit in forest green: "Cached", 524,288,000
     * and "MB" give "Cached 500 MB".
     */
    public static SpannableStringBuilder FormatMemoryValueHelper(String Type, long Value, String Unit) {
        SpannableStringBuilder s = new SpannableStringBuilder(Type + " ");
        try {
            s.setSpan(new RelativeSizeSpan(0.6f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        } catch (Exception ex) {
        }

        int lenA = s.length();
        s.append(Long.toString(Value / 1048576));
        try {
            s.setSpan(new RelativeSizeSpan(1.0f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getLimeGreen()), lenA, s.length(), 0);
        } catch (Exception ex) {
        }

        s.append(" " + Unit);
        // lenU includes the leading space, so the unit spans cover " MB" and not only "MB".
        int lenU = (" " + Unit).length();
        try {
            s.setSpan(new RelativeSizeSpan(0.6f), s.length() - lenU, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), s.length() - lenU, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getForestGreen()), s.length() - lenU, s.length(), 0);
        } catch (Exception ex) {
        }

        return s;
    }

    //endregion

    //region CPUMetaData

    public static SpannableStringBuilder FormatCPUMetadataText(String cpuInfo) {
        // The processor name is the text between the first ":" and the first newline, leading
        // space included: "Processor : X\n..." gives " X". This line is outside every try block,
        // so a null cpuInfo, a text without a newline, or a first ":" after the first newline
        // makes the method throw.
        String processor = cpuInfo.substring(cpuInfo.indexOf(":") + 1, cpuInfo.indexOf("\n"));

        SpannableStringBuilder s = new SpannableStringBuilder("Processor\n");

        try {
            s.setSpan(new RelativeSizeSpan(0.6f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        } catch (Exception ex) {
        }

        int lenA = s.length();
        s.append(processor);

        try {
            s.setSpan(new RelativeSizeSpan(1.0f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getIndianRed()), lenA, s.length(), 0);
        } catch (Exception ex) {
        }

        int lenB = s.length();
        s.append("\nNumber of Cores ");
        try {
            s.setSpan(new RelativeSizeSpan(0.6f), lenB, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenB, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), lenB, s.length(), 0);
        } catch (Exception ex) {
        }

        int lenC = s.length();
        // The core count always comes from sysfs and shows -1 when that listing fails.
        s.append(Integer.toString(Utility.getNumberOfCores(true)));
        try {
            s.setSpan(new RelativeSizeSpan(1.0f), lenC, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenC, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getIndianRed()), lenC, s.length(), 0);
        } catch (Exception ex) {
        }
        return s;
    }


    //endregion

    //region Battery

    public static SpannableStringBuilder FormatBatteryCurrentFlowText(Integer Value, String Unit) {
        // Shows "NA" for zero; otherwise the magnitude is shown without a sign, and colour carries
        // the direction: forest green for positive, tomato for negative. Magnitudes above 999
        // shrink to 0.8. For example, -1250 with "mA" gives "1250mA": the number in tomato at 0.8
        // and the unit at 0.3 in gray.
        SpannableStringBuilder s = new SpannableStringBuilder();

        Boolean ShowSign = false;
        if (Value > 0 || Value < 0) {
            ShowSign = true;
        } else if (Value == 0 || Value == null) {
            ShowSign = false;
        }

        if (!(ShowSign)) {
            s.append("NA");
        } else {
            int lenA = s.length();
            s.append(Integer.toString(Math.abs(Value)));
            try {
                s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenA, s.length(), 0);

                if (Math.abs(Value) <= 999) {
                    s.setSpan(new RelativeSizeSpan(1f), lenA, s.length(), 0);
                }
                if (Math.abs(Value) > 999) {
                    s.setSpan(new RelativeSizeSpan(0.8f), lenA, s.length(), 0);
                }
                if (Value > 0) {
                    s.setSpan(new ForegroundColorSpan(ColorTemplate.getForestGreen()), lenA, s.length(), 0);
                } else if (Value < 0) {
                    s.setSpan(new ForegroundColorSpan(ColorTemplate.getTomato()), lenA, s.length(), 0);
                }
            } catch (Exception ex) {
            }
            int lenB = s.length();
            s.append(Unit);
            try {
                s.setSpan(new RelativeSizeSpan(0.3f), lenB, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenB, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(Color.GRAY), lenB, s.length(), 0);
            } catch (Exception ex) {
            }
        }
        return s;
    }

    /**
     * Picks the text for one calibration state; any state not matched below, null included,
     * returns null, so callers must handle that.
     */
    public static SpannableStringBuilder FormatBatteryCaliberationText(EnumClass state) {
        SpannableStringBuilder s = null;
        if (state == EnumClass.BatteryCaliberation_interrupted) {
            s = new SpannableStringBuilder("Calibration failed!");

            try {
                s.setSpan(new RelativeSizeSpan(1.3f), 0, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getDeepOrangeRed()), 0, s.length(), 0);

                int lenA = s.length();
                s.append("\nYou might have connected charger\nduring the process.\nPlease start again");
                s.setSpan(new RelativeSizeSpan(0.9f), lenA, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenA, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), lenA, s.length(), 0);
            } catch (Exception ex) {
            }
        } else if (state == EnumClass.BatteryCaliberation_prerequisiteNotMet) {
            // Prerequisite text only, one span set in deep orange-red at 0.9 over both lines.
            s = new SpannableStringBuilder("Please charge battery to 100%\nand disconnect charger");
            try {
                s.setSpan(new RelativeSizeSpan(0.9f), 0, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getDeepOrangeRed()), 0, s.length(), 0);
            } catch (Exception ex) {
            }
        } else if (state == EnumClass.BatteryCaliberation_None) {
            s = new SpannableStringBuilder("Calibrate Your Battery\n");
            try {
                s.setSpan(new RelativeSizeSpan(1.1f), 0, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
            } catch (Exception ex) {
            }
        } else if (state == EnumClass.BatteryCaliberation_Level1Inprogress) {
            s = new SpannableStringBuilder("Level1:\n");
            try {
                s.setSpan(new RelativeSizeSpan(0.8f), 0, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
            } catch (Exception ex) {
            }
            int lenA = s.length();
            s.append("In-Progress");
            try {
                s.setSpan(new RelativeSizeSpan(1.0f), lenA, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), lenA, s.length(), 0);
            } catch (Exception ex) {
            }

        } else if (state == EnumClass.BatteryCaliberation_Level1Complete || state == EnumClass.BatteryCaliberation_Level2Inprogress) {
            // Level1Complete and Level2Inprogress share this text: level 1 marked completed, level
            // 2 in progress at 1.2 size, and a green note on the expected duration.
            s = new SpannableStringBuilder("Level1: ");
            try {
                s.setSpan(new RelativeSizeSpan(0.8f), 0, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
            } catch (Exception ex) {
            }
            int lenA = s.length();
            s.append("Completed\n");
            try {
                s.setSpan(new RelativeSizeSpan(0.8f), lenA, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), lenA, s.length(), 0);
            } catch (Exception ex) {
            }

            int lenB = s.length();
            s.append("Level2:\n");
            try {
                s.setSpan(new RelativeSizeSpan(0.6f), lenB, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenB, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(Color.GRAY), lenB, s.length(), 0);
            } catch (Exception ex) {
            }
            int lenC = s.length();
            s.append("In-Progress");
            try {
                s.setSpan(new RelativeSizeSpan(1.2f), lenC, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenC, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), lenC, s.length(), 0);
            } catch (Exception ex) {
            }
            int lenD = s.length();
            s.append("\nMay take around 7hrs to complete");
            try {
                s.setSpan(new RelativeSizeSpan(0.6f), lenD, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenD, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getGreen()), lenD, s.length(), 0);
            } catch (Exception ex) {
            }
        } else if (state == EnumClass.BatteryCaliberation_Level2Complete) {
            // Level2Complete lists both levels as completed; here the first label is 0.6 size,
            // where the in-progress text uses 0.8.
            s = new SpannableStringBuilder("Level1: ");
            try {
                s.setSpan(new RelativeSizeSpan(0.6f), 0, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
            } catch (Exception ex) {
            }
            int lenA = s.length();
            s.append("Completed\n");
            try {
                s.setSpan(new RelativeSizeSpan(0.8f), lenA, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), lenA, s.length(), 0);
            } catch (Exception ex) {
            }

            int lenB = s.length();
            s.append("Level2: ");
            try {
                s.setSpan(new RelativeSizeSpan(0.6f), lenB, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenB, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(Color.GRAY), lenB, s.length(), 0);
            } catch (Exception ex) {
            }
            int lenC = s.length();
            s.append("Completed");
            try {
                s.setSpan(new RelativeSizeSpan(0.8f), lenC, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenC, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), lenC, s.length(), 0);
            } catch (Exception ex) {
            }
        }
        return s;
    }

    /**
     * Only null shows "Never". Any other string is shown as given, so the "" that
     * GetSharedPrefBattCalibDate returns for a missing date leaves nothing after the label.
     */
    public static SpannableStringBuilder FormatBatteryCaliberationLastDid(String lastCalDate) {
        SpannableStringBuilder s = new SpannableStringBuilder("Last Caliberated: ");
        try {
            s.setSpan(new RelativeSizeSpan(0.8f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        } catch (Exception ex) {
        }

        int lenA = s.length();

        if (lastCalDate == null) {
            s.append("Never");
        } else {
            s.append(lastCalDate);
        }

        try {
            s.setSpan(new RelativeSizeSpan(1f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), lenA, s.length(), 0);
        } catch (Exception ex) {
        }

        return s;
    }

    public static SpannableStringBuilder FormatBatteryFullChargeCapacityText(Integer cycleCount) {

        if (cycleCount < 200) {

        }

        // The text is a gray "Processor" label followed by "Number of Cores" and the sysfs core
        // count in holo blue; nothing in it is derived from cycleCount.
        SpannableStringBuilder s = new SpannableStringBuilder("Processor\n");

        try {
            s.setSpan(new RelativeSizeSpan(0.6f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        } catch (Exception ex) {
        }

        int lenA = s.length();
        try {
            s.setSpan(new RelativeSizeSpan(1.0f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), lenA, s.length(), 0);
        } catch (Exception ex) {
        }

        int lenB = s.length();
        s.append("\nNumber of Cores ");
        try {
            s.setSpan(new RelativeSizeSpan(0.6f), lenB, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenB, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), lenB, s.length(), 0);
        } catch (Exception ex) {
        }

        int lenC = s.length();
        s.append(Integer.toString(Utility.getNumberOfCores(true)));
        try {
            s.setSpan(new RelativeSizeSpan(1.0f), lenC, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenC, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), lenC, s.length(), 0);
        } catch (Exception ex) {
        }
        return s;
    }

    //endregion

    //region General Format Utilities

    public static double CtoFConverter(double value) {
        // Celsius to Fahrenheit as 1.8 × C + 32: 37 gives about 98.6, and -40 gives -40.
        return (1.8 * value) + 32;
    }

    /**
     * The division is done in double, so an int value keeps its fraction: 4123 with divisor 1000
     * and "#.##" gives "4.12". DecimalFormat rounds HALF_EVEN by default, and a zero divisor
     * prints the infinity sign instead of throwing.
     */
    public static String IntToString(int value, double divisor, String format) {
        DecimalFormat df = new DecimalFormat(format);
        return df.format((value / divisor));
    }

    /**
     * Same as IntToString for doubles: 3.7 with divisor 1 and "0.00" gives "3.70".
     */
    public static String FloatToString(double value, double divisor, String format) {
        DecimalFormat df = new DecimalFormat(format);
        return df.format((value / divisor));
    }

    /**
     * Returns the index of the first entry equal to Storage ignoring case, or, when exactMatch is
     * false, the first entry that contains it with case-sensitive matching; -1 when nothing
     * matches. For {"Internal", "SD card"}, "sd" with exactMatch false gives -1 but "SD" gives 1.
     */
    public static int GetIndexStorageList(String[] list, String Storage, boolean exactMatch) {
        int arrayLen = list.length;
        boolean cond;
        int index = -1;

        boolean matchFound = false;
        for (int i = 0; i < arrayLen; i++) {
            if (exactMatch) {
                cond = list[i].equalsIgnoreCase(Storage);
            } else {
                cond = list[i].contains(Storage);
            }
            if (cond) {
                index = i;
                matchFound = true;
                break;
            }
        }
        if (!matchFound) index = -1;

        return index;
    }

    //endregion

    //region Battery chager Metrics
    public static void UpdateBatteryChagerStatstoDB(Context context) {
        // Builds five handlers, each bound to its preference key(s), and passes all of them to
        // ExtractChargeDischargeStats in one call. Complete is called on each only after that call
        // returns, so the order of these steps matters.
        com.quatara.Quartun.DBOperations dbOperations = new com.quatara.Quartun.DBOperations(context);
        ChargerDataHandler wallchargerHandler = new ChargerDataHandler(1, "exstatchgavgwall", context);

        ChargerDataHandler usbchargerHandler = new ChargerDataHandler(2, "exstatchgavgusb", context);

        ChargerDataHandler qiichargerHandler = new ChargerDataHandler(3, "exstatchgavgqii", context);

        DischargeChargerDataHandler dischargerHandler = new DischargeChargerDataHandler(0, "exstatdischgavg", context);
        ActiveInactiveDischargeChargerDataHandler activeInactieDischargerHandler = new ActiveInactiveDischargeChargerDataHandler(0, "exstatdischgavgact", "exstatdischgavginact", context);

        dbOperations.ExtractChargeDischargeStats(wallchargerHandler, usbchargerHandler, qiichargerHandler, dischargerHandler, activeInactieDischargerHandler);

        wallchargerHandler.Complete();
        usbchargerHandler.Complete();
        qiichargerHandler.Complete();

        dischargerHandler.Complete();
        activeInactieDischargerHandler.Complete();
    }

    public static Float GetSharedPrefValForCharger(Context mContext, String PrefName) {
        // A missing key yields 0.0f; getFloat throws ClassCastException if the key holds another
        // type.
        Float chrgrVal = 0.0f;

        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        chrgrVal = settings.getFloat(PrefName, chrgrVal);

        return chrgrVal;

    }

    /**
     * Returns "" when PrefName is absent; SetSharedPrefValForFullCharge writes only
     * "battfullchrg", so that is the key to pass to read its value back.
     */
    public static String GetSharedPrefValForFullCharge(Context mContext, String PrefName) {
        String dateTime = "";
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        dateTime = settings.getString(PrefName, dateTime);

        return dateTime;
    }

    public static void SetSharedPrefValForFullCharge(Context mContext, String dateTime) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // String.valueOf on a null dateTime stores the text "null" rather than removing the key.
        editor.putString("battfullchrg", String.valueOf(dateTime));
        editor.commit();
    }

    /**
     * Turns a duration in minutes into hours and minutes, and exactly 0 shows "NA". With
     * RoundoffTo 'h' only hours appear, rounded up from 30 minutes: 150 gives "3h", 149 gives
     * "2h". With 'm' the minutes follow: 150 gives "2h30m". Any other character shows truncated
     * hours only.
     */
    public static SpannableStringBuilder FormatBattDischargeText(float dischargeChargerValue, char RoundoffTo) {
        int Hours = 0;
        int Minutes = 0;

        SpannableStringBuilder s;
        if (dischargeChargerValue == 0f) {
            s = new SpannableStringBuilder("NA");
        } else {
            // The cast binds before the division, so fractional minutes go first: 89.9 becomes 89,
            // giving 1 hour and 29 minutes.
            Hours = (int) dischargeChargerValue / 60; //get hours;
            Minutes = (int) dischargeChargerValue % 60; //get remainder minutes;

            // Rounding up needs a remainder above 29, so 30 minutes or more; it applies only in
            // 'h' mode, so 'm' mode never adds an hour.
            if (RoundoffTo == 'h' && Minutes > 29) {
                Hours = Hours + 1;
            }

            s = new SpannableStringBuilder(Integer.toString(Hours));
            try {
                s.setSpan(new RelativeSizeSpan(1f), 0, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
            } catch (Exception ex) {
            }

            int lenA = s.length();
            s.append("h");
            try {
                s.setSpan(new RelativeSizeSpan(0.6f), lenA, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(Color.WHITE), lenA, s.length(), 0);
            } catch (Exception ex) {
            }

            // Minutes are not zero-padded, so 125 minutes in 'm' mode gives "2h5m".
            if (RoundoffTo == 'm') {
                int lenB = s.length();
                s.append(Integer.toString(Minutes));
                try {
                    s.setSpan(new RelativeSizeSpan(1f), lenB, s.length(), 0);
                    s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenB, s.length(), 0);
                    s.setSpan(new ForegroundColorSpan(Color.GRAY), lenB, s.length(), 0);
                } catch (Exception ex) {
                }

                int lenC = s.length();
                s.append("m");
                try {
                    s.setSpan(new RelativeSizeSpan(0.6f), lenC, s.length(), 0);
                    s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenC, s.length(), 0);
                    s.setSpan(new ForegroundColorSpan(Color.WHITE), lenC, s.length(), 0);
                } catch (Exception ex) {
                }
            }
        }
        return s;
    }

    //endregion

    public static Boolean GetSharedPrefValForSettings(Context mContext, String PrefName) {
        // Reads MyPrefsFile with false as the default; GetSharedPrefsettingsVal_Boolean reads
        // SettingsPrefsFile and defaults to true, so the two are not interchangeable.
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        Boolean settingVal = false;

        settingVal = settings.getBoolean(PrefName, settingVal);

        return settingVal;
    }

    /**
     * Splits FormatBytes output into number and unit by taking up to two trailing letters from the
     * space-stripped text: "1.23 GB" becomes "1.23GB", with units "GB" and number "1.23", and "512
     * B" gives unit "B". The number is bold at 1.1 × multiplier in ValueColor, the unit at 0.7 ×
     * multiplier in UnitColor.
     */
    public static SpannableStringBuilder FormatStorageCapacityText(Context mContext, long Capacity, int ValueColor, int UnitColor, float multiplier) {
        String capacityFormatted = FormatBytes(mContext, Capacity).trim().replace(" ", "");

        SpannableStringBuilder s;
        String units = "";
        // Empty formatter output gives an empty builder, which callers may still append.
        if (capacityFormatted.length() == 0) {
            s = new SpannableStringBuilder();
        } else {
            if (Character.isLetter(capacityFormatted.toCharArray()[capacityFormatted.length() - 1])) {
                units = units + capacityFormatted.toCharArray()[capacityFormatted.length() - 1];
                if (Character.isLetter(capacityFormatted.toCharArray()[capacityFormatted.length() - 2])) {
                    units = capacityFormatted.toCharArray()[capacityFormatted.length() - 2] + units;
                }
            }

            // replace removes every copy of the unit text; for numeric output only the trailing
            // one exists.
            capacityFormatted = capacityFormatted.replace(units, "");
            s = new SpannableStringBuilder(capacityFormatted);
            int lenC = s.length();

            try {
                s.setSpan(new RelativeSizeSpan(1.1f * multiplier), 0, lenC, 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, lenC, 0);
                s.setSpan(new ForegroundColorSpan(ValueColor), 0, lenC, 0);
            } catch (Exception ex) {
            }


            s.append(units);
            int lenU = units.length();
            try {
                // The spans run from lenC to lenC + lenU, exactly the appended unit; with no unit
                // letters found, this range is empty.
                s.setSpan(new RelativeSizeSpan(0.7f * multiplier), lenC, lenU + lenC, 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenC, lenU + lenC, 0);
                s.setSpan(new ForegroundColorSpan(UnitColor), lenC, lenU + lenC, 0);
            } catch (Exception ex) {
            }
        }
        return s;
    }

    /**
     * Two lines: available and occupied space (total − available). Each label is gray bold at 0.5,
     * and each size comes from FormatStorageCapacityText at 0.8 scale in tomato and coral, e.g.
     * "Available 12GB\nOccupied 20GB".
     */
    public static SpannableStringBuilder FormatInternalStorageValueText(Context mContext, long available, long total) {
        SpannableStringBuilder s = new SpannableStringBuilder("Available ");
        int lenA = s.length();

        try {
            s.setSpan(new RelativeSizeSpan(0.5f), 0, lenA, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, lenA, 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, lenA, 0);
        } catch (Exception ex) {
        }

        s.append(FormatStorageCapacityText(mContext, available, ColorTemplate.getTomato(), ColorTemplate.getCoral(), 0.8f));
        s.append("\nOccupied ");
        // The length before the append is not kept here, so the label span is placed back from the
        // end using the label's own length, newline included.
        int lenB = "\nOccupied ".length();
        try {
            s.setSpan(new RelativeSizeSpan(0.5f), s.length() - lenB, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), s.length() - lenB, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), s.length() - lenB, s.length(), 0);
        } catch (Exception ex) {
        }
        s.append(FormatStorageCapacityText(mContext, (total - available), ColorTemplate.getTomato(), ColorTemplate.getCoral(), 0.8f));

        return s;
    }

    public static SpannableStringBuilder FormatInternalStoragePercentageText(long int_availableMem, long int_totalMem) {
        // The percentage used is truncated: total 64,000 and available 16,000 give 48,000 / 64,000
        // × 100 = 75, shown as "75% Used". The double cast avoids integer division, which would
        // give 0 for anything under 100%; a total and available of 0 give NaN, which the int cast
        // turns into 0.
        int percentUsed = (int) (((int_totalMem - int_availableMem) / (double) int_totalMem) * 100);
        String s = Integer.toString(percentUsed);

        SpannableStringBuilder s1 = new SpannableStringBuilder(s);
        int lenA = s1.length();

        try {
            s1.setSpan(new RelativeSizeSpan(1.0f), 0, lenA, 0);
            s1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, lenA, 0);
            s1.setSpan(new ForegroundColorSpan(ColorTemplate.getTomatoOrange()), 0, lenA, 0);


        } catch (Exception ex) {
        }
        int lenB = s1.length();
        s1.append("%");
        try {
            s1.setSpan(new RelativeSizeSpan(0.4f), lenB, s1.length(), 0);
            s1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenB, s1.length(), 0);
            s1.setSpan(new ForegroundColorSpan(ColorTemplate.getOrange()), lenB, s1.length(), 0);
        } catch (Exception ex) {
        }
        int lenC = s1.length();
        s1.append(" Used");
        try {
            s1.setSpan(new RelativeSizeSpan(0.6f), lenC, s1.length(), 0);
            s1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenC, s1.length(), 0);
            s1.setSpan(new ForegroundColorSpan(Color.GRAY), lenC, s1.length(), 0);

        } catch (Exception ex) {
        }
        return s1;
    }

    //region Sensorss Utility

    public static SpannableStringBuilder FormatSensorMetadataText(Sensor sensor, boolean includeMaxRange, String units) {
        // Stacks italic gray labels over values: "Make" with the vendor, "Power" with the power in
        // mA, and, when includeMaxRange is set, "Max value" with the maximum range and units.
        // Offsets are kept as running sums of segment lengths (lenVL, lenV, lenCT, lenC, ...), not
        // read back from the builder.
        SpannableStringBuilder s = new SpannableStringBuilder("Make\n");

        int lenVL = s.length();

        try {
            s.setSpan(new RelativeSizeSpan(0.5f), 0, lenVL, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, lenVL, 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, lenVL, 0);
        } catch (Exception ex) {
        }

        int lenV = (sensor.getVendor() + "\n").length();
        s.append(sensor.getVendor() + "\n");
        float vendorTextSize = 1f;
        // lenV counts the added newline. Lengths 6 to 9 give 0.9, 11 to 29 give 0.8, and over 30
        // give 0.7; because the bounds are strict, lengths of 5 or less, 10 and 30 keep 1.0.
        if (lenV > 5 && lenV < 10) {
            vendorTextSize = 0.9f;
        } else if (lenV > 10 && lenV < 30) {
            vendorTextSize = 0.8f;
        } else if (lenV > 30) {
            vendorTextSize = 0.7f;
        }

        try {
            s.setSpan(new RelativeSizeSpan(vendorTextSize), lenVL, lenVL + lenV, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenVL, lenVL + lenV, 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getSensorcards_Text(false)), lenVL, lenVL + lenV, 0);
        } catch (Exception ex) {
        }

        // lenCT is the length of "Power\n" minus one, i.e. 5. The label span therefore stops
        // before the newline, and the next span starts on that newline.
        int lenCT = ("Power\n").length() - 1;
        s.append("Power\n");
        try {
            s.setSpan(new RelativeSizeSpan(0.5f), lenVL + lenV, lenVL + lenV + lenCT, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), lenVL + lenV, lenVL + lenV + lenCT, 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), lenVL + lenV, lenVL + lenV + lenCT, 0);
        } catch (Exception ex) {
        }

        int lenC = (Float.toString(sensor.getPower()) + "mA\n").length();
        s.append(Float.toString(sensor.getPower()) + "mA\n");
        try {
            // The start sits on the newline before the value, so the end adds one to lenC; the
            // resulting end equals the builder length at this point.
            s.setSpan(new RelativeSizeSpan(1.0f), lenVL + lenV + lenCT, lenVL + lenV + lenCT + lenC + 1, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenVL + lenV + lenCT, lenVL + lenV + lenCT + lenC + 1, 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getSensorcards_Text(false)), lenVL + lenV + lenCT, lenVL + lenV + lenCT + lenC + 1, 0);
        } catch (Exception ex) {
        }

        if (includeMaxRange) {
            int lenMin = ("Max value ").length();
            s.append("Max value ");
            try {
                s.setSpan(new RelativeSizeSpan(0.5f), lenVL + lenV + lenCT + lenC, lenVL + lenV + lenCT + lenC + lenMin, 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenVL + lenV + lenCT + lenC, lenVL + lenV + lenCT + lenC + lenMin, 0);
                s.setSpan(new ForegroundColorSpan(Color.GRAY), lenVL + lenV + lenCT + lenC, lenVL + lenV + lenCT + lenC + lenMin, 0);
            } catch (Exception ex) {
            }

            // The maximum range is printed with Float.toString and always has a decimal part, e.g.
            // "10.0" followed by units.
            int lenMinValue = (Float.toString(sensor.getMaximumRange()) + units).length();
            s.append(Float.toString(sensor.getMaximumRange()) + units);
            try {
                s.setSpan(new RelativeSizeSpan(0.7f), lenVL + lenV + lenCT + lenC + lenMin, lenVL + lenV + lenCT + lenC + lenMin + lenMinValue + 1, 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenVL + lenV + lenCT + lenC + lenMin, lenVL + lenV + lenCT + lenC + lenMin + lenMinValue + 1, 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getSensorcards_Text(false)), lenVL + lenV + lenCT + lenC + lenMin, lenVL + lenV + lenCT + lenC + lenMin + lenMinValue + 1, 0);
            } catch (Exception ex) {
            }
        }

        return s;
    }

    /**
     * One decimal in the default locale, so a comma may be the separator. The number shrinks as
     * the text grows: "5.0" stays at 1.0, "10.0" and "100.0" get 0.8, and longer texts get 0.6. A
     * black "\ncm" at 0.3 puts the unit on the next line.
     */
    public static SpannableStringBuilder FormatProximityValueText(float ProximityVal) {
        SpannableStringBuilder s = new SpannableStringBuilder(String.format("%.1f", ProximityVal));
        int len = s.length();
        try {
            if (len <= 3) {
                s.setSpan(new RelativeSizeSpan(1f), 0, len, 0);
            } else if (len > 3 && len <= 5) {
                s.setSpan(new RelativeSizeSpan(0.8f), 0, len, 0);
            } else if (len > 5) {
                s.setSpan(new RelativeSizeSpan(0.6f), 0, len, 0);
            }

            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, len, 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getSensorcards_Text(false)), 0, len, 0);
        } catch (Exception ex) {
        }
        s.append("\ncm");
        int lenUnit = ("\ncm").length();
        try {
            // The unit span runs from len, the number's length, to len + 3, covering the newline
            // and "cm".
            s.setSpan(new RelativeSizeSpan(0.3f), len, len + lenUnit, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), len, len + lenUnit, 0);
            s.setSpan(new ForegroundColorSpan(Color.BLACK), len, len + lenUnit, 0);
        } catch (Exception ex) {
        }
        return s;
    }

    public static SpannableStringBuilder FormatLightIntensityText(int LightIntensity) {
        // The length includes the appended newline. So 5 or 42 lux keep 1.0, 250 or 1000 lux (4 or
        // 5 characters) get 0.7, and 10000 lux and up get 0.5. "lux" then sits on the next line at
        // 0.3 in black.
        SpannableStringBuilder s = new SpannableStringBuilder(Integer.toString(LightIntensity) + "\n");
        int len = s.length();
        float valueTextSize = 1f;

        if (len > 3 && len <= 5) {
            valueTextSize = 0.7f;
        } else if (len > 5) {
            valueTextSize = 0.5f;
        }

        try {
            s.setSpan(new RelativeSizeSpan(valueTextSize), 0, len, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, len, 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getSensorcards_Text(false)), 0, len, 0);
        } catch (Exception ex) {
        }

        int lenUnit = s.length();
        s.append("lux");
        try {
            s.setSpan(new RelativeSizeSpan(0.3f), lenUnit, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenUnit, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.BLACK), lenUnit, s.length(), 0);
        } catch (Exception ex) {
        }

        return s;
    }

    public static SpannableString FormatSoundLevelText(int SoundLevel) {
        // The whole text is styled first, then the last two characters, "dB", get 0.3 size and
        // black on top of that: 65 gives "65dB".
        SpannableString s = new SpannableString(SoundLevel + "dB");
        try {
            int len = s.length();
            s.setSpan(new RelativeSizeSpan(1f), 0, len, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, len, 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getSensorcards_Text(false)), 0, len, 0);


            s.setSpan(new RelativeSizeSpan(0.3f), len - 2, len, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), len - 2, len, 0);
            s.setSpan(new ForegroundColorSpan(Color.BLACK), len - 2, len, 0);


        } catch (Exception ex) {
        }

        return s;
    }

    /**
     * Gray bold two-line label, then " " and the level at 1.2, then "dB" at 0.5 in black: 82 gives
     * "Max Sound \nDetected 82dB".
     */
    public static SpannableStringBuilder FormatMaxSoundLevelText(int SoundLevel) {
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append("Max Sound \nDetected");
        try {
            s.setSpan(new RelativeSizeSpan(1f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        } catch (Exception ex) {
        }
        int lenA = s.length();
        s.append(" " + SoundLevel);
        try {
            s.setSpan(new RelativeSizeSpan(1.2f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getSensorcards_Text(false)), lenA, s.length(), 0);
        } catch (Exception ex) {
        }

        int lenB = s.length();
        s.append("dB");
        try {
            s.setSpan(new RelativeSizeSpan(0.5f), lenB, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenB, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.BLACK), lenB, s.length(), 0);
        } catch (Exception ex) {
        }

        return s;
    }

    /**
     * The value has two decimals in the default locale, followed by "µT": 48.256 gives "Magnetic
     * Strength 48.26µT".
     */
    public static SpannableStringBuilder FormatMagneticStrengthText(float value) {
        SpannableStringBuilder s = new SpannableStringBuilder("Magnetic Strength ");
        try {
            s.setSpan(new RelativeSizeSpan(0.6f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        } catch (Exception ex) {
        }
        int lenA = s.length();
        s.append(String.format("%.2f", value));

        try {
            s.setSpan(new RelativeSizeSpan(1.0f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getSensorcards_Text(false)), lenA, s.length(), 0);
        } catch (Exception ex) {
        }

        int lenB = s.length();
        s.append("µT");
        try {
            s.setSpan(new RelativeSizeSpan(0.8f), lenB, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenB, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.BLUE), lenB, s.length(), 0);
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * Splits 360° into 16 sectors of 22.5° and pairs them, so each of the eight directions covers
     * 45° centred on its nominal bearing. N covers 337.5–22.5, NE 22.5–67.5, and so on. 100.7
     * gives sector 4, so "100° E". Bearings from 360 up, or at -22.5 and below, produce no
     * letters; small negative bearings truncate to sector 0 and read N.
     */
    public static String GetMagneticCompassText(float bearing) {
        String dirTxt = "";
        int range = (int) (bearing / (360f / 16f));
        if (range == 15 || range == 0) dirTxt = "N";
        else if (range == 1 || range == 2) dirTxt = "NE";
        else if (range == 3 || range == 4) dirTxt = "E";
        else if (range == 5 || range == 6) dirTxt = "SE";
        else if (range == 7 || range == 8) dirTxt = "S";
        else if (range == 9 || range == 10) dirTxt = "SW";
        else if (range == 11 || range == 12) dirTxt = "W";
        else if (range == 13 || range == 14) dirTxt = "NW";
        // The degree figure is truncated toward zero, not rounded, so 359.9 shows as 359.
        return (int) bearing + "° " + dirTxt;
    }

    public static boolean GetSharedPrefsettingsVal_Boolean(Context mContext, String PrefName) {
        // Reads SettingsPrefsFile, not MyPrefsFile, and a missing key reads as true.
        SharedPreferences settings = mContext.getSharedPreferences("SettingsPrefsFile", Context.MODE_PRIVATE);
        Boolean val = true;
        val = settings.getBoolean(PrefName, val);
        return val;
    }

    public static void SetSharedPrefsettingsVal_Boolean(Context mContext, String PrefName, Boolean val) {
        // Writes the same file and key that GetSharedPrefsettingsVal_Boolean reads; commit is
        // synchronous.
        SharedPreferences settings = mContext.getSharedPreferences("SettingsPrefsFile", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PrefName, val);
        editor.commit();
    }

    public static Integer GetSharedPrefsettingsVal_Int(Context mContext, String PrefName) {
        // A missing key reads as 2.
        SharedPreferences settings = mContext.getSharedPreferences("SettingsPrefsFile", Context.MODE_PRIVATE);
        Integer val = 2;
        val = settings.getInt(PrefName, val);
        return val;
    }

    public static void SetSharedPrefsettingsVal_Int(Context mContext, String PrefName, Integer val) {
        // Pairs with GetSharedPrefsettingsVal_Int on SettingsPrefsFile; commit returns once the
        // value is written.
        SharedPreferences settings = mContext.getSharedPreferences("SettingsPrefsFile", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PrefName, val);
        editor.commit();
    }

    /**
     * Skips i + 1 lines of /proc/stat, so the aggregate first line is passed and i = 0 selects
     * cpu0, i = 1 cpu1. Returns {user + nice + system, sum of the first eight fields}, both
     * cumulative tick counts since boot, so load comes from the difference of two readings: work
     * 100 to 160 against total 400 to 600 means 60 / 200 = 30% busy. Returns {0, 0} for a line
     * without "cpu" and {-1, -1} on any error.
     */
    public static long[] CPUCoreLoad(int i) {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            for (int ii = 0; ii < i + 1; ii++) {
                reader.readLine();
            }

            // Past the end of the file readLine returns null; the contains call then throws, and
            // the generic catch returns {-1, -1}.
            String load = reader.readLine();

            if (load.contains("cpu")) {
                // Double spaces become single ones so split yields one token per field, with
                // toks[0] the cpu label and toks[1] to toks[8] the first eight counters.
                String[] toks = load.replace("  ", " ").split(" ");

                long work1 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]);
                long total1 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                        + Long.parseLong(toks[5]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

                reader.close();
                return new long[]{work1, total1};
            }
            reader.close();
            return new long[]{0, 0};
        } catch (IOException ex) {
            ex.printStackTrace();
            return new long[]{-1, -1};
        } catch (Exception e) {
            e.printStackTrace();
            return new long[]{-1, -1};
        }

    }

    /**
     * Treats the last three characters as the unit: "1800MHz" shows "1800" in bold crimson and
     * "MHz" at 0.8 in gray. Text shorter than three characters makes both ranges invalid, and the
     * catches leave it unstyled.
     */
    public static SpannableStringBuilder FormatCPUClockSpeed(String clockSpeed) {
        SpannableStringBuilder s = new SpannableStringBuilder(clockSpeed);
        try {
            s.setSpan(new RelativeSizeSpan(1.0f), 0, s.length() - 3, 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length() - 3, 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getCrimson()), 0, s.length() - 3, 0);
        } catch (Exception ex) {

        }
        try {
            s.setSpan(new RelativeSizeSpan(0.8f), s.length() - 3, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), s.length() - 3, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), s.length() - 3, s.length(), 0);
        } catch (Exception ex) {

        }

        return s;
    }

    /**
     * Title line, then one block per axis built by AccelarationFormatHelper, reading event[0],
     * event[1] and event[2] as X, Y and Z; an array shorter than three throws from here.
     */
    public static SpannableStringBuilder FormatAccelerometerValues(float[] event) {
        SpannableStringBuilder s = new SpannableStringBuilder("Acceleration");
        try {
            s.setSpan(new RelativeSizeSpan(0.9f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        } catch (Exception ex) {

        }

        AccelarationFormatHelper(event[0], "X", s, ColorTemplate.GetColor("#726921"));
        AccelarationFormatHelper(event[1], "Y", s, ColorTemplate.GetColor("#4c762d"));
        AccelarationFormatHelper(event[2], "Z", s, ColorTemplate.GetColor("#b7a400"));
        return s;
    }

    /**
     * Appends "\n<axis> ", the value to three decimals in TxtColor, and " m/s2\n". Each block ends
     * with a newline and the next starts with one, so consecutive axes are separated by an empty
     * line.
     */
    private static void AccelarationFormatHelper(float value, String Acc, SpannableStringBuilder s, int TxtColor) {
        int lenA = s.length();
        s.append(String.format("\n" + Acc + " "));

        try {
            s.setSpan(new RelativeSizeSpan(0.9f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), lenA, s.length(), 0);
        } catch (Exception ex) {

        }
        int lenB = s.length();
        s.append(String.format("%.3f", value));


        try {
            s.setSpan(new RelativeSizeSpan(1.0f), lenB, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenB, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(TxtColor), lenB, s.length(), 0);
        } catch (Exception ex) {

        }
        int lenC = s.length();
        s.append(" m/s2\n");

        try {
            s.setSpan(new RelativeSizeSpan(0.8f), lenC, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), lenC, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.DKGRAY), lenC, s.length(), 0);

            // The last two characters are "2" and the newline; both get 0.5 size, and only the "2"
            // is raised as a superscript so the unit reads m/s².
            s.setSpan(new RelativeSizeSpan(0.5f), s.length() - 2, s.length(), 0);
            s.setSpan(new SuperscriptSpan(), s.length() - 2, s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {

        }
    }

    //endregion

    //region Backgrounded Services

    public static SpannableStringBuilder FormatCacheCleanerText(String Text, Integer Cache) {
        // Without Text, shows the Cache number in tomato orange; otherwise shows only Text,
        // larger, in USB-charger orange, and Cache is not used. Integer.toString unboxes Cache, so
        // a null Cache throws in the first case.
        SpannableStringBuilder s = new SpannableStringBuilder();
        if (Text == null || Text.isEmpty()) {
            int lenA = s.length();
            s.append(Integer.toString(Cache));
            try {
                s.setSpan(new RelativeSizeSpan(1f), lenA, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getTomatoOrange()), lenA, s.length(), 0);
            } catch (Exception ex) {

            }
        } else {
            s.append(Text);
            try {
                s.setSpan(new RelativeSizeSpan(1.2f), 0, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getUSBChargerOrange()), 0, s.length(), 0);
            } catch (Exception ex) {

            }
        }

        return s;
    }

    /**
     * The junk lines appear only when cacheScanned is non-null, and unit takes the number's style:
     * 12, "34.5", "MB" gives "Apps scanned:12\nJunk found:34.5MB".
     */
    public static SpannableStringBuilder FormatJunkCleaningText(Integer current, String cacheScanned, String unit) {
        SpannableStringBuilder s = new SpannableStringBuilder("Apps scanned:");
        try {
            s.setSpan(new RelativeSizeSpan(0.8f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        } catch (Exception ex) {

        }

        int lenA = s.length();
        s.append(Integer.toString(current));
        try {
            s.setSpan(new RelativeSizeSpan(1f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getTomatoOrange()), lenA, s.length(), 0);
        } catch (Exception ex) {

        }

        if (cacheScanned != null) {
            int lenB = s.length();
            s.append("\nJunk found:");
            try {
                s.setSpan(new RelativeSizeSpan(0.8f), lenB, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenB, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(Color.GRAY), lenB, s.length(), 0);
            } catch (Exception ex) {

            }

            int lenC = s.length();
            s.append(cacheScanned);
            try {
                s.setSpan(new RelativeSizeSpan(1f), lenC, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenC, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getTomatoOrange()), lenC, s.length(), 0);
            } catch (Exception ex) {

            }
            int lenD = s.length();
            s.append(unit);
            try {
                s.setSpan(new RelativeSizeSpan(1f), lenD, s.length(), 0);
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenD, s.length(), 0);
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getTomatoOrange()), lenD, s.length(), 0);
            } catch (Exception ex) {

            }
        }
        return s;
    }

    public static SpannableStringBuilder FormatJunkFoundText(String line1, String line2) {
        // line1 in gray bold at 1.3, then line2 on the next line at 0.8 in tomato orange.
        SpannableStringBuilder s = new SpannableStringBuilder(line1 + "\n");
        try {
            s.setSpan(new RelativeSizeSpan(1.3f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        } catch (Exception ex) {

        }
        int lenA = s.length();
        s.append(line2);
        try {
            s.setSpan(new RelativeSizeSpan(0.8f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getTomatoOrange()), lenA, s.length(), 0);
        } catch (Exception ex) {

        }
        return s;
    }

    public static void ScanJunk(Context mContext, Intent intent) {
        // Acts only on ACTION_POWER_CONNECTED broadcasts; other actions return without scanning.
        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            String lastScanDate = JunkCleanerStatsHelper.GetSharedPrefBackgroundCacheScanDate(mContext);

            // The stored date is compared by reference with the "" literal, and a match scans at
            // once; any other value goes through the one-day age check below.
            if (lastScanDate == "") {
                JunkCleanerHelper junkCleanerHelper = new JunkCleanerHelper();
                junkCleanerHelper.Scan();
            } else {
                long timeDiff = GetTimeDiffMins(lastScanDate, Utility.GetLocalDateTime(0), "MM-dd-yyyy HH:mm:ss");
                // Scans only when the last scan is more than 1440 minutes (one day) old: a gap of
                // 1441 minutes scans, exactly 1440 does not. The timeDiff > 0 test also rejects
                // the -1 that GetTimeDiffMins returns when parsing fails.
                if (timeDiff > 0 && timeDiff > 60*24) {
                    JunkCleanerHelper junkCleanerHelper = new JunkCleanerHelper();
                    junkCleanerHelper.Scan();
                }
            }
        }
    }

    public static String GetDateTime(String format) {
        // Formats the current time with the given pattern in the default locale; a new formatter
        // per call keeps it confined to one thread.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static String GetDateTime(String format, Calendar calendar) {
        // Same as the overload above but formats the instant held by the given calendar.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(calendar.getTime());
    }

    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides by density / 160, the mdpi baseline: 300 px at 480 dpi gives 100 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The inverse of convertPixelsToDp: 100 dp at 480 dpi gives 300 px. Dividing the integer
        // dpi by 160f keeps fractional scales such as 1.5 at 240 dpi.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Two lines, " Apps: " and "\nServices: ", in white at 0.7, each followed by its count in the
     * first or second LIBERTY_COLORS entry.
     */
    public static SpannableStringBuilder FormatAppUsageHeaderText(int appCount, int serviceCount) {
        SpannableStringBuilder s = new SpannableStringBuilder(" Apps: ");
        try {
            s.setSpan(new RelativeSizeSpan(0.7f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), 0);
        } catch (Exception ex) {

        }

        int lenA = s.length();
        s.append(Integer.toString(appCount));
        try {
            s.setSpan(new RelativeSizeSpan(1.0f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.LIBERTY_COLORS[0]), lenA, s.length(), 0);
        } catch (Exception ex) {

        }

        int lenB = s.length();
        s.append("\nServices: ");
        try {
            s.setSpan(new RelativeSizeSpan(0.7f), lenB, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenB, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.WHITE), lenB, s.length(), 0);
        } catch (Exception ex) {

        }

        int lenC = s.length();
        s.append(Integer.toString(serviceCount));
        try {
            s.setSpan(new RelativeSizeSpan(1.0f), lenC, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenC, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.LIBERTY_COLORS[1]), lenC, s.length(), 0);
        } catch (Exception ex) {

        }

        return s;
    }

    /**
     * Note the parameter order: the value comes first and the key second; commit writes
     * synchronously.
     */
    public static void SetSharedPrefBenchMarkValVal(Context mContext, String val, String key) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static String GetSharedPrefBenchMarkValVal(Context mContext, String key) {
        String bnchMarkVal = "";
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // A missing key reads as "NA"; the "" assigned above is always overwritten.
        bnchMarkVal = settings.getString(key, "NA");
        return bnchMarkVal;
    }

    /**
     * The benchmark value in orange followed by "MBps" at 0.7 in gray, e.g. "85.3" gives
     * "85.3MBps".
     */
    public static SpannableStringBuilder FormatBenchmarkResult(String val) {
        SpannableStringBuilder s = new SpannableStringBuilder(val);
        try {
            s.setSpan(new RelativeSizeSpan(1f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getOrange()), 0, s.length(), 0);
        } catch (Exception ex) {

        }

        int lenA = s.length();
        s.append("MBps");
        try {
            s.setSpan(new RelativeSizeSpan(0.7f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), lenA, s.length(), 0);
        } catch (Exception ex) {

        }

        return s;
    }

    public static String GetExternalVolume(String AudioUri) {
        return AudioUri.replace("content://media/", "").replace("/images/media", "");
    }

    /**
     * Queries the URI and sorts each DATA path into "int", "ext" or "otg" by its leading path
     * part, lower-cased. All three keys are always present, possibly with empty lists, and the
     * TreeMap keeps them in key order.
     */
    public static TreeMap<String, ArrayList<String>> getAllFilesPath(Activity activity, Uri uri, String selection, String[] selectionArgs) {
        ArrayList<String> listOfIntImages = new ArrayList<String>();
        ArrayList<String> listOfExtImages = new ArrayList<String>();
        ArrayList<String> listOfOtgImages = new ArrayList<String>();

        Cursor cursor = getCursor(activity, uri, selection, selectionArgs);

        int data_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
        while (cursor.moveToNext()) {
            // Cuts the path at the first "/" from index 9 on, just past "/storage/".
            // "/storage/sdcard1/DCIM/a.jpg" yields "/storage/sdcard1", and
            // "/storage/emulated/0/a.jpg" yields "/storage/emulated", which falls to the default
            // case and counts as internal. A path with no "/" from index 9 gives -1 and substring
            // throws.
            int indexThird = cursor.getString(data_index).indexOf('/', 9);

            String absolutePathOfImage = cursor.getString(data_index);

            switch (cursor.getString(data_index).substring(0, indexThird).toLowerCase()) {
                case "/storage/sdcard0":
                case "/storage/emulated/0":
                    listOfIntImages.add(absolutePathOfImage);
                    break;
                case "/storage/sdcard1":
                    listOfExtImages.add(absolutePathOfImage);
                    break;
                case "/storage/usbotg":
                    listOfOtgImages.add(absolutePathOfImage);
                    break;
                default:
                    listOfIntImages.add(absolutePathOfImage);
                    break;
            }
        }
        cursor.close();
        TreeMap<String, ArrayList<String>> tmap = new TreeMap<String, ArrayList<String>>();
        tmap.put("int", listOfIntImages);
        tmap.put("ext", listOfExtImages);
        tmap.put("otg", listOfOtgImages);

        return tmap;
    }

    /**
     * Sums the SIZE column per storage by path prefix. The primary external storage directory is
     * tested first, then the SD card and OTG paths from StorageStatsInfo (each skipped when null),
     * and anything else counts as internal. Rows with a null size are skipped, and Math.abs keeps
     * a negative size from lowering a total.
     */
    public static TreeMap<String, Long> getAllFilesSize(Activity activity, Uri uri, String selection, String[] selectionArgs) {
        long imagesIntTotalSize = 0L;
        long imagesExtTotalSize = 0L;
        long imagesOtgTotalSize = 0L;

        String extStorageSDPath = StorageStatsInfo.GetExternalStoragePath();
        String otgStoragePath = StorageStatsInfo.GetOTGStoragePath();
        ArrayList<String> listOfAllImages = new ArrayList<String>();

        Cursor cursor = getCursor(activity, uri, selection, selectionArgs);

        int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

        int data_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);

        while (cursor.moveToNext()) {
            if (!cursor.isNull(sizeIndex)) {
                String storagePath = cursor.getString(data_index);
                // Because the primary storage prefix is tested first, a path under it is never
                // counted as SD card or OTG, even if those paths share its prefix.
                if (storagePath.startsWith(Environment.getExternalStorageDirectory().toString())) {
                    imagesIntTotalSize += Math.abs(cursor.getLong(sizeIndex));
                } else if (extStorageSDPath != null && storagePath.startsWith(extStorageSDPath)) {
                    imagesExtTotalSize += Math.abs(cursor.getLong(sizeIndex));
                } else if (otgStoragePath != null && storagePath.startsWith(otgStoragePath)) {
                    imagesOtgTotalSize += Math.abs(cursor.getLong(sizeIndex));
                } else {
                    imagesIntTotalSize += Math.abs(cursor.getLong(sizeIndex));
                }
            }
        }
        cursor.close();
        TreeMap<String, Long> tmap = new TreeMap<String, Long>();
        tmap.put("int", imagesIntTotalSize);
        tmap.put("ext", imagesExtTotalSize);
        tmap.put("otg", imagesOtgTotalSize);
        return tmap;
    }

    /**
     * Projects only SIZE and DATA; both callers look the columns up by name, not by position. A
     * null sort order leaves row order to the provider.
     */
    private static Cursor getCursor(Activity activity, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = new String[]{MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATA};

        final String sortOrder = null;

        return activity.getContentResolver().query(uri, projection, selection,
                selectionArgs, sortOrder);
    }

    /**
     * Maps eight document extensions to MIME types through MimeTypeMap. An extension the device
     * does not know yields null, which stays at its position, so the array always has eight
     * entries.
     */
    public static String[] GetAllDocMimeTypes() {
        ArrayList<String> mimeTypeMaps = new ArrayList<String>();
        String[] mimeTypes = new String[]{"pdf", "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx"};
        for (String m : mimeTypes) {
            mimeTypeMaps.add(MimeTypeMap.getSingleton().getMimeTypeFromExtension(m));
        }

        return mimeTypeMaps.toArray(new String[mimeTypeMaps.size()]);
    }

    /**
     * The name line is gray at 0.8, then the size from FormatBytes in indian red; the float is
     * truncated to long, so fractions of a byte are dropped.
     */
    public static SpannableStringBuilder FormatStorageAnalyzerText(Context mContext, String name, float val) {
        SpannableStringBuilder s = new SpannableStringBuilder(name + "\n");
        try {
            s.setSpan(new RelativeSizeSpan(0.8f), 0, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        } catch (Exception ex) {

        }

        int lenA = s.length();
        s.append(FormatBytes(mContext, (long) val));
        try {
            s.setSpan(new RelativeSizeSpan(1.0f), lenA, s.length(), 0);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lenA, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ColorTemplate.getIndianRed()), lenA, s.length(), 0);
        } catch (Exception ex) {

        }

        return s;
    }

    /**
     * Keeps a semicolon-separated list under key. With overwrite, val replaces the stored string.
     * Otherwise "val;" moves to the front after any existing "val;" is removed, so an entry
     * appears once: "b;" plus "a" gives "a;b;", and adding "b" again gives "b;a;".
     */
    public static void SetSharedPrefAppWatcherSelVal(Context mContext, String val, String key, Boolean overwrite) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (overwrite) {
            editor.putString(key, val);
        } else {
            editor.putString(key, val + ";" + Utility.GetSharedPrefAppWatcherSelVal(mContext, key).replace(val + ";", ""));
        }

        editor.commit();
    }

    public static void RemoveSharedPrefAppWatcherSelVal(Context mContext, String val, String key) {
        // Removes "val;" from the stored list and writes the rest back with overwrite on: "a;b;c;"
        // minus "b" gives "a;c;".
        String existingVal = Utility.GetSharedPrefAppWatcherSelVal(mContext, key);
        existingVal = existingVal.replace(val + ";", "");
        Utility.SetSharedPrefAppWatcherSelVal(mContext, existingVal, key, true);
    }

    public static String GetSharedPrefAppWatcherSelVal(Context mContext, String key) {
        String selVal = "";
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // An empty string when no list is stored, so callers can append or replace without a null
        // check.
        selVal = settings.getString(key, "");
        return selVal;
    }

    public static String FormatBytes(Context mContext, long bytes) {
        // Android's Formatter picks the unit and number of decimals per locale, and from Android O
        // it counts in powers of 1000 rather than 1024.
        return Formatter.formatFileSize(mContext, bytes);
    }

    public static void StartBatteryService(Context mContext) {
        // Explicit intent for BatteryService; when the service is already running, startService
        // only delivers another start request to it.
        Intent i = new Intent(mContext, BatteryService.class);
        mContext.startService(i);
    }
    //endregion
}
