/*
 * A bound Android service that reads per-process memory figures and cleans app caches. A client
 * binds, gets the instance from the binder, registers an OnActionListener, then calls scanCache or
 * cleanCache. Each call starts an AsyncTask whose start, progress and finish steps forward to the
 * listener and then clear the matching busy flag. The scan merges app processes from a process
 * library with ActivityManager's running services and tags each pid as application, service or
 * both. The clean asks PackageManager, via reflection, to free internal storage and deletes the
 * external cache folders of the chosen packages. Starting the service with ACTION_CLEAN_AND_EXIT
 * does not begin a clean itself; it only installs a listener that stops the service once a clean
 * finishes or is interrupted.
 */
package com.quatara.Quartun.MemoryUsage;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.quatara.Quartun.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

/**
 * An AppMemoryUsageService can perform scanning of data and cleaning
 */
public class AppMemoryUsageService extends Service {
    /**
     * onStartCommand handles this action only when write access to external storage is granted;
     * otherwise it just logs.
     */
    public static final String ACTION_CLEAN_AND_EXIT = "com.quatara.Quartun.MemoryUsage.CLEAN_AND_EXIT";
    private static final String TAG = "AppMemoryUsageService";

    /**
     * Receives every task callback; while it is null, events are dropped. Set by
     * setOnActionListener and replaced by the clean-and-exit listener.
     */
    private OnActionListener mOnActionListener;
    /**
     * Both flags are set when a task is started and cleared in that task's onPostExecute, or by
     * the clean-and-exit interrupt handler.
     */
    private boolean mIsScanning = false;
    private boolean mIsCleaning = false;
    /**
     * Reset to zero when a scan starts and after a successful clean; clean progress reports it in
     * KB.
     */
    private long mCacheSize = 0;
    /**
     * Resolved in onCreate; they stay null if the lookup throws.
     */
    private Method mGetPackageSizeInfoMethod, mFreeStorageAndNotifyMethod;
    private AppMemoryUsageServiceBinder mBinder = new AppMemoryUsageServiceBinder();
    /**
     * These hold the most recently started tasks so the interrupt handler can cancel them.
     */
    private TaskScan tskScan;
    private TaskClean tskClean;
    /**
     * Holds the package names whose external cache folders TaskClean deletes; cleanCache must set
     * it before the task runs, because doInBackground reads it for each folder.
     */
    private List<String> SelectedPackageNames;
    public AppMemoryUsageService() {
    }

    /**
     * To signal that the operation has been interrupted
     */
    public void Interrupt() {
        // signal that we've been interrupted
        if (mOnActionListener != null) {
            // The listener decides what an interrupt does; the clean-and-exit listener cancels
            // running tasks and stops the service.
            mOnActionListener.onInterrupted(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the binder so bound clients can reach this instance and call its methods
        // directly.
        return mBinder;
    }

    @Override
    public void onCreate() {
        // These PackageManager methods are looked up by reflection. If one is absent, the
        // exception is only logged and its field stays null, and a clean skips the internal cache.
        try {
            // get all hidden methods
            mGetPackageSizeInfoMethod = getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // If the first lookup throws, this line never runs, so both fields stay null.
            mFreeStorageAndNotifyMethod = getPackageManager().getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is checked because onStartCommand can be called with a null intent.
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }

        if (action != null) {
            if (action.equals(ACTION_CLEAN_AND_EXIT)) {
                // Without this permission, no listener is installed and the service keeps running
                // until something else stops it.
                if (!canCleanExternalCache(AppMemoryUsageService.this)) {
                    Log.e(TAG, "Could not clean the cache: Insufficient permissions");
                } else {
                    // Replaces any listener a bound client set before; its scan callbacks do
                    // nothing.
                    setOnActionListener(new OnActionListener() {
                        @Override
                        public void onScanStarted(Context context) {

                        }

                        @Override
                        public void onScanProgressUpdated(Context context, int current, int max, int cacheScanned, MemoryListItem result) {

                        }

                        @Override
                        public void onScanCompleted(Context context, List<MemoryListItem> apps, int appCount, int serviceCount) {

                        }

                        @Override
                        public void onCleanStarted(Context context) {

                        }

                        @Override
                        public void onCleanProgressUpdated(Context context, String packageName, String cacheScanned) {

                        }

                        @Override
                        public void onCleanCompleted(Context context, boolean succeeded) {
                            if (succeeded) {
                                Log.d(TAG, "Cache cleaned");
                            } else {
                                Log.e(TAG, "Could not clean the cache");
                            }
                            // onCleanCompleted is called from onPostExecute on the main thread, so
                            // this Handler posts to the main looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopSelf();
                                }
                            }, 5000); //-- Exit after 5 seconds. Use 0 to exit immediately.
                        }

                        @Override
                        public void onInterrupted(Context context) {
                            Log.d(TAG, "Service Interrupted");

                            // The flags are cleared here because a cancelled AsyncTask calls
                            // onCancelled instead of onPostExecute, which would otherwise reset
                            // them.
                            if (isCleaning()) {
                                tskClean.cancel(true);
                                mIsCleaning = false;
                            }
                            if (isScanning()) {
                                tskScan.cancel(true);
                                mIsScanning = false;
                            }

                            // The service stops 100 ms after the interrupt.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopSelf();
                                }
                            }, 100);
                        }
                    });
                }
            }
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    /**
     * The flag is set before execute, so isScanning is already true when this returns.
     * AsyncTask.execute must be called on the main thread.
     */
    public void scanCache() {
        mIsScanning = true;
        tskScan = new TaskScan();
        tskScan.execute();
    }

    /**
     * The list is stored for TaskClean to read on its background thread.
     */
    public void cleanCache(List<String> packageNames) {
        mIsCleaning = true;
        SelectedPackageNames = packageNames;
        tskClean = new TaskClean();
        tskClean.execute();
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    public boolean isCleaning() {
        return mIsCleaning;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    private static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check if the context is allowed to clean the internal cache.
     *
     * @param context the context to check
     * @return true if internal cache can be cleaned
     */
    public static boolean canCleanInternalCache(Context context) {
        // This is the permission TaskClean checks before the reflective freeStorageAndNotify call.
        return hasPermission(context, "android.permission.CLEAR_APP_CACHE");
    }

    /**
     * Check if the context is allowed to clean the external cache.
     *
     * @param context the context to check
     * @return true if external cache can be cleaned
     */
    public static boolean canCleanExternalCache(Context context) {
        // This gate is used only by onStartCommand; TaskClean checks whether storage is mounted,
        // not this permission.
        return hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * When the user says lets start scan this happens we start scanning gathering information about
     * each and every process or application
     */
    private class TaskScan extends AsyncTask<Void, MemoryListItem, List<MemoryListItem>> {
        /**
         * mAppCount counts every app process, this app's own included; mServiceCount counts every
         * running service, including services that share a pid with an app.
         */
        private int mAppCount = 0;
        private int mServiceCount = 0;
        //--List of processes that has both application and Services
        Collection<Integer> appwithServices = new ArrayList<Integer>();

        @Override
        protected void onPreExecute() {
            if (mOnActionListener != null) {
                mOnActionListener.onScanStarted(AppMemoryUsageService.this);
            }
        }

        @Override
        protected List<MemoryListItem> doInBackground(Void... params) {
            // Reset on the background thread at the start of each scan.
            mCacheSize = 0;

            //--Code is to check the current running processes and to get the list of running sevices
            ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            activityManager.getRunningAppProcesses();
            // Integer.MAX_VALUE asks for all running services with no cap.
            List<ActivityManager.RunningServiceInfo> runningAppServices = activityManager.getRunningServices(Integer.MAX_VALUE);

            // TreeMaps make the items come out in ascending pid order within each group. A pid
            // that is put twice keeps only the last name.
            Map<Integer, String> pidMapApplications = new TreeMap<Integer, String>();
            Map<Integer, String> pidMapServices = new TreeMap<Integer, String>();
            //--To get list of processes that has the application attached to the process
            List<AndroidAppProcess> runningAndroidAppProcesses = AndroidProcesses.getRunningAppProcesses();
            mAppCount = runningAndroidAppProcesses.size();
            //--Insert each process that has an application attached with the process id
            for (AndroidAppProcess runningAndroidAppProcessesInfo : runningAndroidAppProcesses) {
                pidMapApplications.put(runningAndroidAppProcessesInfo.pid, runningAndroidAppProcessesInfo.getPackageName());
            }
            mServiceCount = runningAppServices.size();
            //--Inserting all the running services in pidwith out any application
            for (ActivityManager.RunningServiceInfo runningAppServicesInfo : runningAppServices) {
                // Example: an app on pid 1234 and a service on pid 1234 add 1234 to
                // appwithServices. A service on pid 5678 with no app goes into pidMapServices
                // under its process name, and a second service on 5678 overwrites that entry.
                if (pidMapApplications.containsKey(runningAppServicesInfo.pid))
                    appwithServices.add(runningAppServicesInfo.pid);
                else
                    pidMapServices.put(runningAppServicesInfo.pid, runningAppServicesInfo.process);
            }
            List<MemoryListItem> apps = new ArrayList<MemoryListItem>();

            // Application pids are listed first, then service-only pids. Type 2 is decided per pid
            // inside CalculateMemoryUsage.
            CalculateMemoryUsage(activityManager, pidMapApplications, apps, appwithServices, 0);
            CalculateMemoryUsage(activityManager, pidMapServices, apps, appwithServices, 1);
            return new ArrayList<MemoryListItem>(apps);
        }

        /**
         * Based on the type of process we gather the memory usage updated in the debug environment
         * This is the memory usage at that given time checked through the debug environment
         */
        private void CalculateMemoryUsage(ActivityManager activityManager, Map<Integer, String> pidMap, List<MemoryListItem> apps, Collection<Integer> appWithServicekeys, Integer type) {
            int processtype = 0;//Application
            processtype = type;

            // Each pid is queried alone with a one-element array, and getProcessMemoryInfo returns
            // one entry per pid passed.
            for (int key : pidMap.keySet())  {
                int pids[] = {key};
                Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pids);
                for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray)
                {
                    // Example: pid 1234 in appWithServicekeys gets type 2, "Application, Service".
                    // Service-map pids never appear in that collection, so they keep type 1.
                    if(appWithServicekeys.contains(key))
                        processtype = 2;
                    else
                        processtype = type;

                    // Entries whose name contains this app's package string are skipped, so the
                    // app does not list its own processes.
                    if(!pidMap.get(key).contains("com.quatara.Quartun")) {
                        // addPackage returns null when building the item threw, and that null is
                        // still published.
                        MemoryListItem item = addPackage(apps, pidMap.get(key), pidMemoryInfo, processtype);
                        //--Publish progress for each application so UI gets refreshed
                        publishProgress(item);
                    }
                }
            }
        }

        @Override
        protected void onProgressUpdate(MemoryListItem... values) {
            if (mOnActionListener != null) {
                // The current, max and cacheScanned arguments are always 0; each publish carries
                // exactly one item, so only values[0] is used.
                mOnActionListener.onScanProgressUpdated(AppMemoryUsageService.this, 0, 0, 0, values[0]);
            }
        }

        @Override
        protected void onPostExecute(List<MemoryListItem> result) {
            // The flag is cleared after the listener runs, so isScanning is still true inside
            // onScanCompleted.
            if (mOnActionListener != null) {
                mOnActionListener.onScanCompleted(AppMemoryUsageService.this, result, mAppCount, mServiceCount);
            }
            mIsScanning = false;
        }

        /**
         * Gather all the data
         */
        private MemoryListItem addPackage(List<MemoryListItem> apps, String packageName, Debug.MemoryInfo pidMemInfo, Integer type) {
            try {
                PackageManager packageManager = getPackageManager();
                String ApplicationName;
                Drawable icon;
                try {
                    // Service entries carry process names, which may not be package names; an
                    // unknown name falls back to the name itself as the label and a default icon.
                    ApplicationInfo ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    ApplicationName = packageManager.getApplicationLabel(ai).toString();
                    icon = packageManager.getApplicationIcon(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    ApplicationName = packageName;
                    icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_androiddefault);
                }

                // Type codes 0, 1 and 2 map to labels; any other value leaves the label empty.
                String Type = "";
                if (type == 0){
                    Type="Type: Application";
                }
                else if (type == 1){
                    Type="Type: Service";
                }
                else if (type == 2){
                    Type="Type: Application, Service";
                }
                //-- refreshing UI in real time
                MemoryListItem item;
                // Debug.MemoryInfo figures are in KB, so each one is multiplied by 1024 to get
                // bytes; for example, 2048 KB of PSS becomes 2,097,152. The swappable-PSS,
                // shared-clean and private-clean totals need API 19, so older devices get 0 for
                // them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //if SDK version is at least 19 using the functions readily provided
                    item = new MemoryListItem(packageName, Type, ApplicationName,
                            icon, pidMemInfo.getTotalSwappablePss() * 1024, pidMemInfo.getTotalPss() * 1024, pidMemInfo.getTotalSharedClean() * 1024, pidMemInfo.getTotalSharedDirty() * 1024,
                            pidMemInfo.getTotalPrivateClean() * 1024, pidMemInfo.getTotalPrivateDirty() * 1024, pidMemInfo.getTotalSwappablePss() * 1024, pidMemInfo.getTotalPss() * 1024, 60 * 1024 * 1024, true);
                }
                else{
                    item = new MemoryListItem(packageName, Type, ApplicationName,
                            icon, 0, pidMemInfo.getTotalPss() * 1024, 0, pidMemInfo.getTotalSharedDirty() * 1024,
                            0, pidMemInfo.getTotalPrivateDirty() * 1024, 0, pidMemInfo.getTotalPss() * 1024, 60 * 1024 * 1024, true);
                }

                // The item is appended to the list that doInBackground returns.
                apps.add(item);
                return item;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


    }

    /**
     * Check the external storage and clean accordingly
     */
    private class TaskClean extends AsyncTask<Void, String, Boolean> {
        @Override
        protected void onPreExecute() {
            if (mOnActionListener != null) {
                mOnActionListener.onCleanStarted(AppMemoryUsageService.this);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The count of 1 is released either by the observer callback or right away when
            // permission or the method is lacking. This means the await below never waits on a
            // request that was not made.
            final CountDownLatch countDownLatch = new CountDownLatch(1); // this latch will be passed to the cleaning thread and will prevent the method from returning until the cache has been cleaned

            // Block count times block size is the total size of the data partition, which is
            // passed as the amount to free. For example, 1,000,000 blocks of 4096 bytes gives
            // 4,096,000,000. The long casts keep that product from overflowing an int.
            StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());

            try {
                // clean the internal cache with all the space available and notify when done

                if (canCleanInternalCache(AppMemoryUsageService.this) && mFreeStorageAndNotifyMethod != null) {
                    // The observer releases the latch when the system reports the removal
                    // finished.
                    mFreeStorageAndNotifyMethod.invoke(getPackageManager(), (long) stat.getBlockCount() * (long) stat.getBlockSize(), new IPackageDataObserver.Stub() {
                        @Override
                        public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                            countDownLatch.countDown();
                        }
                    });
                } else {
                    countDownLatch.countDown();
                }

                // External cleanup runs only on Honeycomb and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (isExternalStorageWritable()) {
                        // clean the external cache of the selected packages
                        File externalDataDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data");
                        // %s is replaced by a folder name, giving for example
                        // .../Android/data/com.example.app/cache.
                        String externalCacheDir = externalDataDir.getAbsolutePath() + "/%s/cache";

                        if (externalDataDir.isDirectory()) {
                            File[] files = externalDataDir.listFiles();
                            // listFiles gives null when the folder cannot be read; nothing is
                            // cleaned there then.
                            for (File file : files != null ? files : new File[0]) {
                                // Only folders whose names exactly match a selected package are
                                // cleaned.
                                if (SelectedPackageNames.contains(file.getName())) {
                                    // Progress sends the package name and mCacheSize in KB using
                                    // integer division; for example, 5000 bytes is reported as
                                    // "4".
                                    publishProgress(file.getName(),Long.toString( (mCacheSize / 1024)) );

                                    // deleteDirectory returns false only when storage is no longer
                                    // mounted. In that case the task returns false at once and
                                    // never waits on the latch.
                                    if (deleteDirectory(new File(String.format(externalCacheDir, file.getName())), true)) {
                                        // ignore
                                    } else {
                                        Log.e(TAG, "External storage suddenly becomes unavailable");
                                        return false;
                                    }

                                    // little delay
                                    Thread.sleep(100);
                                }
                            }
                        } else {
                            Log.e(TAG, "External data directory is not a directory!");
                        }
                    } else {
                        Log.d(TAG, "External storage is unavailable");
                    }
                }

                // wait for the internal cache cleanup to complete
                countDownLatch.await();
                // Success is reported once the external pass is done and the internal request has
                // signalled.
                return true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // A throw inside the reflected freeStorageAndNotify call makes the clean report
                // failure.
                return false;
            }

            // Reached only after an InterruptedException or IllegalAccessException, which
            // therefore still report success.
            return true;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if (mOnActionListener != null) {
                // values[0] is the package name and values[1] is the KB count as a string.
                mOnActionListener.onCleanProgressUpdated(AppMemoryUsageService.this, values[0], values[1]);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // The size is reset only when the clean reports success.
                mCacheSize = 0;
            }

            if (mOnActionListener != null) {
                mOnActionListener.onCleanCompleted(AppMemoryUsageService.this, result);
            }

            // Cleared after the listener runs, so isCleaning is still true inside
            // onCleanCompleted.
            mIsCleaning = false;
        }

        /**
         * The root call passes deleteRoot true, and children get false so that plain files are
         * deleted too. Because the result of delete is ignored, a file that cannot be removed
         * still counts as success. The walk fails only if storage stops being mounted partway
         * through.
         */
        private boolean deleteDirectory(File directory, boolean deleteRoot) {
            // if it's not writable don't touch it
            if (!isExternalStorageWritable()) {
                return false;
            }

            // A missing target, or a root that is a plain file, counts as nothing to do; a file
            // named cache is left in place.
            if (directory == null || !directory.exists() || (deleteRoot && !directory.isDirectory())) {
                return true;
            }

            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if(files != null) {
                    for (File file : files) {
                        if (!deleteDirectory(file,false)) {
                            return false;
                        }
                    }
                }
            }

            // This removes a file, or a directory whose children were just deleted; a directory
            // that still holds anything is not removed.
            directory.delete();
            return true;
        }


        private boolean isExternalStorageWritable() {
            String state = Environment.getExternalStorageState();
            // Only MEDIA_MOUNTED counts as writable; read-only mounts and every other state return
            // false.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                return true;
            }
            return false;
        }


    }

    /**
     * Lets a client that bound in the same process reach the service instance.
     */
    public class AppMemoryUsageServiceBinder extends Binder {
        public AppMemoryUsageService getService() {
            return AppMemoryUsageService.this;
        }
    }

    /**
     * Every callback except onInterrupted comes from an AsyncTask step and so runs on the main
     * thread; onInterrupted runs on whatever thread called Interrupt.
     */
    public interface OnActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, int current, int max, int cacheSize, MemoryListItem result);

        void onScanCompleted(Context context, List<MemoryListItem> apps, int appCount, int serviceCount);

        void onCleanStarted(Context context);

        void onCleanProgressUpdated(Context context, String packageName, String cacheSize);

        void onCleanCompleted(Context context, boolean succeeded);

        void onInterrupted(Context context);
    }

}
