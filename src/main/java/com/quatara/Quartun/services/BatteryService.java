/*
 * Runs as a foreground service that watches battery broadcasts and fans each one out to the helper
 * services. onCreate starts a handler thread and the sticky foreground notification. Each start
 * command posts a message that re-registers the battery receiver on that thread. On every battery
 * change, the receiver updates the shared stats object and decides whether the change is big
 * enough to log. It also detects charger connects and disconnects, and hands everything to
 * NotificationService. The same receiver throttles the app-usage check and the calibration check
 * by timestamps kept in fields.
 */
package com.quatara.Quartun.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.DBOperations;
import com.quatara.Quartun.EnumClass;
import com.quatara.Quartun.JunkCleaner.JunkCleanerService;
import com.quatara.Quartun.MainActivity;
import com.quatara.Quartun.NotificationBuilder;
import com.quatara.Quartun.NotificationBuilderBatteryCaliberation;
import com.quatara.Quartun.R;
import com.quatara.Quartun.batterystatsinfo;
import com.quatara.Quartun.utils.BatteryStatusUpdateHelper;
import com.quatara.Quartun.utils.DateTimeHelper;
import com.quatara.Quartun.utils.JunkCleanerStatsHelper;

import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class BatteryService extends Service {

    batterystatsinfo btStatsInfo;
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    public Context serviceContext = this;
    private DBOperations dbContext;
    private Boolean prevChargingState = null;
    /**
     * These times are in epoch milliseconds. A value of 0 means never, which makes the first
     * broadcast trigger each check at once.
     */
    private long appUsageTriggeredAt=0, battCalibTriggeredAt=0, batteryUpdateTriggeredAt =0;
    private int chargerType = 0;
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    private float battPercent = 0;
    private int battTemp = 0, battVoltage = 0, counter = 0;
    boolean val = false;

    /**
     * The ideal rate is a target of 200 logged stats per day, which is about 8.33 per hour. The
     * percentage step of 1 and the temperature step of 10 are each scaled by X.
     */
    float maxLimit = 200;
    float perHrIdeal = maxLimit / 24;
    float battPtDiff = 1;
    float battTmpDiff = 10;
    float X = 1;

    @Override
    public void onCreate() {
        // The handler thread receives the start messages posted in onStartCommand.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",Process.THREAD_PRIORITY_FOREGROUND);
        thread.start();
        dbContext = new DBOperations(getApplicationContext());
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        NotificationBuilder not = new NotificationBuilder(this, new batterystatsinfo(this,null), false);
        Notification notification = not.ShowStickyNotification();
        // If NotificationBuilder returns no notification, a plain one is built so that
        // startForeground always gets one.
        if(notification==null)
            notification = new Notification.Builder(this)
                .setContentTitle("Quartun")
                .setContentText("")
                .setSmallIcon(R.drawable.side_nav_bar_battery)
                .setContentIntent(pendingIntent)
                .setTicker("Ticks")
                .build();

        startForeground(Global.BatteryStatsNotificationId,
                notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        mServiceHandler.sendMessage(msg);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context,final Intent intent) {

            counter++;

            if(batteryUpdateTriggeredAt==0 || ((System.currentTimeMillis() - batteryUpdateTriggeredAt)/1000)>=300){
                batteryUpdateTriggeredAt = System.currentTimeMillis();
            }

            // One stats object is reused. It is reset with each new battery intent.
            if(btStatsInfo==null)
                btStatsInfo = new batterystatsinfo(context, intent);
            else
                btStatsInfo.ResetIntent(intent);

            if(dbContext ==null)
                dbContext = new DBOperations(getApplicationContext());

            boolean proceed = false;

            if(isDiffGreaterthanThreshold(btStatsInfo, dbContext))
                proceed = true;

            boolean isCharging = btStatsInfo.ISCharging();

            chargerType = 0;
            // The first broadcast only seeds the previous state, so no connect or disconnect is
            // reported at startup.
            if(prevChargingState == null)
                prevChargingState = isCharging;

            // With no transition, the original battery intent is forwarded as it is. On a
            // transition, a fresh intent carries the power-connected or power-disconnected action
            // instead.
            final Intent intentForPowerConnReceiver = (prevChargingState == isCharging)?intent:new Intent();

            if(prevChargingState != isCharging){
                if (isCharging){
                    intentForPowerConnReceiver.setAction(Intent.ACTION_POWER_CONNECTED);
                    // The charger type is polled up to 100 times, 50 ms apart. This can block the
                    // receiver for about 5 seconds, and the result stays 0 if the type never
                    // appears.
                    chargerType = RetryChargerTypeGet(btStatsInfo);
                    CheckAndStartJunkScan();
                    InterruptBatteryCalibraion();
                }
                else{
                    intentForPowerConnReceiver.setAction(Intent.ACTION_POWER_DISCONNECTED);
                    chargerType = 0;
                }

                prevChargingState = isCharging;
                // A charging transition is always logged, even when the change stays below the
                // threshold.
                proceed = true;
            }

            Intent notificationIntent = new Intent(getApplicationContext(), NotificationService.class);
            notificationIntent.putExtra("ischarging", isCharging);
            notificationIntent.putExtra("chrgrtype", chargerType);
            notificationIntent.putExtra("proceed", proceed);
            // The raw battery intent is forwarded so NotificationService can build its own stats
            // object.
            notificationIntent.putExtra("batteryststsinfo", intent);
            notificationIntent.putExtra("chrgrintentaction", intentForPowerConnReceiver.getAction());
            getApplicationContext().startService(notificationIntent);

            // Here the check starts on Lollipop as well. AppUsageIntentService itself does its
            // work only above Lollipop.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                if (appUsageTriggeredAt==0 || ((System.currentTimeMillis() - appUsageTriggeredAt)/1000)> 120){
                    Intent intentAppService = new Intent(getApplicationContext(),AppUsageIntentService.class);
                    getApplicationContext().startService(intentAppService);
                    appUsageTriggeredAt = System.currentTimeMillis();
                }
            }

            // This timestamp is refreshed even when the calibration service is not started, so the
            // check runs at most once per 5 minutes.
            if(battCalibTriggeredAt ==0 || ((System.currentTimeMillis() - battCalibTriggeredAt)/1000)> 300){

                boolean battCalibInterrupted = BatteryStatusUpdateHelper.GetSharedPrefBattCalibInterrupted(getApplicationContext());
                // Once a calibration is marked interrupted, no more progress notifications are
                // started.
                if(!battCalibInterrupted) {
                    String battCalibReqDate = BatteryStatusUpdateHelper.GetSharedPrefBattCalibReqDate(getApplicationContext());
                    // Long division lets this pass for up to 479 minutes. A difference of -1 gives
                    // 0 and also passes, and BattCalibIntentService then skips it.
                    if (DateTimeHelper.GetTimeDiffMins(battCalibReqDate, DateTimeHelper.GetLocalDateTime(0), null) / 60 <= 7) {
                        Intent intentBatCalibService = new Intent(getApplicationContext(), BattCalibIntentService.class);
                        getApplicationContext().startService(intentBatCalibService);
                    }
                }

                battCalibTriggeredAt =System.currentTimeMillis();
            }
            if(counter>=100)
                counter=0;

        }
    };

    // Widens the change thresholds when more stats than the hourly ideal were logged today
    private boolean isDiffGreaterthanThreshold(batterystatsinfo btStatsInfo, DBOperations dbContext) {
        // The hour of the day is fractional. For example, 10:30 gives 10.5.
        val = false;
        Calendar c = Calendar.getInstance();
        float hourInDay = c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE)/60.0f;

        int totStats = dbContext.GetTotalBatteryStatsLoggedToday();
        // At exactly 00:00, hourInDay is 0. Float division then gives Infinity, or NaN when no
        // stats were logged. Both fail the test below and get X = 2.
        float perHrActual = totStats/hourInDay;


        // Worked example: 120 stats logged at 10:30 give 120/10.5 ≈ 11.4, which is above 8.33.
        // Because the hour falls between 4 and 12, X becomes 3, so a reading must move 3
        // percentage points or 30 temperature units before it is logged.
        if(perHrActual<= perHrIdeal)
            X=1;
        else{
            float f = perHrActual - perHrIdeal;
            if(hourInDay<4)
                X = 2;
            else if(hourInDay>=4 && hourInDay <12)
                X=3;
            else if(hourInDay>=12 && hourInDay < 20)
                X=4;
            else
                X=5;
        }

        // The baseline moves only when a threshold is crossed, so small changes add up until one
        // does. Both baselines start at 0, so the first reading passes unless both of its values
        // sit near zero.
        if (Math.abs(battPercent - btStatsInfo.GetBattPercentage()) >= X*battPtDiff || Math.abs(battTemp - btStatsInfo.GetBattTemperature()) >=X* battTmpDiff ){
            val = true;
            battPercent = btStatsInfo.GetBattPercentage();
            battTemp = btStatsInfo.GetBattTemperature();
        }

        return val;
    }

    private int RetryChargerTypeGet(batterystatsinfo btStatsInfo){
        int chargerType = 0;
        // A charger type of 0 is treated as not yet known. An interrupted sleep is only printed,
        // and polling goes on.
        for(int iLoop = 0; iLoop < 100; iLoop++){
            chargerType = btStatsInfo.ChargeType();
            if(chargerType != 0)
                break;
            else
            {
                try{
                    Thread.sleep(50);
                }
                catch(InterruptedException ex){
                    ex.printStackTrace();
                }
            }
        }

        return chargerType;
    }

    @Override
    public void onDestroy() {
        try{
            // unregisterReceiver throws when the receiver is not registered, so that case is
            // caught here.
            if(mReceiver!=null)
                unregisterReceiver(mReceiver);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        // Ends the handler thread started in onCreate; a new one comes with the next onCreate.
        mServiceLooper.quit();
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            try{
                // The previous registration is removed first, so repeated start commands never
                // register the receiver twice. On the first message this throws, and the exception
                // is caught.
                unregisterReceiver(mReceiver);
            }catch(Exception e){
                e.printStackTrace();
            }
            IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
            // battery state right after registering.
            registerReceiver(mReceiver, mIntentFilter);
        }
    }

    private void InterruptBatteryCalibraion(){
        String battCalibReqDate = BatteryStatusUpdateHelper.GetSharedPrefBattCalibReqDate(getApplicationContext());
        long timeDiff = DateTimeHelper.GetTimeDiffMins(battCalibReqDate,DateTimeHelper.GetLocalDateTime(0), null);
        // A charger connected less than 420 minutes after the calibration request marks the
        // calibration interrupted. That flag also stops the periodic progress checks in the
        // receiver.
        if(timeDiff != -1 && timeDiff/60 < 7){

            BatteryStatusUpdateHelper.SetSharedPrefBattCalibInterrupted(getApplicationContext(), true);

            NotificationBuilderBatteryCaliberation notification = new NotificationBuilderBatteryCaliberation(getApplicationContext(), 0,
                    EnumClass.BatteryCaliberation_interrupted);
            notification.ShowStickyNotification();
        }
    }

    private void CheckAndStartJunkScan() {

        String lastScanDate = JunkCleanerStatsHelper.GetSharedPrefBackgroundCacheScanDate(getApplicationContext());
        // An empty date means no scan has been recorded yet. 1440 minutes is one day between
        // background scans.
        if ("".equals(lastScanDate) || JunkCleanerStatsHelper.GetTimeDiffMins(lastScanDate, JunkCleanerStatsHelper.GetLocalDateTime(0), null) >= 1440) {
            Intent i = new Intent(getApplicationContext(), JunkCleanerService.class);
            i.setAction("com.quatara.Quartun.JunkCleaner.SCAN_AND_EXIT");
            getApplicationContext().startService(i);
        }
    }
}
