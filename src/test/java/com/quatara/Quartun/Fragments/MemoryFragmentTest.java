package com.quatara.Quartun.Fragments;

import static com.quatara.Quartun.Fragments.AppFragmentTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.quatara.Quartun.Gaugecircle;
import com.quatara.Quartun.HardwareStats;
import com.quatara.Quartun.MainActivity;
import com.quatara.Quartun.MemoryUsage.AppMemoryUsageService;
import com.quatara.Quartun.MemoryUsage.MemoryListAdapter;
import com.quatara.Quartun.MemoryUsage.MemoryListItem;
import com.quatara.Quartun.R;
import com.quatara.Quartun.charts.PieChart;
import com.quatara.Quartun.data.PieData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The memory screen as the app shows it (MainActivity with frag=memory). The gauge card reads the
 * host's /proc/meminfo, so its checks hold for whatever the host reports; the running services and
 * their memory come from the ActivityManager stand-in. The app processes the service finds through
 * /proc are the host's (none on a host that is not a phone), so their count is taken as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h820dp", shadows = MemoryFragmentTest.ShadowProcessMemory.class)
public class MemoryFragmentTest {

    /** Robolectric's ActivityManager, plus the per-process memory it leaves null. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        static final Map<Integer, Integer> pssKb = new HashMap<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].otherPss = pssKb.containsKey(pids[i]) ? pssKb.get(pids[i]) : 0;
                infos[i].otherSwappablePss = infos[i].otherPss;
            }
            return infos;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
    private ActivityController<MainActivity> screenController;
    private MemoryFragment fragment;
    private View screen;

    @Before
    public void phone() {
        ShadowProcessMemory.pssKb.clear();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private void service(int pid, String process, int pssKb) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.pid = pid;
        info.process = process;
        services.add(info);
        ShadowProcessMemory.pssKb.put(pid, pssKb);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(services);
    }


    /** Starts the screen, lets the gauge animation end and the first scan of the bound service finish. */
    private void start() throws Exception {
        Intent bind = new Intent(app, AppMemoryUsageService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.setupService(AppMemoryUsageService.class).onBind(bind));
        screenController = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("frag", "memory"));
        MainActivity main = screenController.setup().visible().get();
        fragment = (MemoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        screen = fragment.getView();
        settle();
        waitFor(() -> text(R.id.txtview_appmemusage).length() > 0);
    }

    private void settle() throws InterruptedException {
        fragment.BackgroundThread.join();
        ShadowLooper.idleMainLooper();
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // one frame lays the list out
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        RecyclerView list = screen.findViewById(R.id.appmemusage_recyclerview);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int gauge() {
        return ReflectionHelpers.getField(screen.findViewById(R.id.mem_gauge), "value");
    }

    /**
     * The card shows used / total MB, the used percentage and the gauge at that percentage (the
     * notification rereads /proc/meminfo after the card, so used memory is checked against the
     * percentage shown beside it, the total against the host's).
     */
    private void assertGaugeCard() {
        String percent = text(R.id.textview_memorypercentage);
        int shown = Integer.parseInt(percent.substring(0, percent.length() - 1));
        long totalMb = HardwareStats.MemorySize.total / 1048576;
        String[] usage = text(R.id.textview_memoryusage).split("MB/");
        assertEquals(totalMb + "MB", usage[1]);
        assertEquals(shown, 100.0 * Long.parseLong(usage[0]) / totalMb, 1.0);
        assertTrue(text(R.id.textview_memorydetails1).matches("Buffers \\d+ MB\nCached \\d+ MB\nSwapFree \\d+ MB"));
        assertTrue("gauge " + gauge() + " at " + percent, gauge() == shown || gauge() == shown + 1);
    }

    /** J10: the gauge card after the first animation, and the gauge following a refresh. */
    @Test
    public void gaugeCardShowsMemoryAndFollowsRefresh() throws Exception {
        start();
        assertGaugeCard();

        ((Gaugecircle) screen.findViewById(R.id.mem_gauge)).setValue(0); // stale: only a refresh moves it
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        settle();
        assertGaugeCard();
    }

    /**
     * J11: the running services with their memory, the largest first, the app's own process left
     * out but counted; the apps/services pie and counts; an icon opens the app's info page.
     */
    @Test
    public void listShowsProcessesWithMemoryAndPie() throws Exception {
        install(app, "com.example.music", "Music");
        service(101, "com.example.music", 30 * 1024);
        service(102, "com.example.mail", 90 * 1024);
        service(103, "com.quatara.Quartun", 10 * 1024);
        int apps = AndroidProcesses.getRunningAppProcesses().size();
        start();

        RecyclerView list = screen.findViewById(R.id.appmemusage_recyclerview);
        assertEquals(2 + apps, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.memoryusage_progress).getVisibility());
        assertEquals("com.example.mail", rowText(0, R.id.app_name));
        assertEquals("Type: Service", rowText(0, R.id.textview_apptype));
        assertEquals(Formatter.formatShortFileSize(app, 90L << 20), rowText(0, R.id.textview_totpss));
        assertEquals(100, ((ProgressBar) row(0).findViewById(R.id.progressbar_cacheitemsize)).getProgress());
        assertEquals("Music", rowText(1, R.id.app_name));
        assertEquals(Formatter.formatShortFileSize(app, 30L << 20), rowText(1, R.id.textview_totpss));
        assertEquals(50, ((ProgressBar) row(1).findViewById(R.id.progressbar_cacheitemsize)).getProgress());

        assertEquals(" Apps: " + apps + "\nServices: 3", text(R.id.txtview_appmemusage));
        PieData pie = ((PieChart) screen.findViewById(R.id.piechart_memusage)).getData();
        assertEquals("Apps", pie.getXVals().get(0));
        assertEquals(apps / (apps + 3f), pie.getDataSet().getEntryForIndex(0).getVal(), 1e-6);
        assertEquals(3 / (apps + 3f), pie.getDataSet().getEntryForIndex(1).getVal(), 1e-6);

        row(1).findViewById(R.id.app_icon).performClick();
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.music", info.getDataString());
    }

    /** The poll rescans every 2 s: a row's memory changes in place, a new process is added below. */
    @Test
    public void laterScansUpdateRowsInPlace() throws Exception {
        service(101, "com.example.music", 30 * 1024);
        start();
        int rows = screen.<RecyclerView>findViewById(R.id.appmemusage_recyclerview).getAdapter().getItemCount();

        ShadowProcessMemory.pssKb.put(101, 45 * 1024);
        service(102, "com.example.mail", 6 * 1024);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        waitFor(() -> screen.<RecyclerView>findViewById(R.id.appmemusage_recyclerview).getAdapter().getItemCount() > rows);

        assertEquals(Formatter.formatShortFileSize(app, 45L << 20), rowText(0, R.id.textview_totpss));
        assertEquals(75, ((ProgressBar) row(0).findViewById(R.id.progressbar_cacheitemsize)).getProgress());
        assertEquals("com.example.mail", rowText(rows, R.id.app_name));
    }

    /** J12: cleaning kills the other apps' background processes and shows the memory reclaimed. */
    @Test
    public void cleanShowsReclaimedMemory() throws Exception {
        install(app, "com.example.music", "Music");
        start();
        long usedBefore = HardwareStats.MemorySize.total - HardwareStats.MemorySize.Consumed;

        screen.findViewById(R.id.memory_cleaner).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.memorycleaner_progress).getVisibility());
        waitFor(() -> text(R.id.textview_memoryreclaimed).length() > 0);

        long usedAfter = HardwareStats.MemorySize.total - HardwareStats.MemorySize.Consumed;
        assertEquals("Reclaimed " + Math.max(0, usedBefore - usedAfter) / 1048576 + " MB", text(R.id.textview_memoryreclaimed));
        assertEquals("com.example.music", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.memory_cleaner).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.memorycleaner_progress).getVisibility());
    }

    /**
     * Leaving the screen unbinds the service and detaches its listener; the screen shown again
     * binds anew.
     */
    @Test
    public void destroyUnbindsServiceAndReopenBindsAgain() throws Exception {
        start();
        AppMemoryUsageService service = ReflectionHelpers.getField(fragment, "mAppMemoryUsageService");
        screenController.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertNull(ReflectionHelpers.getField(service, "mOnActionListener"));

        start();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(fragment, ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "mAppMemoryUsageService"), "mOnActionListener"));
    }

    /** Leaving the screen while a clean runs: its end finds no screen and does no harm. */
    @Test
    public void cleanEndingAfterScreenIsGone() throws Exception {
        start();
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add); // the clean waits until the screen is gone
        screen.findViewById(R.id.memory_cleaner).performClick();
        screenController.pause().stop().destroy();
        ShadowPausedAsyncTask.overrideExecutor(null);
        tasks.get(0).run();
        ShadowLooper.idleMainLooper();
    }

    /** A clean with the cache permission on a system without the hidden free-storage method. */
    @Test
    public void cleanWithoutHiddenMethodCompletes() throws Exception {
        AppMemoryUsageService service = Robolectric.setupService(AppMemoryUsageService.class);
        ReflectionHelpers.setField(service, "mFreeStorageAndNotifyMethod", null);
        shadowOf(app).grantPermissions("android.permission.CLEAR_APP_CACHE");
        boolean[] done = new boolean[2];
        service.setOnActionListener(new MemoryFragment() { // the screen's listener, its clean end only
            @Override
            public void onCleanCompleted(android.content.Context context, boolean succeeded) {
                done[0] = true;
                done[1] = succeeded;
            }
        });
        service.cleanCache(new ArrayList<String>());
        waitFor(() -> done[0]);
        assertTrue(done[1]);
    }

    private static MemoryListItem item(String name, long size, boolean checked) {
        return new MemoryListItem("com.example." + name.toLowerCase(), "Type: Service", name, null,
                size, 0, 0, 0, 0, 0, 0, size, 60 << 20, checked);
    }

    /**
     * The list adapter: a recycled row keeps each item's own check, hiding a header that was never
     * added keeps the first app, removing an app under a filter keeps the apps the filter hides.
     */
    @Test
    public void listAdapterKeepsItemsAndChecks() {
        MemoryListItem music = item("Music", 3, false), mail = item("Mail", 2, true), maps = item("Maps", 1, true);
        MemoryListAdapter adapter = new MemoryListAdapter();
        adapter.setItems(app, new ArrayList<>(Arrays.asList(music, mail, maps)), MemoryListAdapter.SortBy.CACHE_SIZE, "");
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), MemoryListAdapter.VIEW_TYPE_ITEM);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1); // the row recycled for a checked item
        assertFalse(music.isChecked());

        adapter.setShowHeaderView(false);
        assertEquals(Arrays.asList(music, mail, maps), adapter.GetFilteredItems());

        adapter.sortAndFilter(app, MemoryListAdapter.SortBy.CACHE_SIZE, "ma");
        adapter.RemoveItemByPackageName("com.example.mail");
        assertEquals(Arrays.asList(maps), adapter.GetFilteredItems());
        adapter.clearFilter();
        assertEquals(Arrays.asList(music, maps), adapter.GetFilteredItems());
    }
}
