/*
 * Handles one battery update sent by BatteryService. It rebuilds the battery stats from the
 * forwarded battery intent. It then refreshes the main screen if an instance exists and re-shows
 * the sticky notification. Stats are written to the database only when the sender set the proceed
 * flag.
 */
package com.quatara.Quartun.services;

import android.app.IntentService;
import android.content.Intent;

import com.quatara.Quartun.DBOperations;
import com.quatara.Quartun.MainActivity;
import com.quatara.Quartun.NotificationBuilder;
import com.quatara.Quartun.batterystatsinfo;
import com.quatara.Quartun.utils.BatteryStatusUpdateHelper;

public class NotificationService extends IntentService {
    final String TAG = "FetchAddressService";
    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Intent intent_battinfo = (Intent)intent.getParcelableExtra("batteryststsinfo");
        // The action is ACTION_BATTERY_CHANGED, or power connected or disconnected when the
        // charging state just flipped.
        String intent_chrgr_action = intent.getStringExtra("chrgrintentaction");

        batterystatsinfo btStatsInfo = new batterystatsinfo(getApplicationContext() ,intent_battinfo);
        boolean isCharging = intent.getBooleanExtra("ischarging", false);
        boolean proceed = intent.getBooleanExtra("proceed", false);
        int chargerType = intent.getIntExtra("chrgrtype", 0);

        DBOperations dbContext = new DBOperations(getApplicationContext());

        if(MainActivity.getInstance() != null){
            MainActivity.getInstance().UpdateUIwithChargerType(isCharging,btStatsInfo);
        }

        new NotificationBuilder(getApplicationContext(),btStatsInfo ,isCharging).ShowStickyNotification();

        // The proceed extra defaults to false, so an intent without it updates the display but
        // writes nothing.
        if(proceed)
            BatteryStatusUpdateHelper.UpdateBattStats(btStatsInfo,chargerType, getApplicationContext(),intent_chrgr_action,isCharging, dbContext);

        this.stopSelf();
    }

}
