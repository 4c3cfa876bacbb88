/*
 * Drives the launch path and the menu actions of MainActivity under Robolectric. A sticky battery
 * broadcast is sent before each test because the default battery screen reads it, and the launch
 * test also binds a real memory service so the memory screen can start. SplashActivity is built
 * first, and the intent it would start is used to build MainActivity, so any extras the splash
 * passes on reach the main screen.
 */
package com.quatara.Quartun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.BatteryManager;
import android.support.v4.widget.DrawerLayout;

import com.quatara.Quartun.MemoryUsage.AppMemoryUsageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The phone's battery, read by the battery screen that MainActivity shows by default. */
    @Before
    public void battery() {
        // A sticky broadcast stays with the application, so registering for battery changes
        // returns it at once, here 50 of a scale of 100.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** J1: the launcher hands its extras on to MainActivity, which shows the drawer. */
    @Test
    public void launchReachesMainActivity() {
        // The memory screen: the phone's battery (its sticky notification reads it) and the memory service it binds.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Robolectric does not start services on a bind, so this intent is paired with the binder
        // of a service set up by hand.
        Intent memory = new Intent(RuntimeEnvironment.getApplication(), AppMemoryUsageService.class);
        // After this call, binding to the memory service hands the activity the binder from
        // onBind.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(memory, memory.getComponent(),
                Robolectric.setupService(AppMemoryUsageService.class).onBind(memory));
        // Carries no component; the "frag" extra names the screen to open.
        Intent launch = new Intent().putExtra("frag", "memory");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash only asks for the next activity to start, and the shadow captures that
        // request without launching it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("memory", next.getStringExtra("frag"));

        // Building from the splash's intent lets MainActivity read the same "frag" extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The static instance refers to the activity just created.
        assertEquals(main, MainActivity.getInstance());
        assertNotNull(main.findViewById(R.id.nav_view));
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START);
    }

    /** J3: feedback, share and shortcut produce their intents. */
    @Test
    public void menuActionsProduceTheirIntents() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The string passed in becomes the email subject.
        main.InitiateSendEmail("Quartun-Battery Cards feedback");
        // The email intent is nested inside the started intent under EXTRA_INTENT, so it is read
        // from there and not from the outer intent.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("Quartun-Battery Cards feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));

        main.ShareApp();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());

        // Pins a shortcut with this label, screen name and icon.
        main.ShortcutIcon("Memory Cards", "memory", R.drawable.ic_ram_green_24dp);
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Memory Cards", pinned.get(0).getShortLabel());
        // The pinned shortcut opens SplashActivity again with the "frag" extra, the same path as
        // the launch test.
        Intent opens = pinned.get(0).getIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("memory", opens.getStringExtra("frag"));
    }
}
