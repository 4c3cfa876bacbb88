/*
 * Requests a garbage collection and then starts BatteryService. If that service is already
 * running, this start only delivers another start command, which re-registers its battery
 * receiver.
 */
package com.quatara.Quartun.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.os.ResultReceiver;

public class BatteryServiceRestarttService extends IntentService {
    final String TAG = "BatteryServiceRestarttService";
    protected ResultReceiver mReceiver;

    public BatteryServiceRestarttService(){
        super("BatteryServiceRestarttService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onHandleIntent(Intent intent) {

        System.gc();
        Intent i= new Intent(getApplicationContext(), BatteryService.class);
        getApplicationContext().startService(i);
        this.stopSelf();
    }
}
