/*
 * Broadcast receiver whose onReceive returns without using the context or intent it gets.
 */
package com.quatara.Quartun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RestartAlarms extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
