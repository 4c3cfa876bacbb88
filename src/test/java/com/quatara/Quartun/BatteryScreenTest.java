/*
 * Starts MainActivity on its battery screen under Robolectric and checks each card against state
 * the test seeds first: the sticky battery intent, the battery-manager current, preferences in
 * "MyPrefsFile" and BattStats rows. The screen's workers run on their own threads and post to the
 * main looper, so settle() alternates short real sleeps with idling that looper. batteryChanged()
 * mimics BatteryService by calling UpdateUIwithChargerType from another thread. Some tests skip
 * the screen and call BatteryStatusUpdateHelper, Utility and DBOperations directly to check the
 * plug counters and averages the cards rely on.
 */
package com.quatara.Quartun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.Series;
import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.DualCircle.CircleProgress;
import com.quatara.Quartun.DualCircle.CircleProgressDrawable;
import com.quatara.Quartun.Fragments.BatteryFragment;
import com.quatara.Quartun.charts.HorizontalBarChart;
import com.quatara.Quartun.charts.PieChart;
import com.quatara.Quartun.data.BarData;
import com.quatara.Quartun.data.PieDataSet;
import com.quatara.Quartun.utils.BatteryStatusUpdateHelper;
import com.quatara.Quartun.utils.ColorTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The battery screen (J4-J9) from the app's start, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class BatteryScreenTest {

    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
    private static final int FULL = BatteryManager.BATTERY_STATUS_FULL;
    private static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;
    private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can pause, resume and recreate the activity; main must be re-read after
     * recreate.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** The phone's battery: the sticky ACTION_BATTERY_CHANGED intent, 4.123 V, 31.5 ℃, good. */
    private void battery(int level, int status, int plugged) {
        // 4123 mV shows as "4.123V"; 315 tenths shows as 31.5℃ and 31.5 × 9/5 + 32 = 88.7℉.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
    }

    private void current(int microAmps) {
        // Microamps: 1200000 shows as "1200mA". A negative value (discharging) shows its magnitude
        // in another colour.
        shadowOf(app.getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, microAmps);
    }

    /** Starts the app on the battery screen (frag=battery, or no frag) and lets it fill its cards. */
    private void start(String frag) {
        Intent launch = new Intent(app, MainActivity.class);
        if (frag != null) launch.putExtra(Global.INTENT_FRAGNAME, frag);
        // setup() runs create, start, resume and visible, so the fragment is attached before
        // settle lets its workers fill the cards.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        main = controller.get();
        settle(600);
    }

    /** As BatteryService does on a battery change, from its worker thread. */
    private void batteryChanged(boolean charging) throws InterruptedException {
        // Run off the main thread as the service does; join makes sure the call has returned
        // before settle runs what it posted.
        Thread service = new Thread(() -> main.UpdateUIwithChargerType(charging, new batterystatsinfo(app, null)));
        service.start();
        service.join();
        settle(300);
    }

    /** The screen's worker threads post their work to the main looper; this runs it. */
    private static void settle(int millis) {
        // Rounds of 25 ms: settle(300) gives 12 sleeps, each followed by an idle. Any value under
        // 25 runs no round at all.
        for (int i = 0; i < millis / 25; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Rethrown unchecked so settle needs no throws clause in its many callers.
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Unchecked cast: the caller's target type decides the view type, and a wrong one fails
        // with ClassCastException at the call site.
        return (T) main.findViewById(id);
    }

    private String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The graph page that shows the given legend. */
    private static View page(ViewGroup pager, int legend) {
        // Every page holds all three legends but shows only its own, so the first child whose
        // legend is visible is the page wanted, whatever order the pager keeps its children in.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(legend).getVisibility() == View.VISIBLE) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shows legend " + legend);
    }

    private int image(int id) {
        // Compares drawables by the resource they were inflated from, not by pixels.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private int lineColor(int id) {
        return ((ColorDrawable) ((ImageView) view(id)).getDrawable()).getColor();
    }

    private String centerText(int id) {
        return ((CircleProgressDrawable) ((ImageView) view(id)).getDrawable()).getCenterText();
    }

    private int visibility(int id) {
        return view(id).getVisibility();
    }

    private int color(int id) {
        Spanned text = (Spanned) ((TextView) view(id)).getText();
        // Reads the colour of the first foreground span over the first character; the text must be
        // Spanned and carry such a span.
        return text.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private static int ring(CircleProgress ring) throws Exception {
        // CircleProgress's progress is read through reflection on its private field.
        Field progress = CircleProgress.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getInt(ring);
    }

    /** A time as the app stores it (Utility.GetLocalDateTime), a few seconds more than minutes ago. */
    private static String minutesAgo(int minutes) {
        // Five extra seconds make the elapsed time at least the whole minutes asked for:
        // minutesAgo(4) is 4 min 5 s ago, which still counts as 4 minutes.
        return new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - minutes * 60000L - 5000));
    }

    private SharedPreferences prefs() {
        // The preferences file the app's counters live in; tests write its keys by their stored
        // names.
        return app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    /** A row as BatteryService stores it, with the time SQLite stamps it with. */
    private static void row(DBOperations db, double temperature, double voltage, int percent, double charger,
                            double time, int deviceState, String timestamp) {
        db.InsertStats(temperature, voltage, percent, charger, time, "BatteryService", deviceState);
        if (timestamp != null) {
            // SQLite stamps the current time on insert, so the newest row (highest _id) is
            // restamped afterwards; a null timestamp keeps SQLite's own.
            db.mDbHelper.getWritableDatabase().execSQL("UPDATE BattStats SET timestamp = ? WHERE _id = (SELECT MAX(_id) FROM BattStats)",
                    new Object[]{timestamp});
        }
    }

    /** A row stored at hh:mm (on one day) for the charge and discharge averages. */
    private static void row(DBOperations db, int percent, double charger, int deviceState, String hhmm) {
        // "HH:MM" as decimal hours: "08:30" gives 8 + 30/60 = 8.5. The hour must have two digits.
        double time = Integer.parseInt(hhmm.substring(0, 2)) + Integer.parseInt(hhmm.substring(3)) / 60.0;
        // Temperature and voltage are fixed; every row is stamped on the same day at hh:mm, so
        // only the times differ.
        row(db, 30, 4.0, percent, charger, time, deviceState, "2026-03-02 " + hhmm + ":00");
    }

    private String calibrationNotificationProgress() {
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(Global.BatteryCaliberationNotificationId);
        // Inflates the calibration notification and returns the progress text it shows.
        return text(notification.contentView.apply(app, null), R.id.textview_progress);
    }

    /** J4: level, voltage, temperature, health, charger, current; then unplugged at 15% with the blink. */
    @Test
    public void statusCardShowsTheBattery() throws Exception {
        battery(80, CHARGING, AC);
        current(1200000);
        start(Global.BATTERY_FRAG_NAME);

        assertEquals("80%", text(R.id.textView_percentage));
        assertEquals(ColorTemplate.getGreen(), color(R.id.textView_percentage));
        assertEquals("4.123V", text(R.id.textView_voltage));
        // 31.5℃ is 88.7℉.
        assertEquals("31.5\u2103/88.7\u2109", text(R.id.textView_temperature));
        assertEquals(R.drawable.batt_icon_80, image(R.id.battery_mainicon));
        assertEquals(R.drawable.batt_health_green, image(R.id.imageView_batthealth));
        assertEquals(R.drawable.ac_charging, image(R.id.imageView_chargertype));
        assertEquals(View.VISIBLE, visibility(R.id.imageView_chargertype));
        assertEquals(View.INVISIBLE, visibility(R.id.battlow_warning));
        assertEquals("1200mA", text(R.id.textview_currentnow));
        assertEquals(ColorTemplate.getForestGreen(), color(R.id.textview_currentnow));

        // Unplugged: BatteryService passes the plug event on, the minute alarm refreshes the screen.
        battery(15, DISCHARGING, 0);
        current(-900000);
        // What BatteryService does on an unplug: the disconnect goes to PowerConnectionReceiver1
        // with plug code 0, then the running activity, reached through getInstance(), refreshes.
        Thread service = new Thread(() -> {
            BatteryStatusUpdateHelper.PowerConnectionReceiver1(app, new Intent(Intent.ACTION_POWER_DISCONNECTED),
                    new batterystatsinfo(app, null), new DBOperations(app), 0);
            MainActivity.getInstance().UpdateUI();
        });
        service.start();
        service.join();
        settle(400);

        assertEquals("15%", text(R.id.textView_percentage));
        assertEquals(ColorTemplate.getRed(), color(R.id.textView_percentage));
        assertEquals(R.drawable.batt_icon_15, image(R.id.battery_mainicon));
        assertEquals(View.INVISIBLE, visibility(R.id.imageView_chargertype));
        // The charging-stages card is removed once unplugged, not just hidden.
        assertEquals(View.GONE, visibility(R.id.cardsview_batterychrgr));
        ImageView blink = view(R.id.battlow_warning);
        assertEquals(View.VISIBLE, blink.getVisibility());
        // At 15% the low-battery blink is shown and its animation is running.
        assertTrue(((AnimationDrawable) blink.getDrawable()).isRunning());
        // -900000 µA shows as 900mA, its sign given only by the tomato colour.
        assertEquals("900mA", text(R.id.textview_currentnow));
        assertEquals(ColorTemplate.getTomato(), color(R.id.textview_currentnow));
    }

    /** J5: the quick, full and trickle rings while charging; the card goes when unplugged. */
    @Test
    public void chargingStagesFollowTheLevel() throws Exception {
        int waiting = app.getResources().getColor(R.color.chargingcircle_waiting_outer);
        int completed = app.getResources().getColor(R.color.chargingcircle_completed_outer);
        battery(50, CHARGING, AC);
        start(Global.BATTERY_FRAG_NAME);
        CircleProgress quick = view(R.id.imageview_charging_quick);
        CircleProgress full = view(R.id.imageview_charging_full);
        CircleProgress trickle = view(R.id.imageview_charging_trickle);

        assertEquals(View.VISIBLE, visibility(R.id.cardsview_batterychrgr));
        // At 50% the quick ring is part-way and the full ring has not begun.
        assertEquals(55, ring(quick));
        assertEquals(0, ring(full));
        assertEquals(View.VISIBLE, visibility(R.id.progress_charging_quick));
        assertEquals(View.GONE, visibility(R.id.progress_charging_full));
        assertEquals(completed, ((TextView) view(R.id.textview_charging_quick)).getCurrentTextColor());
        assertEquals(waiting, ((TextView) view(R.id.textview_charging_full)).getCurrentTextColor());
        assertEquals(waiting, lineColor(R.id.imageview_charging_line_quickfull));

        battery(90, CHARGING, AC);
        batteryChanged(true);
        // At 90% the quick stage is complete and the full stage is part-way, with the connecting
        // line now coloured completed.
        assertEquals(100, ring(quick));
        assertEquals(55, ring(full));
        assertEquals(0, ring(trickle));
        assertEquals(View.VISIBLE, visibility(R.id.progress_charging_full));
        assertEquals(completed, lineColor(R.id.imageview_charging_line_quickfull));
        assertEquals(waiting, lineColor(R.id.imageview_charging_line_fulltrickle));

        // Full for 4 minutes: ten points a minute on the trickle ring.
        battery(100, FULL, AC);
        // Stamped 4 min 5 s ago, which counts as 4 whole minutes.
        Utility.SetSharedPrefValForFullCharge(app, minutesAgo(4));
        batteryChanged(true);
        assertEquals(100, ring(full));
        assertEquals(40, ring(trickle));
        assertEquals(View.VISIBLE, visibility(R.id.progress_charging_trickle));
        assertEquals(completed, ((TextView) view(R.id.textview_charging_trickle)).getCurrentTextColor());

        battery(100, DISCHARGING, 0);
        batteryChanged(false);
        assertEquals(View.GONE, visibility(R.id.cardsview_batterychrgr));
    }

    /** J6: cycle count, capacity estimate and the lifetime charge pie from the saved counters. */
    @Test
    public void cyclesCardShowsTheSavedCounters() {
        // Cycle count 200 and lifetime charge points per charger, read on start by the cycles
        // card.
        prefs().edit().putInt("exstatbattcyclecount", 200).putLong("exstatchgltwall", 300)
                .putLong("exstatchgltrusb", 100).putLong("exstatchgltqii", 0).commit();
        battery(60, DISCHARGING, 0);
        start(Global.BATTERY_FRAG_NAME);

        assertEquals("200\ncycles used", text(R.id.textview_battcycles));
        assertEquals("Full Charge Capacity: 80%", text(R.id.textview_fullchargecapacity));
        PieChart pie = view(R.id.piechart_cyclecounter);
        PieDataSet slices = pie.getData().getDataSet();
        // Slices are ordered wall, USB, then the third counter.
        assertEquals(300f, slices.getEntryForIndex(0).getVal(), 0);
        assertEquals(100f, slices.getEntryForIndex(1).getVal(), 0);
        assertEquals(0f, slices.getEntryForIndex(2).getVal(), 0);
        assertEquals("USB Charging", pie.getData().getXVals().get(1));
    }

    /** J7: average charge time per charger and the total/active/idle discharge from stored rows. */
    @Test
    public void averagesComeFromTheStoredRows() {
        DBOperations db = new DBOperations(app);
        int on = Global.DEVICE_STATE_INTERACTIVE, idle = Global.DEVICE_STATE_IDLEMODE;
        // Rows come in pairs as BatteryService stores them: plug-in code x.1 then 0.0, unplug code
        // x.0 then 0.0, with plain 0.0 rows for the discharge readings.
        row(db, 20, 1.1, on, "08:00");
        row(db, 20, 0.0, on, "08:00");
        row(db, 80, 1.0, on, "09:00");
        row(db, 80, 0.0, on, "09:00");
        row(db, 70, 0.0, on, "10:00");
        row(db, 60, 0.0, idle, "11:00");
        row(db, 55, 0.0, idle, "13:00");
        row(db, 55, 2.1, on, "13:00");
        row(db, 55, 0.0, on, "13:00");
        row(db, 85, 2.0, on, "14:00");
        row(db, 85, 0.0, on, "14:00");
        battery(85, DISCHARGING, 0);
        start(Global.BATTERY_FRAG_NAME);

        // Wall: 60 points in 60 min, 100 min a full charge; USB: 30 in 60, 200 min. Shown in hours.
        BarData bars = ((HorizontalBarChart) view(R.id.horizontalchart_battdischarge)).getData();
        // Data set index 2 is the wall charger, 1 USB and 0 the third charger, which has no
        // sessions.
        assertEquals(100 / 60f, bars.getDataSetByIndex(2).getEntryForIndex(0).getVal(), 0.001);
        assertEquals(200 / 60f, bars.getDataSetByIndex(1).getEntryForIndex(0).getVal(), 0.001);
        assertEquals(0f, bars.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0);
        // Discharge 80 -> 55 in 4 h: 16 h; active 80 -> 70 in 1 h: 10 h; idle 60 -> 55 in 2 h: 40 h.
        assertEquals("16h0m", centerText(R.id.dischargerate_total_drawable));
        assertEquals("10h0m", centerText(R.id.dischargerate_active_drawable));
        assertEquals("40h", centerText(R.id.dischargerate_inactive_drawable));
    }

    /** J8: today's percentage (with the wall charge), temperature and voltage graphs with high/low. */
    @Test
    public void graphsShowTodaysRows() throws Exception {
        DBOperations db = new DBOperations(app);
        int on = Global.DEVICE_STATE_INTERACTIVE;
        // Null timestamps keep SQLite's own, so these rows count as today's; the time column
        // places them on the graph.
        row(db, 33.0, 4.0, 60, 0.0, 8.0, on, null);
        row(db, 33.0, 4.0, 60, 1.1, 9.0, on, null);
        row(db, 33.0, 4.0, 60, 0.0, 9.0, on, null);
        row(db, 36.5, 4.25, 90, 1.0, 10.0, on, null);
        row(db, 36.5, 4.25, 90, 0.0, 10.0, on, null);
        row(db, 30.3, 3.8, 70, 0.0, 12.0, on, null);
        battery(70, DISCHARGING, 0);
        start(Global.BATTERY_FRAG_NAME);

        ViewPager pager = view(R.id.battstats_container);
        GraphView percentGraph = page(pager, R.id.linearlayout_chargerlegend).findViewById(R.id.battstats_usagegraph);
        // The percentage line plus the wall-charger series.
        assertEquals(2, percentGraph.getSeries().size());
        Series<?> wall = percentGraph.getSeries().get(1);
        assertEquals("Wall Charger", wall.getTitle());
        // The wall series runs from the 1.1 plug-in row at 9.0 to the 1.0 unplug row at 10.0.
        assertEquals(9.0, wall.getLowestValueX(), 0);
        assertEquals(10.0, wall.getHighestValueX(), 0);

        View temperaturePage = page(pager, R.id.linearlayout_templegend);
        assertEquals("Battery Temperature", text(temperaturePage, R.id.textview_batterygraphtitle));
        // 36.5 × 9/5 + 32 = 97.7℉; the high is the row at time 10.0.
        assertEquals("36.5\u2103/97.7\u2109 @10:00", text(temperaturePage, R.id.textview_temphigh));
        // 30.3 × 9/5 + 32 = 86.54, shown as 86.5.
        assertEquals("30.3\u2103/86.5\u2109 @12:00", text(temperaturePage, R.id.textview_templow));

        // A ViewPager keeps by default only the pages next to the current one, so the voltage page
        // is built only after paging to it.
        pager.setCurrentItem(2);
        settle(300);
        View voltagePage = page(pager, R.id.linearlayout_voltlegend);
        assertEquals("4.250V @10:00", text(voltagePage, R.id.textview_volthigh));
        assertEquals("3.800V @12:00", text(voltagePage, R.id.textview_voltlow));

        // Turned while the temperature page shows: each page gets its own title and high/low.
        pager.setCurrentItem(1);
        settle(300);
        // recreate destroys the activity and builds a new one, so main and the pager must be
        // fetched again.
        controller.recreate();
        main = controller.get();
        settle(600);
        pager = view(R.id.battstats_container);
        temperaturePage = page(pager, R.id.linearlayout_templegend);
        assertEquals("Battery Temperature", text(temperaturePage, R.id.textview_batterygraphtitle));
        assertEquals("36.5\u2103/97.7\u2109 @10:00", text(temperaturePage, R.id.textview_temphigh));
        assertEquals("Battery Voltage", text(page(pager, R.id.linearlayout_voltlegend), R.id.textview_batterygraphtitle));
        assertEquals("Battery Percentage", text(page(pager, R.id.linearlayout_chargerlegend), R.id.textview_batterygraphtitle));
    }

    /** J9: the toggle asks for storage through the activity, is refused when plugged or below 100%, then runs level 1. */
    @Test
    public void calibrationToggle() throws Exception {
        battery(100, FULL, AC);
        start(Global.BATTERY_FRAG_NAME);
        ToggleButton toggle = view(R.id.toggleButton);

        toggle.performClick();
        // The fragment asks for storage through the activity with request code 15.
        assertEquals(15, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Global.PERMISSIONS_STORAGE);
        // Robolectric does not deliver the result itself, so it is passed to the activity, which
        // hands it on to the screen.
        main.onRequestPermissionsResult(15, Global.PERMISSIONS_STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // At 100% but still plugged in, calibration is refused.
        assertEquals("Please charge battery to 100%\nand disconnect charger", text(R.id.textView_batteryCalibrationProgress));

        battery(99, DISCHARGING, 0);
        batteryChanged(false);
        ((TextView) view(R.id.textView_batteryCalibrationProgress)).setText("");
        toggle.performClick();
        assertEquals("Please charge battery to 100%\nand disconnect charger", text(R.id.textView_batteryCalibrationProgress));

        battery(100, DISCHARGING, 0);
        batteryChanged(false);
        // 100% and unplugged: the click now starts level 1.
        toggle.performClick();
        assertTrue(toggle.isChecked());
        assertEquals("Level1:\nIn-Progress", text(R.id.textView_batteryCalibrationProgress));
        assertEquals(R.drawable.ic_hourglass_empty_24dp, image(R.id.imageView_batterycalibration));
        assertEquals("0%", calibrationNotificationProgress());

        // Level 1 runs about 13.5 s, then level 2 (7 h) starts.
        ProgressBar level1 = view(R.id.progressBar_battcaliberation_level1);
        // Polls for up to 80 × 250 ms = 20 s, stopping as soon as level 1 reaches 100.
        for (int i = 0; i < 80 && level1.getProgress() < 100; i++) settle(250);
        // One more settle for what the worker posts after its last step.
        settle(200);
        assertEquals(100, level1.getProgress());
        assertEquals("Level1: Completed\nLevel2:\nIn-Progress\nMay take around 7hrs to complete",
                text(R.id.textView_batteryCalibrationProgress));
        assertEquals("10%", calibrationNotificationProgress());
    }

    /** J9: leaving the screen during level 1 stops its worker; coming back shows level 2 pending. */
    @Test
    public void pauseStopsTheLevel1Worker() throws Exception {
        // Granted before the click, so it starts level 1 without a permission request.
        shadowOf(app).grantPermissions(Global.PERMISSIONS_STORAGE);
        battery(100, DISCHARGING, 0);
        start(Global.BATTERY_FRAG_NAME);
        ((ToggleButton) view(R.id.toggleButton)).performClick();
        settle(500);
        Field worker = BatteryFragment.class.getDeclaredField("BatteryCalibThread");
        worker.setAccessible(true);
        // The worker thread held by the fragment shown in fragment_container.
        Thread thread = (Thread) worker.get(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        controller.pause();
        // Pausing must end the worker; join waits at most a second before checking.
        thread.join(1000);
        assertFalse(thread.isAlive());
        settle(100);
        controller.resume();
        settle(100);
        assertTrue(text(R.id.textView_batteryCalibrationProgress).startsWith("Level1: Completed\nLevel2:"));
        // On return the card shows level 1 completed even though its worker was stopped.
        assertEquals(100, ((ProgressBar) view(R.id.progressBar_battcaliberation_level1)).getProgress());
    }

    /** J9: the card shows level 2 from the saved request time, and the failure once interrupted. */
    @Test
    public void calibrationCardRestoresItsState() {
        // A request 210 minutes old and a calibration stamp of now, as the card finds them after
        // level 1.
        prefs().edit().putString("battcalibreqdate", minutesAgo(210)).putString("battcalibdate", minutesAgo(0)).commit();
        battery(90, DISCHARGING, 0);
        start(Global.BATTERY_FRAG_NAME);

        ProgressBar level2 = view(R.id.progressBar_battcaliberation_level2);
        assertEquals(100, ((ProgressBar) view(R.id.progressBar_battcaliberation_level1)).getProgress());
        // 210 of level 2's 420 minutes is 50.
        assertEquals(50, level2.getProgress());
        assertTrue(text(R.id.textView_batteryCalibrationProgress).startsWith("Level1: Completed\nLevel2:"));
        assertEquals("55%", calibrationNotificationProgress());

        // Plugging in during level 2 marks it interrupted (BatteryService); the card shows the failure.
        BatteryStatusUpdateHelper.SetSharedPrefBattCalibInterrupted(app, true);
        // Pausing and resuming makes the card read the interrupted flag again.
        controller.pause().resume();
        settle(100);
        assertTrue(text(R.id.textView_batteryCalibrationProgress).startsWith("Calibration failed!"));
        assertEquals(R.drawable.ic_error_outline_24dp, image(R.id.imageView_batterycalibration));
        // The level 2 bar is reset on failure.
        assertEquals(0, level2.getProgress());
    }

    /** J1-J3 for this screen: shown without frag and from the drawer; its menu calls the activity. */
    @Test
    public void batteryScreenIsTheDefaultAndItsMenuCallsTheActivity() {
        battery(60, DISCHARGING, 0);
        // No frag extra: the activity falls back to the battery screen.
        start(null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BatteryFragment);
        assertTrue(main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_battery)));
        Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(screen instanceof BatteryFragment);
        settle(200);

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_feedback));
        // The feedback item starts a chooser; the email intent is its EXTRA_INTENT.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Quartun-Battery Cards feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_shortcut));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShortcutInfo shortcut = main.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("Battery Cards", shortcut.getShortLabel());
        assertEquals("battery", shortcut.getIntent().getStringExtra(Global.INTENT_FRAGNAME));
    }

    /** Level bands of the icon and the low-battery blink at their edges. */
    @Test
    public void levelThresholds() throws Exception {
        battery(60, DISCHARGING, 0);
        start(Global.BATTERY_FRAG_NAME);
        // Each case is {level, expected icon, 1 if the low-battery blink runs}: the blink runs up
        // to 20% and stops at 21%, and 97% still uses the 95 icon while 98% uses the full one.
        int[][] cases = {{0, R.drawable.batt_icon_00, 1}, {6, R.drawable.batt_icon_10, 1}, {20, R.drawable.batt_icon_20, 1},
                {21, R.drawable.batt_icon_20, 0}, {97, R.drawable.batt_icon_95, 0}, {98, R.drawable.batt_icon_100, 0}};
        ImageView blink = view(R.id.battlow_warning);
        for (int[] c : cases) {
            battery(c[0], DISCHARGING, 0);
            batteryChanged(false);
            // UpdateUI is called as well, as the minute alarm does, since the icon and blink are
            // refreshed there.
            main.UpdateUI();
            settle(150);
            assertEquals("icon at " + c[0], c[1], image(R.id.battery_mainicon));
            assertEquals("blink at " + c[0], c[2] == 1, ((AnimationDrawable) blink.getDrawable()).isRunning());
        }
    }

    /** Plug codes and counters: each plug event stores two rows; unplugging adds the gain per charger. */
    @Test
    public void plugEventsCountTheCharge() {
        DBOperations db = new DBOperations(app);
        // Each event is {level, plug code}: 1 is the AC code passed straight through, 2 stands for
        // USB, 0 unplugged.
        int[][] events = {{40, 1}, {85, 0}, {30, 2}, {100, 0}};
        for (int[] e : events) {
            // Trace: AC in at 40 and out at 85 adds 45 wall points; USB in at 30 and out at 100
            // adds 70 USB points.
            battery(e[0], e[1] != 0 ? CHARGING : DISCHARGING, e[1] == 2 ? BatteryManager.BATTERY_PLUGGED_USB : e[1]);
            String action = e[1] != 0 ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED;
            BatteryStatusUpdateHelper.PowerConnectionReceiver1(app, new Intent(action), new batterystatsinfo(app, null), db, e[1]);
        }
        // Four events, two rows each.
        assertEquals(8, db.GetTotalBatteryStatsLoggedToday());
        assertEquals(45f, Utility.GetLifeChargeByChargeType(app).get(0).getVal(), 0);
        assertEquals(70f, Utility.GetLifeChargeByChargeType(app).get(1).getVal(), 0);
        // 45 + 70 points: one cycle, 15 carried over.
        assertEquals(1, Utility.GetSharedPrefChrgCyclesVal(app));
        // The leftover points of an unfinished cycle are kept under this key.
        assertEquals(15, prefs().getInt("exstatbattprcnt", -1));

        // A second unplug without a plug-in records one plain row and counts nothing.
        BatteryStatusUpdateHelper.PowerConnectionReceiver1(app, new Intent(Intent.ACTION_POWER_DISCONNECTED),
                new batterystatsinfo(app, null), db, 0);
        // The lone unplug adds one row and leaves the USB counter at 70.
        assertEquals(9, db.GetTotalBatteryStatsLoggedToday());
        assertEquals(70f, Utility.GetLifeChargeByChargeType(app).get(1).getVal(), 0);
    }

    /** Averages: a charge ends at 100% while still plugged; too slow charges and discharges are left out. */
    @Test
    public void averagesDropImplausibleSessions() {
        DBOperations db = new DBOperations(app);
        int on = Global.DEVICE_STATE_INTERACTIVE;
        // The wall charge reaches 100% at 08:50 while still plugged; its unplug row only comes at
        // 10:00.
        row(db, 50, 1.1, on, "08:00");
        row(db, 100, 0.0, on, "08:50");
        row(db, 100, 1.0, on, "10:00");
        row(db, 90, 0.0, on, "11:00");
        row(db, 90, 2.1, on, "11:00");
        row(db, 95, 2.0, on, "13:00");
        row(db, 94, 0.0, on, "21:00");
        row(db, 94, 3.1, on, "21:00");
        // Computes the charge and discharge averages from the stored rows and saves them in
        // preferences, in minutes per full 100%.
        Utility.UpdateBatteryChagerStatstoDB(app);

        // Wall: 50 points in 50 min up to 100%: 100 min. USB: 5 points in 2 h would be 2400 min.
        assertEquals(100f, Utility.GetSharedPrefValForCharger(app, "exstatchgavgwall"), 0.01);
        // Zero: the only USB session is too slow to count.
        assertEquals(0f, Utility.GetSharedPrefValForCharger(app, "exstatchgavgusb"), 0);
        // Discharges 100 -> 90 in 1 h (600 min) and 95 -> 94 in 8 h (48000 min, left out).
        assertEquals(600f, Utility.GetSharedPrefValForCharger(app, "exstatdischgavg"), 0.01);
    }

    /** Active discharge: a pair of readings in power save is passed over, not stuck on. */
    @Test
    public void activeDischargeGoesPastPowerSaveReadings() {
        DBOperations db = new DBOperations(app);
        int on = Global.DEVICE_STATE_INTERACTIVE, saving = Global.DEVICE_STATE_POWERSAVE;
        row(db, 100, 1.0, on, "08:00");
        // The two power-save readings between the unplug and the interactive pair must be skipped
        // for the active average.
        row(db, 95, 0.0, saving, "09:00");
        row(db, 90, 0.0, saving, "10:00");
        row(db, 80, 0.0, on, "11:00");
        row(db, 70, 0.0, on, "12:00");
        row(db, 70, 2.1, on, "12:00");
        Utility.UpdateBatteryChagerStatstoDB(app);

        // 80 -> 70 in 1 h while interactive: 600 min for 100%.
        assertEquals(600f, Utility.GetSharedPrefValForCharger(app, "exstatdischgavgact"), 0.01);
    }

    /** The sticky intent's present flag is a boolean. */
    @Test
    public void batteryPresentIsRead() {
        battery(60, DISCHARGING, 0);
        // EXTRA_PRESENT is put as a boolean true; the getter reports it as 1.
        assertEquals(1, new batterystatsinfo(app, null).GetBattPresent());
    }
}
