/*
 * Handles the repeating alarm broadcast: when the battery temperature reading is above 400 it
 * saves a stats row with the current device state, then asks the main activity, if one exists, to
 * refresh its UI. Static helpers build the PendingIntents for this receiver and the two
 * battery-stats receivers.
 */
package com.quatara.Quartun;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatara.Quartun.utils.BatteryStatusUpdateHelper;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmReceiver";
    /**
     * Distinct request codes keep the three PendingIntents apart, so scheduling one alarm does not
     * replace another.
     */
    private static final int REQUEST_CODE = 777;
    private static final int REQUEST_CODE_BS = 778;
    private static final int REQUEST_CODE_MNA = 779;
    /**
     * One minute in milliseconds (60,000); the stats interval is one hour (3,600,000).
     */
    public static final long ALARM_INTERVAL = 1 * 60 * 1000;
    public static final long ALARM_INTERVAL_STATS = 60 * 60 * 1000;

    private static PendingIntent getAlarmIntentBattStatsmidnight(Context context) {
        return PendingIntent.getBroadcast(context,
                REQUEST_CODE_MNA,
                new Intent(context, AlarmReceiverForBattStatsMidnight.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getAlarmIntentBattStats(Context context) {
        return PendingIntent.getBroadcast(context,
                REQUEST_CODE_BS,
                new Intent(context, AlarmReceiverForBattStats.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getAlarmIntent(Context context) {
        return PendingIntent.getBroadcast(context,
                REQUEST_CODE,
                new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (context == null || intent == null)
            return;
        // The explicit intents built above carry no action, so only those alarm deliveries are
        // handled.
        if (intent.getAction() == null) {// called by alaram manager
            batterystatsinfo batinfo =
                    new batterystatsinfo(context, null);

            if (batinfo.GetBattTemperature() > 400) {

                DBOperations dbOperations = new DBOperations(context);
                int devicestate = BatteryStatusUpdateHelper.GetDeviceState(context);
                // Temperature is stored divided by 10 and voltage by 1000, so raw 412 and 4200
                // become 41.2 and 4.2.
                dbOperations.InsertStats(batinfo.GetBattTemperature() / 10.0, batinfo.GetBattVoltage() / 1000.0,
                        Math.round(batinfo.GetBattPercentage()), 0.0, null, "AlarmReceiver", devicestate);
            }
            if (MainActivity.getInstance() != null)
                MainActivity.getInstance().UpdateUI();

        }
    }
}
