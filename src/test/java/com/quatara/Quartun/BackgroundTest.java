/*
 * Drives BatteryService, its alarms and the services it starts under Robolectric, then checks the
 * BattStats rows, notifications, toasts and started intents that result. Each test feeds sticky
 * ACTION_BATTERY_CHANGED intents built by battery(). startBatteryService() posts the first one and
 * creates the service, and change() rebroadcasts and then drains the started-service queue through
 * runStartedServices(), which runs NotificationService requests inline. rows() reads the database
 * back oldest first, and content() inflates a posted notification for reading. setUp shifts the
 * default time zone and tearDown restores it, so every test runs between that pair.
 */
package com.quatara.Quartun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.JunkCleaner.JunkCleanerService;
import com.quatara.Quartun.services.BattCalibIntentService;
import com.quatara.Quartun.services.BatteryService;
import com.quatara.Quartun.services.BatteryServiceRestarttService;
import com.quatara.Quartun.services.NotificationService;
import com.quatara.Quartun.utils.JunkCleanerStatsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** J20-J25: the battery monitoring in the background, from BatteryService and the alarms. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Status codes for EXTRA_STATUS; the unplugged cases also pass plug code 0, the charging ones
     * an AC or USB plug code.
     */
    private static final int UNPLUGGED = BatteryManager.BATTERY_STATUS_DISCHARGING;
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;

    private Application app;
    /**
     * Default zone as it was before setUp; tearDown restores it so the shifted zone does not leak
     * into later tests in the same JVM.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Midday local time, so that the rows stay on one day and BatteryService's logging rate
        // (rows per hour since midnight) keeps its thresholds at their base values.
        zone = TimeZone.getDefault();
        // Worked case: at 09:xx UTC the offset is 12 - 9 = +3, formatted "GMT+03:00", so local
        // time is 12:xx; at 23:xx UTC it is "GMT-11:00". The minutes are untouched, so local time
        // always lands in the 12 o'clock hour.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", 12 - utcHour)));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** The sticky ACTION_BATTERY_CHANGED intent the system holds (temperatures in tenths). */
    private static Intent battery(int level, int status, int plugged, int temperature) {
        // Scale is fixed at 100, so the level is the percentage. Voltage stays 3912 mV, shown as
        // "3.9V", and temperature is in tenths, so 312 shows as "31.2℃".
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3912)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
    }

    /** Starts BatteryService as Utility.StartBatteryService does, unplugged at 40%. */
    private void startBatteryService() {
        // Posted before the service is created so its first read of the sticky intent sees 40%
        // unplugged, the baseline the later changes are compared with.
        app.sendStickyBroadcast(battery(40, UNPLUGGED, 0, 312));
        Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
        // The start message registers the battery receiver on the service's own thread.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) shadowOf(looper).idle();
        }
        // Runs whatever the service thread posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the queue of services started during the start, so the next change() returns
        // only what that change started.
        runStartedServices();
    }

    /** A battery change as the system sends it; returns the services BatteryService started. */
    private List<Intent> change(Intent battery) {
        // A new sticky broadcast replaces the held intent and is delivered to the registered
        // receiver through the main looper, hence the idle that follows.
        app.sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        return runStartedServices();
    }

    /** Runs the started NotificationService requests as the system would. */
    private List<Intent> runStartedServices() {
        List<Intent> started = new ArrayList<>();
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop leaves the queue
        // empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            started.add(intent);
            // Only NotificationService is run; other started services such as JunkCleanerService
            // are just collected for the caller to inspect.
            if (NotificationService.class.getName().equals(intent.getComponent().getClassName())) {
                // handleIntent runs onHandleIntent on the test thread, so the notification is
                // posted before this returns.
                Robolectric.buildIntentService(NotificationService.class, intent).create().handleIntent();
            }
        }
        return started;
    }

    /**
     * Returns the first started intent aimed at the given service class, or null when none was
     * started, which the junk-scan test asserts on.
     */
    private static Intent find(List<Intent> started, Class<?> service) {
        for (Intent intent : started) {
            if (service.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    /** The BattStats rows as "chargerplugged component", oldest first. */
    private List<String> rows() {
        SQLiteDatabase db = new DBOperations(app).mDbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT chargerplugged, component FROM BattStats ORDER BY _id", null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) rows.add(c.getDouble(0) + " " + c.getString(1));
        c.close();
        db.close();
        return rows;
    }

    private View content(int notificationId) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(notificationId);
        assertNotNull(notification);
        // Inflates the RemoteViews into a real view tree with the app as context, so the text
        // views can be read back.
        return notification.contentView.apply(app, null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** J20: a wall charger plugged in records the plug-in rows and updates the sticky notification. */
    @Test
    public void plugInRecordsRowsAndPostsStickyNotification() {
        startBatteryService();
        View unplugged = content(Global.BatteryStatsNotificationId);
        assertEquals("40%", text(unplugged, R.id.textView_percentage));
        assertEquals("31.2\u2103", text(unplugged, R.id.textView_temperature));
        assertEquals("3.9V", text(unplugged, R.id.textView_voltage));

        // An AC plug-in at 41%, 31.5 degrees.
        change(battery(41, CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 315));

        List<String> rows = rows();
        // The start row plus the two rows of the plug event: the charger code 1.1 first, then a
        // 0.0 row.
        assertEquals(3, rows.size());
        assertEquals("1.1 BatteryService", rows.get(1));
        assertEquals("0.0 BatteryService", rows.get(2));
        assertEquals(1.1, new DBOperations(app).GetRecentPluggedinType(), 0);
        View charging = content(Global.BatteryStatsNotificationId);
        assertEquals("41%", text(charging, R.id.textView_percentage));
        assertEquals("Charging", text(charging, R.id.textView_batterytimeremaining));
        assertNotNull(((ImageView) charging.findViewById(R.id.imageview_sticknoti_topRight)).getDrawable());
        // No toast for a wall charger; the USB test below is the case that shows one.
        assertNull(ShadowToast.getLatestToast());
    }

    /** Each update of the older sticky notification carries one view's worth of content, not all before it. */
    @Test
    public void stickyNotificationDoesNotGrowWithUpdates() {
        app.sendStickyBroadcast(battery(40, UNPLUGGED, 0, 312));
        int[] sizes = new int[3];
        for (int i = 0; i < sizes.length; i++) {
            Parcel parcel = Parcel.obtain();
            // Builds the notification three times from the same battery state and measures the
            // parcelled content view each time.
            NotificationBuilder_older.ShowStickyNotification(app, new batterystatsinfo(app, null), null).contentView.writeToParcel(parcel, 0);
            sizes[i] = parcel.dataSize();
            parcel.recycle();
        }
        // Equal first and third sizes mean the content view's actions do not pile up from one
        // build to the next.
        assertEquals(sizes[0], sizes[2]);
    }

    /** Only a change of a percentage point or a degree is recorded; smaller ones are not. */
    @Test
    public void smallChangesAreNotRecorded() {
        startBatteryService();
        // 31.8 against the recorded 31.2 is 0.6 degree, too small to record.
        change(battery(40, UNPLUGGED, 0, 318));
        assertEquals(1, rows().size());
        // 32.3 is recorded although it is only 0.5 above the last reading, so the comparison is
        // with the last recorded value (31.2, a 1.1 degree rise), not the last one seen.
        change(battery(40, UNPLUGGED, 0, 323));
        assertEquals(2, rows().size());
        change(battery(39, UNPLUGGED, 0, 323));
        assertEquals(3, rows().size());
    }

    /** Unplugging records the x.0 code of the charger plugged in, and its lifetime charge. */
    @Test
    public void unplugRecordsChargerCodeAndCharge() {
        startBatteryService();
        change(battery(40, CHARGING, BatteryManager.BATTERY_PLUGGED_USB, 312));
        // Unplugging at 85% after plugging in at 40% adds 85 - 40 = 45 points to the USB lifetime
        // charge.
        change(battery(85, UNPLUGGED, 0, 312));

        List<String> rows = rows();
        assertEquals("2.1 BatteryService", rows.get(1));
        // Rows are start, 2.1 and 0.0 for the plug-in, then 2.0 and 0.0 for the unplug: five in
        // all.
        assertEquals("2.0 BatteryService", rows.get(3));
        assertEquals(5, rows.size());
        assertEquals(45, app.getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(Global.PREFS_NAME_EXTRA_CHARGELIFETIME_USB, 0));
    }

    /** J21: startAlarms arms the three alarms, and each receiver records its row when it fires. */
    @Test
    public void alarmsArmAndRecordRows() {
        app.sendStickyBroadcast(battery(60, UNPLUGGED, 0, 415));
        Utility.startAlarms(app);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(3, scheduled.size());
        Calendar midnight = Calendar.getInstance();
        // Tomorrow's date; the midnight alarm must fall on that day at 00:00:10.
        midnight.add(Calendar.DATE, 1);
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            if (receiver.equals(AlarmReceiver.class.getName())) {
                assertEquals(Global.ALARM_INTERVAL, alarm.getIntervalMs());
            } else if (receiver.equals(AlarmReceiverForBattStats.class.getName())) {
                assertEquals(Global.ALARM_INTERVAL_STATS, alarm.getIntervalMs());
            } else {
                assertEquals(AlarmReceiverForBattStatsMidnight.class.getName(), receiver);
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(alarm.getTriggerAtMs());
                assertEquals(midnight.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
                assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
                assertEquals(10, at.get(Calendar.SECOND));
            }
            // Fires each alarm as it is checked and idles the main looper so its receiver writes
            // its row before the next one fires.
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> rows = rows();
        assertEquals(3, rows.size());
        assertTrue(rows.contains("0.0 AlarmReceiver"));
        // The component name this receiver logs, spelled as the receiver stores it.
        assertTrue(rows.contains("0.0 alarmReceiverForBattStata"));
        assertTrue(rows.contains("0.0 AlarmReceiverForBattStatsMidnight"));
        // The midnight alarm fires once, so its receiver arms it again.
        assertEquals(3, alarms.getScheduledAlarms().size());
    }

    /** AlarmReceiver records a row only above 40 degrees; alarms with an action are ignored. */
    @Test
    public void alarmReceiverRecordsOnlyWhenHot() {
        // 395 tenths is 39.5 degrees, below the 40 degree threshold, so AlarmReceiver records
        // nothing.
        app.sendStickyBroadcast(battery(60, UNPLUGGED, 0, 395));
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        // Called with an intent that carries an action, which the midnight receiver ignores.
        new AlarmReceiverForBattStatsMidnight().onReceive(app, new Intent("some.action"));
        assertEquals(0, rows().size());
    }

    private static String minutesAgo(int minutes) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, -minutes);
        // Formatted in Global.DateTimeFormat and the zone set in setUp, the form the calibration
        // code parses back.
        return new SimpleDateFormat(Global.DateTimeFormat, Locale.getDefault()).format(at.getTime());
    }

    private View calibration(int minutesAgo) {
        // Back-dates the calibration request, then runs BattCalibIntentService once on the test
        // thread to post its notification.
        Utility.SetSharedPrefBattCalibReqDate(app, minutesAgo(minutesAgo));
        Robolectric.buildIntentService(BattCalibIntentService.class, new Intent()).create().handleIntent();
        return content(Global.BatteryCaliberationNotificationId);
    }

    /** J22: the calibration notification shows its progress over the 7 hours, then completes. */
    @Test
    public void calibrationNotificationShowsProgress() {
        // 210 minutes is half of the 420 minute level 2. The asserted 55% matches 10 points for
        // level 1 plus 90 × 210/420 for level 2.
        View halfway = calibration(210);
        assertEquals("Calibration in progress", text(halfway, R.id.notification_battcaliberationtext));
        assertEquals("55%", text(halfway, R.id.textview_progress));
        assertEquals(55, ((ProgressBar) halfway.findViewById(R.id.progressbar_battcaliberation_notification)).getProgress());

        // 425 minutes is past the 420 minute run, so the service reports completion.
        View done = calibration(425);
        assertEquals("Calibration completed", text(done, R.id.notification_battcaliberationtext));
        assertEquals("100%", text(done, R.id.textview_progress));
    }

    /** Plugging in during a calibration marks it interrupted and says so. */
    @Test
    public void plugInInterruptsCalibration() {
        // A calibration requested an hour ago is still in progress when the charger goes in.
        Utility.SetSharedPrefBattCalibReqDate(app, minutesAgo(60));
        startBatteryService();
        change(battery(100, CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 312));
        assertEquals("Calibration interrupted",
                text(content(Global.BatteryCaliberationNotificationId), R.id.notification_battcaliberationtext));
    }

    /** J23: plugging in starts the background junk scan unless one ran within a day. */
    @Test
    public void plugInStartsJunkScanOncePerDay() {
        startBatteryService();
        Intent scan = find(change(battery(41, CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 312)), JunkCleanerService.class);
        assertNotNull(scan);
        // The scan is started with this action rather than as a plain start.
        assertEquals("com.quatara.Quartun.JunkCleaner.SCAN_AND_EXIT", scan.getAction());

        // Unplugging first, so the next plug-in is a new plug event.
        change(battery(41, UNPLUGGED, 0, 312));
        // Back-dates the last background scan by the offset -23 given to GetLocalDateTime, which
        // the assertion below treats as still within the day.
        JunkCleanerStatsHelper.SetSharedPrefBackgroundCacheScanDate(app, JunkCleanerStatsHelper.GetLocalDateTime(-23));
        assertNull(find(change(battery(42, CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 312)), JunkCleanerService.class));
    }

    /** J24: a USB charger plugged in shows the slow-charging toast. */
    @Test
    public void usbPlugInShowsSlowChargingToast() {
        startBatteryService();
        change(battery(41, CHARGING, BatteryManager.BATTERY_PLUGGED_USB, 312));
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        // The toast uses a custom view; its message sits in the view with id R.id.text.
        assertEquals("Use wall charger to speedup charging.", text(toast.getView(), R.id.text));
    }

    /** J25: the restart service starts BatteryService. */
    @Test
    public void restartServiceStartsBatteryService() {
        // Runs the restart service inline; it must leave BatteryService as the next started
        // service, otherwise started is null and the test fails.
        Robolectric.buildIntentService(BatteryServiceRestarttService.class, new Intent()).create().handleIntent();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());
    }
}
