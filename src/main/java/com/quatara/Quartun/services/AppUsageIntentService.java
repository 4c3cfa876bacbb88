/*
 * Checks the watched apps against how long they have been used today and shows one sticky
 * notification when any of them has passed its limit. The packages, their limits and their noticed
 * and notified flags all come from DBOperationsAppCards. Usage since the start of the day is then
 * looked up for each package, and the icon of every over-limit app is collected. When at least one
 * of those apps has not been notified yet, the icons are shown with the new apps first. Every
 * shown package is then written back as notified.
 */
package com.quatara.Quartun.services;

import android.app.IntentService;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import com.quatara.Quartun.AppUsage.CustomUsageStats;
import com.quatara.Quartun.AppUsage.UsageStatsHelper;
import com.quatara.Quartun.DBOperationsAppCards;
import com.quatara.Quartun.NotificationBuilderAppUsage;
import com.quatara.Quartun.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppUsageIntentService extends IntentService {
    final String TAG = "AppUsageIntentService";
    protected ResultReceiver mReceiver;

    public AppUsageIntentService(){
        super("AppUsageIntentService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The work runs only on API levels strictly above Lollipop. On Lollipop itself only the
        // log line at the end runs.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP) {
            DBOperationsAppCards dbContext = new DBOperationsAppCards(getApplicationContext());
            dbContext.ResetAppData();
            List<String> packagesArray = dbContext.GetPackages();

            // When the package list is empty, this map stays null. The loop below then runs zero
            // times, so the map is not read.
            Map<String, CustomUsageStats> queryUsageAggregateStats = null;

            if(packagesArray.size()>0){
                Calendar calBegin = Calendar.getInstance();
                calBegin.set(Calendar.HOUR_OF_DAY, 0);
                calBegin.set(Calendar.MINUTE, 0);
                // The query starts at 00:00:01 today. The milliseconds keep whatever value the
                // current time had.
                calBegin.set(Calendar.SECOND, 1);

                queryUsageAggregateStats = UsageStatsHelper.GetUsageStats(getApplicationContext(), UsageStatsManager.INTERVAL_DAILY,
                        calBegin.getTimeInMillis(),System.currentTimeMillis());

            }

            // The TreeMap keeps the packages sorted by name. The stable sort below preserves that
            // order within each group.
            Map<String, Drawable> lstIcons = new TreeMap<>() ;
            boolean displayNotification = false;

            List<String> userNoticedList = dbContext.GetUserNoticedApps();
            final List<String> notifiedList = dbContext.GetNotifiedApps();
            for (int i=0; i < packagesArray.size(); i++){
                // Packages with no usage entry for today are skipped. So are packages the user has
                // already noticed.
                if(queryUsageAggregateStats.keySet().contains(packagesArray.get(i))){
                    if(userNoticedList.contains(packagesArray.get(i)))
                        continue;

                    long usageTime = queryUsageAggregateStats.get(packagesArray.get(i)).UsageTime;
                    long duration = dbContext.GetPackageDurationLong(packagesArray.get(i));
                    // Reaching the limit exactly counts as over it. For example, a usage of 30
                    // against a limit of 30 passes.
                    if (usageTime>= duration){
                        try {
                            // Only an app that was not notified before can trigger a notification.
                            // Apps that were already notified still add their icon, so the
                            // notification lists every app over its limit.
                            if(notifiedList.contains(packagesArray.get(i)) == false)
                                displayNotification = true;
                            lstIcons.put(packagesArray.get(i), getPackageManager().getApplicationIcon(packagesArray.get(i)));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if(lstIcons.size() >0){
                if (displayNotification) {
                    List<Map.Entry<String, Drawable>> sortedList = new ArrayList<>(lstIcons.entrySet());
                    Collections.sort(sortedList, new Comparator<Map.Entry<String, Drawable>>() {
                        @Override
                        public int compare(Map.Entry<String, Drawable> o1, Map.Entry<String, Drawable> o2) {
                            // Not-notified apps map to "0" and notified ones to "1". Comparing
                            // these strings in ascending order puts the newly over-limit apps
                            // first.
                            return (notifiedList.contains(o1.getKey()) ? "1" :"0").compareTo((notifiedList.contains(o2.getKey()) ? "1" :"0"));

                        }
                    });

                    lstIcons.clear();

                    List<Drawable> lstSortedIcons = new ArrayList<Drawable>();
                    List<String> lstSortedPackages = new ArrayList<String>();
                    for(Map.Entry<String, Drawable> entry : sortedList){
                        lstSortedIcons.add(entry.getValue());
                        lstSortedPackages.add(entry.getKey());
                    }

                    NotificationBuilderAppUsage notification = new NotificationBuilderAppUsage(getApplicationContext(), null, lstSortedIcons);
                    notification.ShowStickyNotification();
                    // Every package shown is recorded, not just the new ones. A later run then
                    // needs a different app over its limit before it shows the notification again.
                    dbContext.UpdateNotified(lstSortedPackages);
                }
            }

            this.stopSelf();
        }

        // This log line runs on every API level, even when no notification was shown.
        Log.i(TAG, getString(R.string.apps_notified));
    }
}
