/*
 * Gathers app-wide constants in one class: battery graph labels, date and time patterns,
 * preference file names and keys, storage path parts, screen identifiers, alarm intervals,
 * thresholds, device-state codes, notification ids, intent extra keys, request codes and
 * permission groups. Every member is static, so code reads values straight from the class without
 * creating an instance. Many strings are keys into saved preferences or intents, so changing a
 * value breaks the link to data already stored under the old one.
 */
package com.quatara.Quartun.Constants;

import android.Manifest;

public class Global {

    private static final String TAG = "AlarmReceiver";

    /**
     * Labels, date patterns, preference file names and keys, storage path parts and screen names
     * share one declaration. Preference key strings are what gets saved on the device, so editing
     * one leaves earlier saved values under the old key. Date patterns use Java formatting
     * letters: MM is month, mm is minutes and HH is the 24-hour clock, so TimeFormatmmss gives
     * minutes and seconds. The year-first UTC pattern yields zero-padded text that sorts in time
     * order. RightArrow is an HTML character reference that shows as a symbol only where text is
     * parsed as HTML.
     */
    public static final String BatteryGraph_Voltage = "Voltage",
            BatteryGraph_Percent = "Percent",
            BatteryGraph_Temperature = "Temperature",
            BatteryGraph_Timeoftheday = "Time Of The Day",
            BatteryGraph_Title_Voltage = "Battery Voltage",
            BatteryGraph_Title_Percentage = "Battery Percentage",
            BatteryGraph_Title_Temperature = "Battery Temperature",
            DateFormat = "MM-dd-yyyy",
            TimeFormatHHmm = "HH:mm",
            TimeFormatmmss = "mm:ss",
            DateTimeFormat = "MM-dd-yyyy HH:mm:ss",
            RightArrow = "&#x27a3;",
            UTCDateTimeFormat = "yyyy-MM-dd HH:mm:ss",
            PREFS_NAME = "MyPrefsFile",
            Component_DataCorrection= "DataCorrection",
            Component_BatteryService= "BatteryService"
            ,PREFS_NAME_EXTRA_CHARGEPERCENTAGE = "exstatbattprcnt"
            ,PREFS_NAME_EXTRA_JUSTCHARGEPERCENTAGE = "exjststatbattprcnt"
            ,PREFS_NAME_EXTRA_CHARGEPERCENTAGE_USB = "exstatbattprcntusb"
            ,PREFS_NAME_EXTRA_CHARGEPERCENTAGE_WALL = "exstatbattprcntwall"
            ,PREFS_NAME_EXTRA_CHARGEPERCENTAGE_QII = "exstatbattprcntqii"
            ,PREFS_NAME_EXTRA_CHARGECYCLECOUNT = "exstatbattcyclecount"
            ,PREFS_NAME_EXTRA_CHARGECYCLECOUNT_USB = "exstatbattcyclecountusb"
            ,PREFS_NAME_EXTRA_CHARGECYCLECOUNT_WALL = "exstatbattcyclecountwall"
            ,PREFS_NAME_EXTRA_CHARGECYCLECOUNT_QII = "exstatbattcyclecountqii"
            ,PREFS_NAME_EXTRA_CHARGEAVGTIME_USB = "exstatchgavgusb"
            ,PREFS_NAME_EXTRA_CHARGEAVGTIME_WALL = "exstatchgavgwall"
            ,PREFS_NAME_EXTRA_CHARGEAVGTIME_QII = "exstatchgavgqii"
            ,PREFS_NAME_EXTRA_CHARGELIFETIME_QII = "exstatchgltqii"
            ,PREFS_NAME_EXTRA_CHARGELIFETIME_USB = "exstatchgltrusb"
            ,PREFS_NAME_EXTRA_CHARGELIFETIME_WALL = "exstatchgltwall"
            ,PREFS_NAME_EXTRA_DISCHARGEAVGTIME = "exstatdischgavg"
            ,PREFS_NAME_EXTRA_ACTIVEDISCHARGEAVGTIME = "exstatdischgavgact"
            ,PREFS_NAME_EXTRA_INACTIVEDISCHARGEAVGTIME = "exstatdischgavginact"
            , CHARGING_VALUE = "ischarging"
            ,PREFS_NAME_CPUMINFREQ = "cpuminfreq"
            ,PREFS_NAME_CPUMAXFREQ = "cpumaxfreq"
            ,PREFS_NAME_BATTCALIB_STATE = "battcalibstate"
            ,PREFS_NAME_BATTCALIB_INTERRUPTED = "battcalibintrpt"
            ,PREFS_NAME_BATTCALIB_REQ_DATE = "battcalibreqdate"
            ,PREFS_NAME_CHRGR = "lastplugdchrgrval"
            ,PREFS_NAME_FULLCHARGE = "battfullchrg"
            ,PREFS_NAME_BATTCALIB_DATE = "battcalibdate"
            ,PREFS_SETTINGS_NAME = "SettingsPrefsFile"
            ,PREFS_SETTINGS_NAME_NOTIFICATION_STICKY = "st_stickynot"
            ,PREFS_SETTINGS_NAME_NOTIFICATION_APPUSAGE = "st_appusage"
            ,PREFS_SETTINGS_NAME_NOTIFICATION_LOWCURRENT = "st_lowcurrent"
            ,PREFS_SETTINGS_NAME_NOTIFICATION_CHARGERSAFETY = "st_chrgrsafety_not"
            ,PREFS_SETTINGS_NAME_NOTIFICATION_CHARGERSAFETY_POSITION = "st_chrgrsafety_pos"

            ,PREFS_STORAGE_JUNK_BACKGROUNDSCAN = "st_jk_bkscn"
            ,PREFS_STORAGE_JUNK_BACKGROUNDSCAN_LASTDATE = "st_jk_bkscn_dt"
            ,PREFS_STORAGE_JUNK_BACKGROUNDCLEAN_LASTDATE = "st_jk_bkcln_dt"

            ,PREFS_STORAGE_INT_BENCHMARK_SEQREAD = "st_int_seqr"
            ,PREFS_STORAGE_INT_BENCHMARK_SEQWRITE = "st_int_seqw"
            ,PREFS_STORAGE_INT_BENCHMARK_RNDREAD = "st_int_rndr"
            ,PREFS_STORAGE_INT_BENCHMARK_RNDWRITE = "st_int_rndw"
            ,PREFS_STORAGE_INT_BENCHMARK_4KREAD = "st_int_4kr"
            ,PREFS_STORAGE_INT_BENCHMARK_4KWRITE = "st_int_4kw"
            ,PREFS_STORAGE_EXT_BENCHMARK_SEQREAD = "st_ext_seqr"
            ,PREFS_STORAGE_EXT_BENCHMARK_SEQWRITE = "st_ext_seqw"
            ,PREFS_STORAGE_EXT_BENCHMARK_RNDREAD = "st_ext_rndr"
            ,PREFS_STORAGE_EXT_BENCHMARK_RNDWRITE = "st_ext_rndw"
            ,PREFS_STORAGE_EXT_BENCHMARK_4KREAD = "st_ext_4kr"
            ,PREFS_STORAGE_EXT_BENCHMARK_4KWRITE = "st_ext_4kw"
            ,PREFS_STORAGE_OTG_BENCHMARK_SEQREAD = "st_otg_seqr"
            ,PREFS_STORAGE_OTG_BENCHMARK_SEQWRITE = "st_otg_seqw"
            ,PREFS_STORAGE_OTG_BENCHMARK_RNDREAD = "st_otg_rndr"
            ,PREFS_STORAGE_OTG_BENCHMARK_RNDWRITE = "st_otg_rndw"
            ,PREFS_STORAGE_OTG_BENCHMARK_4KREAD = "st_otg_4kr"
            ,PREFS_STORAGE_OTG_BENCHMARK_4KWRITE = "st_otg_4kw"

            ,Storage = "/storage"
            ,Storage_SDCard = "sdcard1"
            ,Storage_Internal = "sdcard0"
            ,Storage_Emulated = "emulated"
            ,Storage_USBOTG = "usbotg"
            ,Storage_ExtSDCard = "ext"

            ,APP_FRAG_NAME = "app"
            ,BATTERY_FRAG_NAME = "battery"
            ,CPU_FRAG_NAME = "cpu"
            ,MEMORY_FRAG_NAME = "memory"
            ,SENSOR_FRAG_NAME = "sensor"
            ,STORAGE_FRAG_NAME = "storage"
            ,SETTINGS_FRAG_NAME = "settings"
    ;

    /**
     * Intervals are in milliseconds: 60000 is one minute, and the hourly value is 60 × 60000 =
     * 3,600,000.
     */
    public static final long ALARM_INTERVAL = 60000;
    public static final long ALARM_INTERVAL_STATS = (60 * 60000); //once an hour
    /**
     * Limits that mark a charge or discharge time as unusual; active and inactive discharge each
     * have their own limit, set on either side of the general one (2500 and 10000 around 5000).
     */
    public static final double UNUSUAL_CHARGETIME = 2000.0;
    public static final double UNUSUAL_DISCHARGETIME = 5000.0;
    public static final double UNUSUAL_ACTIVE_DISCHARGETIME = 2500.0;
    public static final double UNUSUAL_INACTIVE_DISCHARGETIME = 10000.0;
    public static final int AVG_MEM = 60;
    public static final int AVG_JUNK = 60;

    public static final int BattCalibDuration = 7;

    /**
     * These are boxed Integer fields rather than compile-time constants, so they cannot be used as
     * switch case labels; callers compare them with equals or after unboxing.
     */
    public static final Integer DEVICE_STATE_IDLEMODE = 0,
            DEVICE_STATE_DOZEMODE = 0,
            DEVICE_STATE_INTERACTIVE = 1,
            DEVICE_STATE_POWERSAVE = 2,
            DEVICE_STATE_NOTAVAILABLE = -1;

    /**
     * The notification ids are distinct and consecutive, so each notification can be posted,
     * updated or cancelled on its own.
     */
    public static int BatteryStatsNotificationId = 756893
            ,AppWatcherNotificationId = 756894,
            BatteryCaliberationNotificationId = 756895;

    public static final String BATTSTATS_INFO = "batteryststsinfo";

    /**
     * The three keys below are formed by appending a suffix to this value; for example, RECEIVER
     * is PACKAGE_NAME followed by .RECEIVER.
     */
    public static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationaddress";

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";

    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";

    /**
     * Extra names and values for battery service intents; the sender and the receiver must use the
     * same strings.
     */
    public static final String BATTSERVICE_CHRGRINTENT = "chrgrintent";
    public static final String BATTSERVICE_CHRGRTYPE = "chrgrtype";
    public static final String BATTSERVICE_PROCEED = "proceed";
    public static final String BATTSERVICE_CHRGRINTENT_ACTION = "chrgrintentaction";

    /**
     * Request codes 777 to 779 are distinct, so each returned result can be matched to its
     * request; SUCCESS_RESULT and FAILURE_RESULT are the result codes 0 and 1.
     */
    public static final int REQUEST_CODE = 777;
    public static final int REQUEST_CODE_BS = 778;
    public static final int REQUEST_CODE_MNA = 779;
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    public static final String DBOPERATIONSAPPCARDS_EXTRA = "DBOPERATIONSAPPCARDS_EXTRA";

    public static final int CHARGE_MAX_TRICKLETIMEINMINS = 10; // minutes

    public static final String INTENT_FRAGNAME = "frag";

    /**
     * Preference key for the app watcher selection; it sits outside the main string group but
     * follows the same rule, since its text is the stored key.
     */
    public static final String PREFS_APP_WATCHER_SELECTED = "ap_app_wtchr_sel";

    /**
     * Permission request codes 10 to 15 are distinct, letting the permission result callback tell
     * which request was answered.
     */
    public static final int PERMISSIONS_STORAGE_REQCODE = 10
            ,PERMISSIONS_SENSOR_SOUND_REQCODE = 11
            ,PERMISSIONS_SENSOR_LOCATION_REQCODE = 12
            ,PERMISSIONS_REVGEO_INTERNET_REQCODE = 13
            ,PERMISSIONS_STORAGEANALYZER_REQCODE = 14
            ,PERMISSIONS_BATTERYCALIBERATION_REQCODE = 15
            ;

    // Storage Permissions
    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSIONS_SENSOR_SOUND = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Grouped so that both phone permissions are asked for in one request.
     */
    public static final String[] PERMISSIONS_PHONESTATE = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS
    };

    public static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * INTERNET is a normal permission granted at install, so this group brings no runtime prompt.
     */
    public static final String[] PERMISSIONS_INTERNET = {
            Manifest.permission.INTERNET
    };

}
