package com.quatara.Quartun.Fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatara.Quartun.AppUsage.AppUsageHelper;
import com.quatara.Quartun.AppUsage.AppUsageService;
import com.quatara.Quartun.AppUsage.AppWatcherListAdapter;
import com.quatara.Quartun.AppUsage.AppWatcherListItem;
import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.DBOperationsAppCards;
import com.quatara.Quartun.EnumClass;
import com.quatara.Quartun.MainActivity;
import com.quatara.Quartun.NotificationBuilderBatteryCaliberation;
import com.quatara.Quartun.R;
import com.quatara.Quartun.charts.BarChart;
import com.quatara.Quartun.data.BarDataSet;
import com.quatara.Quartun.services.AppUsageIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/** The app screen as MainActivity shows it with frag=app: usage list (J17), app watcher (J18), its alert (J19). */
@RunWith(RobolectricTestRunner.class)
public class AppFragmentTest {
    private static final long MIN = 60 * 1000L;
    private Application app;
    private AppUsageService usageService;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The scans and the popup's app list run as AsyncTasks: run them in place.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        Intent bind = new Intent(app, AppUsageService.class);
        usageService = Robolectric.setupService(AppUsageService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                usageService.onBind(bind));
    }

    /** J17: no usage back means the access prompt; with usage, the list by usage, then searched. */
    @Test
    public void usageListIsSortedSearchableAndPromptsForAccess() {
        install(app, "com.maps", "Maps");
        install(app, "com.mail", "Mail");
        install(app, "com.chat", "Chat");
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        assertEquals(app.getString(R.string.explanation_access_to_appusage_is_not_enabled), ShadowToast.getTextOfLatestToast());
        View open = main.findViewById(R.id.button_OpenUsageSettingButton);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.imageview_warning).performClick();
        answer(app.getString(R.string.appwacher_usageaccess_popup), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Access granted in the settings; back on the screen it scans again.
        use("com.maps", 40 * MIN);
        use("com.mail", 90 * MIN);
        use("com.chat", 5 * MIN);
        controller.pause().resume();
        settle();
        assertEquals(View.GONE, open.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.imageview_warning).getVisibility());
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.appusage_recyclerview);
        assertEquals(Arrays.asList("Mail", "Maps", "Chat"), names(list));
        assertEquals("Total Usage: 01h:30m:00s", text(list.getChildAt(0), R.id.app_size));
        assertEquals("Total Usage: 05m:00s", text(list.getChildAt(2), R.id.app_size));
        assertEquals("Active", text(list.getChildAt(0), R.id.app_active));

        ((SearchView) main.findViewById(R.id.searchview_appusage)).setQuery("MA", false);
        settle();
        assertEquals(Arrays.asList("Mail", "Maps"), names(list));
        ((SearchView) main.findViewById(R.id.searchview_appusage)).setQuery("", false);
        settle();
        assertEquals(Arrays.asList("Mail", "Maps", "Chat"), names(list));
    }

    /** J18: watch apps from the popup and the usage list with their limits, remove one, delete all. */
    @Test
    public void appWatcherAddsRemovesAndDeletesAll() {
        install(app, "com.maps", "Maps");
        install(app, "com.mail", "Mail");
        install(app, "com.chat", "Chat");
        use("com.maps", 40 * MIN);
        use("com.mail", 90 * MIN);
        use("com.chat", 45 * MIN);
        MainActivity main = start().get();
        DBOperationsAppCards db = new DBOperationsAppCards(app);
        TextView noApps = main.findViewById(R.id.textview_noapptext);
        TextView applimit = main.findViewById(R.id.textview_applimit);
        assertEquals(View.VISIBLE, noApps.getVisibility());
        assertEquals("0/0", applimit.getText().toString());

        // From the popup of all installed apps: Maps with the second limit, 1 h.
        main.findViewById(R.id.imageview_add).performClick();
        settle();
        Dialog popup = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView all = popup.findViewById(R.id.appwatcherpopup_recyclerview);
        assertEquals(Arrays.asList("Chat", "Mail", "Maps"), names(all));
        watch(row(all, "Maps"), 1);
        popup.dismiss();
        assertEquals(Collections.singletonList("com.maps"), db.GetPackages());
        assertEquals(60 * MIN, (long) db.GetPackageDurationLong("com.maps"));
        assertEquals(View.GONE, noApps.getVisibility());
        settle();
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.appwatcher_recyclerview);
        assertEquals(1, grid.getChildCount());
        assertBars(main, new float[]{40 / 60f, 20 / 60f});
        assertEquals("0/1", applimit.getText().toString());

        // From the usage list: Mail with 2 h, then Chat with the slider left at its start, 30 min,
        // which its 45 min of use exceed.
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.appusage_recyclerview);
        assertEquals(Arrays.asList("Mail", "Chat", "Maps"), names(list));
        watch(row(list, "Mail"), 2);
        watch(row(list, "Chat"), 0);
        assertEquals(120 * MIN, (long) db.GetPackageDurationLong("com.mail"));
        assertEquals(30 * MIN, (long) db.GetPackageDurationLong("com.chat"));
        assertBars(main, new float[]{40 / 60f, 20 / 60f}, new float[]{1.5f, 0.5f}, new float[]{0.75f, 0f});
        assertEquals("1/3", applimit.getText().toString());

        // Unchecking Chat in the usage list asks, then removes it.
        row(list, "Chat").performClick();
        answer("Do you want to remove?", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("com.maps", "com.mail"), db.GetPackages());
        assertEquals("0/2", applimit.getText().toString());

        main.findViewById(R.id.imageview_deleteall).performClick();
        answer("Remove all apps from App Watcher?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(db.GetPackages().isEmpty());
        assertEquals(View.VISIBLE, noApps.getVisibility());
        assertEquals("0/0", applimit.getText().toString());
        // The usage list keeps its rows, so its empty text stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
    }

    /** J19: the background check alerts once for a watched app over its limit. */
    @Test
    public void watchedAppOverItsLimitIsAlertedOnce() {
        install(app, "com.maps", "Maps");
        install(app, "com.mail", "Mail");
        install(app, "com.chat", "Chat");
        use("com.maps", 40 * MIN);
        use("com.mail", 40 * MIN);
        use("com.chat", 10 * MIN);
        DBOperationsAppCards db = new DBOperationsAppCards(app);
        db.InsertPackage("com.maps", 0, 0);
        db.InsertPackage("com.mail", 0, 0);
        db.InsertPackage("com.chat", 0, 0);
        // Mail was already shown over its limit on the screen.
        db.UpdateUserNoticed(Collections.singletonList("com.mail"));
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // BatteryService starts the check by intent.
        Intent check = new Intent(app, AppUsageIntentService.class);
        Robolectric.buildIntentService(AppUsageIntentService.class, check).create().handleIntent();
        Notification alert = shadowOf(notificationManager).getNotification(Global.AppWatcherNotificationId);
        assertEquals(1, shadowOf(notificationManager).size());
        // A calibration notification posted later keeps the alert opening the app screen.
        new NotificationBuilderBatteryCaliberation(app, 10, EnumClass.BatteryCaliberation_Level1Inprogress).ShowStickyNotification();
        assertEquals("app", shadowOf(alert.contentIntent).getSavedIntent().getStringExtra("frag"));
        notificationManager.cancel(Global.BatteryCaliberationNotificationId);
        // Maps alone: one icon.
        View content = alert.contentView.apply(app, null);
        assertEquals("Usage limit reached", text(content, R.id.notification_appwatcher_warningtext));
        assertTrue(((ImageView) content.findViewById(R.id.notification_appwatcher_appicon1)).getDrawable() != null);
        assertEquals(null, ((ImageView) content.findViewById(R.id.notification_appwatcher_appicon2)).getDrawable());

        // Dismissed, it does not come back for the same app the same day.
        notificationManager.cancelAll();
        Robolectric.buildIntentService(AppUsageIntentService.class, check).create().handleIntent();
        assertEquals(0, shadowOf(notificationManager).size());
    }

    /** The scan counts only today's use of installed apps, summed per app. */
    @Test
    public void usageListCountsTodaysUseOfInstalledApps() {
        install(app, "com.maps", "Maps");
        install(app, "com.mail", "Mail");
        long now = System.currentTimeMillis();
        use("com.maps", 10 * MIN, now, now);
        use("com.maps", 20 * MIN, now, now);
        // A bucket reaching into today, last used yesterday.
        use("com.mail", 50 * MIN, now - 24 * 60 * MIN, now - 24 * 60 * MIN);
        use("com.removed", 60 * MIN, now, now);
        MainActivity main = start().get();
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.appusage_recyclerview);
        assertEquals(Collections.singletonList("Maps"), names(list));
        assertEquals("Total Usage: 30m:00s", text(list.getChildAt(0), R.id.app_size));
    }

    /** Leaving the screen unbinds the usage service, a scan or popup list still loading reports to no one, and the screen binds again when it comes back. */
    @Test
    public void leavingTheScreenUnbindsTheUsageService() {
        install(app, "com.maps", "Maps");
        use("com.maps", 40 * MIN);
        ActivityController<MainActivity> controller = start();
        // Back on the screen a new scan starts, and the popup is opened; the screen is left before
        // their results come.
        controller.pause().resume();
        controller.get().findViewById(R.id.imageview_add).performClick();
        controller.pause().stop().destroy();
        settle();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        MainActivity main = start().get();
        assertEquals(Collections.singletonList("Maps"), names((ViewGroup) main.findViewById(R.id.appusage_recyclerview)));
    }

    /** The helper binds the usage service itself, so once connected it scans on demand. */
    @Test
    public void usageHelperBindsTheServiceAndScans() {
        AppUsageHelper helper = new AppUsageHelper(app);
        settle();
        helper.Scan();
        assertTrue(usageService.isScanning());
    }

    /** Switching the watched grid's header off, with no header in it, keeps its first row and the caller's list. */
    @Test
    public void watchedGridHeaderOffKeepsTheFirstRow() {
        List<AppWatcherListItem> rows = new ArrayList<>(Collections.singletonList(new AppWatcherListItem(null, null, null)));
        AppWatcherListAdapter adapter = new AppWatcherListAdapter();
        adapter.setItems(app, rows, null, null);
        adapter.setShowHeaderView(false);
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, rows.size());
    }

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("frag", "app")).setup().visible();
        settle();
        return controller;
    }

    /** Installs an app with this label and a blue icon; the memory screen's tests use it too. */
    static void install(Application app, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        PackageManager packageManager = app.getPackageManager();
        shadowOf(packageManager).installPackage(info);
        shadowOf(packageManager).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
    }

    private void use(String packageName, long millis) {
        long now = System.currentTimeMillis();
        use(packageName, millis, now, now);
    }

    /** A daily usage bucket from firstTimeStamp to now. */
    private void use(String packageName, long millis, long firstTimeStamp, long lastTimeUsed) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usageStatsManager).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(firstTimeStamp).setLastTimeStamp(System.currentTimeMillis())
                        .setLastTimeUsed(lastTimeUsed).setTotalTimeInForeground(millis).build());
    }

    /** Checks the row's box, picks the limit on the slider and confirms. */
    private void watch(CheckBox box, int position) {
        box.performClick();
        settle();
        Dialog timer = ShadowDialog.getLatestDialog();
        View slider = timer.findViewById(R.id.discrete_slider);
        if (position > 0) {
            float x = slider.getWidth() * position / 7f;
            slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 1, 0));
            slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 1, 0));
        }
        timer.findViewById(R.id.ok_button).performClick();
        settle();
    }

    private static void answer(String message, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        settle();
    }

    /** The chart's stacked bars, hours used and hours left, one per watched app. */
    private static void assertBars(MainActivity main, float[]... bars) {
        BarDataSet set = (BarDataSet) ((BarChart) main.findViewById(R.id.barchart_appwatcher)).getData().getDataSetByIndex(0);
        assertEquals(bars.length, set.getEntryCount());
        for (int i = 0; i < bars.length; i++) {
            assertArrayEquals(bars[i], set.getEntryForIndex(i).getVals(), 0.001f);
        }
    }

    private static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.app_name));
        }
        return names;
    }

    private static CheckBox row(ViewGroup list, String name) {
        return (CheckBox) list.getChildAt(names(list).indexOf(name)).findViewById(R.id.appusagelist_checkbox);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
