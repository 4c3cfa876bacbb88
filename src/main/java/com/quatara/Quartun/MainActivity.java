/*
 * Hosts the app's screens in a drawer and shows one at a time in fragment_container. The first
 * screen comes from the launch intent's extra, and later screens come from drawer picks. A static
 * reference to the live activity lets code without one reach it through getInstance. The battery
 * update and animation calls are forwarded only while the battery screen is shown with its view,
 * and are dropped otherwise. Permission results go to every fragment, and email, share and
 * shortcut actions are started from here.
 */
package com.quatara.Quartun;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.Fragments.AppFragment;
import com.quatara.Quartun.Fragments.BatteryFragment;
import com.quatara.Quartun.Fragments.StorageFragment;
import com.quatara.Quartun.Fragments.MemoryFragment;

/**
 * Hosts the screens in its drawer. The "frag" extra (Global.INTENT_FRAGNAME) picks the screen
 * that shows first.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        AppFragment.OnFragmentInteractionListener,
        StorageFragment.OnFragmentInteractionListener,
        MemoryFragment.OnFragmentInteractionListener,
        BatteryFragment.OnFragmentInteractionListener {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this activity.
     */
    private static MainActivity instance;

    /** The live activity, null when there is none. */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before any setup, so getInstance returns this activity as soon as onCreate
        // begins.
        instance = this;
        setContentView(R.layout.activity_main);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // These start calls run on every creation, including recreation after a configuration
        // change, not only on first launch.
        Utility.StartBatteryService(this);
        Utility.startAlarms(this);
        // On recreation the fragment manager restores the screen that was shown, so choosing again
        // from the extra would replace it.
        if (savedInstanceState == null) {
            ShowFragment(getIntent().getStringExtra(Global.INTENT_FRAGNAME));
        }
    }

    @Override
    protected void onDestroy() {
        // A new activity can be created before the old one is destroyed, for example on rotation;
        // this check keeps the old one from clearing the new reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Shows the screen named by fragName (Global.*_FRAG_NAME). */
    private void ShowFragment(String fragName) {
        Fragment fragment = null;
        // With the constant on the left, a null fragName gives false instead of throwing. For
        // example, a launch with no extra matches none of the three tests and falls through to the
        // battery screen.
        if (Global.APP_FRAG_NAME.equals(fragName)) {
            fragment = new AppFragment();
        }
        if (Global.STORAGE_FRAG_NAME.equals(fragName)) {
            fragment = new StorageFragment();
        }
        if (Global.MEMORY_FRAG_NAME.equals(fragName)) {
            fragment = new MemoryFragment();
        }
        // frag=battery, no frag or any other name: the battery screen
        if (fragment == null) {
            fragment = new BatteryFragment();
        }
        // commitNow applies the replace at once, so GetBatteryFragment sees the new screen
        // straight away. Nothing is added to the back stack, so Back leaves the activity rather
        // than stepping back through screens.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // An unknown id returns false, which leaves the drawer open and the item unselected.
        switch (item.getItemId()) {
            case R.id.nav_battery:
                ShowFragment(Global.BATTERY_FRAG_NAME);
                break;
            case R.id.nav_app:
                ShowFragment(Global.APP_FRAG_NAME);
                break;
            case R.id.nav_storage:
                ShowFragment(Global.STORAGE_FRAG_NAME);
                break;
            case R.id.nav_memory:
                ShowFragment(Global.MEMORY_FRAG_NAME);
                break;
            default:
                return false;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The first Back press only closes an open drawer; the next one goes to the default
        // behaviour.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Interaction callbacks from the fragments are accepted and ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /** Passes permission results on to the shown screens (they ask through this activity). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment receives every result, so each fragment must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The battery screen when it is shown with its view, else null. */
    private BatteryFragment GetBatteryFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The added and view checks keep updates away from a fragment that is detached or has no
        // view yet.
        if (fragment instanceof BatteryFragment && fragment.isAdded() && fragment.getView() != null) {
            return (BatteryFragment) fragment;
        }
        return null;
    }

    public void InitiateSendEmail(String subject) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps and leaves the
        // recipient empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(Intent.createChooser(intent, getString(R.string.action_feedback)));
    }

    public void ShareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The shared text is a store page address built from this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
    }

    public void UpdateUI() {
        // This method and the three below it do nothing when the battery screen is not the one
        // shown.
        BatteryFragment fragment = GetBatteryFragment();
        if (fragment != null) {
            fragment.UpdateUI();
        }
    }

    public void UpdateUIwithChargerType(boolean isCharging, batterystatsinfo info) {
        BatteryFragment fragment = GetBatteryFragment();
        if (fragment != null) {
            fragment.UpdateUIwithChargerType(isCharging, info);
        }
    }

    public void AddChargingAnimaiton() {
        BatteryFragment fragment = GetBatteryFragment();
        if (fragment != null) {
            fragment.AddChargingAnimaiton();
        }
    }

    public void RemoveChargingAnimaiton() {
        BatteryFragment fragment = GetBatteryFragment();
        if (fragment != null) {
            fragment.RemoveChargingAnimaiton();
        }
    }

    /** Adds a home-screen shortcut that opens the screen fragName. */
    public void ShortcutIcon(String label, String fragName, int iconRes) {
        // The shortcut opens SplashActivity, which copies the extras on to MainActivity. An intent
        // action is required for shortcut intents. fragName is also used as the shortcut id, so
        // shortcuts to the same screen share one id.
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra(Global.INTENT_FRAGNAME, fragName);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, fragName)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(this, iconRes))
                .setIntent(intent)
                .build();
        // The launcher decides whether to pin the shortcut; the null callback means no notice is
        // sent when it is pinned.
        ShortcutManagerCompat.requestPinShortcut(this, shortcut, null);
    }
}
