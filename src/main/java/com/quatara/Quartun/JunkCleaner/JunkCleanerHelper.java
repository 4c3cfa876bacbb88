package com.quatara.Quartun.JunkCleaner;

import android.content.Context;
import android.content.Intent;

import com.quatara.Quartun.MainActivity;

/**
 * Starts the background junk scan from code that holds no Context.
 */
public class JunkCleanerHelper {

    /**
     * Starts JunkCleanerService with SCAN_AND_EXIT through the live MainActivity. With no live
     * activity nothing is started.
     */
    public void Scan() {
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            Context context = mainActivity.getApplicationContext();
            Intent intent = new Intent(context, JunkCleanerService.class);
            intent.setAction(JunkCleanerService.ACTION_SCAN_AND_EXIT);
            context.startService(intent);
        }
    }
}
