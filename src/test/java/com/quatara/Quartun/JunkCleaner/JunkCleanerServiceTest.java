/*
 * Runs the junk cleaner service under Robolectric against three fake apps whose caches are
 * 3000000, 4000 and 0 bytes, and checks what it reports and stores. setUp installs the apps
 * through addApp, and the shared recorder listener turns each service callback into a string in
 * events. Because the scan and clean finish asynchronously, each test drives the service and then
 * waits through waitFor or a fixed idle loop before asserting. Expected totals follow from the
 * fixed sizes: 3000000 + 4000 + 0 = 3004000.
 */
package com.quatara.Quartun.JunkCleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import com.quatara.Quartun.utils.JunkCleanerStatsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStorageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanerServiceTest {

    /**
     * Set fresh before each test, so the fake apps go into that test's application.
     */
    private Application app;
    /**
     * Ordered record of listener callbacks; each test asserts on the exact sequence, so it is
     * cleared between phases.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Filled only by onScanCompleted, so it stays null unless a scan runs to the end.
     */
    private List<CleanerListItem> found;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The zero-cache app lets the tests check that the scan leaves out apps with nothing to
        // clean.
        addApp(app, "com.example.big", 3000000);
        addApp(app, "com.example.small", 4000);
        addApp(app, "com.example.clean", 0);
    }

    /** An installed app with cacheBytes of cache, as the package and storage-stats managers report it. */
    public static void addApp(Application app, String packageName, long cacheBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Skips the 12 characters of "com.example.", so "com.example.big" gets the label "big".
        info.applicationInfo.nonLocalizedLabel = packageName.substring(12);
        shadowOf(app.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = cacheBytes;
        // The storage-stats shadow serves these numbers when the service asks for a package's
        // stats on the default volume for the current user.
        ShadowStorageStatsManager storageStats = Shadow.extract(app.getSystemService(StorageStatsManager.class));
        storageStats.addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times about 10 ms apart, roughly five seconds, idling the main looper
        // each round so callbacks posted there are delivered.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks the condition once more so that a timeout fails the test instead of passing
        // silently.
        assertTrue(done.call());
    }

    private JunkCleanerService.OnActionListener recorder = new JunkCleanerService.OnActionListener() {
        public void onScanStarted(Context context) { events.add("scan started"); }
        public void onScanProgressUpdated(Context context, long current, long max, long cacheSize) { events.add("scan " + current + "/" + max + " " + cacheSize); }
        // Keeps the app list so the test can check which packages the scan chose and their sizes.
        public void onScanCompleted(Context context, List<CleanerListItem> apps, long cacheSize) { found = apps; events.add("scan done " + cacheSize); }
        public void onCleanStarted(Context context) { events.add("clean started"); }
        public void onCleanProgressUpdated(Context context, String packageName, String cacheSize) { events.add("cleaned " + packageName); }
        public void onCleanCompleted(Context context, boolean success) { events.add("clean done " + success); }
        public void onInterrupted(Context context) { events.add("interrupted"); }
    };

    /** J23: the background scan saves the total of the apps' caches and the date, then stops. */
    @Test
    public void scanAndExitSavesTotalAndDate() throws Exception {
        // This action selects the mode that scans, saves its results and stops the service on its
        // own.
        Intent intent = new Intent(app, JunkCleanerService.class).setAction("com.quatara.Quartun.JunkCleaner.SCAN_AND_EXIT");
        // startCommand delivers the intent, which starts the background work and returns before it
        // finishes.
        final JunkCleanerService service = Robolectric.buildService(JunkCleanerService.class, intent).create().startCommand(0, 1).get();
        // Stopping itself is the signal that the scan and the save are both done.
        waitFor(() -> shadowOf(service).isStoppedBySelf());

        assertEquals(3004000, JunkCleanerStatsHelper.GetSharedPrefBackgroundCacheScan(app));
        String date = JunkCleanerStatsHelper.GetSharedPrefBackgroundCacheScanDate(app);
        // Measures the minutes between the saved date and now, so a date written during this run
        // gives 0 or 1 even when a minute boundary is crossed.
        long minutes = JunkCleanerStatsHelper.GetTimeDiffMins(date, JunkCleanerStatsHelper.GetLocalDateTime(0), null);
        assertTrue(date, minutes >= 0 && minutes <= 1);
    }

    /** The scan lists only apps with a cache; the clean deletes their external cache folders and saves 0 and the date. */
    @Test
    public void scanListsCachesAndCleanDeletesExternalCache() throws Exception {
        final JunkCleanerService service = Robolectric.buildService(JunkCleanerService.class).create().get();
        service.setOnActionListener(recorder);
        service.scanCache();
        // scanCache returns at once; isScanning turns false only when the scan has ended.
        waitFor(() -> !service.isScanning());

        assertEquals("scan started", events.get(0));
        // The count comes from the package manager instead of being fixed at 3, because any other
        // packages it lists are scanned as well.
        int installed = app.getPackageManager().getInstalledApplications(0).size();
        // The last progress event reports every app done and the running total, and it arrives
        // just before the completion event.
        assertEquals("scan " + installed + "/" + installed + " 3004000", events.get(events.size() - 2));
        assertEquals("scan done 3004000", events.get(events.size() - 1));
        // Only the two apps with a non-zero cache are listed.
        assertEquals(2, found.size());
        for (CleanerListItem item : found) {
            assertEquals(item.getPackageName().equals("com.example.big") ? 3000000 : 4000, item.getCacheSize());
        }
        assertEquals(3004000, service.getCacheSize());

        // The cache folder is created only after the scan, so the scanned totals come from the
        // storage stats alone, and the clean is what removes it.
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.big/cache");
        new File(cache, "images").mkdirs();
        new FileOutputStream(new File(cache, "images/a.bin")).close();
        // A sibling folder of the same app that the clean has to leave alone.
        File data = new File(cache.getParentFile(), "files");
        data.mkdirs();
        // Clearing the record lets the next check compare the clean's events alone.
        events.clear();
        service.cleanCache(Arrays.asList("com.example.big", "com.example.small"));
        waitFor(() -> !service.isCleaning());

        // Packages are reported in the order they were passed in, and the clean ends with success.
        assertEquals(Arrays.asList("clean started", "cleaned com.example.big", "cleaned com.example.small", "clean done true"), events);
        assertFalse(cache.exists());
        assertTrue(data.exists());
        assertEquals(0, service.getCacheSize());
        // A finished clean also resets the saved background total to 0.
        assertEquals(0, JunkCleanerStatsHelper.GetSharedPrefBackgroundCacheScan(app));
        assertFalse(JunkCleanerStatsHelper.GetSharedPrefBackgroundCacheCleanDate(app).isEmpty());
    }

    /** Interrupt reports onInterrupted when idle and when a scan runs; the stopped scan reports nothing more. */
    @Test
    public void interruptAlwaysReportsInterrupted() throws Exception {
        JunkCleanerService service = Robolectric.buildService(JunkCleanerService.class).create().get();
        service.setOnActionListener(recorder);
        // With nothing running, Interrupt still reports the interruption.
        service.Interrupt();
        assertEquals(Arrays.asList("interrupted"), events);

        events.clear();
        service.scanCache();
        // Interrupting straight after the start turns isScanning false right away, before any
        // progress arrives.
        service.Interrupt();
        assertFalse(service.isScanning());
        // Gives any callbacks still queued about 30 rounds to show up, so the check below proves
        // that none came.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("scan started", "interrupted"), events);
        // The interrupted scan adds nothing to the total.
        assertEquals(0, service.getCacheSize());
    }
}
