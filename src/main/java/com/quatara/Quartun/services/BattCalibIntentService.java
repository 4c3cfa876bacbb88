/*
 * Shows the progress of a battery calibration as a sticky notification. Progress comes from the
 * minutes elapsed since the calibration request date stored in shared preferences. Within the
 * first 7 hours it shows an in-progress percentage. During the next hour it shows the complete
 * state.
 */
package com.quatara.Quartun.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.os.ResultReceiver;

import com.quatara.Quartun.EnumClass;
import com.quatara.Quartun.NotificationBuilderBatteryCaliberation;
import com.quatara.Quartun.utils.BatteryStatusUpdateHelper;
import com.quatara.Quartun.utils.DateTimeHelper;

public class BattCalibIntentService extends IntentService {

    final String TAG = "BattCalibIntentService";
    protected ResultReceiver mReceiver;

    public BattCalibIntentService(){
        super("BattCalibIntentService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void ShowCaliberationNotification(int progress,EnumClass enumBattLevel) {
        NotificationBuilderBatteryCaliberation notification = new NotificationBuilderBatteryCaliberation(getApplicationContext(), progress,enumBattLevel);
        notification.ShowStickyNotification();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String battCalibReqDate = BatteryStatusUpdateHelper.GetSharedPrefBattCalibReqDate(getApplicationContext());
        long timeDiff = DateTimeHelper.GetTimeDiffMins(battCalibReqDate, DateTimeHelper.GetLocalDateTime(0), null);
        // A difference of -1 is skipped, so no notification is shown for it.
        if(timeDiff != -1l){
            // Calibration runs for 7 hours (420 minutes)
            if(timeDiff/60 < 7) {
                // Progress maps the 420 minutes onto 10 to 99 percent. For example, 210 minutes
                // gives (int)50.0 = 50, then 10 + 0.9 × 50 = 55.
                int percentage = (int) (10.0 + 0.9 * (int)((timeDiff*1.0/420.0)*100.0));
                ShowCaliberationNotification(percentage, EnumClass.BatteryCaliberation_Level2Inprogress);
            }
            else if (timeDiff/60 <= 7.1){
                ShowCaliberationNotification(100, EnumClass.BatteryCaliberation_Level2Complete);
            }
        }

        this.stopSelf();
    }
}
