/*
 * Runs the whole app as a launch would and dumps what the chosen screen shows, instead of
 * asserting anything. start reads the screen name from the frag system property, puts in place the
 * battery broadcast and the bound services the screens need, then builds SplashActivity and, from
 * the intent it starts, a visible MainActivity. After letting the main looper run for a while, it
 * prints the visible texts through print and draws the decor view into a PNG file. For the battery
 * screen, batteryPhone also fills preferences and the stats database with one day of readings.
 */
package com.quatara.Quartun;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatara.Quartun.Constants.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBatteryManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user does: SplashActivity, then MainActivity with the screen named by
 * -Dfrag (battery, memory, storage, app). Prints the texts the screen shows and writes
 * target/screen-FRAG.png. Run: mvn -q test -Dtest=StartApp -Dfrag=battery
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // An empty name leaves the extra out, so the app opens its default screen, and the file is
        // named "main".
        String frag = System.getProperty("frag", "");
        Intent launch = new Intent();
        if (!frag.isEmpty()) launch.putExtra("frag", frag);
        // The memory screen: the phone's battery (its sticky notification reads it) and the memory service it binds.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Each service is paired with a binder from a service set up by hand, so bindService hands
        // the screen a working binder.
        Intent memory = new Intent(RuntimeEnvironment.getApplication(), com.quatara.Quartun.MemoryUsage.AppMemoryUsageService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(memory, memory.getComponent(),
                Robolectric.setupService(com.quatara.Quartun.MemoryUsage.AppMemoryUsageService.class).onBind(memory));
        // The storage screen: the junk cleaner's bound service, and 64 GB of storage with 20 GB free.
        Intent junk = new Intent(RuntimeEnvironment.getApplication(), com.quatara.Quartun.JunkCleaner.JunkCleanerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(junk, junk.getComponent(),
                Robolectric.setupService(com.quatara.Quartun.JunkCleaner.JunkCleanerService.class).onBind(junk));
        // The three numbers are block counts: total, free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 15625000, 4882812, 4882812);
        // The app screen: the usage service it binds.
        Intent usage = new Intent(RuntimeEnvironment.getApplication(), com.quatara.Quartun.AppUsage.AppUsageService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(usage, usage.getComponent(),
                Robolectric.setupService(com.quatara.Quartun.AppUsage.AppUsageService.class).onBind(usage));
        // Only the battery screen, or the default screen, gets the detailed battery data.
        if (frag.isEmpty() || frag.equals("battery")) batteryPhone(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window, so the views get measured and laid out and the decor view
        // has a size to draw.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Runs the main looper 50 times for 100 ms of looper time, with a short real sleep between
        // rounds so background threads can post their results.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(40);
        }
        View root = main.getWindow().getDecorView();
        System.out.println("Activity: " + main.getClass().getSimpleName() + "  title: " + main.getTitle());
        print(root);
        // Width and height come from the laid-out decor view, so the image matches the configured
        // screen size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Written relative to the working directory; the target folder is expected to exist.
        File png = new File("target/screen-" + (frag.isEmpty() ? "main" : frag) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getPath());
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth first, children in their order, so texts print roughly from the top of the
            // screen down.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * The phone's battery for the battery screen: charging on a wall charger at 76%, its current,
     * the saved charge counters, and today's readings as BatteryService stores them (a wall
     * charge, a USB charge, discharging in between, now charging again).
     */
    private static void batteryPhone(Context context) {
        // Temperature is in tenths of a degree (334 is 33.4 °C) and voltage in millivolts (4186 is
        // 4.186 V).
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4186).putExtra(BatteryManager.EXTRA_TEMPERATURE, 334));
        // The shadow lets the current be set as the app will read it through BatteryManager.
        final ShadowBatteryManager batteryManager = shadowOf(context.getSystemService(BatteryManager.class));
        batteryManager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1350000);
        // A phone's current wanders a little from one reading to the next.
        Thread wander = new Thread(() -> {
            // Changes the reading every 250 ms, 240 times, about one minute, cycling through
            // 1350000, 1362000 and 1374000.
            for (int i = 1; i <= 240; i++) {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    return;
                }
                batteryManager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1350000 + (i % 3) * 12000);
            }
        });
        // A daemon thread does not keep the JVM alive once the run ends.
        wander.setDaemon(true);
        wander.start();
        // commit writes the counters at once, so they are in place before the activity reads them.
        context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putInt("exstatbattcyclecount", 42)
                .putLong("exstatchgltwall", 2900).putLong("exstatchgltrusb", 1100).putLong("exstatchgltqii", 200).commit();
        // These three arrays go together by index: 17 readings of percent, charger value and a
        // state where 1 means interactive and 0 idle.
        int[] percent = {62, 58, 55, 75, 95, 88, 80, 74, 71, 64, 72, 63, 55, 52, 48, 62, 76};
        double[] charger = {0, 0, 1.1, 0, 1.0, 0, 0, 0, 0, 2.1, 2.0, 0, 0, 0, 1.1, 0, 0};
        int[] state = {0, 0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 1, 1, 0, 1, 1, 1};
        DBOperations db = new DBOperations(context);
        double now = Utility.GetTime();
        for (int k = 0; k < percent.length; k++) {
            // Spreads the 17 readings evenly from 0 to now: k = 0 gives 0, k = 16 gives now, k = 8
            // gives half of now.
            double time = now * k / (percent.length - 1);
            // Temperature cycles between 29 and 36, and voltage rises with the percent, for
            // example 76% gives 3.7 + 0.38 = 4.08.
            double temperature = 29 + (k * 7) % 8, voltage = 3.7 + percent[k] / 200.0;
            int deviceState = state[k] == 1 ? Global.DEVICE_STATE_INTERACTIVE : Global.DEVICE_STATE_IDLEMODE;
            db.InsertStats(temperature, voltage, percent[k], charger[k], time, "BatteryService", deviceState);
            // Each charging reading is followed by a second row at the same time with charger 0.
            if (charger[k] != 0) db.InsertStats(temperature, voltage, percent[k], 0.0, time, "BatteryService", deviceState);
            // Back-dates the rows so that the time value corresponds to minutes before now, one
            // unit of time taken as 60 minutes; k = 16 gives "-0 minutes". The rows are matched by
            // time, so both rows of a charging reading get the same timestamp.
            db.mDbHelper.getWritableDatabase().execSQL("UPDATE BattStats SET timestamp = datetime('now', ?) WHERE time = ?",
                    new Object[]{"-" + Math.round((now - time) * 60) + " minutes", time});
        }
    }
}
