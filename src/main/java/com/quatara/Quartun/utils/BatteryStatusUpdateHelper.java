/*
 * Turns a power connect or disconnect broadcast into a battery-stats record.
 * PowerConnectionReceiver1 decides whether the device is charging, refreshes the main screen and
 * hands off to UpdateBattStats. UpdateBattStats encodes the charger kind as a power source code:
 * 1.1, 2.1 or 3.1 on plug-in, the stored plug-in code minus 0.1 on unplug, and 0 otherwise. The
 * plug-in code is kept in the "MyPrefsFile" preferences so the later unplug event can recover it.
 * The record is written through DBOperations and then passed to UpdateChargeStats, which keeps
 * running percentage and cycle counters in the same preferences file.
 */
package com.quatara.Quartun.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;

import com.quatara.Quartun.BattStatsContract;
import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.CustomUnplugToast;
import com.quatara.Quartun.DBOperations;
import com.quatara.Quartun.Enum.ChargerType;
import com.quatara.Quartun.MainActivity;
import com.quatara.Quartun.batterystatsinfo;

public class BatteryStatusUpdateHelper {


    /**
     * Charging state comes from the broadcast action when it is connect or disconnect, and from
     * batinfo for any other action. charge_type is passed through unchanged for UpdateBattStats to
     * encode.
     */
    public static void PowerConnectionReceiver1(Context context, Intent intent, batterystatsinfo batinfo, DBOperations dbConext, int charge_type) {

        Boolean isCharging = null;
        String action = intent.getAction();
        // The intent must carry an action, since the string is compared by calling equals on it.
        if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            isCharging = true;
        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            isCharging = false;
        }

        //Neither connect nor disconnect action: ask the battery info
        if (isCharging == null)
            isCharging = batinfo.ISCharging();

        // The screen is refreshed only while a MainActivity instance exists; the stats are
        // recorded either way.
        if (MainActivity.getInstance() != null)
            MainActivity.getInstance().UpdateUIwithChargerType(isCharging, batinfo);

        UpdateBattStats(batinfo, charge_type, context, action, isCharging, dbConext);

    }



    public static void UpdateBattStats(batterystatsinfo batinfo, int charge_type, Context context, String action, Boolean isCharging, DBOperations dbContext) {

        // Stays 0 for actions other than plug and unplug, and for a plug-in with an unrecognised
        // charger type.
        Double powerSourceType = 0.0;
        if (action.equals(Intent.ACTION_POWER_CONNECTED)) {

            if (charge_type == ChargerType.WALLCHARGER) {
                powerSourceType = 1.1;
            } else if (charge_type == ChargerType.USB) {
                powerSourceType = 2.1;

                // Only USB plug-ins show the slow-charging toast.
                CustomUnplugToast toastDisplay = new CustomUnplugToast();
                toastDisplay.showSlowChargingToast(context);

            } else if (charge_type == ChargerType.WIRELESSCHARGER) {
                powerSourceType = 3.1;
            }
            // The plug-in code is remembered so the disconnect branch can derive the matching
            // unplug code.
            SetSharedPrefLastChrgdVal(context, powerSourceType);

        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED) && !isCharging) {

            // Example: a USB plug-in stored 2.1, so the unplug record gets 2.1 - 0.1 = 2.0, the
            // value UpdateChargeStats treats as a USB unplug. A stored value of 0 leaves the code
            // at 0.
            double chrgrLastPluggedType = GetSharedPrefLastChrgdVal(context);
            if (chrgrLastPluggedType > 0) {
                powerSourceType = (chrgrLastPluggedType - 0.1);
            }
            // Cleared so a second disconnect without a plug-in in between records code 0 and adds
            // nothing to the charge stats.
            SetSharedPrefLastChrgdVal(context, 0.0);
        }


        BattStatsContract bs = new BattStatsContract();
        bs.BattPercentage = Math.round(batinfo.GetBattPercentage());
        bs.BattTemperature = (batinfo.GetBattTemperature() / 10.0);   //Then get the temp value like 303 and  30.3 deg
        bs.BattVoltage = (batinfo.GetBattVoltage() / 1000.0);    //4132    4.132
        bs.PowerSourceType = powerSourceType;
        // Time is a fractional hour from DateTimeHelper.GetTime, for example 14:30 gives 14.5.
        bs.Time = DateTimeHelper.GetTime();

        int deviceState = GetDeviceState(context);


        // Each row is tagged "BatteryService" and carries the device power state from
        // GetDeviceState.
        dbContext.InsertStats(bs.BattTemperature, bs.BattVoltage, bs.BattPercentage, bs.PowerSourceType, bs.Time, "BatteryService", deviceState);

        // Only plug and unplug events get the extra row with the same timestamp; ordinary updates
        // write a single row.
        if (powerSourceType != 0) {
            //Insert another row with power source 0
            dbContext.InsertStats(bs.BattTemperature, bs.BattVoltage, bs.BattPercentage, (double) 0, bs.Time, "BatteryService", deviceState);
        }

        // The charge counters see the same code as the first database row, so they change only on
        // plug and unplug events.
        UpdateChargeStats(context, bs);


        // The animation follows isCharging rather than the action, so a non-power broadcast can
        // also toggle it.
        if (!isCharging) {
            if (MainActivity.getInstance() != null)
                MainActivity.getInstance().RemoveChargingAnimaiton();
        } else {
            if (MainActivity.getInstance() != null)
                MainActivity.getInstance().AddChargingAnimaiton();
        }

    }

    /**
     * Returns 0.0 when nothing was stored yet. The value is kept as a string and parsed back to a
     * double.
     */
    public static Double GetSharedPrefLastChrgdVal(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String chrgrVal = settings.getString("lastplugdchrgrval", "0.0");
        return Double.parseDouble(chrgrVal);
    }

    /**
     * commit writes synchronously, so the value is persisted before the next power broadcast reads
     * it.
     */
    public static void SetSharedPrefLastChrgdVal(Context context, double val) {
        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("lastplugdchrgrval", String.valueOf(val));
        editor.commit();
    }

    /**
     * Maps the power state to a Global constant, with the checks chosen by API level. API 23 and
     * up tests doze idle, then power saver, then interactive. API 20 to 22 only tests interactive.
     * Older levels use isScreenOn.
     */
    public static int GetDeviceState(Context context) {

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // Order matters here: a device that is both in doze and in power saver reports
        // DEVICE_STATE_IDLEMODE, because idle is tested first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //PowerManager.isDeviceIdleMode() ---returns true when device is in Doze,
            // (invisible to user, display is off and device is stationary)
            if (pm.isDeviceIdleMode()) {
                return Global.DEVICE_STATE_IDLEMODE; //Active [Aggressive Doze Mode]

            } else if (pm.isPowerSaveMode()) {
                return Global.DEVICE_STATE_POWERSAVE;

            } else if (pm.isInteractive()) {
                //isScreenOn() is deprecated from API 20
                return Global.DEVICE_STATE_INTERACTIVE; // Active

            } else {
                return Global.DEVICE_STATE_DOZEMODE; // Standby !!
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                if (pm.isInteractive()) {
                    //isScreenOn() is deprecated from API 20
                    return Global.DEVICE_STATE_INTERACTIVE;//Active

                } else {
                    return Global.DEVICE_STATE_IDLEMODE;
                }
            } else {

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

                    if (pm.isScreenOn()) {
                        return Global.DEVICE_STATE_INTERACTIVE;

                    } else {
                        return Global.DEVICE_STATE_IDLEMODE;
                    }
                } else {
                    return Global.DEVICE_STATE_NOTAVAILABLE;
                }
            }
        }
    }

    /**
     * Plug-in codes 1.1, 2.1 and 3.1 save the current percentage as a baseline. Unplug codes 1.0,
     * 2.0 and 3.0 add the gain since that baseline to the total counter and to that charger's
     * counter and lifetime counter. Each 100 points accumulated wraps into one cycle. Code 0
     * changes no counter, but the total percentage is still written back.
     */
    public static void UpdateChargeStats(Context context, BattStatsContract bs) {


        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();


        int justBattPercnt = settings.getInt("exjststatbattprcnt", 0);
        int battPercnt = settings.getInt("exstatbattprcnt", 0);
        int battPercntUSB = settings.getInt("exstatbattprcntusb", 0);
        int battPercntWall = settings.getInt("exstatbattprcntwall", 0);
        int battPercntQii = settings.getInt("exstatbattprcntqii", 0);


        int battCyclecnt = settings.getInt("exstatbattcyclecount", 0);
        int battCyclecntUSB = settings.getInt("exstatbattcyclecountusb", 0);
        int battCyclecntWall = settings.getInt("exstatbattcyclecountwall", 0);
        int battCyclecntQii = settings.getInt("exstatbattcyclecountqii", 0);


        long battChrgLifeTimeUSB = settings.getLong("exstatchgltrusb", 0);
        long battChrgLifeTimeWall = settings.getLong("exstatchgltwall", 0);
        long battChrgLifeTimeQii = settings.getLong("exstatchgltqii", 0);

        // Exact double comparisons work because the x.1 codes are assigned as literals, and
        // subtracting 0.1 from them in UpdateBattStats yields exactly 1.0, 2.0 and 3.0.
        if (bs.PowerSourceType == 1.1) {
            //Plugging charger
            editor.putInt("exjststatbattprcnt", bs.BattPercentage);

        } else if (bs.PowerSourceType == 2.1) {
            //USB charging plug
            editor.putInt("exjststatbattprcnt", bs.BattPercentage);

        } else if (bs.PowerSourceType == 3.1) {
            //QII charging plug
            editor.putInt("exjststatbattprcnt", bs.BattPercentage);
            //Removing charger

        } else if (bs.PowerSourceType == 1.0) {
            //Update wall charge-type stats (uncategorised)
            justBattPercnt = bs.BattPercentage - justBattPercnt;
            // Example: plugged in at 40 and unplugged at 85 on a wall charger gives a gain of 45.
            // It is added to the total, to the wall percentage and to the wall lifetime.
            battPercnt += justBattPercnt;
            battPercntWall += justBattPercnt;
            battChrgLifeTimeWall += (long) justBattPercnt;

            editor.putLong("exstatchgltwall", battChrgLifeTimeWall);

            // Example: a wall percentage of 70 plus a gain of 45 gives 115, stored as 15 with one
            // more wall cycle. Only one cycle is taken per call.
            if (battPercntWall >= 100) {
                battPercntWall -= 100;
                battCyclecntWall += 1;
                editor.putInt("exstatbattcyclecountwall", battCyclecntWall);
            }
            //Save to preferences
            editor.putInt("exstatbattprcntwall", battPercntWall);

        } else if (bs.PowerSourceType == 2.0) {
            //Update usb charge-type stats
            justBattPercnt = bs.BattPercentage - justBattPercnt;
            // The USB gain is computed the same way as the wall case, against the same shared
            // baseline.
            battPercnt += justBattPercnt;
            battPercntUSB += justBattPercnt;
            battChrgLifeTimeUSB += (long) justBattPercnt;

            editor.putLong("exstatchgltrusb", battChrgLifeTimeUSB);

            if (battPercntUSB >= 100) {
                battPercntUSB -= 100;
                battCyclecntUSB += 1;
                editor.putInt("exstatbattcyclecountusb", battCyclecntUSB);
            }

            //Save to preferences
            editor.putInt("exstatbattprcntusb", battPercntUSB);

        } else if (bs.PowerSourceType == 3.0) {

            //Update qii charge-type stats
            justBattPercnt = bs.BattPercentage - justBattPercnt;
            // Wireless charging uses the same baseline and arithmetic, applied to the "qii"
            // counters.
            battPercnt += justBattPercnt;
            battPercntQii += justBattPercnt;
            battChrgLifeTimeQii += (long) justBattPercnt;

            editor.putLong("exstatchgltqii", battChrgLifeTimeQii);

            if (battPercntQii >= 100) {
                battPercntQii -= 100;
                battCyclecntQii += 1;
                editor.putInt("exstatbattcyclecountqii", battCyclecntQii);
            }
            //Save to preferences
            editor.putInt("exstatbattprcntqii", battPercntQii);

        }

        //Reset battery percentage/total battery percentage

        if (battPercnt >= 100) {
            // The total wraps on its own, independent of the per-charger counters, so one cycle is
            // counted per 100 points gained across all chargers.
            battPercnt -= 100;
            battCyclecnt += 1;
            //Save to preferences
            editor.putInt("exstatbattcyclecount", battCyclecnt);
        }

        //Save to preferences
        editor.putInt("exstatbattprcnt", battPercnt);


        // All edits from this call are persisted together in one synchronous commit.
        editor.commit();

    }


    //Whether a battery calibration run was interrupted
    public static boolean GetSharedPrefBattCalibInterrupted(Context context) {
        // Returns false when the flag was never set.
        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        return settings.getBoolean("battcalibintrpt", false);
    }

    public static void SetSharedPrefBattCalibInterrupted(Context context, boolean battCalibInterrupted) {


        // The flag is overwritten and committed synchronously.
        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("battcalibintrpt", battCalibInterrupted);

        editor.commit();
    }

    //The date a battery calibration is required, kept in shared preferences
    public static String GetSharedPrefBattCalibReqDate(Context context) {
        // Returns an empty string when no date was stored.
        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        return settings.getString("battcalibreqdate", "");
    }

}
