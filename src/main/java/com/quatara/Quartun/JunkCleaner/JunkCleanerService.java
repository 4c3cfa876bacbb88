/*
 * A bound caller sets a listener, calls scanCache, gets the rows in onScanCompleted and passes
 * chosen package names to cleanCache. The scan task builds a per-package size map and a total, and
 * hands both to the service only when it finishes. The clean task later reads that map for the
 * sizes it reports. The busy flags are set before a task starts and are cleared in its
 * onPostExecute or by Interrupt.
 */
package com.quatara.Quartun.JunkCleaner;

import android.Manifest;
import android.app.Service;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;

import com.quatara.Quartun.utils.JunkCleanerStatsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the installed apps' caches and cleans the external cache folders of chosen apps. It is
 * bound by the storage screen and started with ACTION_SCAN_AND_EXIT by BatteryService. The work
 * runs in AsyncTasks, so every listener callback arrives on the main thread.
 */
public class JunkCleanerService extends Service {

    public static final String ACTION_SCAN_AND_EXIT = "com.quatara.Quartun.JunkCleaner.SCAN_AND_EXIT";

    public interface OnActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, long current, long max, long cacheSize);

        void onScanCompleted(Context context, List<CleanerListItem> apps, long cacheSize);

        void onCleanStarted(Context context);

        void onCleanProgressUpdated(Context context, String packageName, String cacheSize);

        void onCleanCompleted(Context context, boolean success);

        void onInterrupted(Context context);
    }

    public class JunkCleanerServiceBinder extends Binder {

        public JunkCleanerService getService() {
            return JunkCleanerService.this;
        }
    }

    /**
     * A local binder: callers in the same process reach this instance directly through getService.
     */
    private final IBinder mBinder = new JunkCleanerServiceBinder();
    private OnActionListener mOnActionListener;
    private boolean mIsScanning = false;
    private boolean mIsCleaning = false;
    /**
     * The total from the last finished scan, returned by getCacheSize. It is zeroed by a
     * successful clean and by Interrupt.
     */
    private long mCacheSize = 0;
    /**
     * Cache size per package from the last scan, for the sizes reported while cleaning.
     */
    private Map<String, Long> mPackageCacheSizes = new HashMap<>();
    /**
     * Set by ACTION_SCAN_AND_EXIT: the scan saves its total and date, then the service stops.
     */
    private boolean mScanAndExit = false;
    private TaskScan mTaskScan;
    private TaskClean mTaskClean;

    private class TaskScan extends AsyncTask<Void, Long, List<CleanerListItem>> {

        /**
         * These are filled off the main thread and handed to the service only in onPostExecute, so
         * a cancelled scan leaves the previous per-package map in place.
         */
        private long mTotalSize = 0;
        private Map<String, Long> mSizes = new HashMap<>();

        @Override
        protected void onPreExecute() {
            if (mOnActionListener != null) {
                mOnActionListener.onScanStarted(JunkCleanerService.this);
            }
        }

        @Override
        protected List<CleanerListItem> doInBackground(Void... params) {
            PackageManager packageManager = getPackageManager();
            List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
            List<CleanerListItem> apps = new ArrayList<>();

            for (int i = 0; i < packages.size(); i++) {
                // Checked once per package. A cancelled AsyncTask calls onCancelled instead of
                // onPostExecute, so the null returned here is never delivered.
                if (isCancelled()) {
                    return null;
                }
                ApplicationInfo info = packages.get(i);
                long size = GetPackageCacheSize(info.packageName);
                // Packages whose size is 0, including those whose stats could not be read, are
                // left out of both the list and the total.
                if (size > 0) {
                    apps.add(new CleanerListItem(info.packageName, packageManager.getApplicationLabel(info).toString(),
                            packageManager.getApplicationIcon(info), size));
                    mSizes.put(info.packageName, size);
                    mTotalSize += size;
                }
                // Sent for every package, listed or not, so with 3 packages the calls carry
                // (1,3,t), (2,3,t) and (3,3,t), t being the running total.
                publishProgress((long) (i + 1), (long) packages.size(), mTotalSize);
            }
            return apps;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // A progress posted just before Interrupt must not reach the reset screen.
            if (!isCancelled() && mOnActionListener != null) {
                mOnActionListener.onScanProgressUpdated(JunkCleanerService.this, values[0], values[1], values[2]);
            }
        }

        @Override
        protected void onPostExecute(List<CleanerListItem> apps) {
            mCacheSize = mTotalSize;
            mPackageCacheSizes = mSizes;
            mIsScanning = false;

            if (mScanAndExit) {
                // Only unattended runs store the total and the local time; an interactive scan
                // leaves the saved values as they were.
                JunkCleanerStatsHelper.SetSharedPrefBackgroundCacheScan(JunkCleanerService.this, mTotalSize);
                JunkCleanerStatsHelper.SetSharedPrefBackgroundCacheScanDate(JunkCleanerService.this, JunkCleanerStatsHelper.GetLocalDateTime(0));
            }

            if (mOnActionListener != null) {
                mOnActionListener.onScanCompleted(JunkCleanerService.this, apps, mTotalSize);
            }
            // Called after the listener, so a bound screen still gets onScanCompleted before the
            // service is asked to stop.
            StopIfScanAndExit();
        }
    }

    private class TaskClean extends AsyncTask<Void, String, Boolean> {

        private List<String> mPackageNames;

        TaskClean(List<String> packageNames) {
            mPackageNames = packageNames;
        }

        @Override
        protected void onPreExecute() {
            if (mOnActionListener != null) {
                mOnActionListener.onCleanStarted(JunkCleanerService.this);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // One failed deletion makes the whole run report false, yet the remaining packages are
            // still processed.
            boolean success = true;
            for (String packageName : mPackageNames) {
                if (isCancelled()) {
                    return false;
                }
                // Only the external cache folder can be deleted by this app
                File cacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
                // A package without such a folder still counts as cleaned, since DeleteDirectory
                // treats a missing file as deleted.
                if (!DeleteDirectory(cacheDir)) {
                    success = false;
                }
                // Looked up in the last finished scan's map; a package that scan did not list is
                // reported as 0 bytes.
                Long size = mPackageCacheSizes.get(packageName);
                publishProgress(packageName, Formatter.formatShortFileSize(JunkCleanerService.this, size != null ? size : 0));
            }
            return success;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if (!isCancelled() && mOnActionListener != null) {
                mOnActionListener.onCleanProgressUpdated(JunkCleanerService.this, values[0], values[1]);
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            mIsCleaning = false;

            // On success the found total and the saved background total drop to 0 and the clean
            // time is stored. After any failure all three are left as they were.
            if (success) {
                mCacheSize = 0;
                JunkCleanerStatsHelper.SetSharedPrefBackgroundCacheCleanDate(JunkCleanerService.this, JunkCleanerStatsHelper.GetLocalDateTime(0));
                JunkCleanerStatsHelper.SetSharedPrefBackgroundCacheScan(JunkCleanerService.this, 0);
            }

            if (mOnActionListener != null) {
                mOnActionListener.onCleanCompleted(JunkCleanerService.this, success);
            }
            StopIfScanAndExit();
        }
    }

    /**
     * The app's cache size in bytes, 0 when it can't be read. From API 26 the storage statistics
     * give it (they need the usage-access grant); below that the size of its external cache
     * folder.
     */
    private long GetPackageCacheSize(String packageName) {
        // StorageStatsManager exists from API 26. queryStatsForPackage throws without the
        // usage-access grant, and the 0 from the catch keeps that app out of the scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStatsManager storageStatsManager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
            try {
                return storageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle()).getCacheBytes();
            } catch (Exception e) {
                return 0;
            }
        }
        return GetDirectorySize(new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache"));
    }

    private static long GetDirectorySize(File file) {
        long size = 0;
        // listFiles gives null for a plain file, a missing path or an unlistable folder, so the
        // entry's own length is taken there; File.length is 0 for a missing path.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += GetDirectorySize(child);
            }
        } else {
            size = file.length();
        }
        return size;
    }

    /**
     * Deletes file and all below it. A file that does not exist counts as deleted.
     */
    private static boolean DeleteDirectory(File file) {
        // Children go first because File.delete removes only an empty folder. Their own results
        // are ignored, since a child left behind makes the parent's delete fail anyway.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                DeleteDirectory(child);
            }
        }
        // Example: a missing folder fails delete but does not exist, so the result is true. A
        // folder still holding an undeletable child fails delete and still exists, so the result
        // is false.
        return file.delete() || !file.exists();
    }

    private void StopIfScanAndExit() {
        if (mScanAndExit) {
            // Cleared first, so one scan-and-exit start stops the service once. stopSelf ends only
            // the started state, and bound clients keep the service alive.
            mScanAndExit = false;
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SCAN_AND_EXIT.equals(intent.getAction())) {
            // A scan already running saves its result and stops the service instead
            mScanAndExit = true;
            // A clean already running also stops the service when it completes, and no scan is
            // made.
            if (!isScanning() && !isCleaning()) {
                scanCache();
            }
        }
        // If the process is killed, the system does not restart the service for this start.
        return START_NOT_STICKY;
    }

    public void scanCache() {
        // Set before execute, whose onPreExecute calls onScanStarted at once, so the listener
        // already sees isScanning true.
        mIsScanning = true;
        mTaskScan = new TaskScan();
        mTaskScan.execute();
    }

    public void cleanCache(List<String> packageNames) {
        mIsCleaning = true;
        mTaskClean = new TaskClean(packageNames);
        mTaskClean.execute();
    }

    /**
     * Stops a running scan or clean and forgets the found size. onInterrupted is reported even
     * when nothing runs, since the storage screen resets itself on it.
     */
    public void Interrupt() {
        if (mTaskScan != null) {
            // cancel(true) also interrupts the worker thread, and onPostExecute never runs
            // afterwards, so the flags are cleared here instead.
            mTaskScan.cancel(true);
        }
        if (mTaskClean != null) {
            mTaskClean.cancel(true);
        }
        mIsScanning = false;
        mIsCleaning = false;
        mCacheSize = 0;

        if (mOnActionListener != null) {
            mOnActionListener.onInterrupted(this);
        }
        // An interrupted scan-and-exit run still stops the service, without saving a total.
        StopIfScanAndExit();
    }

    public static boolean canCleanExternalCache(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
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
}
