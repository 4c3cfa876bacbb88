/*
 * Scans today's per-app foreground usage in a bound Android service and reports it through a
 * listener. A client binds, gets the service from the binder and calls scanAppUsage, which runs an
 * AsyncTask. The task reads package names from the app-cards database on the UI thread. In the
 * background it queries daily usage stats since midnight, groups them by package and builds one
 * list item per package. It also sums the totals into mTotalTime. Start, progress, completion and
 * interruption callbacks go to whichever listener was set last.
 */
package com.quatara.Quartun.AppUsage;

import android.Manifest;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quatara.Quartun.DBOperationsAppCards;
import com.quatara.Quartun.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppUsageService extends Service {
    private static final String TAG = AppUsageService.class.getSimpleName() + "Service";
    public static final String ACTION_APP_USAGE = "com.quatara.Quartun.AppUsageService.APP_USAGE";
    /**
     * Only one listener is held; onStartCommand with ACTION_APP_USAGE replaces any listener a
     * bound client set earlier.
     */
    private OnActionListener mOnActionListener;
    private AppUsageServiceBinder mBinder;
    private  UsageStatsManager mUsageStatsManager;
    /**
     * Running sum of foreground milliseconds, reset at the start of each scan and passed to
     * onScanCompleted.
     */
    private  int mTotalTime = 0;
    /**
     * Set when a scan starts and cleared in onPostExecute or on interruption; Interrupt uses it to
     * decide whether there is a task to cancel.
     */
    private boolean mIsScanning = false;
    private TaskScan tskScan;
    private List<String> SelectedPackageNames;

    public  AppUsageService() {
        mBinder = new AppUsageServiceBinder();
    }



    /**
     * Has no effect until a listener is set; with the listener from onStartCommand it cancels a
     * running scan and stops the service.
     */
    public void Interrupt(){
        if (mOnActionListener != null) {
            mOnActionListener.onInterrupted(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        // Create UsageStatsManager
        mUsageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
    }

    /**
     * A null intent or any other action leaves the listener unchanged, so the service then stops
     * only when something else stops it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }

        if (action != null) {
            if (action.equals(ACTION_APP_USAGE)) {
                // This listener makes the started service clean up after itself: it stops 5
                // seconds after a completed scan or 100 ms after an interruption.
                setOnActionListener(new OnActionListener() {
                    @Override
                    public void onScanStarted(Context context) {
                    }

                    @Override
                    public void onScanProgressUpdated(Context context, long current, long max, long cacheScanned) {
                    }

                    @Override
                    public void onScanCompleted(Context context, List<AppUsageListItem> apps, long totalUsageTime) {
                        // The Handler is created on the thread running the callback, which is the
                        // UI thread because onPostExecute invokes it.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                stopSelf();
                            }
                        }, 5000);
                    }

                    @Override
                    public void onInterrupted(Context context) {
                        Log.d(TAG,"Service Interrupted");
                        if (isScanning()) {
                            // Passing true lets the running doInBackground be interrupted;
                            // onPostExecute is then not called, so the flag must be cleared here.
                            tskScan.cancel(true);
                            mIsScanning = false;
                        }

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                stopSelf();
                            }
                        }, 100);
                    }
                });

            }
        }

        // START_NOT_STICKY keeps the system from recreating the service after it is killed unless
        // start intents are pending.
        return AppUsageService.START_NOT_STICKY;
    }

    /**
     * Each call starts a new task and overwrites tskScan, so only the latest task can be cancelled
     * by Interrupt.
     */
    public void scanAppUsage() {
        mIsScanning = true;
        tskScan = new TaskScan();
        tskScan.execute();

    }

    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    public  long getTotalTime(){
        return  mTotalTime;
    }

    public class AppUsageServiceBinder extends Binder {

        public AppUsageService getService() {
            return AppUsageService.this;
        }

    }

    private class TaskScan extends AsyncTask<Void, Long, List<AppUsageListItem>> {
        private int mAppCount = 0;
        /**
         * TreeMap keeps packages sorted by name, so the result list comes out in package-name
         * order.
         */
        Map<String, List<UsageStats>> aggregatedUsageList = new TreeMap<>();
        List<String> packagesArray;
        String packages;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work; doInBackground and addPackage rely
            // on packagesArray being filled first.
            packagesArray = new DBOperationsAppCards(getApplicationContext()).GetPackages();
            if (mOnActionListener != null) {
                mOnActionListener.onScanStarted(AppUsageService.this);
            }
        }

        @Override
        protected List<AppUsageListItem> doInBackground(Void... params) {
            mTotalTime = 0;
            List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            // Reports progress only once, as 0 of the installed-application count, with zero for
            // the third value.
            publishProgress((long) 0, (long) packages.size(), (long) 0);

            // Sets hour, minute and second to zero, so the query window starts at today's
            // midnight, apart from milliseconds, and ends now.
            Calendar calBegin = Calendar.getInstance();
            calBegin.set(Calendar.HOUR_OF_DAY, 0); // Nullify hour
            calBegin.set(Calendar.MINUTE, 0); // Nullify minute
            calBegin.set(Calendar.SECOND, 0); // Nullify second

            //all stats from beginning of today
            List<UsageStats> usageStatList = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, calBegin.getTimeInMillis(), System.currentTimeMillis());
            List<AppUsageListItem> apps = new ArrayList<>();
            //Compare dates to ensure only data started from today is included
            for (UsageStats usageStats : usageStatList) {
                // Formatting both times as "MM-dd-yyyy" and comparing the strings keeps only
                // entries last used on today's calendar day, since a daily bucket can reach back
                // before midnight.
                try {
                    Calendar calLastTimeUsed = Calendar.getInstance();
                    calLastTimeUsed.setTimeInMillis(usageStats.getLastTimeUsed());
                    String strToday = Utility.GetDateTime("MM-dd-yyyy");
                    String strLastTimeUsed = Utility.GetDateTime("MM-dd-yyyy", calLastTimeUsed);

                    // Each package gets a list of its matching entries; the first entry creates
                    // the list, so no list in the map is ever empty.
                    if (strToday.equals(strLastTimeUsed)) {
                        //aggregate data for package
                    if (aggregatedUsageList.containsKey(usageStats.getPackageName())) {
                        aggregatedUsageList.get(usageStats.getPackageName()).add(usageStats);
                    } else {
                        List<UsageStats> list = new ArrayList<>();
                        list.add(usageStats);
                        aggregatedUsageList.put(usageStats.getPackageName(), list);

                    }
                }
                } catch (Exception ex) {
                    // A failure on one entry is logged and skipped, and the loop goes on with the
                    // next.
                    ex.printStackTrace();
                }

            }
            //add usage stats for package to list of packages
            for (Map.Entry<String, List<UsageStats>> aggrStatsEntry : aggregatedUsageList.entrySet()) {
                // Every map value holds at least one entry, so ExtractPackageStats never returns
                // null here.
                CustomUsageStats customUsageStats = ExtractPackageStats(aggrStatsEntry.getValue(), aggrStatsEntry.getKey());

                mTotalTime += addPackage(apps, customUsageStats, true);

            }


            return new ArrayList<>(apps);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            if (mOnActionListener != null) {
                mOnActionListener.onScanProgressUpdated(AppUsageService.this, values[0], values[1], values[2]);
            }
        }

        @Override
        protected void onPostExecute(List<AppUsageListItem> result) {
            if (mOnActionListener != null) {
                mOnActionListener.onScanCompleted(AppUsageService.this, result, mTotalTime);
            }
            mIsScanning = false;
        }

        // Aggregate package usage stats for the day
        private CustomUsageStats ExtractPackageStats(List<UsageStats> lstUsageStats, String packageName) {
            CustomUsageStats customUsageStats = null;

                /*
                    Compute the aggregate total
                 */
                if (lstUsageStats.size() > 0) {
                    customUsageStats = new CustomUsageStats();
                    customUsageStats.PackageName = packageName;
                    //check for app currently in an inactive state
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        customUsageStats.IsActive = !mUsageStatsManager.isAppInactive(packageName);
                    } else {
                        customUsageStats.IsActive = true;
                    }
                    //map to store usage time for package
                    Map<String, Long> usageTrack = new TreeMap<>();

                    for (UsageStats usageStats : lstUsageStats) {
                        customUsageStats.UsageCount++;
                        customUsageStats.UsageTime += usageStats.getTotalTimeInForeground();

                        usageTrack.put(Long.toString(usageStats.getLastTimeUsed()), usageStats .getTotalTimeInForeground());

                    }


                }
            return customUsageStats;
        }

        /**
         * Returns the package's foreground time to add to the total; succeeded false gives 0 and
         * adds no item. The item is checked when the package name is among those read from the
         * database.
         */
        private long addPackage(List<AppUsageListItem> apps, CustomUsageStats usageStats, boolean succeeded) {


            long totalTime = usageStats.UsageTime;
            Boolean isChecked = false;
            if (!succeeded) {
                totalTime = 0;
            } else {
                if(packagesArray.contains(usageStats.PackageName)){
                    isChecked = true;

                }

                // If the package cannot be resolved, no item is added but its time is still
                // returned and counted in the total.
                try {
                    PackageManager packageManager = getPackageManager();
                    ApplicationInfo info = packageManager.getApplicationInfo(usageStats.PackageName, PackageManager.GET_META_DATA);

                    apps.add(new AppUsageListItem(usageStats.PackageName,
                            packageManager.getApplicationLabel(info).toString(),
                            packageManager.getApplicationIcon(usageStats.PackageName),
                            totalTime, 20480 * 1024, isChecked,usageStats.IsActive));

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            return totalTime;
        }

    }

    /**
     * Each callback receives the service as its Context; onScanStarted, onScanProgressUpdated and
     * onScanCompleted are called from the task's UI-thread methods.
     */
    public interface OnActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, long current, long max, long cacheScanned);

        void onScanCompleted(Context context, List<AppUsageListItem> apps, long totalUsageTime);

        void onInterrupted(Context context);

    }

    private static boolean hasPermission(Context context, String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports whether CLEAR_APP_CACHE is granted to the given context.
     */
    public static boolean canCleanInternalCache(Context context) {
        return hasPermission(context, Manifest.permission.CLEAR_APP_CACHE);
    }

    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is granted to the given context.
     */
    public static boolean canCleanExternalCache(Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
