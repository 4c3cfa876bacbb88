package com.quatara.Quartun;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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
        String frag = System.getProperty("frag", "");
        Intent launch = new Intent();
        if (!frag.isEmpty()) launch.putExtra("frag", frag);
        // The memory screen: the phone's battery (its sticky notification reads it) and the memory service it binds.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Intent memory = new Intent(RuntimeEnvironment.getApplication(), com.quatara.Quartun.MemoryUsage.AppMemoryUsageService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(memory, memory.getComponent(),
                Robolectric.setupService(com.quatara.Quartun.MemoryUsage.AppMemoryUsageService.class).onBind(memory));
        // The storage screen: the junk cleaner's bound service, and 64 GB of storage with 20 GB free.
        Intent junk = new Intent(RuntimeEnvironment.getApplication(), com.quatara.Quartun.JunkCleaner.JunkCleanerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(junk, junk.getComponent(),
                Robolectric.setupService(com.quatara.Quartun.JunkCleaner.JunkCleanerService.class).onBind(junk));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 15625000, 4882812, 4882812);
        // The app screen: the usage service it binds.
        Intent usage = new Intent(RuntimeEnvironment.getApplication(), com.quatara.Quartun.AppUsage.AppUsageService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(usage, usage.getComponent(),
                Robolectric.setupService(com.quatara.Quartun.AppUsage.AppUsageService.class).onBind(usage));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        View root = main.getWindow().getDecorView();
        System.out.println("Activity: " + main.getClass().getSimpleName() + "  title: " + main.getTitle());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + (frag.isEmpty() ? "main" : frag) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getPath());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
