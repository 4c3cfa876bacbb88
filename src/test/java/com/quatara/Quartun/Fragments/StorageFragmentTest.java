package com.quatara.Quartun.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.quatara.Quartun.JunkCleaner.JunkCleanerServiceTest.addApp;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatara.Quartun.AppUsage.RecyclerView;
import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.DualCircle.CircleProgressDrawable;
import com.quatara.Quartun.JunkCleaner.JunkCleanerService;
import com.quatara.Quartun.MainActivity;
import com.quatara.Quartun.R;
import com.quatara.Quartun.Utility;
import com.quatara.Quartun.charts.PieChart;
import com.quatara.Quartun.utils.JunkCleanerStatsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The storage screen as the app shows it: MainActivity with frag=storage. */
@RunWith(RobolectricTestRunner.class)
public class StorageFragmentTest {

    private static final long GB = 1000L * 1000L * 1000L;

    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The screen binds JunkCleanerService through the application: hand Robolectric the real binder.
        JunkCleanerService service = Robolectric.setupService(JunkCleanerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JunkCleanerService.class), service.onBind(null));
        // As on the phone, letting go of a service reports no lost connection
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        setSizes(64 * GB, 16 * GB);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MediaProvider.failing = false;
        MediaProvider.longVideo = 0;
    }

    /** Internal (primary shared) storage of total bytes with free bytes free. */
    private static void setSizes(long total, long free) {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) (total / ShadowStatFs.BLOCK_SIZE),
                (int) (free / ShadowStatFs.BLOCK_SIZE), (int) (free / ShadowStatFs.BLOCK_SIZE));
    }

    private void start() throws Exception {
        Intent intent = new Intent(app, MainActivity.class).putExtra(Global.INTENT_FRAGNAME, Global.STORAGE_FRAG_NAME);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String size(long bytes) {
        return Formatter.formatFileSize(app, bytes);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** J13: the internal card shows capacity, available/occupied and used share, and follows a second size (J2: the drawer entry shows it). */
    @Test
    public void usageCardsShowTheStorageSizes() throws Exception {
        start();
        assertEquals(size(64 * GB).replace(" ", ""), text(R.id.textview_intstorage_capacity));
        assertEquals("Available " + size(16 * GB).replace(" ", "") + "\nOccupied " + size(48 * GB).replace(" ", ""),
                text(R.id.textview_intstoragedata));
        assertEquals("75% Used", text(R.id.textview_intstoragepercentdata));
        // No SD card and no OTG volume
        assertEquals("0% Used", text(R.id.textview_extstoragepercentdata));
        assertEquals("0% Used", text(R.id.textview_otgstoragepercentdata));

        setSizes(128 * GB, 96 * GB);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(size(128 * GB).replace(" ", ""), text(R.id.textview_intstorage_capacity));
        assertEquals("25% Used", text(R.id.textview_intstoragepercentdata));

        // The drawer's Storage entry shows the screen anew
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        NavigationView nav = (NavigationView) view(R.id.nav_view);
        assertTrue(main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_storage)));
        Fragment reshown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(reshown instanceof StorageFragment && reshown != shown);
        assertEquals("25% Used", text(R.id.textview_intstoragepercentdata));
    }

    /** Media store stand-in: rows by the kind the analyzer asks for. */
    public static class MediaProvider extends ContentProvider {
        /** Every query is refused, as a provider does without the right. */
        static boolean failing;
        /** Size of one more video, when not 0. */
        static long longVideo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (failing) throw new SecurityException("refused");
            String dir = Environment.getExternalStorageDirectory() + "/";
            MatrixCursor cursor = new MatrixCursor(projection);
            if (selection.contains("media_type=1")) {
                cursor.addRow(new Object[]{1500000000, dir + "DCIM/a.jpg"});
            } else if (selection.contains("media_type=3")) {
                cursor.addRow(new Object[]{2000000000, dir + "Movies/a.mp4"});
                cursor.addRow(new Object[]{1000000000, dir + "Movies/b.mp4"});
                if (longVideo != 0) cursor.addRow(new Object[]{longVideo, dir + "Movies/c.mp4"});
            } else if (selection.contains("media_type=2")) {
                cursor.addRow(new Object[]{500000000, dir + "Music/a.mp3"});
            } else if (selection.contains(" OR ")) {
                cursor.addRow(new Object[]{200000000, dir + "Documents/a.pdf"});
            } else {
                cursor.addRow(new Object[]{100000000, dir + "Download/a.apk"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    /** J14: the analyzer asks for storage with code 14; refused it draws nothing, granted the pie and its legend show the kinds. */
    @Test
    public void analyzerDrawsThePieOnceStorageIsGranted() throws Exception {
        start();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(14, request.requestCode);
        final PieChart pie = (PieChart) view(R.id.piechart_int_storageusage);

        main.onRequestPermissionsResult(14, Global.PERMISSIONS_STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Sorry, we need the Storage Permission do that", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, pie.getData());

        shadowOf(app).grantPermissions(Global.PERMISSIONS_STORAGE);
        main.onRequestPermissionsResult(14, Global.PERMISSIONS_STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Granted", ShadowToast.getTextOfLatestToast());
        waitFor(() -> pie.getData() != null);

        assertEquals(7, pie.getData().getYValCount());
        assertEquals(View.GONE, view(R.id.int_storageusage_progress).getVisibility());
        assertEquals("IMAGES\n" + size(1500000000L), text(R.id.textview_intimage));
        assertEquals("VIDEOS\n" + size(3000000000L), text(R.id.textview_intvideo));
        assertEquals("AUDIO\n" + size(500000000L), text(R.id.textview_intaudio));
        // The legend slots are filled in slice order: DOCS lands in textview_intapp, APPS in textview_intdoc
        assertEquals("DOCS\n" + size(200000000L), text(R.id.textview_intapp));
        assertEquals("APPS\n" + size(100000000L), text(R.id.textview_intdoc));
        // OTHER is what total leaves after media, documents, APKs and free space
        assertEquals("OTHER\n" + size(64 * GB - 5300000000L - 16 * GB), text(R.id.textview_intother));
        assertEquals(View.VISIBLE, view(R.id.layout_storAnInt).getVisibility());
        // No SD card: its analyzer card has nothing to show
        assertEquals(View.GONE, view(R.id.layout_storAnExt).getVisibility());
    }

    /** J14: a video over 2 GiB counts with its whole size. */
    @Test
    public void analyzerCountsAVideoOverTwoGiB() throws Exception {
        MediaProvider.longVideo = 5000000000L;
        shadowOf(app).grantPermissions(Global.PERMISSIONS_STORAGE);
        start();
        waitFor(() -> ((PieChart) view(R.id.piechart_int_storageusage)).getData() != null);
        assertEquals("VIDEOS\n" + size(8000000000L), text(R.id.textview_intvideo));
    }

    /** J14: media queries that fail draw no pie and leave no spinner turning. */
    @Test
    public void analyzerWhoseQueriesFailDrawsNothing() throws Exception {
        MediaProvider.failing = true;
        shadowOf(app).grantPermissions(Global.PERMISSIONS_STORAGE);
        start();
        waitFor(() -> view(R.id.int_storageusage_progress).getVisibility() == View.GONE);
        assertEquals(null, ((PieChart) view(R.id.piechart_int_storageusage)).getData());
    }

    /** J15: the cleaner ring shows the count when it is given no word. */
    @Test
    public void cacheCleanerTextWithoutAWordShowsTheCount() {
        assertEquals("7", Utility.FormatCacheCleanerText(null, 7).toString());
        assertEquals("7", Utility.FormatCacheCleanerText("", 7).toString());
        assertEquals("SCAN", Utility.FormatCacheCleanerText("SCAN", 0).toString());
    }

    /** The junk notice at start follows the background scan: more than 50 MiB is junk. */
    @Test
    public void junkNoticeFollowsTheBackgroundScan() throws Exception {
        JunkCleanerStatsHelper.SetSharedPrefBackgroundCacheScan(app, 52428800);
        start();
        assertEquals("No Junk Found\nGood for now", text(R.id.textview_cleanprogress));
        JunkCleanerStatsHelper.SetSharedPrefBackgroundCacheScan(app, 52428801);
        start();
        assertEquals("Junk Found!\nPlease proceed to SCAN", text(R.id.textview_cleanprogress));
    }

    /** J15: a tap on SCAN lists the apps with cache, CLEAN deletes their external caches, reset starts over. */
    @Test
    public void junkCleanerScansListsCleansAndResets() throws Exception {
        addApp(app, "com.example.big", 3000000);
        addApp(app, "com.example.small", 4000);
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.big/cache/x.tmp");
        assertTrue(cache.getParentFile().mkdirs() && cache.createNewFile());
        shadowOf(app).grantPermissions(Global.PERMISSIONS_STORAGE);
        start();
        ImageView ring = (ImageView) view(R.id.cachecleaner_totalcache);
        final CircleProgressDrawable drawable = (CircleProgressDrawable) ring.getDrawable();
        final RecyclerView list = (RecyclerView) view(R.id.junkcleaner_recyclerview);
        assertEquals("SCAN", drawable.getCenterText());
        assertEquals("No Junk Found\nGood for now", text(R.id.textview_cleanprogress));

        ring.performClick();
        waitFor(() -> drawable.getCenterText().equals("CLEAN"));
        assertEquals(View.VISIBLE, view(R.id.scrollView_junkList).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(text(R.id.textview_cleanprogress).endsWith("\nJunk found:" + size(3004000)));

        ring.performClick();
        waitFor(() -> drawable.getCenterText().equals("DONE"));
        assertEquals("Cleaning done!\n", text(R.id.textview_cleanprogress));
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(cache.exists());
        assertEquals(View.GONE, view(R.id.cachecleaner_progress).getVisibility());

        view(R.id.cachecleaner_resetcache).performClick();
        assertEquals("SCAN", drawable.getCenterText());
        assertEquals("Junk Found!\nPlease proceed to SCAN", text(R.id.textview_cleanprogress));
        assertEquals(View.GONE, view(R.id.scrollView_junkList).getVisibility());
    }

    /** J15: SCAN and Reset tapped while the junk cleaner service is not connected do nothing. */
    @Test
    public void junkCleanerTapsBeforeTheServiceConnectsDoNothing() throws Exception {
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, JunkCleanerService.class));
        start();
        ImageView ring = (ImageView) view(R.id.cachecleaner_totalcache);
        view(R.id.cachecleaner_resetcache).performClick();
        ring.performClick();
        assertEquals("SCAN", ((CircleProgressDrawable) ring.getDrawable()).getCenterText());
        assertEquals(View.GONE, view(R.id.cachecleaner_progress).getVisibility());
    }

    /** J15: a screen shown anew lets go of the junk cleaner service it bound, and the new one scans. */
    @Test
    public void storageScreenShownAnewUnbindsTheOldOne() throws Exception {
        addApp(app, "com.example.big", 3000000);
        start();
        NavigationView nav = (NavigationView) view(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_storage));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        ImageView ring = (ImageView) view(R.id.cachecleaner_totalcache);
        final CircleProgressDrawable drawable = (CircleProgressDrawable) ring.getDrawable();
        ring.performClick();
        waitFor(() -> drawable.getCenterText().equals("CLEAN"));
    }

    /**
     * J16: Begin at open runs on the internal storage shown, timing sequential and random, the 4K phase
     * stopped before it began; the summary shows the figures and NA for the stopped phase, and Begin comes
     * back. The figures are kept for that storage: choosing another and then it again shows them. Without
     * the storage permission, Begin only asks for it.
     */
    @Test
    public void benchmarkRunEndsWithItsSummary() throws Exception {
        start();
        view(R.id.textview_begintest).performClick();
        assertEquals("Begin", text(R.id.textview_begintest));
        assertEquals(Global.PERMISSIONS_STORAGE[1], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Global.PERMISSIONS_STORAGE);
        view(R.id.textview_begintest).performClick();
        assertEquals("Cancel", text(R.id.textview_begintest));
        view(R.id.imageview_4kstop).performClick();
        assertEquals("4K: Stopping..", text(R.id.textview_4kprogress));

        waitFor(() -> view(R.id.layout_benchmarkdata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.layout_benchmarkbegin).getVisibility());
        assertEquals("Seq:Completed.", text(R.id.textview_sequentialprogress));
        assertEquals("Random:Completed.", text(R.id.textview_randomprogress));
        assertEquals("4K:Stopped", text(R.id.textview_4kprogress));
        for (int id : new int[]{R.id.textview_seqread, R.id.textview_seqwrite, R.id.textview_rndread, R.id.textview_rndwrite}) {
            assertTrue(text(id), text(id).matches("[0-9.E]+MBps"));
        }
        assertEquals("NA", text(R.id.textview_4kread));
        assertEquals("NA", text(R.id.textview_4kwrite));
        assertEquals(0, new File(app.getFilesDir().getAbsolutePath()).list().length);

        String seqRead = text(R.id.textview_seqread), rndWrite = text(R.id.textview_rndwrite);

        view(R.id.imageview_summaryexit).performClick();
        assertEquals(View.VISIBLE, view(R.id.layout_benchmarkbegin).getVisibility());
        assertEquals("Begin", text(R.id.textview_begintest));

        view(R.id.imageview_benchmark_ext).performClick();
        assertEquals("NAMBps", text(R.id.textview_seqread));
        view(R.id.imageview_benchmark_int).performClick();
        assertEquals(seqRead, text(R.id.textview_seqread));
        assertEquals(rndWrite, text(R.id.textview_rndwrite));
        assertEquals("NAMBps", text(R.id.textview_4kread));
    }

    /** Stand-in for the phone's document provider: a picked folder opens as no file. */
    public static class FolderProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    /**
     * J16: a folder picked in the benchmark settings is where the next run goes, also after a storage without
     * a path, and nothing else is written into it; a run that fails there (the folder is gone) gives Begin back.
     */
    @Test
    public void benchmarkRunsInThePickedFolder() throws Exception {
        String authority = "com.android.externalstorage.documents";
        Robolectric.setupContentProvider(FolderProvider.class, authority);
        File folder = new File(Environment.getExternalStorageDirectory(), "Bench");
        assertTrue(folder.mkdirs() && folder.setLastModified(0));
        shadowOf(app).grantPermissions(Global.PERMISSIONS_STORAGE);
        start();
        view(R.id.imageview_benchmark_ext).performClick();
        view(R.id.imageview_becnhmarksettings).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri(authority, "primary:Bench");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals("Begin", text(R.id.textview_begintest));

        view(R.id.textview_begintest).performClick();
        waitFor(() -> view(R.id.layout_benchmarkdata).getVisibility() == View.VISIBLE);
        assertEquals("4K:Completed.", text(R.id.textview_4kprogress));
        assertTrue(folder.lastModified() > 0);
        assertEquals(0, folder.list().length);

        view(R.id.imageview_summaryexit).performClick();
        assertTrue(folder.delete());
        view(R.id.textview_begintest).performClick();
        waitFor(() -> text(R.id.textview_4kprogress).equals("4K:Error! Please try again"));
        assertEquals("Begin", text(R.id.textview_begintest));
    }

    /** A storage without a path (no SD card here) turns Begin into "Err..", which starts nothing, until one with a path is chosen. */
    @Test
    public void benchmarkNeedsAStorageWithAPath() throws Exception {
        start();
        view(R.id.imageview_benchmark_ext).performClick();
        assertEquals("Err..", text(R.id.textview_begintest));
        view(R.id.textview_begintest).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Seq:", text(R.id.textview_sequentialprogress));

        view(R.id.imageview_benchmark_int).performClick();
        assertEquals("Begin", text(R.id.textview_begintest));
    }
}
