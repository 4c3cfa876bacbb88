package com.quatara.Quartun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatara.Quartun.utils.BatteryStatusUpdateHelper;

/**
 * Records a stats row when the midnight alarm fires, then arms it again through
 * Utility.startAlarms, because that alarm fires only once.
 */
public class AlarmReceiverForBattStatsMidnight extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null)
            return;
        if (intent.getAction() == null) {// called by alaram manager
            batterystatsinfo batinfo =
                    new batterystatsinfo(context, null);
            DBOperations dbOperations = new DBOperations(context);
            int devicestate = BatteryStatusUpdateHelper.GetDeviceState(context);
            dbOperations.InsertStats(batinfo.GetBattTemperature() / 10.0, batinfo.GetBattVoltage() / 1000.0,
                    Math.round(batinfo.GetBattPercentage()), 0.0, null, "AlarmReceiverForBattStatsMidnight", devicestate);

            Utility.startAlarms(context);
        }
    }

}
