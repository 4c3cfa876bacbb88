/*
 * Binds to AppUsageService and starts a usage scan as soon as the connection delivers the service.
 * The connection callbacks own the service reference: they set it on connect and clear it on
 * disconnect. Scan depends on that reference, so it must run only after onServiceConnected has
 * fired.
 */
package com.quatara.Quartun.AppUsage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class AppUsageHelper {
    private AppUsageService mAppUsageService;
    /**
     * Casts the binder to the service's own binder type to reach the running instance, then starts
     * a scan right away.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mAppUsageService = ((AppUsageService.AppUsageServiceBinder) iBinder).getService();
            mAppUsageService.scanAppUsage();
            if (!mAppUsageService.isScanning()) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Detaches the listener before dropping the reference, so the service keeps no
            // callback into this helper.
            mAppUsageService.setOnActionListener(null);
            mAppUsageService = null;
        }
    };

    /**
     * Binds the usage service through the application context, as the app screen does.
     */
    public AppUsageHelper(Context context) {
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.getApplicationContext().bindService(new Intent(context, AppUsageService.class),
                mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void Scan() {
        if (!mAppUsageService.isScanning()) {
            mAppUsageService.scanAppUsage();
        }
    }
}
